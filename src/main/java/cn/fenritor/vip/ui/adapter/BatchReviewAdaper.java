/*
 * Shows a list of flight, hotel and train orders, where in mode 2 the user picks several orders
 * for a batch action and in any other mode a tap opens that order's detail screen. refresh loads
 * or appends orders and sets the mode, and getView fills each row by order type. Picked orders
 * build up in choose, which getChoose exposes. The first pick's pid string is kept in stand, and
 * later picks are allowed only if they share a comma-separated pid piece with it. The check icon's
 * tag mirrors choose for the row on screen, and getView resets it from choose on every bind.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.response.QueryOrdersResponse.Order;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BatchReviewAdaper extends BaseAdapter{
	/**
	 * Orders shown in the list, in display order; refresh either replaces or extends this list.
	 */
	private List<Order> ods = new ArrayList<Order>();
	/**
	 * Orders picked in mode 2. Neither refresh overload clears it, so picks survive reloads and
	 * mode switches.
	 */
	private List<Order> choose = new ArrayList<Order>();
	private Context context;
	/**
	 * Row behaviour switch: 2 shows check icons and toggles selection on tap, any other value
	 * opens the detail screen.
	 */
	private int model;
	/**
	 * pid string of the order that started the current selection; isCanChecked sets it when choose
	 * is empty and later matches against it.
	 */
	private String stand;
	public BatchReviewAdaper(Context context,int model){
		this.context = context;
		this.model = model;
	}
	public String getStand() {
		return stand;
	}

	@Override
	public int getCount() {
		return ods.size();
	}

	@Override
	public Order getItem(int position) {
		return ods.get(position);
	}
	
	public List<Order> getChoose() {
		return choose;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final HodleView clickHolder ;
		
		// A recycled row reuses the holder stored in its tag, so the findViewById lookups run only
		// once per inflated row.
		if(view==null){
			clickHolder = new HodleView();
			view = LayoutInflater.from(context).inflate(R.layout.personal_center_batch_item, null);
			clickHolder.person_centen_batch_item_check = (ImageView) view.findViewById(R.id.person_centen_batch_item_check);
			clickHolder.person_centen_batch_item_type = (TextView) view.findViewById(R.id.person_centen_batch_item_type);
			clickHolder.person_centen_batch_item_price = (TextView) view.findViewById(R.id.person_centen_batch_item_price);
			clickHolder.person_centen_batch_item_title = (TextView) view.findViewById(R.id.person_centen_batch_item_title);
			clickHolder.person_centen_batch_item_number = (TextView) view.findViewById(R.id.person_centen_batch_item_number);
			clickHolder.person_centen_batch_item_seat = (TextView) view.findViewById(R.id.person_centen_batch_item_seat);
			clickHolder.person_centen_batch_item_roomtype = (TextView) view.findViewById(R.id.person_centen_batch_item_roomtype);
			clickHolder.person_centen_batch_item_passage = (TextView) view.findViewById(R.id.person_centen_batch_item_passage);
			clickHolder.person_centen_batch_item_flight_layout = (LinearLayout) view.findViewById(R.id.person_centen_batch_item_flight_layout);
			clickHolder.person_centen_batch_item_flight_date = (TextView) view.findViewById(R.id.person_centen_batch_item_flight_date);
			clickHolder.person_centen_batch_item_train_layout = (LinearLayout) view.findViewById(R.id.person_centen_batch_item_train_layout);
			clickHolder.person_centen_batch_item_train_date = (TextView) view.findViewById(R.id.person_centen_batch_item_train_date);
			clickHolder.person_centen_batch_item_hotel_layout = (RelativeLayout)  view.findViewById(R.id.person_centen_batch_item_hotel_layout);
			clickHolder.person_centen_batch_item_hotel_night = (TextView)  view.findViewById(R.id.person_centen_batch_item_hotel_night);
			clickHolder.person_centen_batch_item_hotel_date = (TextView)  view.findViewById(R.id.person_centen_batch_item_hotel_date);
			view.setTag(clickHolder);
		}else{
			clickHolder = (HodleView) view.getTag();
		}
		final Order od = getItem(position);
		String otp = od.getOtp();
		// otp picks the row layout: "1" is a flight, "2" a hotel, "3" a train. Hotels show the
		// room type, and other types show number and seat.
		SetViewUtils.setVisible(clickHolder.person_centen_batch_item_flight_layout, "1".equals(otp));
		SetViewUtils.setVisible(clickHolder.person_centen_batch_item_hotel_layout, "2".equals(otp));
		SetViewUtils.setVisible(clickHolder.person_centen_batch_item_roomtype, "2".equals(otp));
		SetViewUtils.setVisible(clickHolder.person_centen_batch_item_number, !"2".equals(otp));
		SetViewUtils.setVisible(clickHolder.person_centen_batch_item_seat, !"2".equals(otp));
		SetViewUtils.setVisible(clickHolder.person_centen_batch_item_train_layout,"3".equals(otp));
		SetViewUtils.setView(clickHolder.person_centen_batch_item_price, "¥"+od.getPav());
		SetViewUtils.setView(clickHolder.person_centen_batch_item_passage, od.getPnm());
		SetViewUtils.setView(clickHolder.person_centen_batch_item_title, od.getAir());
		// For hotels, cab is shown as the room type and the nights label is built from rnr and the
		// stay dates.
		if("2".equals(otp)){
			clickHolder.person_centen_batch_item_type.setText("酒店");
			SetViewUtils.setView(clickHolder.person_centen_batch_item_roomtype, od.getCab());
			// art is expected as two parts split by "/", and the second part is used as the end
			// date. A blank art gives [""], so only the rooms label is shown.
			String arr[] = (StringUtils.isNotBlank(od.getArt())?od.getArt():"").split("/");
			// For example, rnr 2 gives "2间", and with a two-part art it becomes "2间/<nights>夜".
			StringBuilder jys = new StringBuilder(od.getRnr()+"间");
			if(arr.length == 2){
				CommonUtil.setCheckDate(od.getDpt(), arr[1], clickHolder.person_centen_batch_item_hotel_date);
				// The nights value is VeDate.getDays from dpt to the end date, passed through
				// Arith.div with divisor 1.0 and 1.
				jys.append("/"+Arith.div(Double.parseDouble(VeDate.getDays(od.getDpt(),arr[1])+""),1.0,1)+"夜");
			}
			SetViewUtils.setView(clickHolder.person_centen_batch_item_hotel_night, jys.toString());
		}else{
			SetViewUtils.setView(clickHolder.person_centen_batch_item_number,od.getFln());
			SetViewUtils.setView(clickHolder.person_centen_batch_item_seat, od.getCab());
			if("1".equals(otp)){
				clickHolder.person_centen_batch_item_type.setText("机票");
				SetViewUtils.setView(clickHolder.person_centen_batch_item_flight_date, CommonUtil.getOrderDate(od.getDpt(), "yyyy-MM-dd HH:mm", true));
			} else if("3".equals(otp)){
				clickHolder.person_centen_batch_item_type.setText("火车票");
				SetViewUtils.setView(clickHolder.person_centen_batch_item_train_date, CommonUtil.getOrderDate(od.getDpt(), "yyyy-MM-dd HH:mm", true));
			}
		}
		
		// The icon is redrawn from choose by order number, not from its old tag. A recycled row
		// would otherwise keep the previous order's check state.
		if(2==model){
			SetViewUtils.setVisible(clickHolder.person_centen_batch_item_check, true);
			boolean bln = isChooes(od.getOrn());
			if(bln){
				clickHolder.person_centen_batch_item_check.setTag("CHECKED");
				clickHolder.person_centen_batch_item_check.setImageResource(R.drawable.checked);
			} else {
				clickHolder.person_centen_batch_item_check.setTag("UNCHECK");
				clickHolder.person_centen_batch_item_check.setImageResource(R.drawable.unchecked);
			}
		}else {
			SetViewUtils.setVisible(clickHolder.person_centen_batch_item_check, false);
		}
		
		// The listener is set on every bind, so it always refers to the order now in this row (od)
		// and to the current model value.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(2 == model){
					// A null tag counts as unchecked. A pick is added only when isCanChecked
					// accepts it, so rejected orders leave no trace.
					if(clickHolder.person_centen_batch_item_check.getTag()==null||"UNCHECK".equals(clickHolder.person_centen_batch_item_check.getTag())){
						if(BatchReviewAdaper.this.isCanChecked(od)){
							clickHolder.person_centen_batch_item_check.setTag("CHECKED");
							clickHolder.person_centen_batch_item_check.setImageResource(R.drawable.checked);
							choose.add(od);
						}
					}else{
						// Unchecking removes the order from choose; stand stays as it is until
						// choose is empty and a new first pick overwrites it.
						if("CHECKED".equals(clickHolder.person_centen_batch_item_check.getTag())){
							clickHolder.person_centen_batch_item_check.setTag("UNCHECK");
							clickHolder.person_centen_batch_item_check.setImageResource(R.drawable.unchecked);
							choose.remove(od);
						}
					}
				}else{
					Intent intent = null;
					Bundle buldel = new Bundle();
					// Each detail screen takes the order number under its own key: flights use
					// orderId plus pst in the bundle, hotels use Ord plus JUMP_CLASS_NAME, and
					// trains use ddbh.
					if("1".equals(od.getOtp())){
						intent = new Intent(context, FlightOrderDetailActivity.class);
						buldel.putString("orderId", od.getOrn());
						buldel.putString("pst", od.getPst());
					}else if("2".equals(od.getOtp())){
						intent = new Intent(context, HotelOrderDetailActivity.class);
						intent.putExtra("Ord", od.getOrn());
						intent.putExtra("JUMP_CLASS_NAME", "BatchReviewActivity");
					}else if("3".equals(od.getOtp())){
						intent = new Intent(context, TrainOrderDetailActivity.class);
						intent.putExtra("ddbh", od.getOrn());
					}
					// The bundle is attached for every type; it is empty for hotels and trains.
					intent.putExtras(buldel);
					context.startActivity(intent);
				}
			}
		});
		return view;
	}
	
	

	/**
	 * isF true replaces the current orders and false appends them, as for paging. A null list
	 * changes nothing but still sets the mode and redraws.
	 */
	public void refresh(List<Order> list,boolean isF,int model) {
		this.model = model;
		if(isF){
			ods.clear();
		}
		if(list!=null){
			ods.addAll(list);
		}
		notifyDataSetChanged();
		
		
	}
	
	/**
	 * With nothing picked, any order is accepted and its pid becomes stand. Otherwise the order is
	 * accepted if any comma-separated piece of its pid occurs as a substring of stand. For
	 * example, stand "a,b" and pid "b,c": "b" is found, so it is accepted.
	 */
	private boolean isCanChecked(Order od) {
		boolean loon = false;
		if(od!=null){
			if(choose.size()>0){
				String[] arr = od.getPid().split(",");
				if(arr!=null){
					for (String str : arr) {
						if(stand.indexOf(str)>-1){
							loon = true;break;
						}
					}
				}
			}else{
				stand = od.getPid();
				loon = true;
			}
		}
		return loon;
	}

	/**
	 * Matches by order number (getOrn); a blank number is never treated as picked.
	 */
	private boolean isChooes(String orn){
		if(choose.size()==0){
			return false;
		}
		
		if(StringUtils.isBlank(orn)){
			return false;
		}
		
		boolean loon = false;
		for (Order o : choose) {
			if(o.getOrn().equals(orn)){
				loon =true;
				break;
			}
		}
		return loon;
	}

	/**
	 * Caches the row's views; the flight, train and hotel groups are shown or hidden per order
	 * type.
	 */
	private static class HodleView{
		ImageView person_centen_batch_item_check;
		TextView person_centen_batch_item_type;
		TextView person_centen_batch_item_price;
		TextView person_centen_batch_item_title;
		
		TextView person_centen_batch_item_number;
		TextView person_centen_batch_item_seat;
		TextView person_centen_batch_item_roomtype;
		
		TextView person_centen_batch_item_passage;

		LinearLayout person_centen_batch_item_flight_layout;
		TextView person_centen_batch_item_flight_date;
		
		LinearLayout person_centen_batch_item_train_layout;
		TextView person_centen_batch_item_train_date;
		
		RelativeLayout person_centen_batch_item_hotel_layout;
		TextView person_centen_batch_item_hotel_night;
		TextView person_centen_batch_item_hotel_date;
		
	}
	/**
	 * Switches between selection mode (2) and detail mode without touching the orders or the
	 * picks.
	 */
	public void refresh(int MODLE_FLAG) {
		model = MODLE_FLAG;
		notifyDataSetChanged();
	}

}
