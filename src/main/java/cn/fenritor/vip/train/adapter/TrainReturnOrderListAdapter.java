/*
 * Shows train refund records as list rows, one TrainReturnBean per row, and opens the refund
 * detail screen when a row is tapped. The caller's list and context are stored once, and getCount,
 * getItem and getView all read that same list. getView reuses rows through a ViewHolder kept in
 * the view's tag, rewrites every text field on each bind, and attaches a fresh click listener
 * bound to that row's bean.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.NetWorkUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.train.response.TrainReturnBean;
import cn.fenritor.vip.train.ui.TrainReturnOrderDetailActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

public class TrainReturnOrderListAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, not copied, so later changes the caller makes to it
	 * are what the next getCount and getView calls see.
	 */
	private List<TrainReturnBean> list;
	private LayoutInflater layoutInflater;
	private Context context;
	
	public TrainReturnOrderListAdapter(Context context, List<TrainReturnBean> list) {
		this.context = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TrainReturnBean bean = list.get(position);
		// A null convertView means there is no row to reuse: inflate one, look up its TextViews
		// once and cache them on the view's tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.train_return_order_list_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.route = (TextView) convertView.findViewById(R.id.route);
			holder.czr = (TextView) convertView.findViewById(R.id.czr);
			holder.st_date = (TextView) convertView.findViewById(R.id.st_date);
			holder.sq_date = (TextView) convertView.findViewById(R.id.sq_date);
			holder.train_order_price = (TextView) convertView.findViewById(R.id.train_order_price);
			holder.train_order_status = (TextView) convertView.findViewById(R.id.train_order_status);
			holder.trainnum = (TextView) convertView.findViewById(R.id.trainnum);
			holder.zwlx = (TextView) convertView.findViewById(R.id.zwlx);
			convertView.setTag(holder);
		}
		// Reached for both new and reused rows; a reused row still shows the previous bean's data
		// until each field below is overwritten.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.czr.setText(bean.getCzr());
		
		// Joins sfm and ddm with " - "; for example "A" and "B" give "A - B".
		holder.route.setText(bean.getSfm()+" - "+bean.getDdm());
		holder.trainnum.setText(bean.getCch());
		// sfr and sfs are joined by one space and passed to CommonUtil.getOrderDate with the
		// pattern yyyy-MM-dd HH:mm.
		holder.st_date.setText(CommonUtil.getOrderDate(bean.getSfr()+" "+bean.getSfs(), "yyyy-MM-dd HH:mm", true));
		// Only the first 16 characters of sqs are kept, which is exactly the length of yyyy-MM-dd
		// HH:mm; a null or shorter value is not parsed.
		if(bean.getSqs() != null && bean.getSqs().length() >= 16){
			String sq = bean.getSqs().substring(0, 16);
			holder.sq_date.setText(CommonUtil.getOrderDate(sq, "yyyy-MM-dd HH:mm", true));
		}else{
			// Clearing is needed because a reused row would otherwise keep the previous row's sqs
			// time.
			holder.sq_date.setText("");
		}
		// A null tpe shows as "¥null" through string concatenation.
		holder.train_order_price.setText(""+"¥"+bean.getTpe());
		holder.train_order_status.setText(OrderUtils.getTrainReturnOrderState(bean.getTpz()));
		holder.zwlx.setVisibility(View.GONE);
		// A new listener on each bind captures this row's bean, so a reused row opens its current
		// record, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {     
			public void onClick(View v) {
				// Without a connection the tap does nothing and shows no message.
				boolean isconnection = NetWorkUtils.check_Connect(context);
				 if(isconnection){
						android.content.Intent intent = new android.content.Intent();
						// The detail screen receives rno under the extra key tpdh.
						intent.putExtra("tpdh", bean.getRno());
						intent.setClass(context, TrainReturnOrderDetailActivity.class);
						context.startActivity(intent);
				 }
			}
		});
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView czr;
		public TextView route;//路线
		public TextView st_date;//时间
		public TextView sq_date;//时间
		public TextView train_order_price;//订单价格
		public TextView train_order_status;//订单状态
		public TextView trainnum;//车次号
		public TextView zwlx;//坐位类型
	}
}
