/*
 * Shows the flight search results for one leg of a trip, with tabs that sort by time, price or
 * on-time rate, a link to a filter screen, and previous-day, calendar and next-day date controls.
 * onCreate builds the request from DataCache and calls getData, which runs the search. On success
 * getData keeps the list, sorts it by time, caches the response in DataCache, then calls getZdl,
 * whose second request writes on-time rates into each flight before refreshListView redraws. The
 * sort flags, the hkgs and time filters and flightSearchResponse are shared state, so sorting and
 * filtering act on the last response received. Date changes pass through setTodate into DataCache
 * because onRequest reads the depart date back from there.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.datasort.SortUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightN;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.bean.FlightZdlResponse;
import cn.fenritor.vip.flight.bean.FlightZdlResponse.Fzl;
import cn.fenritor.vip.flight.request.FlightSearchRequest;
import cn.fenritor.vip.flight.ui.adapter.FlightListAdapter;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ToolButton;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class FlightListActivity extends BaseAcitivty {
	/* 航班信息列表 */
	ListView mListView;
	/* 时间，价格，准点率排序及航班筛选 */
	ToolButton toolButton;
	/* 需要操作的数据源 */
	List<FlightData> list;
	FlightListAdapter adapter;
	/* 头查询导航栏 */
	TopView mTopView;
	/* 底部日期选择 */
	ToolButton flight_list_bottom_toolbutton;
	/**
	 * Retry panel: getData hides it before each search, and clearFlightList or an empty refresh
	 * shows it.
	 */
	LinearLayout chongshi;
	SubmitButton reSearch;
	/**
	 * Starts as the instance held by DataCache, so its setters change the cached request until
	 * initValue clones it for the return leg.
	 */
	FlightSearchRequest flightSearchRequest;
	RequestForJson requestForJson;
	FlightSearchResponse flightSearchResponse;
	TextView tv_date;
	private TextView tv_price;
	private TextView tv_time;
	private TextView tv_zdl;
	/**
	 * Each sort flag is 1 or 2 and goes to SortUtil as the direction. A first tap on a tab sets 2
	 * with the down arrow, and a second tap sets 1 with the up arrow.
	 */
	private int zdlFlag = 1;
	private int priceFlag = 1;
	private int timeFlag = 1;
	/**
	 * Airline filter returned by the screening screen; date-change searches send it as airways,
	 * and refreshListView passes it to the adapter.
	 */
	private String hkgs = "";
	/**
	 * Time filter from the screening screen; only the adapter applies it, and it is never put into
	 * the search request.
	 */
	private String time = "";
	/**
	 * Body built by getZdl and kept in a field so that the callback's onRequest can read it later.
	 */
	String xml = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_list_layout);
		// The order matters: initData creates the request and adapter that initView and initValue
		// use, and getData needs tv_date, which initValue creates.
		initData();
		initView();
		initValue();
		getData(DataCache.getCws(), "");
	}

	private void initData() {
		requestForJson = new RequestForJson();
		list = new ArrayList<FlightData>();
		FlightActivityManger.getInstance().addActivity(this);
		adapter = new FlightListAdapter(this, list);
		flightSearchRequest = DataCache.getSearchRequest();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.flight_listView);
		toolButton = (ToolButton) findViewById(R.id.flight_list_toolbutton);
		mTopView = (TopView) findViewById(R.id.flight_list_topview);
		flight_list_bottom_toolbutton = (ToolButton) findViewById(R.id.flight_list_bottom_toolbutton);
		chongshi = (LinearLayout) findViewById(R.id.flight_chongshi);
		reSearch = (SubmitButton) findViewById(R.id.reSearch);
		AnimatorUtils.setLoadAnimation(mListView, R.anim.left, this);
	}

	private void initValue() {
		String title = DataCache.getFromCityName() + "→"
				+ DataCache.getToCityName();
		// The outbound date is written to the shared request first. For the return leg (rangType
		// 1, types 1) the clone below takes the arrive date and swaps the cities.
		flightSearchRequest.setDepartDate(DataCache.getStartDate());
		if (DataCache.rangType == 1) {
			if (DataCache.types == 1) {
				title = DataCache.getToCityName() + "→"
						+ DataCache.getFromCityName();
				// Cloning separates the return-leg request from the one in DataCache, so swapping
				// the cities here does not alter the outbound search.
				flightSearchRequest = (FlightSearchRequest) SerializationUtils.clone(flightSearchRequest);
				flightSearchRequest.setDepartDate(DataCache.getArriveDate());
				flightSearchRequest.setArrivalCity(DataCache.getFromFlightCode());
				flightSearchRequest.setDepartCity(DataCache.getToFlightCode());
			} else {
				flightSearchRequest.setArrivalCity(DataCache.getToFlightCode());
				flightSearchRequest.setDepartCity(DataCache.getFromFlightCode());
			}
			// The leg label in the title is what onResume checks to reset DataCache.types.
			title += "(" + (DataCache.types == 1 ? "回程" : "去程") + ")";
		}
		mTopView.setTitle(title);
		mTopView.setRightButtonBg(R.drawable.plane_03);
		mTopView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				FlightActivityManger.getInstance().removeAllActivity();
			}
		});
		// Tabs are added in this order: time, price, on-time rate, filter. The click switch below
		// handles ids 0 to 3 in the same order.
		tv_time = toolButton.addTextTab("时间", R.drawable.train_list_up);
		tv_price = toolButton.addTextTab("价格", R.drawable.train_list_up);
		tv_zdl = toolButton.addTextTab("准点率", R.drawable.train_list_up);
		tv_price.setTextColor(Color.parseColor("#ffffff"));
		tv_time.setTextColor(Color.parseColor("#ffffff"));
		tv_zdl.setTextColor(Color.parseColor("#ffffff"));
		toolButton.addTextTab("航班筛选");
		toolButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps do nothing until a search has produced flights, so the sort methods never
				// see a missing response.
				if (list != null && !list.isEmpty()) {
					switch (v.getId()) {
					case 0: {
						sortByTime();

					}
						break;
					case 1: {
						sortByPrice();

					}
						break;
					case 2: {
						sortZdl();
					}
						break;
					case 3: {
						Intent intent = new Intent(FlightListActivity.this,
								FlightScreeningActivity.class);
						// The airline list for the filter screen is built only when DataCache
						// holds none. An airline is added only if FlightCityDao finds a logo
						// record for its code.
						if (DataCache.getFlightStr().isEmpty()) {
							List<FlightN> list = new ArrayList<FlightN>();
							if (flightSearchResponse != null
									&& flightSearchResponse.getFltDts() != null
									&& !flightSearchResponse.getFltDts()
											.isEmpty()) {
								for (FlightData data : flightSearchResponse
										.getFltDts()) {
									FlightN fn = new FlightN();
									fn.setCode(data.getAiw());
									List<FlightLogoInfo> temp = FlightCityDao.queryLogoInfo(data.getAiw());
									if (temp.size() > 0) {
										FlightLogoInfo info=temp.get(0);
										fn.setName(info.getName());
										
										list.add(fn);
									}
								}
								List<FlightN> new_sfns = new ArrayList<FlightN>();

								// 按航空公司代码去重
								if (!list.isEmpty() && list.size() > 1) {
									for (int i = 0; i < list.size() - 1; i++) {
										for (int j = i + 1; j < list.size(); j++) {
											if (list
													.get(i)
													.getCode()
													.equals(list.get(j)
															.getCode())) {
												list.remove(j);
												j--;
											}
										}
									}

								}
								DataCache.setFlightStr(list);
							}

						}
						// The current filters go to the screening screen, and its result comes
						// back under request code 551.
						intent.putExtra("hkgs", hkgs);
						intent.putExtra("time", time);
						startActivityForResult(intent, 551);

					}
						break;
					default:
						if (!v.isSelected()) {
							v.setSelected(true);
						} else {
							v.setSelected(false);
						}
						break;
					}

				}
			}
		});
		// Bottom tabs are previous day (0), the date that opens the calendar (1) and next day (2).
		flight_list_bottom_toolbutton.setShowIndicator(false);
		flight_list_bottom_toolbutton.addTextTab("前一天").setTextColor(
				Color.parseColor("#ffffff"));
		tv_date = flight_list_bottom_toolbutton.addTextTab(flightSearchRequest
				.getDepartDate());

		Drawable d = getResources().getDrawable(R.drawable.personal_center_15);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		tv_date.setPadding(ScreenUtils.dip2px(FlightListActivity.this, 5), 0,
				0, 0);
		tv_date.setTextColor(Color.WHITE);
		tv_date.setCompoundDrawables(d, null, null, null);
		flight_list_bottom_toolbutton.addTextTab("后一天").setTextColor(
				Color.parseColor("#ffffff"));
		flight_list_bottom_toolbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String date1 = "";
				Log.v("TAG", "v.getId():" + v.getId());
				switch (v.getId()) {
				case 0:
					date1 = DateUtils.getNextDay(flightSearchRequest
							.getDepartDate(), "-1");
					String date2 = DateUtils.getStringDateShort();
					// The search goes ahead only when DateUtils.getDays from the new date to today
					// is zero or more; otherwise a toast blocks it.
					if (DateUtils.getDays(date1, date2) >= 0) {

						MobclickAgent.onEvent(FlightListActivity.this,
								"flightList_pre_date", "机票列表前一天");
						// The new date reaches DataCache through getData's setTodate call, which
						// onRequest needs in order to keep it.
						flightSearchRequest.setDepartDate(date1);

						getData(DataCache.getCws(), hkgs);
					} else {
						ToastUtils.ToastNoRepeat(FlightListActivity.this,
								"查询日期不能小于今天");
					}

					break;

				case 1:
					Intent i = new Intent(v.getContext(), CalendarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("DATE", flightSearchRequest
							.getDepartDate());
					// The calendar title says departure or return according to DataCache.types.
					if (DataCache.types == 0) {
						bundle.putString("TITEL_VALUE", "出发日期");
					} else {
						bundle.putString("TITEL_VALUE", "返回日期");
					}
					i.putExtras(bundle);
					doActivityForResult(i, 550);
					break;
				case 2:
					MobclickAgent.onEvent(FlightListActivity.this,
							"flightList_next_date", "机票列表后一天");
					// The next day is refused once getTwoDay1 between the current date and today
					// exceeds 180.
					if (DateUtils.getTwoDay1(flightSearchRequest
							.getDepartDate(), DateUtils.getStringDateShort()) > 180) {
						ToastUtils.ToastNoRepeat(FlightListActivity.this,
								"请选择日期范围内查询");
						return;
					} else {

						date1 = DateUtils.getNextDay(flightSearchRequest
								.getDepartDate(), "1");
						flightSearchRequest.setDepartDate(date1);
						getData(DataCache.getCws(), hkgs);
					}
					break;
				}

			}
		});
		mListView.setAdapter(adapter);
		reSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Retry clears the time filter and searches with no cabin or airline. hkgs itself
				// is kept, so refreshListView still filters by it.
				time = "";
				getData("", "");

			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Coming back to an outbound list resets DataCache.types to 0, which other screens may
		// have changed.
		if (mTopView != null&&mTopView.getTitle().contains("去程")) {
			DataCache.types = 0;
		}
	}

	/**
	 * Stores the date in the DataCache field that onRequest reads for this leg: the arrive date
	 * for a round-trip return leg, the start date otherwise.
	 */
	public void setTodate(String date) {

		if (DataCache.rangType == 1 && DataCache.types == 1) {
			DataCache.setArriveDate(date);
		} else {
			DataCache.setStartDate(date);
		}

	}

	/* 时间 */
	private void sortByTime() {
		// Resets the other two flags and arrows so that only one tab shows a direction.
		priceFlag = 1;
		zdlFlag = 1;
		Drawable d = getResources().getDrawable(R.drawable.train_list_up);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		tv_price.setCompoundDrawables(null, null, d, null);
		tv_zdl.setCompoundDrawables(null, null, d, null);

		// Toggles between 1 and 2; in the else branch d is still the up arrow.
		if (timeFlag == 1) {
			timeFlag = 2;
			d = getResources().getDrawable(R.drawable.train_list_down);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			tv_time.setCompoundDrawables(null, null, d, null);
		} else {
			if (timeFlag == 2) {
				timeFlag = 1;
				tv_time.setCompoundDrawables(null, null, d, null);
			}
		}

		// Sorts the response list in place; the adapter gets it again through refreshListView,
		// with the filters applied.
		SortUtil.sortFlightDataByDate(flightSearchResponse.getFltDts(),
				timeFlag);

		refreshListView();
	}

	// 价格
	private void sortByPrice() {
		// Same toggle pattern as sortByTime, applied to price.
		zdlFlag = 1;
		timeFlag = 1;
		Drawable d = getResources().getDrawable(R.drawable.train_list_up);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		tv_time.setCompoundDrawables(null, null, d, null);
		tv_zdl.setCompoundDrawables(null, null, d, null);

		if (priceFlag == 1) {
			priceFlag = 2;
			d = getResources().getDrawable(R.drawable.train_list_down);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			tv_price.setCompoundDrawables(null, null, d, null);
		} else {
			if (priceFlag == 2) {
				priceFlag = 1;
				tv_price.setCompoundDrawables(null, null, d, null);
			}

		}
		SortUtil
				.sortFlightDataByPrice(flightSearchResponse.getFltDts(), priceFlag);

		refreshListView();
	}

	/**
	 * Same toggle pattern, sorting by the rates that getZdl wrote into each flight.
	 */
	private void sortZdl() {
		timeFlag = 1;
		priceFlag = 1;
		Drawable d = getResources().getDrawable(R.drawable.train_list_up);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		tv_time.setCompoundDrawables(null, null, d, null);
		tv_price.setCompoundDrawables(null, null, d, null);

		if (zdlFlag == 1) {
			zdlFlag = 2;
			d = getResources().getDrawable(R.drawable.train_list_down);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			tv_zdl.setCompoundDrawables(null, null, d, null);
		} else {
			if (zdlFlag == 2) {
				zdlFlag = 1;
				tv_zdl.setCompoundDrawables(null, null, d, null);
			}

		}
		SortUtil
				.sortFlightZdl(flightSearchResponse.getFltDts(), zdlFlag);

		refreshListView();
	}

	// 航班查询请求
	public void getData(String cw, String hkgs) {
		// cw and hkgs become the cabin type and airways of the request.
		flightSearchRequest.setCabinType(cw);
		flightSearchRequest.setAirways(hkgs);
		chongshi.setVisibility(View.GONE);
		// Updates DataCache as well as the label, because onRequest overwrites the request's date
		// from DataCache.
		if (flightSearchRequest.getDepartDate() != null) {
			tv_date.setText(flightSearchRequest.getDepartDate());
			setTodate(flightSearchRequest.getDepartDate());
		}
		// The rank is sent only for searchType 0 with a non-blank value; otherwise it is blanked
		// so that an earlier value does not carry over.
		if (StringUtils.isNotBlank(DataCache.getEmpLv())&&DataCache.searchType==0) {
			flightSearchRequest.setEmployeesRank(DataCache.getEmpLv());
		} else {
			flightSearchRequest.setEmployeesRank("");
		}

		new WaitProgressDialog(FlightListActivity.this, true)
				.startNetWork(new RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						flightSearchResponse = (FlightSearchResponse) PraseJson
								.getPraseResponse(json,
										FlightSearchResponse.class, "res");
						if (flightSearchResponse != null) {

							if (flightSearchResponse.getFltDts() != null
									&& !flightSearchResponse.getFltDts()
											.isEmpty()) {
								list = flightSearchResponse.getFltDts();
								adapter.setList(list);
								adapter.notifyDataSetChanged();
								mTopView.setTitleBelowText("共" + list.size()
										+ "条");
								List<String> flightNos = new ArrayList<String>();
								// Fresh results are shown in time order with direction 1, but
								// timeFlag and the arrows are not reset.
								SortUtil
									.sortFlightDataByDate(flightSearchResponse.getFltDts(),
												1);
								// Outbound and return responses are cached separately, chosen by
								// DataCache.types.
								if (DataCache.types == 0) {
									DataCache.setSearchResponse(flightSearchResponse);
								} else {
									DataCache.setSearchResponses(flightSearchResponse);
								}
								for (FlightData flightData : flightSearchResponse
										.getFltDts()) {

									// The rate query gets numbers without "*", and getZdl matches
									// both forms when it writes rates back.
									flightNos.add(flightData.getFln().replace(
											"*", ""));
								}
								getZdl(
										flightNos,
										(String) SharedPreferencesUtils
												.get("loginUserId"));
							} else {
								// An empty result clears the list and shows a toast; a response
								// that fails to parse clears the list with no message.
								clearFlightList();
								showToast("抱歉，本次航线没有查询到航班");
							}
						} else {
							clearFlightList();
						}
						return null;
					}

					@Override
					public String onRequest() {
						// cllx is searchType plus one.
						flightSearchRequest
								.setCllx(DataCache.searchType + 1);
						// The query key and depart date are taken from DataCache for the current
						// leg, overriding whatever the request held.
						if (DataCache.rangType == 1 && DataCache.types == 1) {
							flightSearchRequest.setQkey(DataCache.HKEY);
							flightSearchRequest.setDepartDate(DataCache
									.getArriveDate());
						} else {
							flightSearchRequest.setQkey(DataCache.QKEY);

							flightSearchRequest.setDepartDate(DataCache
									.getStartDate());
						}
						if (StringUtils.isNotBlank(DataCache.getEmpId())) {
							flightSearchRequest
									.setLoginUserId(DataCache.getEmpId());
						}
						Log.v("-----====-----",
								flightSearchRequest.getDepartDate());
						String Xml = flightSearchRequest.toXML();
						// The request is stored back in DataCache, so for a return leg the clone
						// replaces the cached request.
						DataCache.setSearchRequest(flightSearchRequest);
						return requestForJson.searchTicket(Xml);
					}
				});

	}

	// 查询航班准点率
	private void getZdl(List<String> flightNos, String loginUserId) {
		// No flights means no rate request.
		if (flightNos.isEmpty()) {
			return;
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < flightNos.size(); i++) {
			// Each number is XML-escaped and wrapped, so ["MU5101","CA1501"] gives
			// <flightNo>MU5101</flightNo><flightNo>CA1501</flightNo>.
			String s = "<flightNo>" + StringEscapeUtils.escapeXml(flightNos.get(i)) + "</flightNo>";
			buffer.append(s);
		}
		xml = "<request><dataType>2</dataType><loginUserId>" + StringEscapeUtils.escapeXml(loginUserId)
				+ "</loginUserId><flightNos>" + buffer.toString()
				+ "</flightNos></request>";
		new WaitProgressDialog(FlightListActivity.this, false)
				.startNetWork(false, new RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						Log.w("TAG", json);
						FlightZdlResponse res = (FlightZdlResponse) PraseJson
								.getPraseResponse(json,
										FlightZdlResponse.class, "res");
						if (res != null && res.getFzl() != null
								&& !res.getFzl().isEmpty()) {
							// Compares every flight with every rate, with and without a leading
							// "*". The list is refreshed even when no rates came back.
							for (FlightData flightData : list) {
								for (Fzl fzl : res.getFzl()) {
									if (flightData.getFln()
											.equals(fzl.getFno())
											|| flightData.getFln()
													.equals("*" + fzl.getFno())) {
										flightData.setZdl(fzl.getZdl());
									}
								}
							}
						}
						refreshListView();
						return null;
					}

					@Override
					public String onRequest() {
						return requestForJson.queryFlightZDL(xml);
					}
				});
	}

	/* 清空列表 */
	private void clearFlightList() {
		// A new list is assigned rather than clearing the old one, so the response's own list is
		// left intact.
		list = new ArrayList<FlightData>();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		mTopView.setTitleBelowText("共0条");
		chongshi.setVisibility(View.VISIBLE);
	}

	/* 刷新列表 */
	private void refreshListView() {

		// The adapter applies the hkgs and time filters and returns the visible count. The retry
		// panel is shown at zero but is not hidden here.
		int size = adapter
				.setList(flightSearchResponse.getFltDts(), hkgs, time);
		mTopView.setTitleBelowText("共" + size + "条");
		adapter.notifyDataSetChanged();
		if (size <= 0) {
			chongshi.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, as when the user backs out, leaves everything unchanged.
		if (data != null) {
			switch (requestCode) {
			case 550:
				// Calendar result: the date is applied, stored through setTodate and checked
				// against the return date before a new search.
				String back_date = data.getStringExtra("BACK_DATE_DEPART");
				if (StringUtils.isNotBlank(back_date)) {
					flightSearchRequest.setDepartDate(back_date);
					tv_date.setText(back_date);
					setTodate(back_date);
					upFromAndToDate();
					if (StringUtils.isNotBlank(DataCache.getCws())
							|| StringUtils.isNotBlank(hkgs)) {
						getData(DataCache.getCws(), hkgs);
					} else {

						getData("", "");
					}

				}
				break;
			case 551:
				// Filter result: a new search runs only when the cabin in DataCache differs from
				// the request's, treating null and empty as equal. The refresh below filters the
				// current response right away.
				hkgs = data.getStringExtra("hkgs");
				time = data.getStringExtra("time");
				if (!StringUtils.defaultString(DataCache.getCws()).equals(StringUtils.defaultString(flightSearchRequest.getCabinType()))) {
					getData(DataCache.getCws(), "");
				}
				Log.v("TAG", "time:" + time + "cw:" + DataCache.getCws());

				refreshListView();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * For a round trip, if CheckDates rejects the start and arrive pair, the arrive date becomes
	 * the day after the start date.
	 */
	private void upFromAndToDate() {
		if (DataCache.rangType == 1
				&& !DateUtils.CheckDates(DataCache.getStartDate(), DataCache
						.getArriveDate())) {
			// 返回日期改为出发日期的后一天
			DataCache.setArriveDate(VeDate.getNextDay(
					DataCache.getStartDate(), "1"));
		}
	}
}
