/*
 * Runs the flight booking form: it shows the chosen flight or flights, lists up to nine
 * passengers, totals the price with insurance, and sends the booking request. Nearly all input
 * comes from static fields on DataCache. rangType 1 means a round trip, read from getFlightData()
 * and getFlightDatas(), and searchType chooses which passenger pickers are used. Each change to
 * the passengers or the insurance count goes through upInsuranceDataView, which recomputes the
 * price fields. The price-detail popup and the request read those fields. Results from picker
 * screens come back through onActivityResult, keyed by request code, and then rebuild the
 * passenger rows.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SimpleFileReadAndWrite;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.flight.bean.BookTicketResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.request.BookTicketRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.ClkInfoEditActivity;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 机票订票页面 (机票预订-Step1)
 * 
 */
public class FlightOrderEditActivity extends BaseAcitivty implements
		View.OnClickListener {

	// 乘机人集合
	ArrayList<Contact> persons;
	LinearLayout flight_order_person_layout, add_passenger_layout,
			flight_cabin_info_layout;
	// 保险
	TextView flight_order_edit_insurance_price, totalPrice,
			flight_order_edit_insurance_title, flight_order_edit_red,
			flight_order_edit_add;
	ClearEditText contact_item_name_edit, contact_item_phone_edit;
	private ImageView contact_item_icon;
	private List<SpinnerContent> certItems;
	TextView tv_wb, tv_wbReason;
	// 记录保险
	int insurance_count = 0;
	/**
	 * Per-share insurance price as text. It is parsed with Double.parseDouble on each price
	 * update, so it must stay numeric; "0" means no insurance was offered.
	 */
	private String insurance_price = "0";
	ImageButton flight_order_edit_add_passenger;
	TopView topViews;
	RequestForJson r;
	/**
	 * The local total inside upInsuranceDataView hides this field, so the order total is only
	 * written to the totalPrice label.
	 */
	double total = 0;
	/**
	 * Lowest allowed insurance count, taken from the cabins in initValue; the minus button never
	 * goes below it.
	 */
	int bdbx = 0;//保单保险份数
	/**
	 * jj, sf, service, pmPrice, reward and bxTotal hold totals for all passengers. They are
	 * rewritten by each upInsuranceDataView call and read by init_popup_data, so the popup shows
	 * the values from the last update.
	 */
	double jj = 0;
	double sf = 0;
	double service = 0; //服务费
	double pmPrice = 0; //票面价
	double reward = 0; //奖励款
	double bxTotal = 0; //保险
	
	/**
	 * Set from the reason picker result (code 553). The booking request reads its reasons from
	 * DataCache.getRea() and getReas(), not from this field.
	 */
	Rea rea;
	/**
	 * Kept as a field so the success callback can append the same request XML to the log file
	 * after the call.
	 */
	BookTicketRequest request;
	// -------------------详细价格明细--------------------
	PopupWindow mPopWin;
	/**
	 * Observer of the popup's price panel, used to start the slide-in once the panel has been
	 * measured.
	 */
	ViewTreeObserver observer;
	LinearLayout flight_order_edit_price_detail_layout;
	RelativeLayout mainLayout;
	View layout;

	LinearLayout flight_order_edit_price_detail_dismis_layout,wbreason_layout,bx_layout,wb_layout;
	TextView priceInfo;
	/**
	 * Document type code last picked in modifyIdsDialog's spinner, shared by every dialog instance
	 * and written onto the contact when the dialog is confirmed.
	 */
	String idType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_edit_layout);
		// initView must run before initValue, which fills and toggles the views that initView
		// looks up.
		initView();
		initValue();

		// Prefills the contact fields with the logged-in employee's mobile and name, if DataCache
		// has an employee.
		if(DataCache.getEmp()!=null){
			//默认联系人信息设置
			setValueNoEmpty(contact_item_phone_edit, DataCache.getEmp().getMob());
			setValueNoEmpty(contact_item_name_edit, DataCache.getEmp().getEmn());
		}
	}

	/**
	 * Binds the views and the listeners for the contact picker, the violation-reason row and the
	 * add-passenger button.
	 */
	private void initView() {
		// Registering here is what lets orderFailed close this screen together with the rest of
		// the flight flow through removeAllActivity.
		FlightActivityManger.getInstance().addActivity(this);
		contact_item_name_edit = (ClearEditText) findViewById(R.id.contact_item_name_edit);
		contact_item_phone_edit = (ClearEditText) findViewById(R.id.contact_item_phone_edit);
		flight_order_person_layout = (LinearLayout) findViewById(R.id.flight_order_person_layout);
		flight_cabin_info_layout = (LinearLayout) findViewById(R.id.flight_cabin_info_layout);
		flight_order_edit_insurance_price = (TextView) findViewById(R.id.flight_order_edit_insurance_price);
		flight_order_edit_insurance_title=(TextView) findViewById(R.id.flight_order_edit_insurance_title);
		flight_order_edit_red=(TextView) findViewById(R.id.flight_order_edit_red);
		flight_order_edit_add=(TextView) findViewById(R.id.flight_order_edit_add);
		contact_item_icon = (ImageView) findViewById(R.id.contact_item_icon);
		wbreason_layout=(LinearLayout) findViewById(R.id.wbreason_layout);
		bx_layout=(LinearLayout) findViewById(R.id.bx_layout);
		tv_wbReason=(TextView) findViewById(R.id.tv_wbReason);
		wb_layout=(LinearLayout) findViewById(R.id.wb_layout);
		tv_wb=(TextView) findViewById(R.id.tv_wb);
		flight_order_edit_add_passenger = (ImageButton) findViewById(R.id.flight_order_edit_add_passenger);
		add_passenger_layout = (LinearLayout) findViewById(R.id.add_passenger_layout);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		
		contact_item_icon.setOnClickListener(this);
		wbreason_layout.setOnClickListener(this);
		flight_order_edit_add_passenger.setOnClickListener(this);
		r = new RequestForJson();
		topViews = (TopView) findViewById(R.id.topViews);
		topViews.setRightButtonBg(R.drawable.plane_03);
		// 返回首页
		topViews.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				// The top bar's right button goes to the home screen after a confirm prompt
				// warning that the entered data will be lost.
				FlightComms
						.goIndex(
								FlightOrderEditActivity.this,
								"返回首页当前页信息将无法保存，是否确认返回?");
			}
		});
	}

	/**
	 * Builds the screen from DataCache: flight info views, the insurance count, the violation
	 * rows, the insurance title and price, and the passenger list.
	 */
	public void initValue() {
		insurance_count = 0;
		persons = new ArrayList<Contact>();
		// Round trip: one cabin view for each leg, and the starting insurance count is the sum of
		// FlightComms.checkIns over both cabins.
		if (DataCache.rangType == 1) {
			flight_cabin_info_layout.addView(returnFlightInfoView(DataCache
					.getFlightData()));
			flight_cabin_info_layout.addView(returnFlightInfoView(DataCache
					.getFlightDatas()));
			insurance_count = FlightComms.checkIns(DataCache.getFlightData()
					.getCad())
					+ FlightComms.checkIns(DataCache.getFlightDatas().getCad());
			Log.e("TAG", "选择的去程舱位==="
					+ DataCache.getFlightData().getCad().getCab() + "选择的去程价格==="
					+ DataCache.getFlightData().getCad().getPri());
			Log.e("TAG", "选择的回舱位==="
					+ DataCache.getFlightDatas().getCad().getCab() + "选择的回程价格==="
					+ DataCache.getFlightDatas().getCad().getPri());
		} else {
			flight_cabin_info_layout.addView(returnFlightInfoView(DataCache
					.getFlightData()));
			insurance_count = FlightComms.checkIns(DataCache.getFlightData()
					.getCad());
		}
		// When either leg carries violation text, tv_wb shows the outbound text, replaced by the
		// return text if that one is non-blank, and both violation rows are shown.
		if(StringUtils.isNotBlank(DataCache.getViiForOrderEdit())||StringUtils.isNotBlank(DataCache.getViiForOrderEdits())){
		setValueNoEmpty(tv_wb, DataCache.getViiForOrderEdit());
		if(StringUtils.isNotBlank(DataCache.getViiForOrderEdits())){
			tv_wb.setText(DataCache.getViiForOrderEdits());
		}

		wbreason_layout.setVisibility(View.VISIBLE);
		wb_layout.setVisibility(View.VISIBLE);
		}//添加跳转   弹出违背原因选择
		// A visible reason row opens the reason picker at once (result code 553). Without a chosen
		// reason, checkOrder blocks submission while the label still shows the placeholder string.
		if(wbreason_layout.getVisibility()==View.VISIBLE){
			Intent i = new Intent(FlightOrderEditActivity.this, ContraryReasonActivity.class);
			i.putExtra("JUMP_FLAG", "flight");
			startActivityForResult(i, 553);
		}
		// 设置保险显示
		if (null != DataCache.getInsuranceInfos()
				&& !DataCache.getInsuranceInfos().isEmpty()) {
			// Only the first insurance entry is used, for both the title and the per-share price.
			setValueNoEmpty(flight_order_edit_insurance_title, DataCache.getInsuranceInfos().get(0).getInm());
			insurance_price = DataCache.getInsuranceInfos().get(0).getIna();
		}
		
		// Stores the cabin-derived count as the floor that the minus button in onClick enforces.
		bdbx=insurance_count;
		// Works on a copy of the cached contacts, so edits to persons reach DataCache only where
		// setFlightContacts is called, as in the delete handler.
		persons = new ArrayList<Contact>(DataCache.getFlightContacts());
		addPersonView(persons);
		// Runs after addPersonView above, so the rows built on entry test add_passenger_layout's
		// visibility before this block can hide it; later rebuilds see the updated state.
		if (("1".equals(DataCache.travelSwitch) && "2"
				.equals(DataCache.travelStandard)) || !FlightComms.isReservation()) {
			if(DataCache.searchType==0)
			add_passenger_layout.setVisibility(View.GONE);
		}
		// Passes false so an empty passenger list on entry skips the price update without a toast.
		upInsuranceDataView(false);
	}

	/**
	 * Rebuilds every passenger row from cs, which is normally the persons list itself. An empty
	 * list returns at once, leaving the old rows and price as they were.
	 */
	public void addPersonView(List<Contact> cs) {

		if (!cs.isEmpty()) {
			// Trims cs in place to nine entries. With 11 contacts, i=9 removes one (size 10), i
			// steps back to 8 and then 9 again, removes another (size 9), and the loop ends.
			if (cs.size() > 9) {
				for (int i = 0; i < cs.size(); i++) {
					if (i >= 9) {
						cs.remove(i);
						i--;
					}
				}
				showToast("您最多可选9位乘机人");
			}
			// Clears the old rows first, so each call shows exactly the current list.
			flight_order_person_layout.removeAllViews();
			for (int i = 0; i < cs.size(); i++) {
				final Contact contact = cs.get(i);
				final int index = i;
				final View v = (LinearLayout) getLayoutInflater().inflate(
						R.layout.flight_order_person_layout, null);
				TextView passenger_name = (TextView) v
						.findViewById(R.id.passenger_name);
				TextView passenger_id = (TextView) v
						.findViewById(R.id.passenger_id);
				ImageView del = (ImageView) v
						.findViewById(R.id.flight_order_edit_del_passenger);
				ImageView view1 = (ImageView) v.findViewById(R.id.img_arr);
				setValueNoEmpty(passenger_name, contact.getName());
				setValueNoEmpty(passenger_id, contact.getCertNo());
				// Rows can only be deleted while the add-passenger area is hidden.
				if (add_passenger_layout.getVisibility() == View.VISIBLE)
					del.setVisibility(View.GONE);
				del.findViewById(R.id.flight_order_edit_del_passenger)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Deleting collapses the row's height to 0 instead of removing the
								// view; the row stays in the layout until the next rebuild.
								ObjectAnimator oa = ObjectAnimator.ofInt(v,
										"height", new int[] { v.getHeight(), 0 });
								oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(
											ValueAnimator animation) {
										ViewGroup.LayoutParams layoutParams = v
												.getLayoutParams();
										layoutParams.height = (Integer) animation
												.getAnimatedValue("height");
										v.setLayoutParams(layoutParams);
									}
								});
								oa.start();
								// Removes by object identity and writes the list back to
								// DataCache, then reprices; an empty list gives the "add
								// passenger" toast.
								persons.remove(contact);
								DataCache.setFlightContacts(persons);
								upInsuranceDataView(true);
							}
						});
				// Expands the new row from 0 to its measured height. The listener removes itself
				// first, so it runs only on the first draw.
				v.getViewTreeObserver().addOnPreDrawListener(
						new ViewTreeObserver.OnPreDrawListener() {
							@Override
							public boolean onPreDraw() {
								v.getViewTreeObserver()
										.removeOnPreDrawListener(this);
								ObjectAnimator oa = ObjectAnimator.ofInt(v,
										"height",
										new int[] { 0, v.getHeight() });
								oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(
											ValueAnimator animation) {
										ViewGroup.LayoutParams layoutParams = v
												.getLayoutParams();
										layoutParams.height = (Integer) animation
												.getAnimatedValue("height");
										v.setLayoutParams(layoutParams);
									}
								});
								oa.start();
								// Returning false cancels the current draw pass, so the row is not
								// shown at full height before the animation starts.
								return false;
							}
						});
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                        // For searchType 0 the IDs are edited in place, using the contact's
                        // current index because earlier deletions may have shifted it; otherwise
                        // the contact goes to ClkInfoEditActivity and returns under code 203.
                        if(DataCache.searchType==0)
                        modifyIdsDialog(contact, persons.indexOf(contact));
                        else{
							Intent i = new Intent(v.getContext(),
							ClkInfoEditActivity.class);
							i.putExtra("type", 1);
							i.putExtra("contact", contact);
							doActivityForResult(i, 203);}
					}
				});
				flight_order_person_layout.addView(v);
			}
			// Reprices after each non-empty rebuild, so the total follows the trimmed list.
			upInsuranceDataView(true);
		}

	}

	/**
	 * Builds a cabin view for the given flight through FlightComms.setFlightCabinValue. It returns
	 * null whenever DataCache holds no outbound flight, whichever flight is passed.
	 */
	public View returnFlightInfoView(FlightSearchResponse.FlightData flight) {
		
		View v = null;
		if (DataCache.getFlightData() != null) {
			v = FlightComms.setFlightCabinValue(flight, 0,
					FlightOrderEditActivity.this);
		}
		return v;
	}
	
	/**
	 * Dialog to change a passenger's document type and number. On confirm it writes onto the same
	 * Contact object and rebuilds the rows.
	 */
	public void modifyIdsDialog(final Contact c,final int index){
		final CustomDialog dialog = new CustomDialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.modify_id_layout, null);
		final EditText ed_id = (EditText) view.findViewById(R.id.ed_id);
		Spinner spinner_ids = (Spinner) view.findViewById(R.id.spinner_ids);
		// Stored in the shared field so the spinner listener can detach and reattach this
		// instance.
		formatTextWatcher = new FormatTextWatcher(ed_id, 6, 15);
		ed_id.addTextChangedListener(formatTextWatcher);
		// Two choices: code NI, labelled identity card, and code PP, labelled passport.
		certItems = new ArrayList<SpinnerContent>();
		certItems.add(new SpinnerContent("NI", "身份证"));
		certItems.add(new SpinnerContent("PP", "护照"));
		ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(
				this, android.R.layout.simple_spinner_item, certItems);
		
		myaAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_ids.setAdapter(myaAdapter);
		
		setValueNoEmpty(ed_id, c.getCertNo());
		// Preselects the entry whose code equals the contact's current type; an unmatched type
		// leaves the spinner's default selection.
		for(int j=0;j<certItems.size();j++){
			if(c.getCertType().equals(certItems.get(j).getCode())){
				spinner_ids.setSelection(j);
			}
		}
		
		spinner_ids.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen code is kept in idType until confirm, which copies it onto the
				// contact.
				SpinnerContent sc = certItems.get(position);
				idType = sc.getCode();
				if ("NI".equals(sc.getCode())) {
					ed_id.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
					// Removing before adding keeps a repeated NI selection from attaching the
					// watcher twice. Other types get no watcher and no upper-case display.
					ed_id.removeTextChangedListener(formatTextWatcher);
					ed_id.addTextChangedListener(formatTextWatcher);
				} else {
					ed_id.setTransformationMethod(null);
					ed_id.removeTextChangedListener(formatTextWatcher);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		dialog.setCustomView(view);
		dialog.setType(0);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("编辑乘客信息");
		dialog.setLeftButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A blank number leaves the contact unchanged. Otherwise spaces are stripped and
				// the text upper-cased, so "ab 12 3" is stored as "AB123".
				if(StringUtils.isNotBlank(ed_id.getText().toString())){
					c.setCertNo(ed_id.getText().toString().replaceAll(" ", "").toUpperCase());
					c.setCertType(idType);
					// Removing and reinserting at the same index keeps the passenger's position in
					// the list.
					persons.remove(index);
					persons.add(index, c);
					addPersonView(persons);
				}
			}
		});
		dialog.setRightButton("取消", null);	
		dialog.showDialog();
		}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Handles every clickable control in the form: pickers, insurance plus and minus, the
		// price-detail toggle and submit.
		switch (v.getId()) {
		case R.id.contact_item_icon:
			Intent i = new Intent(v.getContext(), CommonContactActivity.class);
			i.putExtra("type", 3);
			doActivityForResult(i, 292);
			break;
		case R.id.wbreason_layout:// 违背原因
			Intent intent = new Intent(this, ContraryReasonActivity.class);
			intent.putExtra("JUMP_FLAG", "flight");
			startActivityForResult(intent, 553);
			break;
		case R.id.flight_order_edit_add_passenger:
			if(DataCache.searchType==0){
			Intent in = new Intent(v.getContext(), ToBookRangeActivity.class);
			in.putExtra("type", 0);
			in.putExtra("contacts",(ArrayList<Contact>) DataCache.flightContacts);
			doActivityForResult(in, 210);
			}else if(DataCache.searchType==1){
			Intent in = new Intent(v.getContext(), CommonContactActivity.class);
			in.putExtra("type", 0);
			in.putExtra("contacts", persons);
			doActivityForResult(in, 293);
			}
			break;
		case R.id.flight_order_edit_red:
			// Minus never goes below bdbx: with bdbx=1 and a count of 2, one tap gives 1 and
			// further taps keep it at 1.
			if(insurance_count<=bdbx){
				insurance_count=bdbx;
			}else{
				insurance_count--;
			}
			upInsuranceDataView(true);
			break;
		case R.id.flight_order_edit_add:
			// 保险份数最多为2
			if(insurance_count<2){
				// Plus stops at two shares per passenger.
				insurance_count++;
			}else{
				insurance_count=2;
			}
			upInsuranceDataView(true);
			break;
			
		case R.id.flight_zdmx:
			// Toggle: hiding slides the panel out and drops the popup, so the next tap builds a
			// new one; showing waits for a pre-draw pass so the panel's height is known for the
			// slide-in.
			if (mPopWin != null && mPopWin.isShowing()) {
				AnimatorUtils.translatePriceLayout(flight_order_edit_price_detail_layout, false, flight_order_edit_price_detail_layout.getHeight(),mPopWin, mainLayout, 300);
				mPopWin = null;
			} else {
				showPopWin();
				observer = flight_order_edit_price_detail_layout
						.getViewTreeObserver();
				observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						AnimatorUtils.translatePriceLayout(
								flight_order_edit_price_detail_layout, true,
								flight_order_edit_price_detail_layout
										.getHeight(), mPopWin, mainLayout, 300);
						flight_order_edit_price_detail_layout
								.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						return false;
					}
				});
			}
			break;
		case R.id.flight_order_submit:
			// Sends the booking only after every form check passes.
			if (checkOrder()) {
				getOrder();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns true only when all checks pass, trying them in order and toasting just the first
	 * failure. The phone check only requires exactly 11 characters.
	 */
	private boolean checkOrder() {
		boolean check = false;
		String wbReason = tv_wbReason.getText().toString();
		// A visible reason row still showing the placeholder string R.string.flight_wb means no
		// reason has been picked.
		if (wbreason_layout.getVisibility() == View.VISIBLE
				&& getString(R.string.flight_wb).equals(wbReason)) {
			ToastUtils.ToastNoRepeat(this, "请选择违背原因");
		} else if (persons.isEmpty()) {
			ToastUtils.ToastNoRepeat(this, "请添加乘机人");
		} else if (StringUtils.isBlank(contact_item_name_edit.getText()
				.toString())) {
			ToastUtils.ToastNoRepeat(this, "请输入联系人");
		} else if (StringUtils.isBlank(contact_item_phone_edit.getText()
				.toString())) {
			ToastUtils.ToastNoRepeat(this, "请输入联系电话");
		} else if (StringUtils.isNotBlank(contact_item_phone_edit.getText()
				.toString())
				&& contact_item_phone_edit.getText().toString().length() != 11) {
			ToastUtils.ToastNoRepeat(this, "请输入正确的联系电话");
		} else {
			check = true;
		}
		return check;
	}

	
	/**
	 * Sends the booking through a WaitProgressDialog: onRequest builds and posts the XML, and
	 * onSuccess handles the JSON reply.
	 */
	private void getOrder() {
		WaitProgressDialog d = new WaitProgressDialog(this, true);
		d.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				// Parses the "res" node. A null result is treated as no server response.
				BookTicketResponse response = PraseJson.getPraseResponse(json,
						BookTicketResponse.class, "res");
				if (response != null) {
					// sts 0 is success. A successful reply with no tickets does nothing further.
					if (response.getSts() == 0) {
						if (null != response.getTickets()
								&& !response.getTickets().isEmpty()) {
							final Intent intent = new Intent();
							intent.setClass(FlightOrderEditActivity.this,
									FlightOrderItineraryActivity.class);
							intent.putExtra("phone", contact_item_phone_edit
									.getText().toString());
							intent.putExtra("name", contact_item_name_edit
									.getText().toString());
							intent.putExtra("orders",
									(ArrayList<BookTicketResponse.Ticket>) response.getTickets());
							if(StringUtils.isNotBlank(tv_wb.getText().toString())){
								intent.putExtra("wb", "1");
							}
							// One ticket goes straight to the itinerary screen; otherwise a dialog
							// lists the first two order numbers before continuing.
							if (response.getTickets().size() == 1) {
								showToast("预订成功，请完成差旅信息");
								startActivity(intent);
							} else {
								String text = "预订成功！您的往返程订单号为：【"
										+ response.getTickets().get(0).getOrn()
										+ "】、【"
										+ response.getTickets().get(1).getOrn()
										+ "】";
								CustomDialog customdialog = new CustomDialog(
										FlightOrderEditActivity.this);
								customdialog.setCanceledOnTouchOutside(false);
								customdialog
										.setMessage(text)
										.setLeftButton("确定",
												new View.OnClickListener() {
													@Override
													public void onClick(
															View arg0) {
														startActivity(intent);
													}
												}).showDialog();
								customdialog
										.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(
													DialogInterface arg0) {
												startActivity(intent);
											}
										});
							}
						}
					}else{
						// Any nonzero status shows the failure dialog, using the server's error
						// text.
						orderFailed(response.getErm());
					}
					// 日志
					SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", request.toXML()+"\n");
					// Together with the request XML written just above, appends the reply JSON and
					// a timestamp to the log file for every parsed reply, whether it succeeded or
					// failed.
					SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", json+"\n");
					SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", "時間："+DateFormat.getDateTimeInstance().format(new Date())+"-------------------------------------\n");
				} else {
					// Reached only when parsing returned null.
					showToast("预订失败：服务器未响应");
				}
				// The returned value is not used; null is returned on every path.
				return null;
			}
			
			@Override
			public String onRequest() {
				// Builds a new request on each send, reading flight, policy and violation data
				// from DataCache and passengers from persons.
				request = new BookTicketRequest();
				request.setOrderType("1");// 订单模式
				// Leg type is rangType+1: one-way sends "1", round trip sends "2".
				request.setLegType(String.valueOf(DataCache.rangType+1));
				request.setQkey(DataCache.QKEY);
				request.setDeliveryType("1");// 配送类型
				// 差旅政策
				request.setPolicyId(DataCache
						.getFlightData().getCad().getPid());
				request.setPlatPolicyId(DataCache
						.getFlightData().getCad()
						.getPt());
				// 第二段政策
				if (DataCache.rangType == 1) {
					request.setSecPolicyId(DataCache
							.getFlightDatas().getCad().getPid());
				}
				// 平台保险
				if (null != DataCache.getInsuranceInfos()
						&& !DataCache.getInsuranceInfos().isEmpty()) {
					request.setInsuranceCode(DataCache.getInsuranceInfos()
							.get(0).getIst());
				}
				List<BookTicketRequest.Leg> legs = new ArrayList<BookTicketRequest.Leg>();
				BookTicketRequest.Leg leg = new BookTicketRequest.Leg();
				leg.setFlightNo(DataCache.getFlightData().getFln());
				leg.setCabin(DataCache.getFlightData().getCad()
						.getCab());
				// The optional min-flight fields come from DataCache.cad and are set only when
				// non-blank.
				if(null!=DataCache.cad){
				if(StringUtils.isNotBlank(DataCache.cad.getFlns()))
				leg.setMinFlightNo(DataCache.cad.getFlns());
				if(StringUtils.isNotBlank(DataCache.cad.getCab()))
				leg.setMinCabin(DataCache.cad.getCab());
				if(StringUtils.isNotBlank(DataCache.cad.getPid()))
				leg.setMinPrlicyId(DataCache.cad.getPid());
				}
				legs.add(leg);
				// A round trip adds HKEY, MKEY and a second leg built the same way from
				// getFlightDatas() and DataCache.cads.
				if (DataCache.rangType == 1) {
					request.setHkey(DataCache.HKEY);
					request.setMkey(DataCache.MKEY);
					BookTicketRequest.Leg leg2 = new BookTicketRequest.Leg();
					leg2.setFlightNo(DataCache.getFlightDatas().getFln());
					leg2.setCabin(DataCache.getFlightDatas().getCad()
							.getCab());
					if(null!=DataCache.cads){
					if(StringUtils.isNotBlank(DataCache.cads.getFlns()))
					leg2.setMinFlightNo(DataCache.cads.getFlns());
					if(StringUtils.isNotBlank(DataCache.cads.getCab()))
					leg2.setMinCabin(DataCache.cads.getCab());
					if(StringUtils.isNotBlank(DataCache.cads.getPid()))
					leg2.setMinPrlicyId(DataCache.cads.getPid());
					}
					legs.add(leg2);
				}
				request.setLegs(legs);
				// The phone field fills both the mobile and the phone fields of the request.
				request.setContactMobile(contact_item_phone_edit
						.getText().toString());
				request.setContactPhone(contact_item_phone_edit
						.getText().toString());
				request.setContactName(contact_item_name_edit
						.getText().toString());
				// Trip type is searchType+1, so searchType 0 sends "1" and 1 sends "2".
				request.setCllx(String.valueOf(DataCache.searchType+1)); //出行类型
				List<BookTicketRequest.Passenger> passengers = new ArrayList<BookTicketRequest.Passenger>();
				for (int i = 0; i < persons.size(); i++) {
					BookTicketRequest.Passenger passenger = new BookTicketRequest.Passenger();
					passenger.setPassenType("1");
					passenger.setName(persons.get(i).getName());
					passenger.setDocType(persons.get(i).getCertType());
					passenger.setDocName(persons.get(i).getCertNo());
					passenger.setEmpid(persons.get(i).getEmpId());//乘机人empId
					passenger.setMobileNum(persons.get(i).getPhone());
					// Every passenger gets the same insurance count.
					passenger.setInsurance(insurance_count);
					passengers.add(passenger);
				}
				request.setPassengers(passengers);
				// 设置违背原因
				if (DataCache.getRea() != null) {
					// Outbound reason from DataCache.getRea(); the return reason below comes from
					// getReas().
					request.setViolationReason(DataCache.getRea()
							.getRna());
					request.setViolationReasonCode(DataCache
							.getRea().getNo());
				}
				if (DataCache.getReas() != null) {
					request.setSecViolationReason(DataCache
							.getReas().getRna());
					request.setSecViolationReasonCode(DataCache
							.getReas().getNo());
				}
				// 设置违反内容
				if(StringUtils.isNotBlank(DataCache.getViiForOrderEdit()))
					request.setViolation(DataCache.getViiForOrderEdit());
				if(StringUtils.isNotBlank(DataCache.getViiForOrderEdits()))
					request.setSecViolation(DataCache.getViiForOrderEdits());
				
				// Violation items come from each cabin's getVii(), set only when non-blank; the
				// second one only on a round trip.
				if (DataCache.rangType == 0) {
					if(StringUtils.isNotBlank(DataCache.getFlightData()
							.getCad().getVii()))
						request.setViolationItem(DataCache
							.getFlightData().getCad().getVii());
				} else {
					if (StringUtils.isNotBlank(DataCache.getFlightData()
							.getCad().getVii()))
						request.setViolationItem(DataCache
								.getFlightData().getCad().getVii());

					if (StringUtils.isNotBlank(DataCache.getFlightDatas()
							.getCad().getVii()))
						request.setSecViolationItem(DataCache
								.getFlightDatas().getCad().getVii());
				}
				// The returned string is what the dialog passes to onSuccess.
				return r.bookTicket(request.toXML());
			}
		});
		
	}

	//预订失败
	public void orderFailed(String erm) {
		// Confirming goes back to FlightSearchActivity and removes all activities registered with
		// FlightActivityManger, this one included.
		CustomDialog customDialog=new CustomDialog(this);
		customDialog.setTitle("预定失败");
		String s="下单失败，请重新预订！";
		if(StringUtils.isNotBlank(erm))
			s = s+"失败原因："+erm;
		customDialog.setMessage(s);
		customDialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doActivity(FlightSearchActivity.class);
				FlightActivityManger.getInstance().removeAllActivity();
			}
		});
		customDialog.show();
	}

	/**
	 * Recomputes every price field and the order total. With an empty list it returns early,
	 * showing a toast only when isUpPriceView is true.
	 */
	private void upInsuranceDataView(boolean isUpPriceView) {
		if (null != persons && persons.isEmpty()) {
			if (isUpPriceView) {
				showToast("请添加乘机人");
			}
			return;
		}
		// 保险计算结果
		Log.v("TAG", "乘机人个数：" + persons.size());
		// Insurance cost = share price × shares × passengers, e.g. 30 × 1 × 2 = 60.
		double p = Double.parseDouble(insurance_price);
		int nums=insurance_count*persons.size();
		bxTotal=Arith.mul(p, nums);
		flight_order_edit_insurance_price.setText("¥"+insurance_price+"x"+persons.size()+"人x"+insurance_count+"份");
		// One-way: each per-person value from the single cabin and flight is multiplied by the
		// passenger count.
		if(DataCache.rangType == 0){
		pmPrice= Arith.mul(DataCache.getFlightData().getCad().getPri(), persons.size());
		service=Arith.mul(DataCache.getFlightData().getCad().getFee(), persons.size());
		reward=Arith.mul(DataCache.getFlightData().getCad().getRwm(), persons.size());
		jj=Arith.mul(Double.parseDouble(DataCache.getFlightData().getAif()),persons.size());
		sf=Arith.mul(Double.parseDouble(DataCache.getFlightData().getFut()),persons.size());
		}else if(DataCache.rangType == 1){
		// Round trip: the two cabins' fare, fee and reward are summed per person and then
		// multiplied by the count; the getAif and getFut amounts of both flights are added per
		// leg.
		pmPrice= Arith.add(DataCache.getFlightData().getCad().getPri(), DataCache.getFlightDatas().getCad().getPri());
		service=Arith.add(DataCache.getFlightData().getCad().getFee(), DataCache.getFlightDatas().getCad().getFee());
		reward=Arith.add(DataCache.getFlightData().getCad().getRwm(), DataCache.getFlightDatas().getCad().getRwm());
		pmPrice=Arith.mul(pmPrice, persons.size());
		service=Arith.mul(service, persons.size());
		reward=Arith.mul(reward, persons.size());
		jj=Arith.mul(Double.parseDouble(DataCache.getFlightData().getAif()),persons.size());
		sf=Arith.mul(Double.parseDouble(DataCache.getFlightData().getFut()),persons.size());
		jj+=Arith.mul(Double.parseDouble(DataCache.getFlightDatas().getAif()),persons.size());
		sf+=Arith.mul(Double.parseDouble(DataCache.getFlightDatas().getFut()),persons.size());
		}
		double jjsf=Arith.add(jj, sf);
		// Total = fare + insurance + fee + getAif amount + getFut amount. E.g. 2 people, fare 500,
		// fee 20, getAif "50", getFut "0" and 60 insurance: 1000 + 60 + 40 + 100 + 0 = 1200.
		double total=Arith.add(Arith.add(Arith.add(pmPrice, bxTotal), service), jjsf);
		// The reward is subtracted only when it is positive and priType is "1"; init_popup_data
		// uses the same rule.
		if(reward > 0&&"1".equals(DataCache.priType)){
			total=Arith.sub(total, reward);//减去奖励款
		}
		totalPrice.setText("订单合计：¥" + FormatUtils.formatPrice(total));
	}

	// 弹出价格明细
	public void showPopWin() {
		// From onClick this runs only when no popup is showing, so each opening inflates a fresh
		// layout.
		if (mPopWin == null || !mPopWin.isShowing()) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.price_detail_layout, null);
			flight_order_edit_price_detail_layout = (LinearLayout) layout
					.findViewById(R.id.flight_order_edit_price_detail_layout);
			mainLayout = (RelativeLayout) layout.findViewById(R.id.mainLayout);
			// The popup is full width and the screen height minus getDimenT(45), placed
			// getDimenT(45) up from the bottom, so that bottom strip stays uncovered.
			mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
					ScreenUtils.getScreenHeight() - ScreenUtils.getDimenT(45));
		}
		mPopWin.showAtLocation(layout, Gravity.BOTTOM, 0,
				ScreenUtils.getDimenT(45));
		mPopWin.setClippingEnabled(true);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		// Fills the popup from the price fields of the last upInsuranceDataView run.
		init_popup_data(layout);
	}

	/**
	 * Wires the dismiss area and adds one detail row, plus an optional note, to more_price_layout.
	 */
	private void init_popup_data(View v) {
		flight_order_edit_price_detail_dismis_layout = (LinearLayout) v
				.findViewById(R.id.flight_order_edit_price_detail_dismis_layout);
		LinearLayout more_price_layout = (LinearLayout) v
				.findViewById(R.id.more_price_layout);
		flight_order_edit_price_detail_dismis_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPopWin != null && mPopWin.isShowing()) {
							AnimatorUtils
									.translatePriceLayout(
											flight_order_edit_price_detail_layout,
											false,
											flight_order_edit_price_detail_layout
													.getHeight(), mPopWin,
											mainLayout, 300);
							// Clearing mPopWin makes the next toggle build a new popup.
							mPopWin = null;
						}
					}
				});

		View view = LayoutInflater.from(this).inflate(
				R.layout.flight_priceinfo_item, null);
		TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
		TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);
		TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);
		TextView tv_4 = (TextView) view.findViewById(R.id.tv_4);
		TextView tv_5 = (TextView) view.findViewById(R.id.tv_5);
		tv_1.setText("¥" + FormatUtils.formatPrice(pmPrice));
		// 技术建设费/燃油费
		String jjSfText = "¥";
		// Each part is added only when it is non-negative; with both parts non-negative the text
		// reads ¥jj/¥sf.
		if(jj >= 0){
			jjSfText += FormatUtils.formatPrice(jj);
		}
		if(sf >= 0){
			jjSfText += "/¥" + FormatUtils.formatPrice(sf);
		}
		tv_2.setText(jjSfText);
		// 当传保险时
		if(bxTotal>0){
			// The insurance, fee and reward rows keep their layout defaults unless the value is
			// positive; a reward row also needs priType "1".
			tv_3.setText("¥" + FormatUtils.formatPrice(bxTotal));
		}
		// 传服务费为0.0或者不传该节点时不显示
		if(service>0){
			tv_4.setText("¥" + FormatUtils.formatPrice(service));
		}
		// 当优惠价格为0时该节点不显示
		if(reward > 0&&"1".equals(DataCache.priType)){
			tv_5.setText("¥-" + FormatUtils.formatPrice(reward));
		}
		// Appended to the fresh layout, so the detail row appears once per opening.
		more_price_layout.addView(view);
		// On a round trip whose two flights have equal getAiw() values, an active reward adds a
		// centered grey note saying the discount is for reference.
		if (DataCache.rangType == 1) {
			if (DataCache.getFlightData().getAiw()
					.equals(DataCache.getFlightDatas().getAiw())) {
				// 有优惠时添加提示内容
				if (reward > 0 && "1".equals(DataCache.priType)) {
					TextView tv = new TextView(this);
					tv.setText("*优惠价格仅供参考");
					tv.setTextColor(Color.parseColor("#ff585858"));
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					tv.setLayoutParams(params);
					tv.setGravity(Gravity.CENTER);
					tv.setPadding(ScreenUtils.getDimenT(5),
							ScreenUtils.getDimenT(2), ScreenUtils.getDimenT(5),
							ScreenUtils.getDimenT(5));
					more_price_layout.addView(tv);
				}
			}
		}
	}

	/**
	 * Dispatches picker results by request code; a null data Intent, as on a cancel, is ignored.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			switch (requestCode) {
			case 210:// 预订范围聊关闭 处理
				// Replaces both the cache and persons only when the returned list is non-empty.
				DataCache.flightContacts = (List<Contact>) data
						.getSerializableExtra("contacts");
				if (null != DataCache.flightContacts
						&& !DataCache.flightContacts.isEmpty()) {
					persons = new ArrayList<Contact>(DataCache.flightContacts);
					addPersonView(persons);
				}
				break;
			case 293:// 选择常用乘客返回
				// A multi-select result drops every non-temporary passenger and appends the
				// returned list, so temporary entries are kept. A single result is appended. The
				// rebuild then trims to nine.
				if (!data.getBooleanExtra("isSingle", false)) {
					List<Contact> list = (List<Contact>) data
							.getSerializableExtra("contacts");
					for (int i = 0; i < persons.size(); i++) {
						if (!persons.get(i).isTemporary()) {
							persons.remove(i);
							i--;
						}
					}
					persons.addAll(list);
				} else {
					Contact contact = (Contact) data.getSerializableExtra("contact");
					persons.add(contact);
				}
				addPersonView(persons);
				break;
			case 203: // 编辑返回结果
				// Requires a non-blank empId; edited contacts without one are ignored.
				Contact cont = (Contact) data.getSerializableExtra("contact");

				if (null != cont) {
					if (StringUtils.isNotBlank(cont.getEmpId())) {
						if (null != persons && persons.size() > 0) {
							for (int i = 0; i < persons.size(); i++) {
								if (cont.getEmpId().equals(
										persons.get(i).getEmpId())) {
									persons.remove(i);
									// The matching passenger is removed and the edited copy
									// appended, so it moves to the end of the list.
									persons.add(cont);
								}
							}
						}
						addPersonView(persons);
					}
				}
				break;
			case 292:// 选择常用联系人
				// Fills only the contact name and phone fields; passengers are unchanged.
				Contact ccc = (Contact) data.getSerializableExtra("contact");
				if (null != ccc) {
					setValueNoEmpty(contact_item_name_edit, ccc.getName());
					setValueNoEmpty(contact_item_phone_edit, ccc.getPhone());
				}
				break;
			case 553:// 违背原因回调
				// Shows the picked reason's name in the reason label and recolors it, which clears
				// the placeholder that checkOrder rejects.
				rea = (Rea) data
						.getSerializableExtra("Rea");
				if (null != rea) {
					setValueNoEmpty(tv_wbReason, rea.getRna());
					FlightComms.setTextColor(tv_wbReason, R.color.oranges_);
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Created by modifyIdsDialog and replaced each time the dialog opens.
	 */
	FormatTextWatcher formatTextWatcher;
	
}
