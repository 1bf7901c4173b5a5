/*
 * Shows an existing train booking next to a newly chosen train for a ticket change, and submits
 * the change once the user confirms. The new train, the seat choice and the search request come
 * from Intent extras. The existing order comes from TrainDataCache. The old train fills views that
 * are already in the layout, while the new train gets its own inflated train_info view. Confirming
 * the dialog builds a TrainChangeRequest inside a WaitProgressDialog callback. A status of 0 or 2
 * opens the change-order detail and closes every activity registered with TrainActivityManger.
 */
package cn.fenritor.vip.train.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainChangeRequest;
import cn.fenritor.vip.train.request.TrainChangeTicket;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.TrainChangeResponse;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainSearchOrderDeatilResponse;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：改签新旧火车票对照界面
 * 
 */
public class TrainEndorseContrastActivity extends BaseAcitivty  implements View.OnClickListener{
	LinearLayout endorse_train_layout; //改签对比火车信息布局
	private TextView text_cc, text_cfz, text_ddz, start_time, seat_type, end_time, text_cfrq, text_ddrq;
	private TextView text_cc_new, text_cfz_new, text_ddz_new, start_time_new, seat_type_new, end_time_new, text_cfrq_new, text_ddrq_new;
	TextView  see_orderDetail;//查看订单按钮
	private ImageView icon1,icon1_new;

	TextView sure_submit,totalprice;
	TrainQueryData trainQueryData;

	TrainQueryRequest trainQueryRequest;
	
	TopView topView;
	
	TrainSearchOrderDeatilResponse response;
	
	/**
	 * The call order matters: initData must run before initVaule because every fill reads
	 * trainQueryData, and initView must run before it because initOldTrainView writes to the view
	 * fields bound there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_endorse_contrast_layout);
		initData();
		initView();
		initVaule();
	}

 	private void initData(){
		trainQueryData = (TrainQueryData) getIntent().getSerializableExtra("trainQueryData");
		// The TrainZw extra is required here, since getZwc is called on it directly; its value
		// becomes the seat type used for display and for the change request.
		trainQueryData.setSeatType(((TrainZw) getIntent().getSerializableExtra("TrainZw")).getZwc());
		trainQueryRequest = (TrainQueryRequest) getIntent().getSerializableExtra("trainQueryRequest");
		// Registering here is what lets removeAllActivity in applyToSubmit close this screen after
		// a successful change.
		TrainActivityManger.getInstance().addActivity(this);
		
		// This can be null; initVaule and init_frie check it, but onRequest later dereferences it
		// without a check.
		response = TrainDataCache.getOrderDeatil();
	}
	@SuppressLint("ResourceAsColor") 
	private void initView() {
		endorse_train_layout = (LinearLayout) findViewById(R.id.endorse_train_layout);
		
	    sure_submit = (TextView) findViewById(R.id.sure_submit);
		text_cc = (TextView) findViewById(R.id.text_cc);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		totalprice = (TextView) findViewById(R.id.totalprice);
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon1.setVisibility(View.VISIBLE);
		seat_type = (TextView) findViewById(R.id.seat_type);
		seat_type.setVisibility(View.VISIBLE);
		see_orderDetail = (TextView)findViewById(R.id.see_orderDetail);
		
		 
		sure_submit.setOnClickListener(this);
		see_orderDetail.setOnClickListener(this);
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getResources().getString(R.string.train_contrast));
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.train_see_order));
	    // The underline covers the whole string, from 0 to its length.
	    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 256);
	    see_orderDetail.setText(spannableString);
	    LinearLayout linear = (LinearLayout) findViewById(R.id.linears);
	    linear.setBackgroundColor(R.color.light_garys);
		linear.setBackgroundColor(Color.parseColor("#20000000"));
	}

	private void initVaule() {
		// The old train is filled only when a cached order exists. The new train and the price
		// step run in every case, and the price step does its own null checks.
		if (response != null)
			initOldTrainView();
		initNewTrainView();
		init_frie();
	};

	/**
	 * 初始化新车次信息
	 */
	private void initNewTrainView() {
		
		endorse_train_layout = (LinearLayout) findViewById(R.id.endorse_train_layout);
		// The view is inflated with no parent and appended to endorse_train_layout, so each call
		// adds one more train block.
		View view = LayoutInflater.from(this).inflate(R.layout.train_info, null);
		text_cc_new = (TextView) view.findViewById(R.id.text_cc);
		seat_type_new = (TextView) view.findViewById(R.id.seat_type);
		text_cfz_new = (TextView) view.findViewById(R.id.text_cfz);
		text_ddz_new = (TextView) view.findViewById(R.id.text_ddz);
		start_time_new = (TextView) view.findViewById(R.id.start_time);
		end_time_new = (TextView) view.findViewById(R.id.end_time);
		text_cfrq_new = (TextView) view.findViewById(R.id.text_cfrq);
		text_ddrq_new = (TextView) view.findViewById(R.id.text_ddrq);
		icon1_new = (ImageView) view.findViewById(R.id.icon1);
		icon1_new.setImageResource(R.drawable.refund_form_08);
		icon1_new.setVisibility(View.VISIBLE);
		seat_type_new.setVisibility(View.VISIBLE);
		  
		
		text_cc_new.setText(trainQueryData.getTrc());
		text_cfz_new.setText(trainQueryData.getFsn());
		text_ddz_new.setText(trainQueryData.getTsn());
		start_time_new.setText(trainQueryData.getStt());
		// When getFsc equals getSsn the start icon is set on start_time_new; otherwise the pass
		// icon is used. The arrival side below applies the same test to getTsc and getEsn.
		if(trainQueryData.getFsc().equals(trainQueryData.getSsn())){ 
			FormatUtils.setTextViewCompoundDrawables(start_time_new, 0, 0, R.drawable.icon_train_start, 0);
		}else{
			FormatUtils.setTextViewCompoundDrawables(start_time_new, 0, 0, R.drawable.icon_train_pass, 0);
		}
		if(trainQueryData.getTsc().equals(trainQueryData.getEsn())){
			FormatUtils.setTextViewCompoundDrawables(end_time_new, R.drawable.icon_train_end, 0, 0, 0);
		}else{
			FormatUtils.setTextViewCompoundDrawables(end_time_new, R.drawable.icon_train_pass, 0, 0, 0);
		}
		end_time_new.setText(trainQueryData.getArt());
		text_cfrq_new.setText(CommonUtil.getHotelDate(trainQueryRequest.getTrainDate(), false));
		seat_type_new.setText(FormatUtils.getTrainSeatType(trainQueryData.getSeatType()));
		String new_to_data;
		// getArd is read as a day offset. "1" shows next-day arrival and "0" same-day arrival. Any
		// other value is parsed and shown as offset plus one, so "2" becomes 3. A non-numeric
		// value throws NumberFormatException.
		if ("1".equals(trainQueryData.getArd()))//0为当天到达
			new_to_data = "次日到达";
		else if ("0".equals(trainQueryData.getArd()))
			new_to_data = "当日到达";
		else
			new_to_data = (Integer.parseInt(trainQueryData.getArd())+1) + "日到达达";
		text_ddrq_new.setText(new_to_data);
		endorse_train_layout.addView(view);
	}
/**
 * 初始化老车次信息
 */
	private void initOldTrainView() {
		 
		TrainOrderBean model = response.getTod();
		
		
		  text_cc.setText(model.getCch());
		  text_cfz.setText(model.getSfm());
		  text_ddz.setText(model.getDdm());
		  start_time.setText(model.getSfs());
		  end_time.setText(model.getDds());
		  // The seat type is taken from the first passenger in getTox, so an empty passenger list
		  // throws here.
		  seat_type.setText(FormatUtils.getTrainSeatType(((TrainOrderPassengerBean)response.getTox().get(0)).getZwl()));

		  text_cfrq.setText(CommonUtil.getHotelDate(model.getSfr(), false));
		
		  String to_data;
		  // The offset is the day count that DateUtils.getDays gives for the order's arrival and
		  // departure dates. It is then turned into text with the same mapping used for the new
		  // train.
		  String ard = String.valueOf(DateUtils.getDays(model.getDdr(), model.getSfr()));
		  if ("1".equals(ard))//0为当天到达
			  to_data = "次日到达";
		  else if ("0".equals(ard))
			  to_data = "当日到达";
		  else
			  to_data = (Integer.parseInt(ard)+1) + "日到达达";
		  start_time.setCompoundDrawables(null, null, null, null);
		  start_time.setCompoundDrawables(null, null, null, null);
		  if(trainQueryData.getTsc().equals(trainQueryData.getEsn())){
			  end_time.setCompoundDrawables(null, null, getResources().getDrawable(R.drawable.icon_train_end), null);
		  }else{
			  end_time.setCompoundDrawables(null, null, getResources().getDrawable(R.drawable.icon_train_pass), null);
		  }
		  text_ddrq.setText(to_data);
	}
	
	/**
	 * The price text is set only when both the cached order and the TrainZw extra exist and both
	 * price strings pass isNumeric. Otherwise totalprice keeps its layout text. The order price pj
	 * and the new seat price gwp go through Arith.sub, and the result is formatted with a "¥"
	 * prefix.
	 */
	private void init_frie(){
		TrainZw newzw = (TrainZw) getIntent().getSerializableExtra("TrainZw");
		if(response != null && newzw != null){
			TrainOrderBean model = response.getTod();
			if(model != null && CommonUtil.isNumeric(newzw.getGwp()) && CommonUtil.isNumeric(model.getPj())){
				SetViewUtils.setView(totalprice, "¥"+FormatUtils.formatPrice(Arith.sub(Double.parseDouble(model.getPj()), Double.parseDouble(newzw.getGwp()))));
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.see_orderDetail:
			intent = new Intent(this,TrainOrderDetailActivity.class);
			// The order number is added only when the cache holds an order with a tod. The class's
			// simple name is always passed as "action".
			if(TrainDataCache.getOrderDeatil()!=null&&TrainDataCache.getOrderDeatil().getTod()!=null){
				intent.putExtra("ddbh", TrainDataCache.getOrderDeatil().getTod().getOrd());
			}
			intent.putExtra("action", this.getClass().getSimpleName());
			startActivity(intent);
			break;
		case R.id.sure_submit:
			// The left button dismisses the dialog before submitting. The right button has a null
			// listener.
			final CustomDialog c = new CustomDialog(v.getContext());
			c.setMessage("确认提交改签?"); 
			c.setLeftButton("确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					c.dismiss();
					applyToSubmit();
				}
			});
			c.setRightButton("取消", null);
			c.showDialog();
			break;
		}
	} 

 	

	public void applyToSubmit(){
		// onRequest builds and sends the request and returns the raw reply. onSuccess parses it
		// and returns null on success, or a message string otherwise.
		new WaitProgressDialog(TrainEndorseContrastActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl(){
			@Override
			public String onSuccess(String json) {
				// This local response shadows the order-detail field, whereas onRequest below uses
				// that field.
				TrainChangeResponse response = PraseJson.getPraseResponse(json, TrainChangeResponse.class);
				if(response != null){
					// Only statuses 0 and 2 count as success; any other status returns the
					// server's getErm text.
					if(response.getSts() == 0 || response.getSts() == 2){
						Intent i = new Intent(TrainEndorseContrastActivity.this, TrainEndorseOrderDetailActivity.class);
	 					i.putExtra("gqdh", response.getGid());
						doActivity(i, false);
						// This runs after the new screen has been started, so it closes the
						// registered train screens, including this one.
						TrainActivityManger.getInstance().removeAllActivity();
						return null;
					}else{
						return response.getErm();
					}
				}
				// A reply that cannot be parsed yields the network error string.
				return getString(R.string.network_err);
			}
			@Override
			public String onRequest() {
				TrainChangeRequest request = new TrainChangeRequest();
				// The order number, contact name and contact phone all come from the cached order
				// detail.
				request.setOrderNo(response.getTod().getOrd());
				request.setNewCch(trainQueryData.getTrc());
				request.setZwlx(trainQueryData.getSeatType());
				request.setCfTimeNew(trainQueryData.getStt());
				request.setCfDateNew(trainQueryRequest.getTrainDate());
				request.setDdTimeNew(trainQueryData.getArt());
				// count stays 0 when getArd cannot be parsed, so the arrival date is computed with
				// no offset.
				int count=0;
				try {
					count = Integer.parseInt(trainQueryData.getArd());
				} catch (Exception e) {
				}
				// The negated day offset is passed, so an ard of "1" passes -1 along with the
				// travel date.
				request.setDdDateNew(DateUtils.getYesterdayDate(trainQueryRequest.getTrainDate(), -count));
				request.setLxr(response.getTod().getLxr());
				request.setLxrsj(response.getTod().getLxj());
				List<TrainChangeTicket> temp = new ArrayList<TrainChangeTicket>();
 				// One ticket is added per passenger in getChangePerser, in list order, and each
 				// carries only that passenger's old ticket number.
 				for(int i=0;i<TrainDataCache.getChangePerser().size();i++){
					TrainOrderPassengerBean model = (TrainOrderPassengerBean) TrainDataCache.getChangePerser().get(i);
					TrainChangeTicket ticket = new TrainChangeTicket();
					ticket.setOldTicketNo(model.getTno());
					temp.add(ticket);
				}
				request.setTicketList(temp);
				Log.e("eeee", request.toXML());
				// The request goes out as XML through trainRequestChange, and its result is what
				// this callback returns.
				return new RequestForJson().trainRequestChange(request.toXML());
			}
		}, "1");
	}
}
