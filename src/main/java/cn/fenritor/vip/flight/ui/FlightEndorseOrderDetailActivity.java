/*
 * Shows one flight change request, loaded by its change order number, and offers cancel, approve
 * and pay actions that depend on its status. onCreate calls initView to read the Intent and wire
 * listeners, then starts getFlightEndorse after a short delay. Each successful reply replaces
 * response, and setValue fills the header, two itinerary cards, the passenger rows and the button
 * set from it. setValue also computes fee and initPassengerView builds passengerName, and
 * get_produc later reads both to build the payment. A payment result reloads the page, and both
 * the back key and the back arrow leave through toOrderList.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.BackArrowView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightEndorseDetailResponse;
import cn.fenritor.vip.flight.request.RefundOrderDetailRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlightEndorseOrderDetailActivity extends BaseAcitivty implements View.OnClickListener{
	PullToRefreshScrollView refreshScrollView;
	/**头部*/
	TopView topview;
	BackArrowView arrowView;
	/**支付价格**/
	private TextView endorse_price;
	private TextView toOrderDetail;
	/**申请编号**/
	private TextView endorse_id;
	/**当前状态**/
	private TextView endorse_status;
	/**申请时间**/
	private TextView endrose_applyTime;
	/**改签原因**/
	private TextView endrose_reason;
	/**服务费**/
	private TextView endorse_fee;
	/**航段布局**/
	LinearLayout cabin_info_layout;
	/**乘机人布局**/
	LinearLayout passenger_layout;
	/**
	 * Overwritten by every reply, including with null when parsing fails; the order-detail branch
	 * of onClick checks it for null before use.
	 */
	private FlightEndorseDetailResponse response;
	SubmitButton endorse_cancel;
	SubmitButton endorse_pay;
	SubmitButton endorse_approve;
	private String orderId;
	/**
	 * 0 when the extra is absent; any other value makes toOrderList clear the flight screens and
	 * open the order list instead of just finishing.
	 */
	int fromWhere =0;
	String passengerName;
	/**
	 * Read from the Intent extras; only the value "0" lets setbtn show the pay button.
	 */
	String pst;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_endorse_order_detail_layout);
		initView();
		// The first load runs 500 ms after creation and shows the pull-to-refresh spinner rather
		// than a blocking dialog, since showDialog is false.
		refreshScrollView.postDelayed(new Runnable(){
			@Override
			public void run() {
					refreshScrollView.setRefreshing(true);
					getFlightEndorse(false);
			}
		}, 500);
	}
	private void initView(){
		// Registering here lets toOrderList later remove this screen together with the other
		// flight screens.
		FlightActivityManger.getInstance().addActivity(this);
		// The launching Intent must carry extras, because getExtras() is used here before the null
		// check further down; orderId is the change order number sent with every request.
		orderId=getIntent().getExtras().getString("orderId");
		topview=(TopView)findViewById(R.id.topview);
		endorse_price=(TextView)findViewById(R.id.endorse_price);
		toOrderDetail=(TextView)findViewById(R.id.toOrderDetail);
		endorse_id=(TextView)findViewById(R.id.endorse_id);
		endorse_status=(TextView)findViewById(R.id.endorse_status);
		endrose_applyTime=(TextView)findViewById(R.id.endrose_applyTime);
		endrose_reason=(TextView)findViewById(R.id.endrose_reason);
		endorse_fee=(TextView)findViewById(R.id.endorse_fee);
		cabin_info_layout=(LinearLayout)findViewById(R.id.flight_endorse_cabin_info_layout);
		passenger_layout=(LinearLayout)findViewById(R.id.flight_endorse_passenger_layout);
		refreshScrollView=(PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
		endorse_cancel=(SubmitButton)findViewById(R.id.endorse_candel);
		endorse_pay=(SubmitButton)findViewById(R.id.endorse_pay);
		endorse_approve=(SubmitButton)findViewById(R.id.endorse_approve);
		toOrderDetail.setOnClickListener(this);
		// A manual pull reloads without a dialog; onSuccess ends the spinner.
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getFlightEndorse(false);
			}
		});
		
		arrowView = topview.getBackButton();
		arrowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toOrderList();
			}
		});
		if(getIntent().getExtras() != null){
			fromWhere = getIntent().getIntExtra("fromWhere", 0);
			pst =getIntent().getExtras().getString("pst");
		}
	}
	private void setValue(){
		setValueNoEmpty(endorse_id, response.getOrn());
		endorse_status.setText(FlightComms.getRefundStatus(response.getChs()));
		String apply="申请时间："+response.getApt();
		endrose_applyTime.setText(apply);
		String reason="改签原因：" + response.getChr();
		endrose_reason.setText(reason);
		String fe="服务费：¥" + FormatUtils.formatPrice(response.getFee());
		endorse_fee.setText(fe);
		String price;
		// A change fee of zero or more is labelled as an amount to pay, and a negative one as a
		// refund. For example, chf -50 with a service fee of 20 gives fee -30 under the refund
		// label.
		if (response.getChf()>=0) {
			price="改签合计：¥";
		}else {
			price="应退合计：¥";
		}
		// Kept in the field because get_produc sends this same total as the payment price.
		fee = Arith.add(response.getChf(),response.getFee());
		endorse_price.setText(price+FormatUtils.formatPrice(fee));
		// The itinerary cards, passenger rows and buttons are rebuilt on every successful load.
		initFlightRangeView();
		initPassengerView();
		setbtn();
	}
	public void toOrderList(){
		if (fromWhere ==0) {
			finish();
		}else {
			FlightActivityManger.getInstance().removeAllActivity();
			doActivity(FlightOrderListActivity.class);
		}
		// Set on both exit paths, whichever screen comes next.
		FlightComms.endorseReSet = true;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the back key so it always goes through toOrderList instead of the default
		// finish.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			toOrderList();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * 航段
	 */
	@SuppressWarnings({ "deprecation" })
	private void initFlightRangeView(){
		//航段
		cabin_info_layout.removeAllViews();
		// First card, titled as the original itinerary and filled from the O-named fields (getOfn,
		// getOea and the like). The views are inflated with no parent and added at the end.
		View view = getLayoutInflater().inflate(R.layout.flight_cabin_info_layout, null);
		TextView hkgsname= (TextView)view.findViewById(R.id.hkgsname);
		TextView flightno= (TextView)view.findViewById(R.id.flightno);
		TextView flighttype= (TextView)view.findViewById(R.id.flighttype);
		ImageView flight_icon= (ImageView)view.findViewById(R.id.flight_icon);
		TextView airport1= (TextView)view.findViewById(R.id.airport1);
		TextView airport2= (TextView)view.findViewById(R.id.airport2);
		TextView time1= (TextView)view.findViewById(R.id.time1);
		TextView time2= (TextView)view.findViewById(R.id.time2);
		TextView cabin_info_date1= (TextView)view.findViewById(R.id.cabin_info_date1);
		TextView cabin_info_date2= (TextView)view.findViewById(R.id.cabin_info_date2);
		TextView flyTime= (TextView)view.findViewById(R.id.flyTime);
		LinearLayout layoutbottom = (LinearLayout) view.findViewById(R.id.layoutbottom);
		// The card's bottom section is not used on this screen.
		layoutbottom.setVisibility(View.GONE);
		TextView tv_a= (TextView)view.findViewById(R.id.tv_a);
		tv_a.setText("原航程信息");
		tv_a.setVisibility(View.VISIBLE);
		if	(StringUtils.isNotBlank(response.getOfn())){
			// The airline code is the flight number with '*' removed, cut to its first two
			// characters. For example "*MU5101" becomes "MU" and the drawable name "air_line_MU".
			// The stripped number must have at least two characters.
			int imgId = CommonUtil.getResourceName("air_line_"+response.getOfn().replace("*", "").substring(0,2));
			// A resource id of 0 means no matching drawable, so the icon is cleared rather than
			// left empty.
			if(imgId != 0){
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
				flight_icon.setImageBitmap(bitmap);
			}else{
				flight_icon.setImageBitmap(null);
			}
			// The airline name is set only when the lookup returns at least one row, and then the
			// first row is used.
			if (FlightCityDao.queryLogoInfo(response.getOfn().replace("*", "").substring(0,2)).size()>0) {
				FlightLogoInfo logoInfo=new FlightLogoInfo();
				logoInfo=FlightCityDao.queryLogoInfo(response.getOfn().replace("*", "").substring(0,2)).get(0);
				setValueNoEmpty(hkgsname, logoInfo.getName());
			}
			flightno.setText("|"+response.getOfn());
		}
		flighttype.setText("");
		setValueNoEmpty(airport1, response.getOea());
		setValueNoEmpty(airport2, response.getOra());
		
		// A time is shown only when it is longer than five characters, and then only its first
		// five. "08:30:00" shows as "08:30", but a bare "08:30" is skipped and the view keeps its
		// layout text.
		if (StringUtils.isNotBlank(response.getOpt())&&response.getOpt().length()>5) {
			setValueNoEmpty(time1, response.getOpt().substring(0, 5));
		}
		if (StringUtils.isNotBlank(response.getOti())&&response.getOti().length()>5) {
			setValueNoEmpty(time2, response.getOti().substring(0, 5));
		}
		
		setValueNoEmpty(cabin_info_date1, CommonUtil.getHotelDate(response.getOcf(), false));
		setValueNoEmpty(cabin_info_date2, CommonUtil.getHotelDate(response.getOda(), false));
		// The cabin text goes into the flyTime view with "舱" appended, and only when it is
		// non-blank.
		if (StringUtils.isNotBlank(response.getOsc())) {
			flyTime.setText(response.getOsc()+"舱");
		}
		cabin_info_layout.addView(view);
		// Second card, titled as the new itinerary, follows the same steps as the first with the
		// other set of fields (getNfn, getDea and the like).
		View view1 = getLayoutInflater().inflate(R.layout.flight_cabin_info_layout, null);
		TextView hkgsname1= (TextView)view1.findViewById(R.id.hkgsname);
		TextView flightno1= (TextView)view1.findViewById(R.id.flightno);
		TextView flighttype1= (TextView)view1.findViewById(R.id.flighttype);
		ImageView flight_icon1= (ImageView)view1.findViewById(R.id.flight_icon);
		TextView airport1a= (TextView)view1.findViewById(R.id.airport1);
		TextView airport2a= (TextView)view1.findViewById(R.id.airport2);
		TextView time1a= (TextView)view1.findViewById(R.id.time1);
		TextView time2a= (TextView)view1.findViewById(R.id.time2);
		TextView cabin_info_date1a= (TextView)view1.findViewById(R.id.cabin_info_date1);
		TextView cabin_info_date2a= (TextView)view1.findViewById(R.id.cabin_info_date2);
		TextView flyTime1= (TextView)view1.findViewById(R.id.flyTime);
		LinearLayout layoutbottom1 = (LinearLayout) view1.findViewById(R.id.layoutbottom);
		layoutbottom1.setVisibility(View.GONE);
		TextView tv_a1= (TextView)view1.findViewById(R.id.tv_a);
		tv_a1.setText("新航程信息");
		tv_a1.setVisibility(View.VISIBLE);
		if	(StringUtils.isNotBlank(response.getNfn())){
			int imgId = CommonUtil.getResourceName("air_line_"+response.getNfn().replace("*", "").substring(0,2));
			if(imgId != 0){
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
				flight_icon1.setImageBitmap(bitmap);
			}else{
				flight_icon1.setImageBitmap(null);
			}
			if (FlightCityDao.queryLogoInfo(response.getNfn().replace("*", "").substring(0,2)).size()>0) {
				FlightLogoInfo logoInfo=new FlightLogoInfo();
				logoInfo=FlightCityDao.queryLogoInfo(response.getNfn().replace("*", "").substring(0,2)).get(0);
				setValueNoEmpty(hkgsname1, logoInfo.getName());
			}
			flightno1.setText("|"+response.getNfn());
		}
		flighttype1.setText("");
		setValueNoEmpty(airport1a, response.getDea());
		setValueNoEmpty(airport2a, response.getAra());
		
		if (StringUtils.isNotBlank(response.getDpt())&&response.getDpt().length()>5) {
			setValueNoEmpty(time1a, response.getDpt().substring(0, 5));
		}
		if (StringUtils.isNotBlank(response.getAda())&&response.getAda().length()>5) {
			setValueNoEmpty(time2a, response.getAda().substring(0, 5));
		}
		
		setValueNoEmpty(cabin_info_date1a, CommonUtil.getHotelDate(response.getFda(), false));
		setValueNoEmpty(cabin_info_date2a, CommonUtil.getHotelDate(response.getAti(), false));
		if (StringUtils.isNotBlank(response.getNsc())) {
			flyTime1.setText(response.getNsc()+"舱");
		}
		cabin_info_layout.addView(view1);
	}
	/**
	 * 乘机人信息
	 */
	private void initPassengerView(){
		// With no tickets the method returns early, so the old passenger rows and passengerName
		// are kept; passengerName stays null if it was never built.
		if (response.getTks()== null || response.getTks().isEmpty()) {
			return;
		}
		passengerName ="";
		passenger_layout.removeAllViews();
		// Joins the names with commas and no trailing comma, so two passengers give "A,B";
		// get_produc sends this string with the payment.
		for (int i = 0; i < response.getTks().size(); i++) {
			if (i!=response.getTks().size()-1) {
				passengerName=passengerName+response.getTks().get(i).getPnm()+",";
			}else {
				passengerName=passengerName+response.getTks().get(i).getPnm();
			}
			View v=getLayoutInflater().inflate(R.layout.flight_endorse_order_passenger_layout, null);
			TextView flight_endorse_passenger_title=(TextView)v.findViewById(R.id.flight_endorse_passenger_title);
			TextView flight_endorse_card_number=(TextView)v.findViewById(R.id.flight_endorse_card_number);
			TextView flight_endorse_price=(TextView)v.findViewById(R.id.flight_endorse_price);
			TextView passenger_type=(TextView)v.findViewById(R.id.passenger_type);
			passenger_type.setText(FlightComms.setPassengerType(response.getTks().get(i).getPtp()));
			flight_endorse_card_number.setText(response.getTks().get(i).getIdn());
			flight_endorse_passenger_title.setText(response.getTks().get(i).getPnm());
			String pri="改签费：¥";
			// Each row shows that passenger's own change fee, while the header shows the order
			// total.
			flight_endorse_price.setText(pri+FormatUtils.formatPrice(response.getTks().get(i).getCfe()));
			passenger_layout.addView(v);
		}
	}
	/**
	 * 获取改签单详情
	 * @param showDialog 是否显示加载
	 */
	public void getFlightEndorse(boolean showDialog){
		// onRequest sends orderId as an XML request and returns the raw JSON, which onSuccess then
		// parses and applies.
		new WaitProgressDialog(this, false).startNetWork(showDialog, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				RefundOrderDetailRequest request=new RefundOrderDetailRequest();
				request.setChangeOrderNo(orderId);
				return new RequestForJson().getchangeOrderByNo(request.toXML());
			}
			@Override
			public String onSuccess(String json) {
				// Stops the spinner on every reply, before checking whether the reply succeeded.
				refreshScrollView.onRefreshComplete();
		    	response = PraseJson.getPraseResponse(json,FlightEndorseDetailResponse.class);
				if (response != null) {
					// Only sts 0 updates the screen; any other status shows a server error toast,
					// and an unparsable reply shows a timeout toast.
					if (response.getSts() == 0) {
						setValue();
					}else {
						showToast("请求服务器异常");
					}
				}else {
					showToast("请求服务器超时");
				}
				return null;
			}
		});
	}
	
	
	/**
	 * All three buttons are hidden first and then shown by status. "0" shows cancel. "1" shows
	 * cancel, plus approve when the cached approval flag is "1". "1" or "2" also shows pay, but
	 * only when pst is "0". Any other status shows no button.
	 */
	public void setbtn(){
		endorse_cancel.setVisibility(View.GONE);
		endorse_approve.setVisibility(View.GONE);
		endorse_pay.setVisibility(View.GONE);
		if ("0".equals(response.getChs()) || "1".equals(response.getChs())) {
			endorse_cancel.setVisibility(View.VISIBLE);
			if ("1".equals(response.getChs())&&"1".equals(DataCache.getFlightApprove3())) {
				endorse_approve.setVisibility(View.VISIBLE);
			}
			if("0".equals(pst)){
				endorse_cancel.setVisibility(View.VISIBLE);
			}
		}
		if (("1".equals(response.getChs()) || "2".equals(response.getChs()))&&"0".equals(pst)) {
			endorse_pay.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toOrderDetail:
			if (response == null) {
				break;
			}
			// Opens the parent order's detail, passing fromWhere 3 so that screen knows it was
			// reached from here.
			Intent intent =new Intent(this,FlightOrderDetailActivity.class);
			intent.putExtra("orderId", response.getOrn());
			intent.putExtra("fromWhere", 3);
			startActivity(intent);
			break;
		case R.id.endorse_pay:
			Intent intent_pay = new Intent(this, PayListActivity.class);
			Bundle bundle_pay = new Bundle();
			bundle_pay.putSerializable("Products", get_produc());
			intent_pay.putExtra("where", 1);
			intent_pay.putExtras(bundle_pay);
			// The request code 768 is the one onActivityResult matches to reload.
			startActivityForResult(intent_pay, 768);
			break;
		case R.id.endorse_candel:
			// Asks for confirmation using type 3 and this change order number, and reloads with a
			// dialog only when the cancel succeeds.
			FlightComms.cancelFlightOrder(v.getContext(),"你确定要取消改签申请吗？", 3, orderId, new FlightComms.ResultImpl() {
				@Override
				public void onResult(boolean iscancel) {
					if(iscancel){
						FlightEndorseOrderDetailActivity.this.getFlightEndorse(true);
					}
				}
			},true);
			break;
		case R.id.endorse_approve:
			// Submits the change order for approval under the type code "JPGQ", then reloads with
			// a dialog on success.
			FlightComms.sendApporve(orderId,"JPGQ",v.getContext(), new FlightComms.ResultImpl() {
				@Override
				public void onResult(boolean iscancel) {
					if(iscancel){
						FlightEndorseOrderDetailActivity.this.getFlightEndorse(true);
					}
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Stays 0 until the first successful setValue, after which it holds the change fee plus the
	 * service fee.
	 */
	double fee=0;
	private Products get_produc() {
		Products p = new Products();
		p.setSubject("机票订单支付");
		p.setBody("机票订单支付");
		p.setCldh(StringUtils.trimToEmpty(response.getOrn()));
		// The price is the plain double text, so -30 is sent as "-30.0".
		p.setPrice(String.valueOf(fee));
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay =new HashMap<String, String>();
		// Carries the passenger names built in initPassengerView, with an empty call number.
		map_pay.put("cjrname", passengerName);
		map_pay.put("callno", "");
		p.setMap(map_pay);
		p.setPnr(response.getPnr());
		return p;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// Reloads after any return from the payment list, whatever the result code, so the status
		// and buttons catch up.
		if (requestCode == 768) {
			refreshScrollView.setRefreshing(true);
			getFlightEndorse(false);
		}
	}
}
