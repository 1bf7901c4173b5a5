/*
 * Binds the user's hotel orders to list rows and opens the order detail for a tapped row. refresh
 * either replaces the orders or appends another page of them. getView formats each Ord's string
 * fields into a hotel name, guest, price, room count, room type, status, nights and stay dates.
 * Tapping a row starts HotelOrderDetailActivity with the order and the name of the list screen.
 */
package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.response.Ord;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelOrderListAdapter extends BaseAdapter {
	private Context context;
	private List<Ord> list;

	public HotelOrderListAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<Ord>();
	}

	/**
	 * When isFush is true, the list is replaced, and a null list becomes an empty one. When it is
	 * false, the orders are appended, and null is ignored. Either way the list is redrawn.
	 */
	public void refresh(List<Ord> list,boolean isFush) {
		if(isFush){
			if(null!=list){
				this.list = list;
			}else{
				this.list = new ArrayList<Ord>();
			}
		}else{
			if(null!=list){
				this.list.addAll(list);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Ord getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == view) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.hotel_order_list_item, null);
			viewHolder.hotel_order_list_item_name = (TextView) view
					.findViewById(R.id.hotel_order_list_item_name);
			viewHolder.hotel_order_list_item_contact = (TextView) view
					.findViewById(R.id.hotel_order_list_item_contact);
			viewHolder.hotel_order_list_item_price = (TextView) view
					.findViewById(R.id.hotel_order_list_item_price);
			viewHolder.hotel_order_list_item_room_number = (TextView) view
					.findViewById(R.id.hotel_order_list_item_room_number);
			viewHolder.hotel_order_list_item_room_bead = (TextView) view
					.findViewById(R.id.hotel_order_list_item_room_bead);
			viewHolder.hotel_order_list_item_room_guarantee = (TextView) view
					.findViewById(R.id.hotel_order_list_item_room_guarantee);
			viewHolder.hotel_order_list_item_room_status = (TextView) view
					.findViewById(R.id.hotel_order_list_item_room_status);
			viewHolder.hotel_order_list_item_night = (TextView) view
					.findViewById(R.id.hotel_order_list_item_night);
			viewHolder.hotel_order_list_item_date = (TextView) view
					.findViewById(R.id.hotel_order_list_item_date);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final Ord ord = getItem(position);
		if (null != ord) {
			SetViewUtils.setView(viewHolder.hotel_order_list_item_name,ord.getHnm());
			SetViewUtils.setView(viewHolder.hotel_order_list_item_contact,ord.getGue());
			if(StringUtils.isNotBlank(ord.getPym())){
				SetViewUtils.setView(viewHolder.hotel_order_list_item_price, "¥"+ord.getPym());
			}else{
				// Blank fields are cleared explicitly so a recycled row does not keep the text of
				// the order it showed before.
				viewHolder.hotel_order_list_item_price.setText("");
			}
			SetViewUtils.setView(viewHolder.hotel_order_list_item_room_bead,ord.getRnm());
			if(StringUtils.isNotBlank(ord.getRmn())){
				SetViewUtils.setView(viewHolder.hotel_order_list_item_room_number, ord.getRmn()+"间");
			}else{
				viewHolder.hotel_order_list_item_room_number.setText("");
			}
			
			// The order status code is turned into a display text by
			// HotelStaueUtils.getHotelOrderState.
			SetViewUtils.setView(viewHolder.hotel_order_list_item_room_status, 
					HotelStaueUtils.getHotelOrderState(ord.getOst()));
			// The night count is jys divided by the room count, with 1 used as the room count when
			// rmn is missing or not numeric. For example, jys "6" and rmn "2" give 6 / 2 = 3 at
			// scale 1, then pass through formatPrice with "夜" added. When jys is not numeric, the
			// field is cleared.
			if(StringUtils.isNotBlank(ord.getJys())&&CommonUtil.isNumeric(ord.getJys())){
				double mn = 1d;
				if(StringUtils.isNotBlank(ord.getRmn())&&CommonUtil.isNumeric(ord.getRmn())){
					mn = Double.parseDouble(ord.getRmn());
				}
				SetViewUtils.setView(viewHolder.hotel_order_list_item_night,
						FormatUtils.formatPrice(Arith.div(Double.parseDouble(ord.getJys()),mn, 1))+"夜");
			}else{
				viewHolder.hotel_order_list_item_night.setText("");
			}
			// The guarantee tag appears only when pmt is exactly "1". Otherwise it is GONE and
			// takes no space.
			if("1".equals(ord.getPmt())){
				viewHolder.hotel_order_list_item_room_guarantee
				.setVisibility(View.VISIBLE);
			}else{
				viewHolder.hotel_order_list_item_room_guarantee
				.setVisibility(View.GONE);
			}
			// CommonUtil.setCheckDate writes the check-in and check-out dates into the date field.
			CommonUtil.setCheckDate(ord.getCid(), ord.getCod(),
					viewHolder.hotel_order_list_item_date);
			
			// The listener is attached only when an order is present. The JUMP_CLASS_NAME extra
			// tells the detail screen which list it was opened from.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HotelOrderDetailActivity.class);
					intent.putExtra("Ord", ord);
					intent.putExtra("JUMP_CLASS_NAME", "HotelOrderListActivity");
					context.startActivity(intent);
					
				}
			});
		}

		

		return view;
	}

	private class ViewHolder {
		private TextView hotel_order_list_item_name; // 酒店名称
		private TextView hotel_order_list_item_contact; // 入住人
		private TextView hotel_order_list_item_price; // 价格
		private TextView hotel_order_list_item_room_number; // 入住间数
		private TextView hotel_order_list_item_room_bead; // 房间类型（床）
		private TextView hotel_order_list_item_room_guarantee; // 是否担保
		private TextView hotel_order_list_item_room_status; // 订单状态
		private TextView hotel_order_list_item_night; // 夜数
		private TextView hotel_order_list_item_date; // 入住时间
	}
}
