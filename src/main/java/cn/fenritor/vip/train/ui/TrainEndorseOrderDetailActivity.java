/*
 * Shows one train ticket change order, looked up by the change order number passed in the "gqdh"
 * intent extra. It fetches the order through WaitProgressDialog and fills in the original trip,
 * the new trip, the change fee, the fare difference and one row per passenger. Pull-to-refresh, a
 * successful cancel and a successful confirm all rerun the same query, and each run rebuilds the
 * rows it adds. The action button either confirms or cancels the change, based on the status code
 * in the last response, and a link opens the underlying ticket order. Views must be bound before
 * the first load, because the callbacks write straight into them.
 */
package cn.fenritor.vip.train.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainChangeCancelRequest;
import cn.fenritor.vip.train.request.TrainChangeQueryRequest;
import cn.fenritor.vip.train.response.TrainChangeDetailSearchBean;
import cn.fenritor.vip.train.response.TrainChangeDetailSearchResponse;
import cn.fenritor.vip.train.response.TrainChangeSearchBean;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

@SuppressLint("ResourceAsColor")
public class TrainEndorseOrderDetailActivity extends BaseAcitivty implements View.OnClickListener{
	/**
	 * Last parsed detail response. It stays null until a load parses, and the click handlers and
	 * the cancel and confirm requests read the change id from it.
	 */
	private TrainChangeDetailSearchResponse changeDetailSearchResponse;
	private ImageView icon1,icon1_new;
	private TextView text_cc,text_cc_new, text_cfz,text_cfz_new, end_time, start_time,end_time_new,start_time_new ,text_ddz, text_ddz_new, text_cfrq, text_cfrq_new,text_ddrq, text_ddrq_new;
	TextView seat_type,seat_type_new;
	/**
	 * Change order number taken from the intent; it is sent with every detail query.
	 */
	private String changeOrder;
	private TextView train_change_order_no;//改签订单号
	private TextView sq_date;//申请日期
	private TextView gq_fe;//改签费用
	private TextView train_endorse_state;//改签状态
	private SubmitButton order_cancel;
	private TextView totalprice;
	TextView see_orderDetail;
	/**
	 * New fare minus old fare from the last load. Its sign chooses between a pay-total label and a
	 * refund-total label.
	 */
	double changePrice;
	PullToRefreshScrollView refreshScrollView;
	LinearLayout endorse_train_layout;
	private LinearLayout train_endorse_order_detail_price_layout;
	TopView topView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_endorse_order_detail);
		// Order matters here: initData must run before initValue because the request reads
		// changeOrder, and initView must run first because the load callbacks write into the bound
		// views.
		initData();
		initView();
		initValue();
	}
	private void initData() {
		changeOrder = getIntent().getStringExtra("gqdh");
	}
	private void initView() {
		train_change_order_no = (TextView) findViewById(R.id.train_change_order_no);
		train_endorse_state = (TextView) findViewById(R.id.train_endorse_state);
		train_endorse_order_detail_price_layout = (LinearLayout) findViewById(R.id.train_endorse_order_detail_price_layout);

		totalprice = (TextView) findViewById(R.id.totalprice);
		text_cc = (TextView) findViewById(R.id.text_cc);
		seat_type = (TextView) findViewById(R.id.seat_type);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);
		start_time = (TextView) findViewById(R.id.start_time);
		// Clears any compound drawables the layout puts on the time labels.
		start_time.setCompoundDrawables(null, null, null, null);
		end_time = (TextView) findViewById(R.id.end_time);
		end_time.setCompoundDrawables(null, null, null, null);
		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		order_cancel = (SubmitButton) findViewById(R.id.order_cancel);
		
		totalprice = (TextView) findViewById(R.id.totalprice);
		
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon1.setVisibility(View.VISIBLE);
		
		sq_date = (TextView) findViewById(R.id.sq_date);
		gq_fe = (TextView) findViewById(R.id.gq_fe);
		
		see_orderDetail = (TextView) findViewById(R.id.see_orderDetail);
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getResources().getString(R.string.train_order_gq));
		
		order_cancel.setOnClickListener(this);
		see_orderDetail.setOnClickListener(this);
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.train_see_order));
		// Underlines the whole text so it reads as a link.
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_COMPOSING);
		see_orderDetail.setText(spannableString);
		
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Reloads with the dialog flag false; the result goes through the same success
				// path as the first load.
				getChangeOrderData(false);
			}
		});
		LinearLayout linear = (LinearLayout) findViewById(R.id.linears);
		linear.setBackgroundColor(R.color.light_garys);
		linear.setBackgroundColor(Color.parseColor("#20000000"));
		
	}

	private void initValue() {
		getChangeOrderData(true);
	}
	/**
	 * isDialg is passed to startNetWork. The first load and the reloads after cancel or confirm
	 * pass true, while pull-to-refresh passes false.
	 */
	public void getChangeOrderData(boolean isDialg) {
		new WaitProgressDialog(TrainEndorseOrderDetailActivity.this).startNetWork(isDialg,
				new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						// The refresh indicator is stopped before parsing, so it ends on error
						// responses too.
						refreshScrollView.onRefreshComplete();
						changeDetailSearchResponse = PraseJson.getPraseResponse(json,TrainChangeDetailSearchResponse.class);
						String erm = null;
						if (changeDetailSearchResponse != null) {
							if (changeDetailSearchResponse.getSts() == 0) {
								// Trip details are drawn only when tgq is present.
								// initNewTrainView runs before initPassenger because it binds
								// seat_type_new, which initPassenger fills.
								if(changeDetailSearchResponse.getTgq() !=null){
									initNewTrainView();//初始化火车改签信息
									initOldTrainView();//初始化火车票基本信息
								}
								if (changeDetailSearchResponse.getTrainGqMxs() != null) {
									initPassenger();//初始化乘客
								}
							} else {
								erm = changeDetailSearchResponse.getErm();
							}
						} else {
							erm = getString(R.string.network_err);
						}
						// Null means success; otherwise the server message or the network error
						// string goes back to the dialog helper.
						return erm;
					}
					@Override
					public String onRequest() {
						TrainChangeQueryRequest tcqr = new TrainChangeQueryRequest();
						tcqr.setChangeOrderNo(changeOrder);
						return new RequestForJson().searchtrainGqDetail(tcqr.toXML());
					}
				});
	}
	/**
	 * 加入改签信息
	 */
	private void initNewTrainView() {
		
		endorse_train_layout = (LinearLayout) findViewById(R.id.endorse_train_layout);
		// Child 0 is kept. A trip view added by an earlier load sits at index 1 and is removed, so
		// reloads replace it instead of stacking copies.
		if(endorse_train_layout.getChildCount()>1){
			endorse_train_layout.removeViewAt(1);
		}
		TrainChangeSearchBean model=changeDetailSearchResponse.getTgq();
		// Inflates a fresh trip layout, and the *_new fields point into this copy rather than the
		// activity's own trip views.
		View view = LayoutInflater.from(this).inflate(R.layout.train_info, null);
		text_cc_new = (TextView) view.findViewById(R.id.text_cc);
		text_cfz_new = (TextView) view.findViewById(R.id.text_cfz);
		text_ddz_new = (TextView) view.findViewById(R.id.text_ddz);
		start_time_new = (TextView) view.findViewById(R.id.start_time);
		seat_type_new = (TextView) view.findViewById(R.id.seat_type);
		end_time_new = (TextView) view.findViewById(R.id.end_time);
		text_cfrq_new = (TextView) view.findViewById(R.id.text_cfrq);
		text_ddrq_new = (TextView) view.findViewById(R.id.text_ddrq);
		icon1_new = (ImageView) view.findViewById(R.id.icon1);
		
		icon1_new.setImageResource(R.drawable.refund_form_08);
		icon1_new.setVisibility(View.VISIBLE);
			
		text_cc_new.setText(model.getNcc());
		text_cfz_new.setText(model.getSfm());
		text_ddz_new.setText(model.getDdm());
		start_time_new.setText(model.getNsj());
		end_time_new.setText(model.getNds());
		start_time_new.setCompoundDrawables(null, null, null, null);
		end_time_new.setCompoundDrawables(null, null, null, null);
		text_cfrq_new.setText(CommonUtil.getHotelDate(model.getNsr(), false));
		text_ddrq_new.setText(CommonUtil.getHotelDate(model.getNdr(), false));
			
		endorse_train_layout.addView(view);
			
		// The application time is split on a space into a date part and a time part, and the time
		// loses its last ":" section: "12:30:45" becomes "12:30". A value with no space is
		// formatted as a date only.
		String[] temp=model.getSqs().split(" ");
		if(temp.length>1){
			if(temp[1].lastIndexOf(":")>0){
				sq_date.setText(CommonUtil.getHotelDate(temp[0], true)+temp[1].substring(0,temp[1].lastIndexOf(":")));
			}else{
				sq_date.setText(CommonUtil.getHotelDate(temp[0], true)+temp[1]);
			}
		}else{
			sq_date.setText(CommonUtil.getHotelDate(model.getSqs(), true));
		}
		
		gq_fe.setText("¥" + FormatUtils.formatPrice(model.getGfy()));
		train_change_order_no.setText(model.getGid());//改签单号
		train_endorse_state.setText(OrderUtils.getTrainEndorseOrderState(model.getGzt()));//改签状态
		// Both fares are parsed as doubles, so non-numeric text throws NumberFormatException.
		// Example: npj 350 and opj 300 give 50, labelled 改签合计 and shown as 50. npj 280 and opj 300
		// give -20, labelled 应退合计 and shown as 20.
		double opj = Double.parseDouble(changeDetailSearchResponse.getTgq().getOpj());
		double npj = Double.parseDouble(changeDetailSearchResponse.getTgq().getNpj());
		changePrice = npj - opj;
		TextView ddzj=  (TextView) findViewById(R.id.ddzj);
		
		if(changePrice>=0){
			ddzj.setText("改签合计：");
		}else{
			ddzj.setText("应退合计：");
		}
		totalprice.setText("¥" + FormatUtils.formatPrice(changePrice>=0 ? changePrice : changePrice * -1));
		//改签状态0、1或1B的，可取消改签
		if ("0".equals(model.getGzt())||"1".equals(model.getGzt())||"1B".equals(model.getGzt())) {
			findViewById(R.id.train_cancle_endorse).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.train_cancle_endorse).setVisibility(View.GONE);
		}
		// Status "1" turns the button into a confirm action; onClick checks the same code to
		// choose which request to send.
		if("1".equals(model.getGzt())){
			order_cancel.setText("确认改签");
		}else{
			order_cancel.setText("取消改签");
		}
		// The price block is visible only for the codes accepted by check_price_show.
		SetViewUtils.setVisible(train_endorse_order_detail_price_layout, check_price_show(model.getGzt()));
	}

	/**
	 * 加入原改签信息
	 */
	private void initOldTrainView() {
		// The departure and arrival stations use the same getters as the new trip view. Only the
		// train number, times and dates differ between the old and new trips.
		TrainChangeSearchBean model=changeDetailSearchResponse.getTgq();
		text_cc.setText(model.getOcc());
		text_cfz.setText(model.getSfm());
		text_ddz.setText(model.getDdm());
		start_time.setText(model.getOsj());
		end_time.setText(model.getOds());
		start_time.setCompoundDrawables(null, null, null, null);
		end_time.setCompoundDrawables(null, null, null, null);
		text_cfrq.setText(CommonUtil.getHotelDate(model.getOsr(), false));
		text_ddrq.setText(CommonUtil.getHotelDate(model.getOdr(), false));
	}

	/**
	 * 加入乘客
	 */
	private void initPassenger() {
		TrainChangeDetailSearchBean model;
		LinearLayout endorse_passanger_layout = (LinearLayout) findViewById(R.id.endorse_passanger_layout);
		// Rows are cleared on every load so that a refresh does not duplicate passengers.
		endorse_passanger_layout.removeAllViews();
		for (int i = 0; i < changeDetailSearchResponse.getTrainGqMxs().size(); i++) {
			model=(TrainChangeDetailSearchBean) changeDetailSearchResponse.getTrainGqMxs().get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.trian_endorse_passanger_layout_item, null);
			TextView train_endorse_name = (TextView) view.findViewById(R.id.train_endorse_name);
			TextView train_endorse_certNo = (TextView) view.findViewById(R.id.train_endorse_certNo);
			TextView train_endorse_price = (TextView) view.findViewById(R.id.train_endorse_price);
			train_endorse_name.setText(model.getCzr());
			train_endorse_certNo.setText(model.getZjh());
			// Each passenger's amount is the order-level new fare minus that passenger's own old
			// fare, floored at zero. For example, new 350 and old 400 shows a formatted 0.
			double opj = Double.parseDouble(model.getOpj());
			double npj = Double.parseDouble(changeDetailSearchResponse.getTgq().getNpj());
			train_endorse_price.setText("¥" + FormatUtils.formatPrice((npj - opj) >= 0 ? (npj - opj): 0));
			endorse_passanger_layout.addView(view);
			// Seat types come from the first passenger only, and they are shown on both the new
			// and the old trip views.
			if(i==0){
				seat_type_new.setText(model.getNzl());
				seat_type.setText(model.getOzl());
			}
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.see_orderDetail:
				intent = new Intent(this, TrainOrderDetailActivity.class);
				intent.putExtra("action", getClass().getSimpleName());
				// Before any load succeeds, the order screen opens without the "ddbh" extra.
				TrainChangeSearchBean model=changeDetailSearchResponse!=null?changeDetailSearchResponse.getTgq():null;
				if(model!=null){
					intent.putExtra("ddbh", model.getOrd());
				}
				doActivity(intent,false);
			break;
		case R.id.order_cancel:
			// Taps are ignored until a response has been parsed.
			if (changeDetailSearchResponse == null) {
				break;
			}
			// Status "1" confirms at once with no prompt. Any other status asks first and cancels
			// only when the left button is pressed.
			if ("1".equals(changeDetailSearchResponse.getTgq().getGzt())) {
				sureEndorseOrder();
			}else{
				final CustomDialog c= new CustomDialog(this);
				c.setMessage("确定取消改签吗?");
				c.setLeftButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						c.dismiss();
						cancelEndorseOrder();
					}
				});
				c.setRightButton("取消", null);
				c.showDialog();
			}
			
			break;
		}
	}
	/**
	 * 取消改签
	 */
	public void cancelEndorseOrder(){
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				String erm=null;
				Response response=PraseJson.getPraseResponse(json, Response.class);
				if(response!=null){
					// On success, the order is reloaded with the dialog so that the status, the
					// button and the prices are redrawn.
					if(response.getSts()==0){
						showToast("取消改签成功!");
						getChangeOrderData(true);
					}else{
						erm=response.getErm();
					}
				}else{
					erm=getString(R.string.network_err);
				}
				return erm;	
			}

			@Override
			public String onRequest() {
				TrainChangeCancelRequest request=new TrainChangeCancelRequest();
				// Sends the change id from the loaded response, not the number from the intent.
				request.setChangeOrderNo(changeDetailSearchResponse.getTgq().getGid());
				return new RequestForJson().trainCancelChange(request.toXML());
			}
		});
	}
	/**
	 * 确认改签
	 */
	public void sureEndorseOrderDialog(){
		final CustomDialog c= new CustomDialog(this);
		c.setMessage("确定改签吗?");
		c.setLeftButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c.dismiss();
				sureEndorseOrder();
			}
		});
		c.setRightButton("取消", null);
		c.showDialog();
	}
	/**
	 * 确认改签
	 */
	public void sureEndorseOrder(){
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				Response response=PraseJson.getPraseResponse(json, Response.class);
				// Success reloads the order and returns null. Otherwise it returns the server
				// message, or the network error when nothing parsed.
				if(response!=null&&response.getSts()==0){
					getChangeOrderData(true);
					return null;
				}
				return response!=null?response.getErm():getString(R.string.network_err);
			}

			@Override
			public String onRequest() {
				// Builds the same request type as the cancellation; only the RequestForJson
				// endpoint differs.
				TrainChangeCancelRequest request=new TrainChangeCancelRequest();
				request.setChangeOrderNo(changeDetailSearchResponse.getTgq().getGid());
				return new RequestForJson().trainChangeConfirm(request.toXML());
			}
		});
	}
	
	/**
	 * Returns true for status codes 1B, 1, 2A, 2B and 2, and false for any other code, including
	 * null.
	 */
	public boolean check_price_show(String ost){
		if( "1B".equals(ost) || "1".equals(ost) || "2A".equals(ost) || "2B".equals(ost) ||
				"2".equals(ost) || "2".equals(3) ){
			return  true;
		}
		return false;
	}
}
