/*
 * Click handler for an approval confirm dialog: it closes the dialog, then runs the approval call
 * behind a WaitProgressDialog, using an ApproveRequestCallBack that carries the same isOrder flag,
 * context, result sink and request.
 */
package cn.fenritor.vip.entity;

import android.content.Context;
import android.view.View;

import cn.fenritor.vip.ui.request.ApproveOrderRequest;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

class ApproveConfirmListener implements View.OnClickListener {
		private final Context context;
		private final FlightComms.ResultImpl resultImpl;
		private final ApproveOrderRequest request;
		private final boolean isOrder ;
		private final CustomDialog dialog;
		ApproveConfirmListener(CustomDialog dialog,Context context,boolean isOrder,FlightComms.ResultImpl resultImpl,ApproveOrderRequest request){
			this.dialog = dialog;
			this.context = context;
			this.isOrder = isOrder;
			this.resultImpl = resultImpl;
			this.request = request;
		}
		@Override
		public void onClick(View arg0) {
			// Dismissed first so the confirm dialog is gone before the progress dialog appears.
			dialog.dismiss();
			new WaitProgressDialog(context)
			.startNetWork(new ApproveRequestCallBack(this,isOrder,context, resultImpl, request),"1");
		
		}
		
	}
