/*
 * Shows a confirmation screen that compares an original flight with its rebooked flight, and then
 * submits the rebooking request. onCreate sets the layout and calls initView, which wires the two
 * buttons. When DataCache holds an endorse contrast, initView also fills the passenger rows and
 * the flight segment cards from it. Cancel closes the screen. Sure calls applyEndorse, which
 * builds a request from the static DataCache and opens the order detail screen if the request
 * succeeds. The shared DataCache must be filled before this activity starts.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.ApplyResponse;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast;
import cn.fenritor.vip.flight.request.FlightApplyEndorseReuqest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 改签对比确认
 */
public class FlightEndorseContrastActivity extends BaseAcitivty implements View.OnClickListener{
	/**
	 * passenger_layout receives one inflated row per passenger; hd_layout receives a header
	 * TextView plus one card for each flight segment.
	 */
	private LinearLayout passenger_layout,hd_layout;
	private TextView hd_title,cancel,sure;
	/**
	 * Set in initView and used by initPassenger and initHd, so both of those must run after
	 * initView assigns it.
	 */
	LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_contrast_layout);
		initView();
	}
	/**
	 * 初始化控件
	 */
	public void initView(){
		FlightActivityManger.getInstance().addActivity(this);
		inflater = (LayoutInflater) LayoutInflater.from(this);
		cancel = (TextView) findViewById(R.id.cancel);
		sure = (TextView) findViewById(R.id.sure);
		passenger_layout = (LinearLayout) findViewById(R.id.passenger_layout);
		hd_layout = (LinearLayout) findViewById(R.id.hd_layout);
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		// Both render methods call DataCache.getEndorseContact() again and dereference it, so this
		// null check is what protects them.
		if(DataCache.getEndorseContact()!=null){
			initPassenger(DataCache.getEndorseContact());
			initHd();
		}
	}
	/**
	 * 初始化乘客列表
	 */
	private void initPassenger(FlightEndorseContrast passengerlist) {
		// Reads the list from DataCache instead of from the passengerlist parameter, although
		// initView passes the same cached object.
		List<FlightEndorseContrast.Peoples> list = DataCache.getEndorseContact().getPeoples();
		if(list!=null&&!list.isEmpty()){
			// Clearing first stops a repeated call from duplicating rows; an empty or null list
			// leaves the layout as it is.
			passenger_layout.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				View v = inflater.inflate(R.layout.flight_refund_endorse_passenger_layout, null);
				ImageView passenger_check = (ImageView)v.findViewById(R.id.passenger_check);
				TextView passenger_name = (TextView)v.findViewById(R.id.passenger_name);
				TextView passenger_type = (TextView) v.findViewById(R.id.passenger_type);
				TextView passenger_id = (TextView) v.findViewById(R.id.passenger_id);
				// The selection icon is hidden; these rows have no click handling.
				passenger_check.setVisibility(View.GONE);
				setValueNoEmpty(passenger_name,list.get(i).getName());
				passenger_type.setText(FlightComms.setPassengerType(list.get(i).getType()));
				setValueNoEmpty(passenger_id,list.get(i).getId());
				passenger_layout.addView(v);
			}
			
		}
	}
	/**
	 * 初始化行程明细
	 */
	public void initHd(){
		List<FlightEndorseContrast.FlightHD> flightHDs  = DataCache.getEndorseContact().getFlightHDs();
		if(flightHDs!=null&&!flightHDs.isEmpty()){
			hd_layout.removeAllViews();
			for (int i = 0; i < flightHDs.size(); i++) {
				TextView tv = new TextView(this);
				tv.setTextColor(Color.parseColor("#80ABFF"));
				// Index 0 is labelled as the original trip and index 1 as the rebooked trip; any
				// index from 2 on gets a header with no text.
				if(i==0){
					tv.setText("原航程信息");
				}else if(i==1){
					tv.setText("改签航程信息");
				}
				
				hd_layout.addView(tv);
				
				// Declared final so that the tgq click listener below can capture this segment.
				final FlightEndorseContrast.FlightHD flightHD = flightHDs.get(i);
				View view = inflater.inflate(R.layout.flight_cabin_info_layout, null);
				TextView hkgsname = (TextView) view.findViewById(R.id.hkgsname);
            	TextView flightno = (TextView) view.findViewById(R.id.flightno);
            	TextView flightTypeView = (TextView) view.findViewById(R.id.flighttype);
            	ImageView flight_icon = (ImageView) view.findViewById(R.id.flight_icon);
            	TextView airport1 = (TextView) view.findViewById(R.id.airport1);
            	TextView airport2 = (TextView) view.findViewById(R.id.airport2);
            	TextView time1 = (TextView) view.findViewById(R.id.time1);
            	TextView time2 = (TextView) view.findViewById(R.id.time2);
            	TextView cabin_info_date1 = (TextView) view.findViewById(R.id.cabin_info_date1);
            	TextView cabin_info_date2 = (TextView) view.findViewById(R.id.cabin_info_date2);
            	TextView jjryView = (TextView) view.findViewById(R.id.jjry);
            	TextView cabin = (TextView) view.findViewById(R.id.cabin);
            	TextView priceView = (TextView) view.findViewById(R.id.price);
            	TextView tgq = (TextView) view.findViewById(R.id.tgq);
            	LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout3);
            	linearLayout3.setVisibility(View.GONE);
				
				
				// A length of at least 2 is required for substring(0, 2). For example, "MU5101"
				// gives "MU", which is looked up as the resource "air_line_MU"; an id of 0 means
				// there is no such drawable, so the icon is cleared.
				if(StringUtils.isNotBlank(flightHD.getFno())&&flightHD.getFno().length()>1){
					int id = CommonUtil.getResourceName("air_line_" + flightHD.getFno().substring(0, 2));
					if (id != 0) {
						Bitmap bm = BitmapFactory.decodeResource(context.getResources(), id);
						flight_icon.setImageBitmap(bm);
					} else {
						flight_icon.setImageBitmap(null);
					}
					// The airline name comes from the first logo record that matches the
					// two-letter prefix; if nothing matches, hkgsname keeps its layout default.
					if(FlightCityDao.queryLogoInfo(flightHD.getFno().substring(0, 2)).size()>0){
						FlightLogoInfo startInfo = new FlightLogoInfo();
						startInfo = FlightCityDao.queryLogoInfo(flightHD.getFno().substring(0, 2)).get(0);
						setValueNoEmpty(hkgsname, startInfo.getName());
						Log.e("TAG", "air_line_"+startInfo.getName());
					}
					// The flight number is shown after a "|" separator.
					flightno.setText("|"+ flightHD.getFno());
				}
				// Airports, dates, times, cabin and the tgq listener are filled only when a
				// departure city is present; otherwise the card shows only the airline fields.
				if(StringUtils.isNotBlank(flightHD.getFromCity())){
					if(FlightCityDao.queryAirport(flightHD.getFromCity()).size()>0){
						AirPort airport = new AirPort();
						// Uses the first matching airport and appends the terminal when one is
						// given, so an airport name followed by "T2" is shown as a single string.
						airport = FlightCityDao.queryAirport(flightHD.getFromCity()).get(0);
						if(StringUtils.isNotBlank(flightHD.getFte())){
							setValueNoEmpty(airport1,airport.getName()+flightHD.getFte());
						}else{
							setValueNoEmpty(airport1,airport.getName());
						}
					}
					// Runs independently of the departure lookup, so the arrival airport can fill
					// even when the departure city has no airport match.
					if(StringUtils.isNotBlank(flightHD.getToCity())&&FlightCityDao.queryAirport(flightHD.getToCity()).size()>0){
						AirPort airport = new AirPort();
						airport = FlightCityDao.queryAirport(flightHD.getToCity()).get(0);
						if(StringUtils.isNotBlank(flightHD.getTte())){
							setValueNoEmpty(airport2,airport.getName()+flightHD.getTte());
						}else{
							setValueNoEmpty(airport2,airport.getName());
						}
					}
					if(StringUtils.isNotBlank(flightHD.getFromDatetime())){
						// The datetime is split on a space into a date part, formatted by
						// getHotelDate, and a time part, shown as is; a value without a space
						// fills only the date.
						String[] times = flightHD.getFromDatetime().split(" ");
						if(times.length>0){
							setValueNoEmpty(cabin_info_date1,CommonUtil.getHotelDate(times[0],false));
						}
						if(times.length>1){
							setValueNoEmpty(time1,times[1]);
						}
					}
					if(StringUtils.isNotBlank(flightHD.getToDatetime())){
						String[] times = flightHD.getToDatetime().split(" ");
						if(times.length>0){
							setValueNoEmpty(cabin_info_date2,CommonUtil.getHotelDate(times[0],false));
						}
						if(times.length>1){
							setValueNoEmpty(time2,times[1]);
						}
					}
					if(StringUtils.isNotBlank(flightHD.getCab())){
						// Cabin code followed by the character for "cabin", e.g. "Y舱".
						cabin.setText(flightHD.getCab()+"舱");
						Log.e("TAG", flightHD.getCab()+"舱");
					}
					// Tapping tgq opens the ticket-rule dialog with this segment's getQre text.
					tgq.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							DialogUtils.showTGQDialog(flightHD.getQre(),FlightEndorseContrastActivity.this);
						}
					});
				}
				
				hd_layout.addView(view);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;

		case R.id.sure:
			applyEndorse();
			break;
		default:
			break;
		}
	}
	/**
	 * 申请改签
	 */
	public void applyEndorse(){
		// The wait dialog calls onRequest to build and send the request, and passes the response
		// string to onSuccess.
		new WaitProgressDialog(this).startNetWork(true, new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String jsonString) {
				ApplyResponse bean = PraseJson.getPraseResponse(jsonString,ApplyResponse.class);
				if(bean!=null){
					// Success needs both sts == 0 and a non-blank cno; cno is passed as orderId,
					// and fromWhere is set to 1.
					if(bean.getSts()==0&&StringUtils.isNotBlank(bean.getCno())){
						Intent intent = new Intent(FlightEndorseContrastActivity.this,FlightEndorseOrderDetailActivity.class);
						intent.putExtra("orderId",bean.getCno());
						intent.putExtra("fromWhere", 1);
						startActivity(intent);
					}else{
						// On failure, the server's error message is shown in a dialog; a generic
						// toast is used only when the server sends none. A response that cannot be
						// parsed gives a "server did not respond" toast.
						if(StringUtils.isNotBlank(bean.getErm())){
							CustomDialog candelDialog = new CustomDialog(context);
							candelDialog.setMessage(bean.getErm()).setLeftButton("确定", null).show();
						}else{
							showToast("很抱歉，暂时无法申请改签");
						}
					}
	    		}else{
	    			showToast("服务器未响应");
	    		}
				return null;
			}
			
			@Override
			public String onRequest() {
				FlightApplyEndorseReuqest request = new FlightApplyEndorseReuqest();
				// The refund reason is sent only when it is not blank.
				if(StringUtils.isNotBlank(DataCache.getEndorseContact().getRefundReason())){
					request.setRefundReason(DataCache.getEndorseContact().getRefundReason());
				}
				List<FlightApplyEndorseReuqest.Order> lists = new ArrayList<FlightApplyEndorseReuqest.Order>();
				// Builds one Order for each cached passenger id. For example, 2 ids give 2 orders
				// that differ only in passengerId. Each order uses the first cached flight id,
				// plus the flight number, departure time and cabin of segment index 1, the
				// rebooked one. At least two segments must be cached, or get(1) throws.
				for(int i=0;i<DataCache.getPassengerId().size();i++){
					FlightApplyEndorseReuqest.Order order =new FlightApplyEndorseReuqest.Order();
					order.setPassengerId(DataCache.getPassengerId().get(i));
					order.setFlightId(DataCache.getFlgihtid().get(0));
					order.setFlightNumber(DataCache.getEndorseContact().getFlightHDs().get(1).getFno());
					order.setDepartTime(DataCache.getEndorseContact().getFlightHDs().get(1).getFromDatetime());
					order.setShipSpace(DataCache.getEndorseContact().getFlightHDs().get(1).getCab());
					lists.add(order);
				}
				// The order number comes from the endorse contrast, not from the per-passenger
				// orders.
				request.setOrderNo(DataCache.getEndorseContact().getOrderId());
				request.setOrders(lists);
				
				
				// The request is serialized to XML, and the result of applyTicketEndorse is
				// returned to the wait dialog.
				return new RequestForJson().applyTicketEndorse(request.toXML());
			}
		});
	}
}
