/*
 * Shows flight schedule cards for one or more legs and lets the user follow or stop following a
 * flight. onCreate calls initView, which wires pull-to-refresh and the submit button and then
 * calls initData; initData reads Intent extras chosen by JUMP_CLASS_FLAG and calls initValue to
 * draw cards. onResume fetches the schedule when no response is held yet, and each successful
 * fetch refills list and redraws. The follow flow opens a dialog, validates it with checkInput,
 * and sends a request for list entry curFlightIndex; cancel uses the same index and closes the
 * screen on success. The dialog, rootV and edit-text fields are set by showFoucsDialog, and
 * getAuthCode, checkInput and setFoucsRequest read them, so those must run only after that dialog
 * exists.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleCancelFoucsRequest;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleFoucsRequest;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.request.MobileValideCodeRequest;
import cn.fenritor.vip.flightdynamic.response.AuthCodeResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleFoucsResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.flightdynamic.response.WeatherInfoResponse;
import cn.fenritor.vip.hotel.request.CityWeatheRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.UserInfoActivity;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightScheduleDetailActivity extends BaseAcitivty {

	/**
	 * Set only on the FlightScheduleFocusListActivity path; while non-null, initValue draws the
	 * plan-only card instead of the list cards.
	 */
	FlightScheduleResponse.FlightScheduleBean flightScheduleBean;
	private FlightScheduleRequest scheduleRequest;
	private PullToRefreshScrollView refreshScrollView;
	/**
	 * Last parsed schedule response; onResume fetches only while this is still null, so a failed
	 * parse leaves it null and the next resume retries.
	 */
	FlightScheduleResponse response;
	/**
	 * Legs shown as cards, in server order; curFlightIndex selects which entry the follow and
	 * cancel requests use.
	 */
	List<FlightScheduleResponse.FlightScheduleBean> list;
	private TextView top_title;
	private TextView top_bellow;
	LinearLayout hb_layout;
	FlightScheduleFoucsRequest foucsRequest;
	RequestForJson requestForJson;
	SubmitButton submitbtn;
	/**
	 * Flag from the Intent that getFlightScheduleData copies onto the first fetched leg, where
	 * initValue reads it to choose the cancel label.
	 */
	private String isFoucs = "";
	/**
	 * Spinner position; it stays 0 when there is only one leg, because the spinner is wired only
	 * when list has more than one entry.
	 */
	private int curFlightIndex = 0;
	/**
	 * Six-digit code made in getAuthCode and compared with ed_yzm in foucsFlight when isAuthCode
	 * is true.
	 */
	private String randomStr = "";
	private CustomDialog dialog;
	private View rootV;
	TextView btn_yzm;
	EditText ed_phone_number, ed_yzm, ed_name;
	AuthCodeResponse authResponse;
	/**
	 * Name of the launching screen; initData uses it to decide which extras to read.
	 */
	private String JUMP_CLASS_FLAG = "";
	private Spinner spinner;
	/**
	 * Request code for UserInfoActivity; onActivityResult reopens the follow dialog when it comes
	 * back with data.
	 */
	private final int JUMP_TO_USERINFO = 100;
	private String city_value;

	/**
	 * The submit button chooses its action by its current text: "关注该航班" opens the follow dialog,
	 * and any other text opens the cancel dialog, so initValue and planFlightScheduleView control
	 * the action by setting the label.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submitbtn:
				if ("关注该航班".equals(submitbtn.getText())) {
					MobclickAgent.onEvent(FlightScheduleDetailActivity.this, "flightSchedule_toDetail", "航班动态关注航班");
					showFoucsDialog();
				} else {
					MobclickAgent.onEvent(FlightScheduleDetailActivity.this, "flightSchedule_cancel", "航班动态取消关注");
					showCancelFoucsDialog();
				}
				break;
			case R.id.btn_yzm:
				getAuthCode();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Drives the verification-code button: arg1 1 disables it and shows arg2 as seconds left, and
	 * arg1 2 re-enables it and restores the label. btn_yzm must already be bound by
	 * showFoucsDialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				btn_yzm.setClickable(false);
				btn_yzm.setText(msg.arg2 + "秒后重试");
				break;
			case 2:
				btn_yzm.setClickable(true);
				btn_yzm.setText("获取验证码");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, which looks every view up in this layout.
		setContentView(R.layout.flight_schedule_detail_layout);
		initView();
	}

	/**
	 * Reads the launch extras for the three known callers; any other flag leaves scheduleRequest
	 * null, so onResume never fetches.
	 */
	private void initData() {
		list = new ArrayList<FlightScheduleResponse.FlightScheduleBean>();
		JUMP_CLASS_FLAG = getIntent().getStringExtra("JUMP_CLASS_FLAG");
		if ("FlightScheduleListActivity".equals(JUMP_CLASS_FLAG)) {
			scheduleRequest = (FlightScheduleRequest) getIntent().getSerializableExtra("FlightScheduleRequest");
			// Only this path sets the title from the request's travel range before any fetch; the
			// route string uses "→" as the separator that getWeatherInfo later splits on.
			top_title.setText(FormatUtils.route(scheduleRequest.getTravelRange()));
		} else if ("FlightScheduleFocusListActivity".equals(JUMP_CLASS_FLAG)) {
			flightScheduleBean = (FlightScheduleResponse.FlightScheduleBean) getIntent().getSerializableExtra("FlightScheduleBean");
			scheduleRequest = (FlightScheduleRequest) getIntent().getSerializableExtra("FlightScheduleRequest");
			isFoucs = getIntent().getStringExtra("isFoucs");
			// Seeding list lets the cancel flow use list.get(0) before any fetch has filled it.
			if (flightScheduleBean != null)
				list.add(flightScheduleBean);
		} else if ("FlightScheduleSearchActivity".equals(JUMP_CLASS_FLAG)) {
			scheduleRequest = (FlightScheduleRequest) getIntent().getSerializableExtra("FlightScheduleRequest");
			isFoucs = getIntent().getStringExtra("isFoucs");
		}
		// Both are created before initValue and before onResume, which use requestForJson for
		// network calls.
		foucsRequest = new FlightScheduleFoucsRequest();
		requestForJson = new RequestForJson();
		initValue();
	}

	/**
	 * Binds views and hooks pull-to-refresh to getFlightScheduleData. initData runs last because
	 * it writes into top_title and hb_layout.
	 */
	private void initView() {
		submitbtn = (SubmitButton) findViewById(R.id.submitbtn);
		top_title = (TextView) findViewById(R.id.top_title);
		top_bellow = (TextView) findViewById(R.id.top_bellow);
		hb_layout = (LinearLayout) findViewById(R.id.hb_layout);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getFlightScheduleData();
			}
		});
		submitbtn.setOnClickListener(onClickListener);
		initData();
	}

	/**
	 * Has two modes. With no flightScheduleBean it rebuilds hb_layout from list; otherwise it
	 * appends the single plan-only card.
	 */
	private void initValue() {
		if (flightScheduleBean == null) {
			if (list != null && list.size() > 0) {
				FlightScheduleResponse.FlightScheduleBean model = list.get(0);
				// Cleared first so a refetch replaces the old cards instead of stacking new ones
				// under them.
				hb_layout.removeAllViews();
				for (int i = 0; i < list.size(); i++) {
					hb_layout.addView(flightScheduleView(list.get(i)));
					// The title is set only on the last pass and joins the first leg's getDpc with
					// the last leg's getArc. For legs A→B and B→C, it joins A's getDpc with C's
					// getArc into one route.
					if (i == list.size() - 1)
						top_title.setText(FormatUtils.route(model.getDpc() + list.get(i).getArc()));
				}
				// The cancel label appears only when DateUtils.getDays from today to the first
				// leg's getFda is zero or less and that leg's isFoucs is "1"; otherwise the label
				// stays as it is in the layout.
				if (DateUtils.getDays(DateUtils.getStringDateShort(), model.getFda()) <= 0 && "1".equals(model.getIsFoucs())) {
					submitbtn.setVisibility(View.VISIBLE);
					submitbtn.setText("取消关注航班");
				} 
			}
		} else {
			hb_layout.addView(planFlightScheduleView());
		}
	}

	/**
	 * Builds a card with planned times only. It hides the bottom time rows, the status, the
	 * punctuality rate and the divider, reads from flightScheduleBean, disables pull-to-refresh
	 * and labels the button for cancelling.
	 */
	private View planFlightScheduleView() {
		View v = getLayoutInflater().inflate(R.layout.flight_schedule_layout_item, null);
		v.findViewById(R.id.title_left_bottom).setVisibility(View.GONE);
		v.findViewById(R.id.title_left_bottom_time).setVisibility(View.GONE);
		v.findViewById(R.id.title_right_bottom_time).setVisibility(View.GONE);
		v.findViewById(R.id.title_right_bottom).setVisibility(View.GONE);
		v.findViewById(R.id.flight_status).setVisibility(View.GONE);
		v.findViewById(R.id.flight_status_yw).setVisibility(View.GONE);
		v.findViewById(R.id.line).setVisibility(View.GONE);
		TextView from_city_name = (TextView) v.findViewById(R.id.from_city_name);
		TextView to_city_name = (TextView) v.findViewById(R.id.to_city_name);
		from_city_name.setText(flightScheduleBean.getDepart_name());
		to_city_name.setText(flightScheduleBean.getArr_name());
		TextView title_left_top = (TextView) v.findViewById(R.id.title_left_top);
		TextView title_left_top_time = (TextView) v.findViewById(R.id.title_left_top_time);
		TextView title_right_top = (TextView) v.findViewById(R.id.title_right_top);
		TextView title_right_top_time = (TextView) v.findViewById(R.id.title_right_top_time);
		TextView flight_info = (TextView) v.findViewById(R.id.flight_info);
		TextView flight_date = (TextView) v.findViewById(R.id.flight_date);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		TextView punctualRate = (TextView) v.findViewById(R.id.punctuality_rate);
		punctualRate.setVisibility(View.GONE);
		title_left_top.setText("计划起飞");
		// A blank time falls back to "--:--", the placeholder used on every card.
		if (StringUtils.isNotBlank(flightScheduleBean.getPts()))
			title_left_top_time.setText(flightScheduleBean.getPts());
		else
			title_left_top_time.setText("--:--");
		title_right_top.setText("计划到达");
		if (StringUtils.isNotBlank(flightScheduleBean.getPt()))
			title_right_top_time.setText(flightScheduleBean.getPt());
		else
			title_right_top_time.setText("--:--");
		flight_date.setText(CommonUtil.getHotelDate(flightScheduleBean.getFda(), false));

		// The first two characters after removing "*" give the airline name and a drawable named
		// "air_line_" plus those characters; for example "*AB123" gives "AB" and "air_line_AB". A
		// number shorter than two characters would make substring throw.
		String temp = flightScheduleBean.getFno();
		if (StringUtils.isNotBlank(temp)) {
			flight_info.setText(CommonUtil.getAirCompanyName(temp.replace("*", "").substring(0, 2)) + "|"
					+ flightScheduleBean.getFno());
			int imgId = CommonUtil.getResourceName("air_line_" + temp.replace("*", "").substring(0, 2));
			// getResourceName returns 0 when no such drawable exists, and then the icon is
			// cleared.
			if (imgId != 0)
				icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imgId));
			else
				icon.setImageBitmap(null);
		}
		// The refresh view is looked up on the activity, not on the inflated card.
		findViewById(R.id.refresh).setVisibility(View.GONE);
		refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		submitbtn.setText("取消关注航班");
		return v;
	}

	/**
	 * Builds a full card for one leg: airport names, weather, coloured status, punctuality, logo
	 * and two rows of times chosen from getDst and getFst. It also sets submitbtn visibility, so
	 * when several cards are drawn, the last leg decides it.
	 */
	public View flightScheduleView(final FlightScheduleResponse.FlightScheduleBean model) {
		View v = getLayoutInflater().inflate(R.layout.flight_schedule_layout_item, null);
		TextView from_city_name = (TextView) v.findViewById(R.id.from_city_name);
		TextView to_city_name = (TextView) v.findViewById(R.id.to_city_name);
		TextView flight_status_yw = (TextView) v.findViewById(R.id.flight_status_yw);
		TextView title_left_top_time = (TextView) v.findViewById(R.id.title_left_top_time);
		TextView title_left_bottom_time = (TextView) v.findViewById(R.id.title_left_bottom_time);
		TextView title_right_top_time = (TextView) v.findViewById(R.id.title_right_top_time);
		TextView title_right_bottom_time = (TextView) v.findViewById(R.id.title_right_bottom_time);
		TextView punctualRate = (TextView) v.findViewById(R.id.punctuality_rate);
		TextView flight_status = (TextView) v.findViewById(R.id.flight_status);
		TextView title_left_top = (TextView) v.findViewById(R.id.title_left_top);
		TextView title_left_bottom = (TextView) v.findViewById(R.id.title_left_bottom);
		TextView title_right_top = (TextView) v.findViewById(R.id.title_right_top);
		TextView title_right_bottom = (TextView) v.findViewById(R.id.title_right_bottom);
		TextView flight_info = (TextView) v.findViewById(R.id.flight_info);
		TextView flight_date = (TextView) v.findViewById(R.id.flight_date);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		TextView city1 = (TextView) v.findViewById(R.id.from_weather);
		TextView city2 = (TextView) v.findViewById(R.id.to_weather);
		ImageView icon1 = (ImageView) v.findViewById(R.id.from_weather_icon);
		ImageView icon2 = (ImageView) v.findViewById(R.id.to_weather_icon);
		String citys = FormatUtils.route(model.getDpc() + model.getArc());
		// Starts one weather request per city; city1 and city2 are filled later, when the
		// responses arrive.
		getWeatherInfo(citys, city1, city2, icon1, icon2);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.linear_reason);
		
		// Prefers the airport name found for the code and falls back to getDepart_name when the
		// lookup is blank.
		String depart_airport = CommonUtil.getAirPortName(model.getDpc());
        if(StringUtils.isNotBlank(depart_airport)){
        	from_city_name.setText(depart_airport);
        } else {
        	from_city_name.setText(model.getDepart_name());
        }
        String arr_airport = CommonUtil.getAirPortName(model.getArc());
        if(StringUtils.isNotBlank(arr_airport)){
        	to_city_name.setText(arr_airport);
        } else {
        	to_city_name.setText(model.getArr_name());
        }
		flight_date.setText(CommonUtil.getHotelDate(model.getFda(), false));
		String flight_status_ = model.getFst();
		// The state string carries a label and a colour separated by '#'. The text before '#' is
		// shown, and the part from '#' onward, with the '#' kept, goes to Color.parseColor, so it
		// must be in a format that method accepts, such as #RRGGBB.
		String state = OrderUtils.getFlightScheduleState(flight_status_, model.getDst());
		int index = state.indexOf('#');
		String isYw;
		// The suffix is "(延误)" when getDst is "1" and "(准点)" otherwise; getFst values "0" and "4"
		// then clear it.
		if("1".equals(model.getDst())){
			isYw = "(延误)";
		}else{
			isYw = "(准点)";
		}
		if("0".equals(model.getFst()) || "4".equals(model.getFst())){
			isYw = "";
		}
		flight_status_yw.setText(isYw);
		flight_status.setText(state.substring(0, index));
		flight_status.setTextColor(Color.parseColor(state.substring(index)));
		flight_status_yw.setTextColor(Color.parseColor(state.substring(index)));
		
		// The airline name comes from the local logo table, keyed on the first two characters of
		// getFno as they are; if no row matches, only "|" and the flight number are shown.
		List<FlightLogoInfo> aircompanyList = FlightCityDao.queryLogoInfo(model.getFno().substring(0, 2));
		String temp="";
		if(aircompanyList !=null && aircompanyList.size()>0){
			temp=aircompanyList.get(0).getName();
		}
		flight_info.setText(temp + "|" + model.getFno());
		// getPr is multiplied by 100 and rounded to zero places; for example, 0.856 becomes 85.6
		// and rounds to 86 before the "%" is added.
		punctualRate.setText("准点率:" + Arith.round(Arith.mul(model.getPr(), 100), 0) + "%");

		int imgId = CommonUtil.getResourceName("air_line_" + model.getFno().replace("*", "").substring(0, 2));
		if (imgId != 0)
			icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imgId));
		else
			icon.setImageBitmap(null);
		// Each title pair is written as "top/bottom" and split at the "/" further down. temp1 and
		// temp2 fill the left top and bottom rows, temp3 and temp4 fill the right ones, and any
		// blank value becomes "--:--".
		String temp_ltime_title = "", temp_rtime_title = "", temp1 = "", temp2 = "", temp3 = "", temp4 = "";
		// getDst "1" is checked before getFst, so this branch's expected-versus-planned layout
		// wins whatever the getFst value is.
		if ("1".equals(model.getDst())) {
			temp_ltime_title = "预计起飞/计划起飞";
			temp_rtime_title = "预计到达/计划到达";
			if (StringUtils.isBlank(model.getCts()))
				temp1 = "--:--";
			else
				temp1 = model.getCts();
			if (StringUtils.isBlank(model.getPts()))
				temp2 = "--:--";
			else
				temp2 = model.getPts();
			if (StringUtils.isBlank(model.getCt()))
				temp3 = "--:--";
			else
				temp3 = model.getCt();
			if (StringUtils.isBlank(model.getPt()))
				temp4 = "--:--";
			else
				temp4 = model.getPt();
		} else if ("0".equals(flight_status_)  || "1".equals(flight_status_)) {
			temp_ltime_title = "预计起飞/计划起飞";
			temp_rtime_title = "预计到达/计划到达";
			if (StringUtils.isBlank(model.getCts()))
				temp1 = "--:--";
			else
				temp1 = model.getCts();
			if (StringUtils.isBlank(model.getPts()))
				temp2 = "--:--";
			else
				temp2 = model.getPts();
			if (StringUtils.isBlank(model.getCt()))
				temp3 = "--:--";
			else
				temp3 = model.getCt();
			if (StringUtils.isBlank(model.getPt()))
				temp4 = "--:--";
			else
				temp4 = model.getPt();
		} else if("2".equals(flight_status_)){
			temp_ltime_title = "实际起飞/计划起飞";
			temp_rtime_title = "预计到达/计划到达";
			if (StringUtils.isBlank(model.getRts()))
				temp1 = "--:--";
			else
				temp1 = model.getRts();
			if (StringUtils.isBlank(model.getPts()))
				temp2 = "--:--";
			else
				temp2 = model.getPts();
			if (StringUtils.isBlank(model.getCt()))
				temp3 = "--:--";
			else
				temp3 = model.getCt();
			if (StringUtils.isBlank(model.getPt()))
				temp4 = "--:--";
			else
				temp4 = model.getPt();
		} else if ("3".equals(flight_status_)) {
			temp_ltime_title = "实际起飞/计划起飞";
			temp_rtime_title = "实际到达/计划到达";
			if (StringUtils.isBlank(model.getRts()))
				temp1 = "--:--";
			else
				temp1 = model.getRts();
			if (StringUtils.isBlank(model.getPts()))
				temp2 = "--:--";
			else
				temp2 = model.getPts();
			if (StringUtils.isBlank(model.getRt()))
				temp3 = "--:--";
			else
				temp3 = model.getRt();
			if (StringUtils.isBlank(model.getPt()))
				temp4 = "--:--";
			else
				temp4 = model.getPt();
		} else if("4".equals(flight_status_)) {
			temp_ltime_title = "预计起飞/计划起飞";
			temp_rtime_title = "预计到达/计划到达";
			if (StringUtils.isBlank(model.getCts()))
				temp1 = "--:--";
			else
				temp1 = model.getCts();
			if (StringUtils.isBlank(model.getPts()))
				temp2 = "--:--";
			else
				temp2 = model.getPts();
			if (StringUtils.isBlank(model.getCt()))
				temp3 = "--:--";
			else
				temp3 = model.getCt();
			if (StringUtils.isBlank(model.getPt()))
				temp4 = "--:--";
			else
				temp4 = model.getPt();
		}
		
		String[] temp_title1 = temp_ltime_title.split("/"), temp_title2 = temp_rtime_title.split("/");
		title_left_top.setText(temp_title1[0]);
		title_right_top.setText(temp_title2[0]);
		title_left_bottom.setText(temp_title1[1]);
		title_right_bottom.setText(temp_title2[1]);
		title_left_top_time.setText(temp1);
		title_right_top_time.setText(temp3);
		title_left_bottom_time.setText(temp2);
		title_right_bottom_time.setText(temp4);
		// The follow or cancel button is hidden when getFst is "3" or "4" and shown for every
		// other value.
		if (!flight_status_.equals("3") && !flight_status_.equals("4") )
			submitbtn.setVisibility(View.VISIBLE);
		else
			submitbtn.setVisibility(View.GONE);
		return v;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (response == null && scheduleRequest != null)
			getFlightScheduleData();
	}

	/**
	 * onRequest serialises scheduleRequest to XML and posts it. onSuccess ends the pull-to-refresh
	 * spinner, parses the reply, and when sts is "0" with a non-null getFsd, shows the promotions
	 * view and replaces list.
	 */
	public void getFlightScheduleData() {
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				refreshScrollView.onRefreshComplete();
				response = PraseUtils.parseJson(json, FlightScheduleResponse.class);
				if (response == null) {
					ToastUtils.Toast_default(getApplicationContext(), "网络连接超时!");
				} else if ("0".equals(response.getSts()) && response.getFsd() != null) {
					SetViewUtils.setVisible(findViewById(R.id.flight_schedule_promotos),true);
					if (response.getFsd().size() > 0) {
						// Clearing before addAll keeps list in step with the newest response, so
						// curFlightIndex points into fresh data.
						list.clear();
						if (StringUtils.isNotBlank(isFoucs)) {
							// Only the first fetched leg receives isFoucs, because initValue
							// checks only list.get(0) to decide on the cancel label.
							response.getFsd().get(0).setIsFoucs(isFoucs);
						}
						list.addAll(response.getFsd());
						initValue();
					} else {
						// An empty getFsd keeps the previous list and cards and only shows a
						// toast.
						showToast("没有符合条件的航班,请重新查询");
					}
				} else {
					Toast.makeText(getApplicationContext(), "获取航班动态失败，请重试", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public String onRequest() {
				return requestForJson.getB2GFlightSchedule(scheduleRequest.toXml());
			}
		});
	}

	/**
	 * Handles the back, refresh and share views. Refresh puts the scroll view into its refreshing
	 * state instead of calling getFlightScheduleData directly.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			finish();
			break;
		case R.id.refresh:
			refreshScrollView.setRefreshing(true);
			break;
		case R.id.share:
			SharedUtils.showOnekeyshare(null,false,v.getContext());
			break;
		}
	}

	/**
	 * 获取航班起降城市的天气和气温
	 * 
	 * @param cityValue
	 * @param tv1
	 * @param tv2
	 * @param icon1
	 * @param icon2
	 */
	public void getWeatherInfo(String cityValue, TextView tv1, TextView tv2, ImageView icon1, ImageView icon2) {
		// Splits on "→" with any whitespace around it, so "A → B" gives "A" and "B". Index 0 fills
		// tv1 and icon1, and index 1 fills tv2 and icon2.
		String[] citys = cityValue.split("\\s*→\\s*");
		if (citys != null && citys.length > 0) {
			if (StringUtils.isNotBlank(citys[0])) {
				get_Weather_data(citys[0], tv1, icon1);
			}
			if (StringUtils.isNotBlank(citys[1])) {
				get_Weather_data(citys[1], tv2, icon2);
			}
		}
	}

	/**
	 * Sends one weather request for cityName. When the parse succeeds with error 0, it shows the
	 * city and the first result's first-day temperature and loads that day's picture URL into
	 * icon; otherwise it shows the city followed by "--℃". tv is made visible in both cases.
	 */
	private void get_Weather_data(final String cityName, final TextView tv, final ImageView icon) {
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				WeatherInfoResponse weatherResponse = PraseUtils.parseJson(json, WeatherInfoResponse.class);
				BitmapUtils bitmapManager = new BitmapUtils(FlightScheduleDetailActivity.this);
				tv.setVisibility(View.VISIBLE);
				if (weatherResponse != null && weatherResponse.getError() == 0) {
					tv.setText(cityName + ":" + weatherResponse.getResults().get(0).getWeather_data().get(0).getTemperature());
					icon.setVisibility(View.VISIBLE);
					bitmapManager.display(icon, weatherResponse.getResults().get(0).getWeather_data().get(0).getDayPictureUrl());
				} else
					tv.setText(cityName + "--℃");
				return null;
			}

			@Override
			public String onRequest() {
				CityWeatheRequest request = new CityWeatheRequest();
				request.setCitymc(cityName);
				return requestForJson.getCityWeathe(request.toXML());
			}
		});
	}

	/**
	 * Fills the shared foucsRequest from the chosen leg. Travel range is getDpc and getArc joined
	 * with nothing between them, and flight date is getFda, a space and getPts. A non-blank cached
	 * employee name overrides the typed name, while the phone always comes from the field.
	 */
	private void setFoucsRequest(FlightScheduleResponse.FlightScheduleBean model) {
		foucsRequest.setFlightNo(model.getFno());
		foucsRequest.setTravelRange(model.getDpc() + model.getArc());
		foucsRequest.setFlightDate(model.getFda() + " " + model.getPts());
		if (StringUtils.isNotBlank(ed_name.getText().toString()))
			foucsRequest.setXm(ed_name.getText().toString());
		ClkMx clk = DataCache.getEmp();
		if (clk != null && StringUtils.isNotBlank(clk.getEmn())) {
			foucsRequest.setXm(clk.getEmn());
		}
		foucsRequest.setLxrTel(ed_phone_number.getText().toString());
	}

	/**
	 * Builds a new dialog each time and rebinds btn_yzm and the edit texts to it. The spinner is
	 * filled only when there is more than one leg, with labels such as "Airport A→Airport B".
	 * curFlightIndex is not reset here.
	 */
	public void showFoucsDialog() {
		dialog = new CustomDialog(this);
		dialog.setTitle("信息确认");
		rootV = dialog.setCustomView(R.layout.flight_schedule_foucs_check_layout);
		btn_yzm = (TextView) rootV.findViewById(R.id.btn_yzm);
		btn_yzm.setOnClickListener(onClickListener);
		ed_phone_number = (EditText) rootV.findViewById(R.id.ed_phone_number);
		ed_yzm = (EditText) rootV.findViewById(R.id.ed_yzm);
		ed_name = (EditText) rootV.findViewById(R.id.ed_name);
		if (list.size() > 1) {
			rootV.findViewById(R.id.flight_layout).setVisibility(View.VISIBLE);
			spinner = (Spinner) rootV.findViewById(R.id.spinner);
			String items[] = new String[list.size()];
			for (int i = 0; i < list.size(); i++)
				items[i] = CommonUtil.getAirPortName(list.get(i).getDpc()) + "→" + CommonUtil.getAirPortName(list.get(i).getArc());
			ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(FlightScheduleDetailActivity.this, android.R.layout.simple_spinner_item, items);

			mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(mAdapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					curFlightIndex = position;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		ClkMx emp = DataCache.getEmp();
		// Hiding the code row makes checkInput skip both code checks, which matches confirm
		// calling foucsFlight(false).
		rootV.findViewById(R.id.yzm_layout).setVisibility(View.GONE);
		ed_phone_number.setEnabled(true);
		if (emp != null && StringUtils.isNotBlank(emp.getMob()))
			ed_phone_number.setText(emp.getMob());
		// The dialog stays open here; foucsFlight dismisses it only after a successful reply, so
		// failed input can be corrected and sent again.
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInput()){
					foucsFlight(false);
				} 
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	/**
	 * Confirm dismisses the dialog before cancelling, because cancelFoucsFlight has no dialog
	 * progress of its own.
	 */
	private void showCancelFoucsDialog() {
		dialog = new CustomDialog(this);
		dialog.setTitle("取消关注");
		dialog.setMessage("是否取消关注该航班?");
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cancelFoucsFlight();
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	/**
	 * Explains that contact details are needed, then opens UserInfoActivity for a result under
	 * JUMP_TO_USERINFO, with this screen's flag passed.
	 */
	private void promot_Dialog() {
		dialog = new CustomDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("关注航班需要填写联系方式，关注后将会短信形式发送该航班的实况信息！");
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(FlightScheduleDetailActivity.this,UserInfoActivity.class);
				intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleDetailActivity");
				startActivityForResult(intent, JUMP_TO_USERINFO);
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	// 生成六位验证码并组装手机验证码请求
	public void getAuthCode() {
		// The phone number is validated before the dialog progress starts, so a bad number
		// produces only a toast.
		if (!InputCheck.checkPhone(ed_phone_number.getText().toString())) {
			showToast("请检查手机号码长度和格式");
		} else {
			dialog.showProgress();
			new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
				@Override
				public String onSuccess(String json) {
					showToast("验证码已成功发送至手机"+ed_phone_number.getText().toString()+",请注意查收！");
					dialog.closeProgerss();
					return null;
				}

				@Override
				public String onRequest() {
					// 100000 plus nextInt(900000) falls between 100000 and 999999, so the code
					// always has six digits; for example, 23456 gives 123456. This matches the
					// six-digit length that checkInput requires.
					randomStr = (100000 + new SecureRandom().nextInt(900000)) + "";
					MobileValideCodeRequest request = new MobileValideCodeRequest();
					request.setMobilePhone(ed_phone_number.getText().toString());
					request.setMobileValideCode(randomStr);
					request.setInfo();
					return "";
				}
			});
		}
	}

	/**
	 * Starts as true and changes only in foucsFlight's onRequest when isAuthCode is set.
	 */
	boolean authCodeSuccess = true;

	/**
	 * Runs the checks in order, and the first failure shows its toast and returns false. Name
	 * checks apply only while name_layout is visible and code checks only while yzm_layout is
	 * visible; the phone is always checked. For example, a blank name with the name row visible
	 * reports "请输入姓名" without checking the phone.
	 */
	public boolean checkInput() {
		if (rootV.findViewById(R.id.name_layout).getVisibility() == View.VISIBLE && StringUtils.isBlank(ed_name.getText().toString()))
			showToast("请输入姓名");
		else if (rootV.findViewById(R.id.name_layout).getVisibility() == View.VISIBLE && !InputCheck.checkName(ed_name.getText().toString()))
			showToast("姓名格式不对");
		else if (rootV.findViewById(R.id.name_layout).getVisibility() == View.VISIBLE && ed_name.getText().toString().length() < 2)
			showToast("姓名最少两个字");
		else if (!InputCheck.checkPhone(ed_phone_number.getText().toString()))
			showToast("请检查您的手机号是否正确");
		else if (rootV.findViewById(R.id.yzm_layout).getVisibility() == View.VISIBLE && StringUtils.isBlank(ed_yzm.getText().toString()))
			showToast("请输入验证码");
		else if (rootV.findViewById(R.id.yzm_layout).getVisibility() == View.VISIBLE && ed_yzm.getText().toString().length() != 6)
			showToast("验证码为6位数");
		else
			return true;
		return false;
	}

	/**
	 * When isAuthCode is true, onRequest compares the typed code with randomStr and then sends the
	 * request for list entry curFlightIndex; onSuccess then reports a code mismatch instead of
	 * parsing the reply.
	 */
	public void foucsFlight(final boolean isAuthCode) {
		dialog.showProgress();
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				dialog.closeProgerss();
				String s;
				if (isAuthCode && !authCodeSuccess)
					s = "关注失败,验证码错误!";
				else {
					FlightScheduleFoucsResponse response = PraseUtils.parseJson(json, FlightScheduleFoucsResponse.class);
					if (response != null) {
						if ("0".equals(response.getSts())) {
							ToastUtils.Toast_default(FlightScheduleDetailActivity.this, "关注成功");
							// The dialog closes only when sts is "0"; any other reply shows getErm
							// and leaves the dialog open for another try.
							dialog.dismiss();
						} else {
							ToastUtils.Toast_default(FlightScheduleDetailActivity.this, response.getErm());
						}
					} else {
						ToastUtils.Toast_default(FlightScheduleDetailActivity.this, "网络连接超时!");
					}
					s = null;
				}
				return s;
			}

			@Override
			public String onRequest() {
				if (isAuthCode) {
					if (randomStr.equals(ed_yzm.getText().toString()))
						authCodeSuccess = true;
					else
						authCodeSuccess = false;
				}
				setFoucsRequest(list.get(curFlightIndex));
				return requestForJson.customB2GFlightSchedule(foucsRequest.toXml());
			}
		});
	}

	/**
	 * Builds the cancel request from the chosen leg's flight number and adds the cached employee
	 * mobile when one exists. On success the activity finishes, so the caller screen shows again.
	 */
	private void cancelFoucsFlight() {
		final FlightScheduleCancelFoucsRequest request = new FlightScheduleCancelFoucsRequest();
		request.setFlightNo(list.get(curFlightIndex).getFno());
		ClkMx clk = DataCache.getEmp();
		if (clk != null && StringUtils.isNotBlank(clk.getMob())) {
			request.setPhoneNumber(clk.getMob());
		}
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				FlightScheduleFoucsResponse response = PraseUtils.parseJson(json, FlightScheduleFoucsResponse.class);
				if (response != null) {
					if ("0".equals(response.getSts())) {
						ToastUtils.Toast_default(FlightScheduleDetailActivity.this, "取消关注成功");
						finish();
					} else {
						ToastUtils.Toast_default(FlightScheduleDetailActivity.this, "取消关注失败");
					}
				} else {
					Toast.makeText(FlightScheduleDetailActivity.this, "网络连接超时!", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public String onRequest() {
				return requestForJson.cancelB2GFlightSchedule(request.toXml());
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result carrying data under JUMP_TO_USERINFO reopens the follow dialog; resultCode
		// is not checked.
		if(data != null){
			if(JUMP_TO_USERINFO == requestCode){
				showFoucsDialog();
			}
		}
	}
	
}
