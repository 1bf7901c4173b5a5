/*
 * Shows flight-status search results in a pull-to-refresh list and lets the user narrow the loaded
 * flights by airline code, status and departure window. onCreate builds the views, reads the
 * request and city title from the launching intent, and wires the listeners. onResume fetches data
 * while no reply has been parsed. A successful reply replaces the shared list, refills the adapter
 * and rebuilds the filter choices and subtitle. The filter screen's choices come back through
 * onActivityResult, which derives tempSortList from list in successive passes and shows only that
 * subset, leaving list intact.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.flightdynamic.adapter.FlightScheduleListAdapter;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse.FlightScheduleBean;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 航班动态查询列表Activity
 * 
 */
public class FlightScheduleListActivity extends BaseAcitivty {
	private TopView topView; // 头部view
	private PullToRefreshListView mListView; // 内容view
	private FlightScheduleListAdapter mAdapter; // adapter
	private FlightScheduleRequest request; // 请求参数实体类
	private FlightScheduleResponse response; // 返回结果实体类
	private List<FlightScheduleBean> list; // 初始化数据集合
	/**
	 * Filtered subset of list; rebuilt on each filter result and never written back into list.
	 */
	private List<FlightScheduleBean> tempSortList; // 用于分类使用
	private ArrayList<String> flightStateList; // 航班状态集合
	private ArrayList<String> flightModelList; // 航空公司集合
	private String title; // 顶部标题
	private ContentLayout contentLayout;
	/**
	 * These three indices go to the filter screen and come back from it, so it can show the
	 * previous selection again.
	 */
	private int hkgs_no_index;// 航空公司名字游标
	private int flight_state_index;// 航班状态游标
	private int flight_time_index;// 航班时间游标

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by the error view's button with id 1; any other message code is ignored.
			case 0:
				mListView.demo();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_schedule_list_layout);
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		list = new ArrayList<FlightScheduleBean>();
		flightStateList = new ArrayList<String>();
		flightModelList = new ArrayList<String>();
		tempSortList = new ArrayList<FlightScheduleBean>();
		// Falls back to an empty request so later reads of request never meet null.
		if (getIntent().getSerializableExtra("FlightScheduleRequest") != null) {
			request = (FlightScheduleRequest) getIntent().getSerializableExtra("FlightScheduleRequest");
		} else {
			request = new FlightScheduleRequest();
		}
		if (getIntent().getStringExtra("city_value") != null) {
			title = (String) getIntent().getStringExtra("city_value");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once any reply parses into a response, even one whose status is not "0", later resumes
		// no longer request again.
		if (response == null) {// 未查到信息时刷新
			refresh_view();
		}
	}

	/**
	 * 获取航空公司集合
	 * 
	 * */
	public void getFlightModelList() {
		flightModelList.clear();
		// Entry 0 is a fixed "不限" option placed ahead of the codes found in the data.
		flightModelList.add("不限");
		for (int i = 0; i < list.size(); i++) {
			String flight_no = list.get(i).getFno();
			if (StringUtils.isNotBlank(flight_no)) {

				// The airline code is the first two characters after removing asterisks, so
				// "*MU5101" gives "MU"; contains() keeps each code once, in first-seen order.
				String temp = flight_no.replace("*", "").substring(0, 2);

				if (StringUtils.isNotBlank(temp)) {
					if (!flightModelList.contains(temp)) {
						flightModelList.add(temp);
					}
				}
			}
		}
	}

	/**
	 * 获取航班状态集合
	 * 
	 * */
	public void getFlightStateList() {
		flightStateList.clear();
		// Same layout as the airline list: "不限" first, then each distinct non-blank fst value
		// once.
		flightStateList.add("不限");
		for (int i = 0; i < list.size(); i++) {
			String flight_state = list.get(i).getFst();
			if (StringUtils.isNotBlank(flight_state)) {
				if (!flightStateList.contains(flight_state)) {
					flightStateList.add(flight_state);
				}
			}
		}

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		contentLayout = (ContentLayout) findViewById(R.id.contentLayout);
		mListView = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_START);
		topView = (TopView) findViewById(R.id.topview);
		mAdapter = new FlightScheduleListAdapter(this);
		mListView.setAdapter(mAdapter);
		// initData must run before initValue, which reads request, list and title.
		initData();
		initValue();
	}

	/**
	 * 初始化数据
	 */
	private void initValue() {
		getFlightModelList();
		getFlightStateList();
		String titleString = null;
		if (StringUtils.isNotBlank(request.getFlightDate())) {

			// Subtitle is the formatted flight date plus the current result count, e.g. three
			// flights give "(共3个结果)".
			titleString = CommonUtil.getHotelDate(request.getFlightDate(), false) + "(共" + list.size() + "个结果)";
			topView.setTitleBelowText(titleString);
		}
		// With no city title passed in, the title becomes the first flight number in upper case,
		// and the filter button text is set only when a city title exists.
		if (StringUtils.isBlank(title)) {
			title = list.get(0).getFno().toUpperCase();
		} else {
			topView.setRightButtontext("筛选");
		}
		topView.setTitle(title);
		// Opens the filter screen with the current choice lists and indices; request code 1 is
		// what onActivityResult matches.
		topView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {

				Intent intent = new Intent(FlightScheduleListActivity.this, FlightScheduleScreenActivity.class);
				intent.putStringArrayListExtra("flightModelList", flightModelList);
				intent.putStringArrayListExtra("flightStateList", flightStateList);

				intent.putExtra("hkgs_no_index", hkgs_no_index);
				intent.putExtra("flight_state_index", flight_state_index);
				intent.putExtra("flight_time_index", flight_time_index);
				startActivityForResult(intent, 1);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The clicked position is reduced by one to index the adapter; the detail screen
				// gets a new request copying date and travel range with the chosen flight number,
				// plus the city title and a flag naming this screen as caller.
				if (mAdapter.getCurrentItem(arg2 - 1) != null) {
					String flightno = mAdapter.getCurrentItem(arg2 - 1).getFno();
					if (StringUtils.isNotBlank(flightno)) {
						Intent intent = new Intent(FlightScheduleListActivity.this, FlightScheduleDetailActivity.class);
						FlightScheduleRequest temp = new FlightScheduleRequest();
						temp.setFlightDate(request.getFlightDate());
						temp.setTravelRange(request.getTravelRange());
						temp.setFlightNo(flightno);
						intent.putExtra("FlightScheduleRequest", temp);
						intent.putExtra("city_value", getIntent().getStringExtra("city_value"));
						intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleListActivity");
						startActivity(intent);
					}
				}
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh_view();
			}
		});
		contentLayout.init(mListView);
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Id 1 is the retry button shown for failed replies; id 2 is the "显示全部" button
				// shown when filtering leaves nothing, which clears the airline and state indices
				// and shows the full list again.
				if (v.getId() == 1) { // 错误页面的button按钮点击事件
					contentLayout.hideErrorView();
					handler.sendEmptyMessage(0);
				} else if (v.getId() == 2) {
					hkgs_no_index = 0;
					flight_state_index = 0;
					contentLayout.hideErrorView();
					mAdapter.addAll(list);
				}
			}
		});
	}

	/**
	 * 请求数据 刷新控件
	 * */
	public void refresh_view() {

		// The content stays locked until onSuccess unlocks it; a blank reply unlocks it and shows
		// nothing new.
		contentLayout.lockContentView();
		new WaitProgressDialog(FlightScheduleListActivity.this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				contentLayout.unLockContentView();
				mListView.onRefreshComplete();
				if (StringUtils.isNotBlank(json)) {
					response = PraseUtils.parseJson(json, FlightScheduleResponse.class);
					if (response == null) {
						contentLayout.showErrorMessage("没有找到符合条件的航班动态数据,请重新查询", 1, "刷新");
					} else if ("0".equals(response.getSts())) {
						List<FlightScheduleBean> temp = response.getFsd();
						if (temp != null && temp.size() > 0) {
							list.clear();
							list.addAll(temp);
							mAdapter.addAll(list);
							initValue();
						} else {
							contentLayout.showInfoMessage("没有找到符合条件的航班动态数据,请重新查询");
						}
					} else {
						contentLayout.showErrorMessage("没有找到符合条件的航班动态数据,请重新查询", 1, "刷新");
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().getB2GFlightSchedule(request.toXml());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 1 from the filter screen are handled; a null intent leaves
		// the list as it was.
		if (data != null) {
			if (requestCode == 1) {
				String hkgs_no = data.getStringExtra("hkgs_no");
				String flight_state = data.getStringExtra("flight_state");

				hkgs_no_index = data.getIntExtra("hkgs_no_index", 0);
				flight_state_index = data.getIntExtra("flight_state_index", 0);
				flight_time_index = data.getIntExtra("flight_time_index", 0);
				String flight_time = data.getStringExtra("flight_time");
				tempSortList.clear(); // 整理前要先清理集合数据

				// 分类航空公司
				sortHkgsNo(hkgs_no);

				// 分类航班状态
				if (StringUtils.isNotBlank(flight_state)) {
					sortFlightState(flight_state);
				}
				// 分类起飞时间
				if (StringUtils.isNotBlank(flight_time)) {
					sortFlightTime(flight_time);
				}
				// 分类时间结束

				if (tempSortList.size() <= 0) {
					contentLayout.showErrorMessage("没有符合筛选条件的结果", 2, "显示全部");
				} else {
					contentLayout.hideErrorView();
				}
				// The subtitle count reflects the filtered subset, not the full list.
				topView.setTitleBelowText(CommonUtil.getHotelDate(request.getFlightDate(), false) + "(共"
						+ tempSortList.size() + "个结果)");
				mAdapter.addAll(tempSortList);
			}
		}
	}

	/**
	 * 分类 航空公司
	 * 
	 * */
	public void sortHkgsNo(String hkgs_no) {
		// A blank code means no airline restriction, so every loaded flight goes into the subset.
		if (StringUtils.isBlank(hkgs_no)) {
			tempSortList.addAll(list);
		} else {
			for (int i = 0; i < list.size(); i++) {
				String flight_no = list.get(i).getFno();
				if (StringUtils.isNotBlank(flight_no)) {
					String temp = flight_no.replace("*", "").substring(0, 2);
					if (temp.equals(hkgs_no)) {
						tempSortList.add(list.get(i));
					}
				}
			}
		}

	}

	/**
	 * 分类 航班状态
	 * 
	 * */
	public void sortFlightState(String flight_state) {
		for (int i = 0; i < tempSortList.size(); i++) {
			// State "A" keeps only flights whose dst is "1"; any other state keeps flights with
			// matching fst whose dst is not "1". After a removal i is stepped back so the element
			// shifted into slot i is checked too: dst values [1,0,1] under "A" drop index 1, then
			// the old index 2 is checked at i = 1.
			if (flight_state.equals("A")) {
				if (!(tempSortList.get(i).getDst().equals("1"))) {
					tempSortList.remove(i);
					i--;
				}
			} else {
				if (!(tempSortList.get(i).getFst().equals(flight_state)) || (tempSortList.get(i).getDst().equals("1"))) {
					tempSortList.remove(i);
					i--;
				}
			}

		}
	}

	/**
	 * 分类 起飞时间
	 * 
	 * */

	public void sortFlightTime(String times) {
		// The window is read from the text inside the last parentheses, split at the last hyphen:
		// "x(06:00-12:00)" gives start "06:00" and end "12:00".
		String startTime = times.substring(times.lastIndexOf("(") + 1, times.lastIndexOf("-"));
		String endTime = times.substring(times.lastIndexOf("-") + 1, times.lastIndexOf(")"));
		for (int i = 0; i < tempSortList.size(); i++) {
			FlightScheduleBean model = tempSortList.get(i);
			if (StringUtils.isNotBlank(model.getPts())) {
				// A flight stays only when getTwoHourInt against the start is not negative and
				// against the end is negative, a half-open window; flights with a blank pts are
				// always dropped.
				if (DateUtils.getTwoHourInt(model.getPts(), startTime) < 0
						|| DateUtils.getTwoHourInt(model.getPts(), endTime) >= 0) {
					tempSortList.remove(i);
					i--;
				}
			}
			// 时间为空时移除
			else {
				tempSortList.remove(i);
				i--;
			}
		}
	}
}
