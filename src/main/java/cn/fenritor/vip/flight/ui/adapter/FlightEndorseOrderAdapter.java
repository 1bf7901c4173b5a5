/*
 * Feeds a list view with orders that move a passenger from an original flight, cabin and departure
 * time to new ones, one row per FlightEndorseOrderListResponse.Cod. The constructor or setList
 * supplies the backing list and getCount reports its size. getView inflates or recycles a row,
 * fills it from the order at that position, and sets a click that opens
 * FlightEndorseOrderDetailActivity for that order. The list is held by reference, so callers
 * change the data through setList, which also triggers a redraw.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightEndorseOrderListResponse;
import cn.fenritor.vip.flight.ui.FlightEndorseOrderDetailActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

public class FlightEndorseOrderAdapter extends BaseAdapter {
	
	LayoutInflater	mInflater;
	Context			context;
	/**
	 * Backing data; it may be null, and getCount then reports zero rows.
	 */
	List<FlightEndorseOrderListResponse.Cod>	list;
	
	public FlightEndorseOrderAdapter(Context context, List<FlightEndorseOrderListResponse.Cod> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	
	public void setList(List<FlightEndorseOrderListResponse.Cod> list) {
		this.list = list;
		// Replaces the reference and makes the list view call getCount and getView again; without
		// this the view keeps showing the old rows.
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Callers reach this through getCount, so position is expected to be within 0..size-1.
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FlightEndorseOrderListResponse.Cod cod = (FlightEndorseOrderListResponse.Cod) getItem(position);
		ViewHolder h = null;
		// Only a new row pays for inflation and the view lookups; a recycled row gets its holder
		// back from the tag set below.
		if (convertView == null) {
			h = new ViewHolder();
			convertView = mInflater.inflate(R.layout.flight_endorse_order_item, null);
			h.route = (TextView) convertView.findViewById(R.id.route);
			h.flightNo = (TextView) convertView.findViewById(R.id.flightNo);
			h.cjry = (TextView) convertView.findViewById(R.id.cjry);
			
			h.flight_order_status = (TextView) convertView.findViewById(R.id.flight_order_status);
			h.new_date = (TextView) convertView.findViewById(R.id.new_date);
			h.old_date = (TextView) convertView.findViewById(R.id.old_date);
			h.sq_date = (TextView) convertView.findViewById(R.id.sq_date);
			h.flight_order_price = (TextView) convertView.findViewById(R.id.flight_order_price);
			
			h.old_flightNo = (TextView) convertView.findViewById(R.id.old_flightNo);
			h.new_flightNo = (TextView) convertView.findViewById(R.id.new_flightNo);
			h.old_cabin = (TextView) convertView.findViewById(R.id.old_cabin);
			h.new_cabin = (TextView) convertView.findViewById(R.id.new_cabin);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// Every field is written on each bind, because a recycled row still holds the previous
		// order's text.
		FlightComms.setValueNoEmpty(h.route, cod.getAir());//线路
		// Both this field and the original-flight field below show getOfn.
		FlightComms.setValueNoEmpty(h.flightNo, cod.getOfn());//航班号
		FlightComms.setValueNoEmpty(h.cjry, cod.getPnm());//乘机人
		h.flight_order_status.setText(FlightComms.getRefundStatus(cod.getCfg()));//订单状态
		
		// All three timestamps go through CommonUtil.getOrderDate with the same "yyyy-MM-dd HH:mm"
		// pattern.
		h.new_date.setText(CommonUtil.getOrderDate(cod.getNdt(), "yyyy-MM-dd HH:mm", true));//起飞时间
		h.old_date.setText(CommonUtil.getOrderDate(cod.getOdt(), "yyyy-MM-dd HH:mm", true));//原起飞时间
		h.sq_date.setText(CommonUtil.getOrderDate(cod.getApt(), "yyyy-MM-dd HH:mm", true));//申请时间
		h.flight_order_price.setText("¥" + FormatUtils.formatPrice(cod.getPym()));
		
		FlightComms.setValueNoEmpty(h.old_flightNo, cod.getOfn());//原航班号
		FlightComms.setValueNoEmpty(h.new_flightNo, cod.getNfn());//新航班号
		FlightComms.setValueNoEmpty(h.old_cabin, cod.getOsl());//原舱位
		FlightComms.setValueNoEmpty(h.new_cabin, cod.getNsl());//新舱位
		
		// A new listener is set on each bind so the click captures this row's cod, not the order a
		// recycled view showed before.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FlightEndorseOrderDetailActivity.class);
				// The detail screen receives the order number as orderId, getPfg as pst, and a
				// fromWhere of 0.
				intent.putExtra("orderId", cod.getCno());
				intent.putExtra("pst", cod.getPfg());
				intent.putExtra("fromWhere", 0);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		TextView route;
		TextView flightNo;
		TextView cjry;
		TextView flight_order_status;
		TextView new_date;
		TextView old_date;
		TextView sq_date;
		TextView flight_order_price;
		TextView old_flightNo;
		TextView new_flightNo;
		TextView old_cabin;
		TextView new_cabin;
	}
}
