/*
 * Runs the train ticket order form. It reads the chosen train, the search request and the
 * insurance list from the launching Intent, then fills in the trip header, the seat spinner and
 * the insurance and service-fee rows. It keeps a passenger list that other screens edit through
 * request codes 100 to 204. Seat, insurance and passenger changes lead to setPrice, which
 * recomputes the total from the shared fields persons, trainQueryData's price and currentBxInfo.
 * Public trips also carry a cost center, a project and an approval rule id fetched asynchronously.
 * Submitting validates the input, builds a TrainOrderRequest, posts its XML and opens the order
 * detail screen when the server accepts it.
 */
package cn.fenritor.vip.train.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.entity.SpinnerItem;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainOrderRequest;
import cn.fenritor.vip.train.request.TrainPassenger;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.train.response.TrainOrderResponse;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.ItineraryInfoActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 火车票订单编辑界面
 */
@SuppressLint("NewApi")
public class TrainOrderEditActivity extends BaseAcitivty implements
		android.view.View.OnClickListener {

	TopView topView;
	private TextView text_cc, text_cfz, text_ddz, start_time, end_time,
			text_cfrq, text_ddrq, text_use_time, text_ccrNum,
			text_qptpxz, reset_choose, insuranceText, fwfText,
			ticket_text_info, submitbtn;

	private Spinner spinner_zxlx, train_order_edit_insurance_instructions;
	ImageView insuranceInfo;
	private CheckBox linear_check_ins;
	private LinearLayout linear_check_ins_layout, linear_add_layout,
			text_lldhImg;
	private EditText editText_llr, editText_lldh;
	TextView approval_rule, text_jtxx;
	private Drawable drawableStart, drawablePass, drawableEnd;
	/**
	 * Selected train. Its price and seat type are overwritten whenever a seat class is picked in
	 * spinner_zxlx.
	 */
	TrainQueryData trainQueryData;
	TrainQueryRequest trainQueryRequest;
	/**
	 * Insurance options from the Intent. When null or empty and no entry matches, the insurance
	 * row is hidden.
	 */
	ArrayList<BxInfo> trainBxl;
	/**
	 * Insurance entry in effect. showBxFwf sets it from the seat price match, or the insurance
	 * spinner sets it when the user picks one. It is null when neither applies, and setPrice,
	 * showPriceDetail and placeOrder read it.
	 */
	BxInfo currentBxInfo;
	/**
	 * Contact picked for the contact-person fields (result 202). It is passed back to the picker
	 * so the picker can show it as already chosen.
	 */
	private Contact lxrCon;
	private String[] spinnerItem;
	private RelativeLayout bxlayout, fwflayout;
	/**
	 * Passengers on the order. Entries flagged temporary survive the list replacements done for
	 * results 100 and 204; all others are replaced.
	 */
	ArrayList<Contact> persons;
	/**
	 * Approval rule id filled in by the FlightComms callback. It stays empty until the callback
	 * answers, and it is sent only for public trips and only when not blank.
	 */
	private String ruleId = "";
	/**
	 * Index into trainBxl to preselect in the insurance spinner. When no entry matches
	 * currentBxInfo, the value from the previous build is kept.
	 */
	private int selected = 0;
	TextView costButton, projectButton;
	CostMx currentCostMx;
	ProjectMx currentProjectMx;
	int personCurrentIndex;
	PopupWindow mPriceWindow;
	ViewTreeObserver observer;
	float priceLayoutY;

	/**
	 * Order matters here: initData loads the Intent extras and the persons list, initView binds
	 * the views, and initValue then uses both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.train_order_edit_layout);
		initData();
		initView();
		initValue();
	}

	private void initData() {
		// Registering here lets the home button's dialog close the whole booking flow through
		// removeAllActivity.
		TrainActivityManger.getInstance().addActivity(this);
		trainQueryData = (TrainQueryData) getIntent().getSerializableExtra(
				"trainQueryData");
		trainQueryRequest = (TrainQueryRequest) getIntent()
				.getSerializableExtra("trainQueryRequest");
		trainBxl = (ArrayList<BxInfo>) getIntent().getSerializableExtra(
				"trainBxl");
		persons = new ArrayList<Contact>();
	}

	private void initView() {
		topView = (TopView) this.findViewById(R.id.topview);
		linear_check_ins_layout = (LinearLayout) findViewById(R.id.linear_check_ins_layout);
		linear_check_ins = (CheckBox) findViewById(R.id.linear_check_ins);
		train_order_edit_insurance_instructions = (Spinner) findViewById(R.id.train_order_edit_insurance_instructions);
		approval_rule = (TextView) findViewById(R.id.train_approval_rule);
		insuranceInfo = (ImageView) findViewById(R.id.insuranceInfo);
		submitbtn = (TextView) findViewById(R.id.tv_submitbtn);
		text_jtxx = (TextView) findViewById(R.id.text_jtxx);
		text_jtxx.setVisibility(View.INVISIBLE);
		text_cc = (TextView) findViewById(R.id.text_cc);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		editText_llr = (EditText) findViewById(R.id.editText_llr);
		editText_lldh = (EditText) findViewById(R.id.editText_lldh);
		text_use_time = (TextView) findViewById(R.id.text_use_time);
		text_ccrNum = (TextView) findViewById(R.id.text_ccrNum);
		ticket_text_info = (TextView) findViewById(R.id.returnticket_text_instruction);
		text_qptpxz = (TextView) findViewById(R.id.text_qptpxz);
		linear_add_layout = (LinearLayout) findViewById(R.id.linear_add_layout);
		reset_choose = (TextView) findViewById(R.id.reset_choose);
		insuranceText = (TextView) findViewById(R.id.insuranceText);
		fwfText = (TextView) findViewById(R.id.fwfText);
		fwflayout = (RelativeLayout) findViewById(R.id.fwflayout);
		text_lldhImg = (LinearLayout) findViewById(R.id.text_lldhImg);
		bxlayout = (RelativeLayout) findViewById(R.id.bxlayout);
		spinner_zxlx = (Spinner) findViewById(R.id.spinner_zxlx);
		costButton = (TextView) findViewById(R.id.train_order_cost_value);
		projectButton = (TextView) findViewById(R.id.train_order_project_value);
	}

	/**
	 * Seeds the form from the cached employee: contact name and phone, a default cost center and
	 * approval rule lookup on public trips, and the employee as the first passenger. Nothing is
	 * seeded when no employee is cached.
	 */
	private void initValue() {
		ClkMx comp = DataCache.getEmp();
		if (comp != null) {
			if (StringUtils.isNotBlank(comp.getEmn())) {
				editText_llr.setText(comp.getEmn());
			}
			if (StringUtils.isNotBlank(comp.getMob())) {
				editText_lldh.setText(comp.getMob());
			}
			if (trainQueryRequest.isPublic()) {
				if (StringUtils.isNotBlank(comp.getCnm())) {
					currentCostMx = new CostMx();
					currentCostMx.setCnm(comp.getCnm());
					currentCostMx.setCtn(comp.getCdh());
					currentCostMx.setCti(comp.getCct());
					costButton.setText(currentCostMx.getCnm());
				}
				// The rule arrives asynchronously. Until onResult runs, ruleId stays empty, so an
				// order submitted before then carries no rule id.
				FlightComms.setApprovalRule(context, approval_rule, "",
						comp.getEid(), "", "0", "5", new FlightComms.RuleImpl() {

							@Override
							public void onResult(String rule) {
								ruleId = rule;
							}
						});
				// On public trips the add-passenger row appears only when isReservation holds.
				SetViewUtils.setVisible(findViewById(R.id.rela_add_layout),
						isReservation());
			}
			// The employee becomes the first passenger, and setPassengerInfoShow prices the order
			// for one person.
			Contact cont = new Contact();
			cont.setEmpId(comp.getEid());
			cont.setName(comp.getEmn());
			cont.setCertType(OrderUtils.get_card_type(comp.getCdt()));
			cont.setCertNo(comp.getCdi());
			persons.add(cont);
			setPassengerInfoShow();
		}
		text_qptpxz.setOnClickListener(this);
		text_lldhImg.setOnClickListener(this);
		reset_choose.setOnClickListener(this);
		linear_add_layout.setOnClickListener(this);
		submitbtn.setOnClickListener(this);
		ticket_text_info.setOnClickListener(this);
		insuranceInfo.setOnClickListener(this);
		linear_check_ins_layout.setOnClickListener(this);
		this.findViewById(R.id.train_info_two_layout)
				.setVisibility(View.GONE);
		this.findViewById(R.id.train_order_price_detail_layout)
				.setOnClickListener(this);
		topView.setTitle(this.getResources().getString(
				R.string.train_order_edit));
		topView.setRightButtonBg(R.drawable.plane_03);
		// Home button: after confirmation it opens IndexActivity and finishes every activity
		// registered with TrainActivityManger. Cancelling does nothing.
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				CustomDialog c = new CustomDialog(TrainOrderEditActivity.this);
				c.setMessage("返回首页您当前信息将无法保存是否确定返回？");
				c.setLeftButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(
								TrainOrderEditActivity.this,
								IndexActivity.class);
						startActivity(intent);
						TrainActivityManger.getInstance().removeAllActivity();

					}
				});
				c.setRightButton("取消", null);
				c.showDialog();
			}
		});
		// Private trips hide the cost center and project rows together with their divider lines.
		if (!trainQueryRequest.isPublic()) {
			this.findViewById(R.id.train_order_cost_center_layout).setVisibility(
					View.GONE);
			this.findViewById(R.id.train_order_project_center_layout)
					.setVisibility(View.GONE);
			this.findViewById(R.id.train_order_cost_line).setVisibility(
					View.GONE);
			this.findViewById(R.id.train_order_project_line).setVisibility(
					View.GONE);
		}
		initTrainInfoData();
	}

	/**
	 * Builds the price breakdown panel with one row per passenger and four columns: name, seat
	 * price, insurance and service fee. A column shows -- where insurance is unchecked or no fee
	 * applies. It then fades the backdrop in to 0.4 alpha and slides the panel up.
	 */
	public void showPriceDetail() {
		LinearLayout more_price_layout = (LinearLayout) findViewById(R.id.more_price_layout);
		more_price_layout.removeAllViews();
		for (int i = 0; i < persons.size(); i++) {
			LinearLayout lll = new LinearLayout(this);
			TextView name = createPriceTextView();
			TextView price = createPriceTextView();
			TextView bx = createPriceTextView();
			TextView fwf = createPriceTextView();
			name.setText(persons.get(i).getName());
			price.setText("¥" + FormatUtils.formatPrice(trainQueryData.getPrice()));
			price.setTextColor(Color.parseColor("#fff85d00"));
			// Insurance shows only when the box is checked, the entry has a bmc, and its xsj
			// parses as a number above zero.
			if (linear_check_ins.isChecked() && StringUtils.isNotBlank(currentBxInfo.getBmc())
					&& CommonUtil.isNumeric(currentBxInfo.getXsj()) && Double.parseDouble(currentBxInfo.getXsj()) > 0) {
				bx.setText("¥" + FormatUtils.formatPrice(currentBxInfo.getXsj()));
				bx.setTextColor(Color.parseColor("#fff85d00"));
			} else {
				bx.setText("--");
			}
			if (isExitsFwf()) {
				fwf.setText("¥" + FormatUtils.formatPrice(currentBxInfo.getFwf() + ""));
				fwf.setTextColor(Color.parseColor("#fff85d00"));
			} else {
				fwf.setText("--");
			}
			lll.addView(name);
			lll.addView(price);
			lll.addView(bx);
			lll.addView(fwf);
			more_price_layout.addView(lll);
		}
		this.findViewById(R.id.train_order_price_detail_layout)
				.setVisibility(View.VISIBLE);
		this.findViewById(R.id.train_price_detail_bg).setOnClickListener(this);
		ObjectAnimator.ofFloat(findViewById(R.id.train_price_detail_bg), "alpha",
				0.0f, 0.4f).start();
		final View v = findViewById(R.id.train_order_edit_price_detail_layout);
		// The panel's height is unknown until layout, so the slide waits for the first pre-draw.
		// The listener removes itself so it runs once. Returning false skips that frame, so the
		// panel is not drawn at its resting place before the slide starts. Example: a 1000 px
		// frame, a 300 px panel and 20 px bottom padding give y from 1000 to 680.
		v.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						v.getViewTreeObserver().removeOnPreDrawListener(this);
						FrameLayout ll = (FrameLayout) findViewById(R.id.train_order_price_detail_layout);
						ObjectAnimator.ofFloat(v, "y", ll.getHeight(),
								ll.getHeight() - v.getHeight()
										- ll.getPaddingBottom()).start();
						return false;
					}
				});
	}

	/**
	 * Each column gets weight 1 and a 30 dp height, so the four columns of a row share its width
	 * equally. Single-line text keeps every row the same height.
	 */
	public TextView createPriceTextView() {
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 30));
		TextView temp = new TextView(this);
		ll.weight = 1;
		temp.setTextSize(16);
		temp.setSingleLine();
		temp.setLayoutParams(ll);
		return temp;
	}

	/**
	 * Reverses showPriceDetail: it fades the backdrop from 0.4 to 0 and slides the panel back
	 * below the frame. The frame is hidden only when the slide ends, so the animation stays
	 * visible.
	 */
	public void hidePriceDetail() {
		ObjectAnimator.ofFloat(findViewById(R.id.train_price_detail_bg), "alpha",
				0.4f, 0.0f).start();
		final View v = findViewById(R.id.train_order_edit_price_detail_layout);
		final FrameLayout ll = (FrameLayout) findViewById(R.id.train_order_price_detail_layout);
		ObjectAnimator ob = ObjectAnimator.ofFloat(v, "y", ll.getHeight()
				- v.getHeight() - ll.getPaddingBottom(), ll.getHeight());
		ob.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				findViewById(R.id.train_order_price_detail_layout).setVisibility(
						View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		ob.start();
	}

	/**
	 * Single click dispatcher for the form. The request codes started here (100, 200, 201, 202 and
	 * 204) are handled in onActivityResult; passenger rows start 203 themselves.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.priceInfo:
			showPriceDetail();
			break;
		case R.id.train_price_detail_bg:
		case R.id.train_order_price_detail_layout:
			hidePriceDetail();
			break;
		case R.id.contact_item_icon:
			Intent iiii = new Intent(v.getContext(), CommonContactActivity.class);
			// Passing the current contact lets the picker open with it selected. Type 3 is used
			// only for this contact-person pick.
			if (lxrCon != null) {
				ArrayList<Contact> list = new ArrayList<Contact>();
				list.add(lxrCon);
				iiii.putExtra("contacts", list);
			}
			iiii.putExtra("type", 3);
			doActivityForResult(iiii, 202);
			break;
		case R.id.reset_choose:
			spinner_zxlx.performClick();
			break;
		case R.id.text_qptpxz:
			Intent intent = new Intent().setClass(this, TrainRulesRemindActivity.class);
			startActivity(intent);

			break;

		case R.id.rela_add_layout:
			// Public trips pick passengers from the booking range screen (result 204, which also
			// resets the approval rule and cost center). Private trips use the common contact list
			// (result 100).
			if (trainQueryRequest.isPublic()) {
				Intent i = new Intent(v.getContext(), ToBookRangeActivity.class);
				i.putExtra("type", 1);
				i.putExtra("contacts", persons);
				doActivityForResult(i, 204);
			} else {
				Intent i = new Intent(v.getContext(), CommonContactActivity.class);
				i.putExtra("type", 1);
				i.putExtra("contacts", persons);
				doActivityForResult(i, 100);
			}
			break;
		case R.id.linear_check_ins_layout:
			// The row toggles the box and reprices. When isExitsInsurance holds, showBxFwf checks
			// the box and makes this row unclickable.
			if (linear_check_ins.isChecked()) {
				linear_check_ins.setChecked(false);
			} else {
				linear_check_ins.setChecked(true);
			}
			setPrice();
			break;
		case R.id.insuranceInfo:
			// Shows the insurance details screen with the full option list and the entry in
			// effect.
			Intent intent2 = new Intent().setClass(this, ItineraryInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("trainBxl", trainBxl);
			bundle.putSerializable("currentBxInfo", currentBxInfo);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
		case R.id.train_order_cost_center_layout:
			Intent ii = new Intent(v.getContext(), TravelCostCenterActivity.class);
			ii.putExtra("costMx", currentCostMx);
			doActivityForResult(ii, 200);
			break;
		case R.id.train_order_project_center_layout:
			Intent iii = new Intent(v.getContext(), TravelCostCenterActivity.class);
			iii.putExtra("type", 1);
			iii.putExtra("projectMx", currentProjectMx);
			doActivityForResult(iii, 201);
			break;
		case R.id.tv_submitbtn:
			placeOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Results without a data Intent are ignored whatever the result code, and resultCode itself is
	 * never checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null)
			switch (requestCode) {
			case 100:
				// The picker returns either one added contact (isSingle) or the full chosen list.
				// Only the list form replaces existing passengers.
				boolean isSingle = data.getBooleanExtra("isSingle", false);
				if (!isSingle) {
					List<Contact> cs = (List<Contact>) data.getSerializableExtra("contacts");
					// Drops every non-temporary passenger. After each removal i steps back, so the
					// element that moved into slot i is not skipped. Example: [A, B temporary, C]
					// becomes [B].
					for (int i = 0; i < persons.size(); i++) {
						if (!persons.get(i).isTemporary()) {
							persons.remove(i);
							i--;
						}
					}
					persons.addAll(cs);
				} else {
					Contact c = (Contact) data.getSerializableExtra("contact");
					persons.add(c);
				}
				setPassengerInfoShow();
				break;
			case 200:
				currentCostMx = (CostMx) data.getSerializableExtra("costMx");
				if (StringUtils.isNotBlank(currentCostMx.getCnm())) {
					costButton.setText(currentCostMx.getCnm());
				}
				break;
			case 201:
				currentProjectMx = (ProjectMx) data.getSerializableExtra("projectMx");
				if (StringUtils.isNotBlank(currentProjectMx.getPnm())) {
					projectButton.setText(currentProjectMx.getPnm());
				}
				break;
			case 202:
				lxrCon = (Contact) data.getSerializableExtra("contact");
				setValueNoEmpty(editText_llr, lxrCon.getName());
				setValueNoEmpty(editText_lldh, lxrCon.getPhone());
				break;
			case 203:
				// Edits from a passenger row (request 203) are copied onto every passenger with
				// the same empId. A result without an empId changes nothing.
				Contact con = (Contact) data.getSerializableExtra("contact");
				if (con != null && StringUtils.isNotBlank(con.getEmpId())) {
					if (persons != null && persons.size() > 0) {
						for (Contact item : persons) {
							if (con.getEmpId().equals(item.getEmpId())) {
								item.setCertName(con.getCertName());
								item.setCertNo(con.getCertNo());
								item.setName(con.getName());
								item.setTicketType(con.getTicketType());
								item.setCertType(con.getCertType());
							}
						}
						setPassengerInfoShow();
					}
				}
				break;
			// Applies the same temporary-passenger filter as result 100. If the range screen
			// returns contacts, the approval rule is cleared and fetched again for all their ids,
			// and the cost center is taken from the first contact.
			case 204: {
				List<Contact> cs = (List<Contact>) data.getSerializableExtra("contacts");
				for (int i = 0; i < persons.size(); i++) {
					if (!persons.get(i).isTemporary()) {
						persons.remove(i);
						i--;
					}
				}
				if (cs != null && cs.size() > 0) {
					// Ids are joined with a leading comma, which substring(1) strips: ids 7 and 9
					// give ,7,9 and then 7,9.
					String empId = "";
					for (Contact item : cs) {
						empId += ("," + item.getEmpId());
					}
					// Clearing ruleId before the new lookup keeps a rule that belonged to the
					// previous passengers out of an early submit.
					SetViewUtils.setView(approval_rule, "");
					ruleId = "";
					if (empId.length() > 0) {
						FlightComms.setApprovalRule(context, approval_rule, "",
								empId.substring(1), "", "0", "5",
								new FlightComms.RuleImpl() {

									@Override
									public void onResult(String rule) {
										ruleId = rule;
									}
								});
					}
					Contact minCon = cs.get(0);
					currentCostMx = new CostMx();
					currentCostMx.setCnm(minCon.getCmc());
					currentCostMx.setCtn(minCon.getCct());
					currentCostMx.setCti(minCon.getCdh());
					if (StringUtils.isNotBlank(currentCostMx.getCnm())) {
						costButton.setText(currentCostMx.getCnm());
					}
					persons.addAll(cs);
				}
				setPassengerInfoShow();
				break;
			}
			default:
				break;
			}
	}

	/**
	 * Fills the trip header and the seat spinner from trainQueryData. The seat selection in turn
	 * sets the price and the insurance.
	 */
	private void initTrainInfoData() {
		inintSpinner();
		drawableStart = getResources().getDrawable(R.drawable.icon_train_start);
		drawablePass = getResources().getDrawable(R.drawable.icon_train_pass);
		drawableEnd = getResources().getDrawable(R.drawable.icon_train_end);
		// setCompoundDrawables draws each drawable within its bounds, so each one is first sized
		// to its minimum width and height.
		drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(),
				drawableStart.getMinimumHeight());
		drawablePass.setBounds(0, 0, drawablePass.getMinimumWidth(),
				drawablePass.getMinimumHeight());
		drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(),
				drawableEnd.getMinimumHeight());
		text_cc.setText(trainQueryData.getTrc());
		text_cfz.setText(trainQueryData.getFsn());
		start_time.setText(trainQueryData.getStt());
		text_cfrq.setText(CommonUtil.getHotelDate(trainQueryRequest.getTrainDate(),
				false));
		text_ddz.setText(trainQueryData.getTsn());
		end_time.setText(trainQueryData.getArt());
		text_use_time.setText("耗时"
				+ FormatUtils.chekc_time_consuming(trainQueryData.getRt()));
		// An ard of 0 shows 当日达 and 1 shows 次日达. Any other value n shows n+1 followed by 日达, e.g.
		// 2 gives 3日达. A non-numeric value other than 0 or 1 makes parseInt throw
		// NumberFormatException.
		if ("1".equals(trainQueryData.getArd())) {
			text_ddrq.setText("次日达");
		} else if (!"0".equals(trainQueryData.getArd())) {
			text_ddrq.setText((Integer.parseInt(trainQueryData.getArd()) + 1)
					+ "日达");
		} else {
			text_ddrq.setText("当日达");
		}

		// When the boarding station equals the train's ssn (both trimmed), the departure time gets
		// the start icon; otherwise it gets icon_train_pass. The arrival side does the same with
		// esn.
		if (StringUtils.trimToEmpty(trainQueryData.getFsn()).equals(
				StringUtils.trimToEmpty(trainQueryData.getSsn()))) {
			start_time.setCompoundDrawables(null, null, drawableStart, null);
		} else {
			start_time.setCompoundDrawables(null, null, drawablePass, null);
		}

		if (StringUtils.trimToEmpty(trainQueryData.getTsn()).equals(
				StringUtils.trimToEmpty(trainQueryData.getEsn()))) {
			end_time.setCompoundDrawables(drawableEnd, null, null, null);
		} else {
			end_time.setCompoundDrawables(drawablePass, null, null, null);
		}
		request = new TrainOrderRequest();
		setPassengerInfoShow();
	}

	/**
	 * Lists only seat classes whose gwn is not "0". Each SpinnerItem keeps its index in trainZws,
	 * so a selection maps back to the full list even though entries were skipped. choosed, by
	 * contrast, is a position in the filtered list. Example: zws [A with gwn 0, B, C] and an
	 * Intent seat named C give items B(1) and C(2), and choosed is 1.
	 */
	private void inintSpinner() {
		int choosed = 0;
		TrainZw temp = (TrainZw) this.getIntent().getSerializableExtra(
				"TrainZw");
		final List<TrainZw> trainZws = trainQueryData.getZws();
		final List<SpinnerItem> listitem = new ArrayList<SpinnerItem>();
		ArrayAdapter<SpinnerItem> myaAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item, listitem);
		for (int i = 0; i < trainZws.size(); i++) {
			if (!"0".equals(trainZws.get(i).getGwn())) {
				String label = trainZws.get(i).getZlm() + "   " + "¥"
						+ FormatUtils.formatPrice(trainZws.get(i).getGwp().replace("¥", ""));
				SpinnerItem intem1 = new SpinnerItem(i, label, FormatUtils.formatPrice(trainZws
						.get(i).getGwp()), i);
				if (temp != null && StringUtils.isNotBlank(temp.getZlm())
						&& temp.getZlm().equals(trainZws.get(i).getZlm())) {
					choosed = listitem.size();
				}
				listitem.add(intem1);
			}
		}
		spinner_zxlx.setAdapter(myaAdapter);
		myaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Runs on each selection. It colours the label from the end of zlm onward, copies the
		// seat's gwp and zwc into trainQueryData, then matches insurance again and reprices. The
		// order matters because showBxFwf matches insurance by the new price.
		spinner_zxlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SpinnerItem model = (SpinnerItem) spinner_zxlx.getSelectedItem();
				TrainZw tz = trainZws.get(model.GetwhichItem());
				int prefixLength = tz.getZlm().length();
				SpannableString redtitle = new SpannableString(
						listitem.get(position).GetValue());
				redtitle.setSpan(new ForegroundColorSpan(Color
						.parseColor("#f06000")), prefixLength, listitem.get(
						position).GetValue().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView) view).setText(redtitle);
				((TextView) view).setTextSize(18);
				trainQueryData.setPrice(tz.getGwp());
				trainQueryData.setSeatType(tz.getZwc());
				showBxFwf();
				setPrice();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Preselects the seat passed in the Intent, or the first listed seat when none matches.
		spinner_zxlx.setSelection(choosed, true);
	}

	/**
	 * Handles three cases. A matching insurance with a bmc shows a fixed label, checked and locked
	 * when isExitsInsurance holds. No match with a non-empty list shows a spinner of all entries,
	 * unchecked. Otherwise the insurance row is hidden. The fee row is refreshed in every case.
	 */
	private void showBxFwf() {
		currentBxInfo = selectBxBySeatPrice();
		if (currentBxInfo != null) {
			if (StringUtils.isNotBlank(currentBxInfo.getBmc())) {
				SetViewUtils.setVisible(insuranceText, true);
				SetViewUtils.setVisible(train_order_edit_insurance_instructions, false);
				if (isExitsInsurance()) {
					linear_check_ins.setChecked(true);
					linear_check_ins_layout.setClickable(false);
				} else {
					linear_check_ins.setChecked(false);
					linear_check_ins_layout.setClickable(true);
				}
				String label = currentBxInfo.getBmc() + "¥"
						+ currentBxInfo.getXsj() + "/人";
				SpannableString ss = new SpannableString(label);
				// Colours the last xsj.length()+3 characters: ¥, the amount and /人. Example: bmc A
				// and xsj 20 give A¥20/人, length 6, so the span starts at 1.
				ss.setSpan(
						new ForegroundColorSpan(Color.parseColor("#f06000")),
						label.length() - currentBxInfo.getXsj().length() - 3,
						label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				insuranceText.setText(ss);
				bxlayout.setVisibility(View.VISIBLE);
			} else {
				bxlayout.setVisibility(View.GONE);
			}
		} else {
			if (trainBxl != null && trainBxl.size() > 0) {
				SetViewUtils.setVisible(insuranceText, false);
				SetViewUtils.setVisible(train_order_edit_insurance_instructions, true);
				linear_check_ins.setChecked(false);
				linear_check_ins_layout.setClickable(true);
				init_bx_data(trainBxl);
			} else {
				bxlayout.setVisibility(View.GONE);
			}
		}
		refresh_fwf();
	}

	/**
	 * True when the matched insurance has a bmc, an xsj, and a numeric bfs above zero.
	 */
	private boolean isExitsInsurance() {
		return currentBxInfo != null
				&& StringUtils.isNotBlank(currentBxInfo.getBmc())
				&& StringUtils.isNotBlank(currentBxInfo.getXsj())
				&& CommonUtil.isNumeric(currentBxInfo.getBfs())
				&& Double.parseDouble(currentBxInfo.getBfs()) > 0;
	}

	/**
	 * True when a fee is set and above zero. The fee row, the per-passenger totals and the
	 * passenger fee in the order all depend on this.
	 */
	private boolean isExitsFwf() {
		return currentBxInfo != null && currentBxInfo.getFwf() != null
				&& !"".equals(currentBxInfo.getFwf())
				&& currentBxInfo.getFwf() > 0;
	}

	/**
	 * Returns the first entry in list order with jgs < price <= jgz; a ¥ in the price string is
	 * stripped first. Entries without jgs are skipped. Example: a price of 100 matches 50–100 but
	 * not 100–200.
	 */
	private BxInfo selectBxBySeatPrice() {
		double price = Double.parseDouble(trainQueryData.getPrice().replaceAll("¥", ""));
		if (trainBxl != null) {
			for (int i = 0; i < trainBxl.size(); i++) {
				BxInfo item = trainBxl.get(i);
				if (item.getJgs() != null && price > item.getJgs()
						&& price <= item.getJgz()) {
					return trainBxl.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Rebuilds every passenger row from persons and ends by repricing. With no passengers it only
	 * shows the empty-state add row.
	 */
	private void setPassengerInfoShow() {
		linear_add_layout.removeAllViews();
		if (persons.size() > 0) {
			findViewById(R.id.linear_add).setVisibility(View.GONE);
			String adultCardId = "";
			for (int i = 0; i < persons.size(); i++) {
				final Contact model = persons.get(i);
				final View personView = LayoutInflater.from(this).inflate(
						R.layout.train_order_edite_activity_item, null);
				TextView tv_name = (TextView) personView
						.findViewById(R.id.text_name);
				tv_name.setText(model.getName() + "("
						+ FormatUtils.getTrainTicketType(model.getTicketType()) + ")");
				TextView tv_zjlx = (TextView) personView
						.findViewById(R.id.text_sfz);
				tv_zjlx.setText(FormatUtils.getTrainCertType(model.getCertType()));
				TextView tv_zjhm = ((TextView) personView
						.findViewById(R.id.text_cardid));
				tv_zjhm.setText(CommonUtil.dearl18IdCard(model.getCertNo()));
				// 儿童票显示同行成人的证件号
				if ("2".equals(model.getTicketType())) {
					tv_zjhm.setText(adultCardId);
				} else {
					// Only the first non-child passenger listed before the child is used. A child
					// listed before any adult therefore shows an empty number. Example: [adult X,
					// child Y] shows X's number on Y's row.
					if (StringUtils.isBlank(adultCardId)) {
						adultCardId = CommonUtil.dearl18IdCard(model.getCertNo());
					}
				}
				final LinearLayout linear = (LinearLayout) personView
						.findViewById(R.id.image_reduce);
				// Removing a passenger updates persons and collapses its row without rebuilding
				// the list, then reprices.
				linear.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						persons.remove(model);
						removeViewWithAnimator(personView);
						setPrice();
					}
				});
				// Child rows cannot be opened for editing. Other rows open the contact editor,
				// whose result (203) is matched back by empId.
				if (!"2".equals(model.getTicketType())) {
					personView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(v.getContext(), CommonContactActivity.class);
							i.putExtra("contact", model);
							i.putExtra("type", 6);
							i.putExtra("isPublic", trainQueryRequest.isPublic());
							doActivityForResult(i, 203);
						}
					});
				}
				// On public trips without reservation rights the remove button is hidden and
				// unclickable.
				if (trainQueryRequest.isPublic() && !isReservation()) {
					linear.setVisibility(View.INVISIBLE);
					linear.setClickable(false);
				}
				linear_add_layout.addView(personView);
			}
		} else {
			findViewById(R.id.linear_add).setVisibility(View.VISIBLE);
		}
		setPrice();
	}

	/**
	 * Totals each passenger: half the seat price for ticket types 2, 3 and 4 and full price
	 * otherwise, plus xsj when insurance is checked, plus the fee when present. Only type 2 counts
	 * as a child. Example: price 100, insurance 20 checked, fee 5, one adult and one child give
	 * 125 + 75 = 200.
	 */
	private void setPrice() {
		double price = 0;
		int adultNum = 0, childNum = 0;
		TextView totalprice = (TextView) findViewById(R.id.totalprice);
		for (int i = 0; i < persons.size(); i++) {
			Contact contact = persons.get(i);
			if ("2".equals(contact.getTicketType())
					|| "3".equals(contact.getTicketType())
					|| "4".equals(contact.getTicketType())) {
				price = Arith.add(
						price,
						Double.parseDouble(trainQueryData.getPrice().replaceAll(
								"¥", "")) / 2);
			} else {
				price = Arith.add(price, Double.parseDouble(trainQueryData.getPrice()
						.replaceAll("¥", "")));
			}
			if (currentBxInfo != null && StringUtils.isNotBlank(currentBxInfo.getBmc()) && linear_check_ins.isChecked()
					&& CommonUtil.isNumeric(currentBxInfo.getXsj())) {
				price = Arith.add(price, Double.parseDouble(currentBxInfo.getXsj()));
			}
			if (isExitsFwf()) {
				price = Arith.add(price, currentBxInfo.getFwf());
			}
			if ("2".equals(contact.getTicketType())) {
				childNum++;
			} else {
				adultNum++;
			}
		}
		totalprice.setText("¥" + CommonUtil.dealWithPrice(price + ""));
		text_ccrNum.setText("(" + "成人" + adultNum + "人" + "  儿童" + childNum
				+ "人" + ")");
	}

	/**
	 * On each animation frame the animated value is copied into the row's LinearLayout params,
	 * collapsing the row from its current height to 0. The cast needs the parent to be a
	 * LinearLayout.
	 */
	public void removeViewWithAnimator(final View v) {
		ObjectAnimator oa = ObjectAnimator.ofInt(v, "height", v.getHeight(), 0);
		oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator va) {
				LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) v.getLayoutParams();

				l.height = (Integer) va.getAnimatedValue("height");
				v.setLayoutParams(l);
			}
		});
		oa.start();
	}

	/**
	 * placeOrder builds a fresh instance, replacing the one created in initTrainInfoData.
	 */
	private TrainOrderRequest request;

	/**
	 * Maps each passenger to a TrainPassenger with spaces removed from the certificate number, the
	 * shared seat code and the unhalved seat price. The fee is set only when isExitsFwf holds.
	 */
	public List<TrainPassenger> setPassengers() {
		List<TrainPassenger> passengers = new ArrayList<TrainPassenger>();
		for (int i = 0; i < persons.size(); i++) {
			TrainPassenger tp = new TrainPassenger();
			Contact c = persons.get(i);
			tp.setPassengerId(c.getEmpId());
			tp.setPassengerName(c.getName());
			tp.setPassportNo(c.getCertNo().replaceAll(" ", ""));
			tp.setPassportTypeId(c.getCertType());
			tp.setPiaoType(c.getTicketType());
			tp.setZwCode(trainQueryData.getSeatType());
			tp.setPrice(trainQueryData.getPrice());
			if (isExitsFwf()) {
				tp.setFee(FormatUtils.formatPrice(currentBxInfo.getFwf().doubleValue()));
			}
			passengers.add(tp);
		}
		return passengers;
	}

	/**
	 * Validates, builds the order and submits it through WaitProgressDialog. A failing check stops
	 * before the request is built.
	 */
	public void placeOrder() {
		if (checkInput()) {
			for (int i = 0; i < persons.size(); i++) {
				Contact p = persons.get(i);
				try {
					// Only certificate type 1 numbers are checked, upper-cased and with spaces
					// removed. A non-empty message from IDCardValidate is shown with the
					// passenger's name and aborts the order. A ParseException is only logged, and
					// checking continues with the next passenger.
					if ("1".equals(p.getCertType())) {
						String msg = InputCheck.IDCardValidate(p.getCertNo()
								.toUpperCase().replaceAll(" ", ""));
						if (!"".equals(msg)) {
							Toast.makeText(this.getApplicationContext(),
									"【" + p.getName() + "】" + msg,
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			request = new TrainOrderRequest();
			request.setCheci(trainQueryData.getTrc());
			request.setFromStationCode(trainQueryData.getFsc());
			request.setFromStationName(trainQueryData.getFsn());
			request.setPassengers(setPassengers());
			request.setToStationCode(trainQueryData.getTsc());
			request.setToStationName(trainQueryData.getTsn());
			request.setTrainDate(trainQueryRequest.getTrainDate());
			request.setLxrsj(editText_lldh.getText().toString());
			request.setLxr(editText_llr.getText().toString());
			// The cost center, project code and approval rule are sent only for public trips and
			// only when set. checkInput has already required a cost center there.
			if (trainQueryRequest.isPublic()) {
				if (currentCostMx != null) {
					request.setCostCenter(currentCostMx.getCtn());
				}
				if (currentProjectMx != null) {
					request.setXmdh(currentProjectMx.getPjn());
				}
				if (StringUtils.isNotBlank(ruleId)) {
					request.setSpgzid(ruleId);
				}
			}

			request.setCllx(trainQueryRequest.isPublic() ? "1" : "2");
			request.setTrainTime(trainQueryData.getStt());
			request.setDdDate(VeDate.getNextDay(FormatUtils.formatTrainDate(trainQueryRequest
					.getTrainDate()), trainQueryData.getArd()));
			if ("1".equals(trainQueryData.getArd())) {
				request.setDdDate("次日达");
			} else if (!"0".equals(trainQueryData.getArd())) {
				request.setDdDate((Integer.parseInt(trainQueryData.getArd()) + 1)
						+ "日达");
			} else {
				request.setDdDate("当日达");
			}
			// The value set last is the one sent: DateUtils.getNextDay applied to the travel date
			// and ard.
			request.setDdDate(DateUtils.getNextDay(trainQueryRequest.getTrainDate(), trainQueryData.getArd()));
			request.setDdTime(trainQueryData.getArt());

			// bxfs 1 and the insurance type blx are sent only when the insurance box is checked.
			if (linear_check_ins.isChecked()
					&& StringUtils.isNotBlank(currentBxInfo.getBmc())) {
				request.setBxfs("1");
				request.setBxlx(currentBxInfo.getBlx());
			}

			// The XML is held in a final local so the request callback can read it.
			final String requestt = request.toXML();
			new WaitProgressDialog(this)
					.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

						@Override
						public String onSuccess(String json) {
							TrainOrderResponse tor = PraseJson.getPraseResponse(
									json, TrainOrderResponse.class);
							String str = null;
							if (tor != null) {
								if (tor.getSts() != -1) {
									Intent i = new Intent(
											TrainOrderEditActivity.this,
											TrainOrderDetailActivity.class);
									i.putExtra("isBook", true);
									i.putExtra("ddbh", tor.getOrd());
									doActivity(i, false);
								} else {
									str = tor.getErm();
								}
							} else {
								str = getString(R.string.network_err);
							}
							return str;
						}

						@Override
						public String onRequest() {
							long starttime = System.currentTimeMillis();
							String result = new RequestForJson()
									.trainOrder(requestt);
							// 请求至少停留 5 秒
							try {
								long cost = 5000
										- (System.currentTimeMillis() - starttime);
								Log.e("eee", "停留=============" + cost + "毫秒");
								if (cost > 0) {
									Thread.sleep(cost);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return result;
						}
					}, "1");
		}
	}

	/**
	 * Checks in order: passengers present, contact name present and well-formed, phone present and
	 * well-formed, and a cost center on public trips. The first failure shows a toast and returns
	 * false.
	 */
	private boolean checkInput() {
		boolean z = false;
		if (persons.size() <= 0) {
			ToastUtils.Toast_default(this, "请添加乘车人");
		}else if (StringUtils.isBlank(editText_llr.getText().toString())) {
			ToastUtils.Toast_default(this, "请填写联系人");
		} else if (!InputCheck.checkName(editText_llr.getText().toString())) {
			ToastUtils.Toast_default(this, "请检查联系人姓名的格式");
		} else if (StringUtils.isBlank(editText_lldh.getText().toString())) {
			ToastUtils.Toast_default(this, "请填写联系电话");
		} else if (!InputCheck.checkPhone(editText_lldh.getText().toString())) {
			ToastUtils.Toast_default(this, "请检查联系电话的格式");
		} else if (trainQueryRequest.isPublic() && currentCostMx == null) {
			ToastUtils.Toast_default(this, "请选择成本中心");
		} else {
			z = true;
		}
		return z;
	}

	/**
	 * Builds one label per entry in list order, so spinner positions equal trainBxl indexes when
	 * called with trainBxl, as showBxFwf does.
	 */
	private void init_bx_data(List<BxInfo> list) {
		spinnerItem = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			BxInfo item = list.get(i);
			spinnerItem[i] = item.getBmc() + " ¥ " + item.getXsj() + "/人";
			if (currentBxInfo != null
					&& StringUtils.isNotBlank(currentBxInfo.getBmc())
					&& currentBxInfo.getBmc().equals(item.getBmc())) {
				selected = i;
			}
		}
		init_bx_Spinner();
	}

	/**
	 * The span starts at index 5, the end of the five-character 收取服务费 prefix, so ¥, the amount and
	 * /人 are coloured.
	 */
	private void refresh_fwf() {
		if (isExitsFwf()) {
			String strf = "收取服务费¥"
					+ FormatUtils.formatPrice(currentBxInfo.getFwf().doubleValue()) + "/人";
			SpannableString ssf = new SpannableString(strf);
			ssf.setSpan(new ForegroundColorSpan(Color.parseColor("#f06000")),
					5, strf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			fwfText.setText(ssf);
			fwflayout.setVisibility(View.VISIBLE);
		} else {
			fwflayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Picking an entry makes trainBxl.get(position) the insurance in effect, then refreshes the
	 * fee row and the price. The final setSelection preselects the entry at selected.
	 */
	private void init_bx_Spinner() {
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,
				R.layout.sprinner_tv, spinnerItem);
		myAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		train_order_edit_insurance_instructions.setAdapter(myAdapter);
		train_order_edit_insurance_instructions
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						currentBxInfo = trainBxl.get(position);
						refresh_fwf();
						setPrice();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		train_order_edit_insurance_instructions.setSelection(selected, true);
	}

	/**
	 * Returns a new list holding only entries whose bmc and xsj are both non-blank. Null or empty
	 * input gives an empty list.
	 */
	private ArrayList<BxInfo> formact_bx_data(ArrayList<BxInfo> list) {
		ArrayList<BxInfo> temp = new ArrayList<BxInfo>();
		if (list != null && list.size() > 0) {
			for (BxInfo item : list) {
				if (StringUtils.isNotBlank(item.getBmc())
						&& StringUtils.isNotBlank(item.getXsj())) {
					temp.add(item);
				}
			}
		}
		return temp;
	}

	/**
	 * True only with a cached employee whose isb is non-blank and not 否, and whose brg is
	 * non-blank.
	 */
	private boolean isReservation() {
		return DataCache.getEmp() != null
				&& StringUtils.isNotBlank(DataCache.getEmp().getIsb())
				&& !"否".equals(DataCache.getEmp().getIsb())
				&& StringUtils.isNotBlank(DataCache.getEmp().getBrg());
	}
}
