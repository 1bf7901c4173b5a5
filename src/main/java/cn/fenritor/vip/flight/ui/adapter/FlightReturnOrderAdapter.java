/*
 * Binds refund order records to list rows, reusing inflated rows through a ViewHolder stored as
 * the row tag. Each row shows the route, flight number, passenger, a status text mapped from rfg,
 * the application time apt, the departure time dpt and the amount rep. Tapping a row opens
 * FlightRefundOrderDetailActivity for that refund. setReturnList replaces the data and asks the
 * list to redraw.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightReturnOrderListResponse;
import cn.fenritor.vip.flight.ui.FlightRefundOrderDetailActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

public class FlightReturnOrderAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	Context context;
	/**
	 * May be null; getCount then returns zero.
	 */
	List<FlightReturnOrderListResponse.Ord> returnList;

	public FlightReturnOrderAdapter(Context context, List<FlightReturnOrderListResponse.Ord> returnList) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.returnList = returnList;

	}

	public void setReturnList(List<FlightReturnOrderListResponse.Ord> returnList) {
		this.returnList = returnList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return returnList == null ? 0 : returnList.size();
	}

	@Override
	public FlightReturnOrderListResponse.Ord getItem(int position) {
		return returnList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the row click listener can capture the refund shown in this row.
		final FlightReturnOrderListResponse.Ord ord = getItem(position);
		ViewHolder holder;
		// Inflation and view lookups happen only for a fresh row. Recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.flight_return_order_item,
					null);
			holder.route = (TextView) convertView.findViewById(R.id.route);
			holder.flightNo = (TextView) convertView.findViewById(R.id.flightNo);
			holder.cjry = (TextView) convertView.findViewById(R.id.cjry);
			holder.flight_order_status = (TextView) convertView
					.findViewById(R.id.flight_order_status);
			holder.fly_date = (TextView) convertView
					.findViewById(R.id.fly_date);
			holder.sq_date = (TextView) convertView.findViewById(R.id.sq_date);
			holder.flight_order_price = (TextView) convertView
					.findViewById(R.id.flight_order_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FlightComms.setValueNoEmpty(holder.route, ord.getAir());
		FlightComms.setValueNoEmpty(holder.flightNo, ord.getFln());
		FlightComms.setValueNoEmpty(holder.cjry, ord.getPnm());
		// Status text comes from rfg through FlightComms.getRefundStatus, not from an order status
		// field.
		holder.flight_order_status.setText(FlightComms
				.getRefundStatus(ord.getRfg()));
		// Both times go through the same formatter with pattern yyyy-MM-dd HH:mm.
		holder.sq_date.setText(CommonUtil.getOrderDate(ord.getApt(),
				"yyyy-MM-dd HH:mm", true));
		holder.fly_date.setText(CommonUtil.getOrderDate(ord.getDpt(),
				"yyyy-MM-dd HH:mm", true));
		// The amount is rep alone, prefixed with the yuan sign, with no deduction applied.
		holder.flight_order_price.setText("¥"+FormatUtils.formatPrice(ord.getRep()));
		// Re-set on every bind so a recycled row opens its current refund. The detail screen gets
		// the refund number rno under the key orderId, plus fromWhere 0.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, FlightRefundOrderDetailActivity.class);
				intent.putExtra("orderId", ord.getRno());
				intent.putExtra("fromWhere", 0);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView route;
		TextView flightNo;
		TextView cjry;
		TextView flight_order_status;
		TextView fly_date;
		TextView sq_date;
		TextView flight_order_price;
	}

}
