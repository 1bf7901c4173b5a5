/*
 * Network callback for sending an approval: onRequest serializes the request with toXML and posts
 * it through RequestForJson.approveOrder, returning the raw reply text, and onSuccess parses a
 * reply of that kind into a Response. A status of 0 shows a toast chosen by isOrder and reports
 * true to the result sink.
 */
package cn.fenritor.vip.entity;

import android.content.Context;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.ui.request.ApproveOrderRequest;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

class ApproveRequestCallBack implements WaitProgressDialog.RequestCallBackImpl{
	final ApproveConfirmListener listener;
	private final boolean isOrder;
	private final Context context;
	private final FlightComms.ResultImpl resultImpl;
	private final ApproveOrderRequest request;
	ApproveRequestCallBack(ApproveConfirmListener listener,boolean isOrder,Context context,FlightComms.ResultImpl resultImpl,ApproveOrderRequest request){
		this.listener = listener;
		this.isOrder = isOrder;
		this.context = context;
		this.resultImpl = resultImpl;
		this.request = request;
	}
	@Override
	public String onSuccess(String result) {
		Response res = PraseJson.getPraseResponse(result, Response.class);
		if (res!=null) {
			// Only status 0 counts as success; any other status goes down the error path.
			if (res.getSts()==0) {
				if (isOrder) {
					ToastUtils.ToastNoRepeat(context,"审批通过");
				}else{
					ToastUtils.ToastNoRepeat(context,"审批不通过");
				}
				resultImpl.onResult(true);
			}else{
				// A non-blank server error message is handed back as the return value instead of
				// being shown here; null is returned in every other case.
				if (StringUtils.isNotBlank(res.getErm())) {
					return res.getErm();
				}else{
					ToastUtils.ToastNoRepeat(context,"抱歉，送审失败");
				}
			}
		}else{
			ToastUtils.ToastNoRepeat(context,"服务器未响应");
		}
		return null;
	}
	@Override
	public String onRequest() {
		RequestForJson rj = new RequestForJson();
		String response = rj.approveOrder(request.toXML());
		return response;
	}

	
}
