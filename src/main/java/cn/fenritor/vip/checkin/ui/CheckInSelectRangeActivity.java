/*
 * Loads the flight segments a passenger can check in for, shows one row per segment, and leads an
 * open segment on to seat selection. If the intent carries an order number, the order path is
 * used; otherwise the passenger's airline, name, card and city details are used. Each network call
 * goes through WaitProgressDialog: onRequest builds and sends the request, and onSuccess parses
 * the "Res" node and updates the UI. A tap on a segment runs this chain: the mobile check, then
 * the boarding-pass support check, then the seat or check-in request, then
 * CheckInSelectSeatActivity. The public static flags and ids are shared across the whole flow, and
 * memberId and mobileNum are only read in this class.
 */
package cn.fenritor.vip.checkin.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.checkin.request.FlightFromAirwaysRequest;
import cn.fenritor.vip.checkin.request.SearchFlightRequest;
import cn.fenritor.vip.checkin.request.SeatListRequest;
import cn.fenritor.vip.checkin.request.ToCheckInRequest;
import cn.fenritor.vip.checkin.response.CheckInSelectSeatResponse;
import cn.fenritor.vip.checkin.response.CheckSupportBoardResponse;
import cn.fenritor.vip.checkin.response.SelectRangeResponse;
import cn.fenritor.vip.checkin.response.SelectRangeResponse.FlightList;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * One screen instance can run several requests in turn, and they all share the requestData client
 * and the response field.
 */
public class CheckInSelectRangeActivity extends BaseAcitivty {
	private GridView gridView;
	/**
	 * Filled by getQueryData, and getData later reads its request id for non-order check-ins, so
	 * the list query must succeed before a row is tapped.
	 */
	private SelectRangeResponse response;
	/**
	 * Only its status is checked before opening the seat screen; the raw json is what gets passed
	 * on.
	 */
	private CheckInSelectSeatResponse checkInSelectSeatResponse;
	private RequestForJson requestData;
	//是否是系统内订单的值机
	public static boolean IF_SYSTEM_ORDER = false;
	//用户id
	public static String memberId = "";
	//订单号
	public static String orderNo ="";
	//手机号
	public static String mobileNum ="";
	private String airways;
	private String passenger;
	private String cardType;
	private String fromCity;
	private String checkinMobile;
	private String cardId;
	/**
	 * Date part of a departure time. createView overwrites it for each row, so after rendering it
	 * holds the last row's date.
	 */
	private String cfrq = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_select_range_layout);
		// getParams_2 must run first, because getQueryData's onRequest reads IF_SYSTEM_ORDER and
		// the fields set there.
		getParams_2();
		getQueryData();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Expects the intent to carry extras. A non-null orderNo selects the order path; otherwise the
	 * six lookup values are read and the flag is cleared.
	 */
	private void getParams_2() {
		requestData = new RequestForJson();

		// orderNo is static, so each launch overwrites whatever an earlier launch left here,
		// including with null.
		orderNo = getIntent().getExtras().getString("orderNo");

		if(orderNo != null){
			IF_SYSTEM_ORDER = true;
		}else{
			airways = getIntent().getExtras().getString("airways");
			passenger = getIntent().getExtras().getString("passenger");
			cardType = getIntent().getExtras().getString("cardType");
			fromCity = getIntent().getExtras().getString("fromCity");
			checkinMobile = getIntent().getExtras().getString("checkinMobile");
			cardId = getIntent().getExtras().getString("cardId");
			IF_SYSTEM_ORDER = false;
		}

	}

	/**
	 * Status "0" renders the flight list. Any other non-null status shows linear_find with a
	 * link-styled text. A null response or status leaves the screen empty.
	 */
	private void getQueryData() {
		new WaitProgressDialog(CheckInSelectRangeActivity.this, true).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				response = PraseUtils.parseJson(json,SelectRangeResponse.class,"Res");
				if (response != null && response.getSts() !=  null) {
					if (response.getSts().equals("0")) {
						List<FlightList> flightList = response.getFlist();
						createView(flightList);
					} else {
						((LinearLayout)(findViewById(R.id.linear_find))).setVisibility(View.VISIBLE);
						TextView text_content = (TextView) findViewById(R.id.text_hkgs);

						// Both the link and its label come from the static
						// CheckInSuccessActivity.hkgs value, not from this response.
						final String url = CheckInUtils.getHkgsUrl(CheckInSuccessActivity.hkgs);
						String strHkgs = CheckInUtils.getHkgsStr(CheckInSuccessActivity.hkgs);
						String str = strHkgs+"";
						SpannableString ss = new SpannableString(str);
						// The colour and underline span the whole text so it reads as a link;
						// tapping it opens the url in an external viewer.
						ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2A00FF")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(new UnderlineSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						text_content.setText(ss);

						text_content.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));//url为你要链接的地址
								startActivity(intent );
							}
						});
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				String result = "";
				// The same flag chooses the endpoint: the order search for order check-ins, the
				// airline-details lookup otherwise.
				if(IF_SYSTEM_ORDER){
					SearchFlightRequest fr = new SearchFlightRequest();
					fr.setOrderNo(orderNo);
					result = requestData.searchFlight(fr.toXML());
				}else{
					FlightFromAirwaysRequest request = new FlightFromAirwaysRequest();
					request.setAirways(airways);
					request.setCardType(cardType);
					request.setCheckinMobile(checkinMobile);
					request.setFromCity(fromCity);
					request.setPassenger(passenger);
					request.setCardId(cardId);
					result = requestData.getFlightFromAirways(request.toXML());
				}
				return result;
			}
		});

	}
	/**
	 * Inflates one item per segment into linear_add; an empty list adds nothing.
	 */
	private void createView(List<FlightList> flightList) {
		final LayoutInflater lis = LayoutInflater.from(CheckInSelectRangeActivity.this);
		if(flightList.size() > 0){

			LinearLayout linear_add = (LinearLayout) findViewById(R.id.linear_add);
			for(final FlightList list:flightList){
				View view = lis.inflate(R.layout.checkin_select_range_item, null);
				ImageView flight_info_sharing_airlogo = (ImageView)view.findViewById(R.id.flight_info_sharing_airlogo);
				TextView hk_name = (TextView)view.findViewById(R.id.hk_name);
				TextView plane_xh = (TextView)view.findViewById(R.id.plane_xh);
				TextView start_name = (TextView)view.findViewById(R.id.start_name);
				TextView start_time = (TextView)view.findViewById(R.id.start_time);
				TextView end_name = (TextView)view.findViewById(R.id.end_name);
				TextView end_time = (TextView)view.findViewById(R.id.end_time);
				TextView date = (TextView)view.findViewById(R.id.date);
				TextView ifcheck = (TextView)view.findViewById(R.id.ifcheck);
				TextView text_psName = (TextView)view.findViewById(R.id.text_psName);

				//获取航空公司logo、名称
				if (StringUtils.isNotBlank(list.getAirw())) {
					// Strips any '*' and keeps the first two characters, so "*MU" gives
					// "air_line_MU"; at least two characters must remain after stripping.
					int imgId = CommonUtil.getResourceName("air_line_" + list.getAirw().replace("*", "").substring(0,2));
					// A zero id is treated as no matching logo, and the image is cleared.
					if (imgId != 0) {
						flight_info_sharing_airlogo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),imgId));
					}else {
						flight_info_sharing_airlogo.setImageBitmap(null);
					}
					hk_name.setText(CommonUtil.getAirCompanyName(list.getAirw()));
				}

				plane_xh.setText(list.getFtNo());//航班号

				start_name.setText(list.getfCityN());//起飞地
				//截取时间
				if(list.getfTime().length() > 10){
					start_time.setText(list.getfTime().substring(list.getfTime().length() - 5, list.getfTime().length()));
					cfrq = list.getfTime().substring(0,list.getfTime().length() - 6);
					date.setText(CommonUtil.getHotelDate(cfrq,false));
				}

				//目的地，优先显示城市名称
				String endName = CommonUtil.getCityName(list.gettCityN());
				// Uses the looked-up city name when there is one, else the raw tCityN value.
				if(endName != null && endName.length() > 0){
					end_name.setText(endName);
				}else{
					end_name.setText(list.gettCityN());
				}

				// Arrival time is sliced the same way, with a null check the departure branch
				// lacks.
				if(list.gettTime() != null && list.gettTime().length() > 10){
					end_time.setText(list.gettTime().substring(list.gettTime().length() - 5, list.gettTime().length()));
				}

				//获取值机状态
				ifcheck.setText(selectZt(list.getIfCk(),list));
				text_psName.setText(list.getPasg());//乘机人
				linear_add.addView(view);

				// Only status "1", meaning open, makes the row tappable; the other statuses are
				// display-only.
				if(list.getIfCk().equals("1")){
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							CheckUserMobile(list);
						}
					});
				}
			}
		}
	}

	/**
	 *	检测是否输入手机号 
	 * @param list
	 */
	private void CheckUserMobile(final FlightList list) {
		// Order check-ins need an 11-character mobileNum; other check-ins already supplied
		// checkinMobile in the intent, so they skip the check.
		if(IF_SYSTEM_ORDER){
			/*检测当前用户是否已有有效手机号*/
			if(mobileNum != null && mobileNum.length() == 11){
				ifCanPrintPdf(list);
			}else{
				ShowNoMobileNum();
			}
		}else{
			ifCanPrintPdf(list);
		}
	}

	/**
	 * 提示用户需要绑定手机号
	 */
	private void ShowNoMobileNum() {
		// Tells the user to complete their profile and offers only a confirm button.
		CustomDialog d = new CustomDialog(this);
		TextView text = new TextView(this);
		text.setText("值机需要真实有效的手机号，请到会员中心完善您的个人信息。");
		text.setTextSize(16f);
		d.setCustomView(text);
		d.setCancleButton("确定");
		d.show();
	}
	/**
	 * 检查该航段是否支持电子登机牌
	 * @param list
	 */
	private void ifCanPrintPdf(final FlightList list) {
		// Asks whether this airline and departure city support an electronic boarding pass. Status
		// "0" with bdF "1" proceeds straight to getData. Status "0" otherwise shows the returned
		// instruction and proceeds only on "是". A non-"0" status shows erMg as a toast, and blank
		// json does nothing.
		new WaitProgressDialog(CheckInSelectRangeActivity.this,true).startNetWork(new RequestCallBackImpl(){

			@Override
			public String onRequest() {
				// The XML is built by hand from the airline code and the departure city code
				// fCity, not the display name, with dataType fixed at 2.
				String requestXml = "<request>" +
						"<airways>" + list.getAirw() + "</airways>" +
						"<fromCity>" + list.getfCity() + "</fromCity>" +
						"<dataType>2</dataType>" +
						"</request>";
				return requestData.checkSupportBoard(requestXml);
			}

			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json)){
					CheckSupportBoardResponse response = PraseUtils.parseJson(json,CheckSupportBoardResponse.class,"Res");
					if(response != null){
						if(response.getSts() != null && response.getSts().equals("0")){
							// The instruction text is stored for the success screen whether or not
							// a PDF pass is supported.
							CheckInSuccessActivity.IntifCanPdf = response.getInst();
							if(response.getBdF() != null && response.getBdF().equals("1")){//pdf登机牌
								CheckInSuccessActivity.ifCanPdf = true;
								getData(list);
							}else{
								CheckInSuccessActivity.ifCanPdf = false;

								final CustomDialog d = new CustomDialog(CheckInSelectRangeActivity.this);
								TextView text = new TextView(CheckInSelectRangeActivity.this);
								text.setText(response.getInst());
								text.setTextSize(16f);
								d.setCustomView(text);
								d.setLeftButton("否", null);
								d.setRightButton("是", new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										getData(list);
										d.dismiss();
									}
								});

								d.show();
							}
						}else{
							if(response.getErMg() != null){
								ToastUtils.Toast_default(CheckInSelectRangeActivity.this,response.getErMg());
							}
						}
					}
				}
				return null;
			}
		});
	}

	/**
	 * Order check-ins send member, order, mobile, flight, ticket and passenger ids; other
	 * check-ins send the request id from the earlier list response plus the flight number.
	 */
	private void getData(final FlightList list) {
		new WaitProgressDialog(CheckInSelectRangeActivity.this, true).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				checkInSelectSeatResponse = PraseUtils.parseJson(json,CheckInSelectSeatResponse.class,"Res");
				// Recomputes cfrq from the tapped segment, since the field still holds the date of
				// the last rendered row.
				if(list.getfTime().length() > 10){
					cfrq = list.getfTime().substring(0,list.getfTime().length() -6);
				}
				Intent intent = new Intent();
				intent.putExtra("start_name", list.getfCityN());
				intent.putExtra("end_name", list.gettCityN());
				intent.putExtra("plane_cfrq", cfrq);
				intent.setClass(CheckInSelectRangeActivity.this, CheckInSelectSeatActivity.class);
				// Any non-null status, whatever its value, is enough to open the seat screen with
				// the raw json and flight number.
				if (checkInSelectSeatResponse != null && checkInSelectSeatResponse.getSts() != null) {
					intent.putExtra("seatResult", json);
					intent.putExtra("ftNo", list.getFtNo());
					startActivity(intent);
				}
				return null;
			}

			@Override
			public String onRequest() {
				ToCheckInRequest request = new ToCheckInRequest();
				String res = "";
				if(IF_SYSTEM_ORDER){
					request.setMemberId(memberId);
					request.setOrderNo(orderNo);
					request.setCheckinMobile(mobileNum);
					request.setFlightNo(list.getFtNo());
					request.setTicketNo(list.getTkNo());
					request.setPassengerId(list.getPasId());
					res = requestData.toCheckIn(request.toXML());
				}else{
					SeatListRequest req = new SeatListRequest();
					req.setRequestId(response.getRqId());
					req.setFlightNo(list.getFtNo());
					res = requestData.getSeatList(req.toXML());
				}
				return res;
			}
		});
	}

	/**
	 * Maps status codes "0" to "3" to display text; "3" appends the window as ctmB--ctmE, and any
	 * other code is returned unchanged.
	 */
	private String selectZt(String str,SelectRangeResponse.FlightList list){
		if(str.equals("0")){
			str = "该航段在线值机不可办理";
		}else if(str.equals("1")){
			str = "该航段在线值机已开放";
		}else if(str.equals("2")){
			str = "该航段在线值机已办理";
		}else if(str.equals("3")){
			str = "未到办理时间："+list.getCtmB()+"--"+ list.getCtmE();
		}

		return str;
	}
}
