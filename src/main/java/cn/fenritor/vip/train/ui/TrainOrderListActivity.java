/*
 * Shows a user's train ticket orders on three swipeable tabs (normal, refund and change orders),
 * each a pull-up-to-load-more list backed by its own paged server query. Each tab keeps an offset
 * equal to the number of rows already loaded, plus the filter values from a shared filter panel;
 * each load builds a fresh request from those fields and then merges the parsed reply into that
 * tab's list. A reply appends a page, or replaces the list when the offset is 0, and updates the
 * "loaded/total" subtitle. Only the normal tab loads at start; the other two load the first time
 * the pager settles on them with an empty list.
 */
package cn.fenritor.vip.train.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.TrainEndorseOrderListAdapter;
import cn.fenritor.vip.train.adapter.TrainOrderListAdapter;
import cn.fenritor.vip.train.adapter.TrainReturnOrderListAdapter;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.train.request.TrainChangeQueryRequest;
import cn.fenritor.vip.train.request.TrainQueryOrderRequest;
import cn.fenritor.vip.train.request.TrainQueryReturnTicketRequest;
import cn.fenritor.vip.train.response.TrainChangeSearchBean;
import cn.fenritor.vip.train.response.TrainChangeSearchResponse;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.train.response.TrainQueryReturnTicketResponse;
import cn.fenritor.vip.train.response.TrainReturnBean;
import cn.fenritor.vip.train.response.TrainSearchOrderResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TrainOrderListActivity extends BaseAcitivty implements ViewPager.OnPageChangeListener {

	/**
	 * Pager pages in tab order: index 0 normal, index 1 refund, index 2 change. Every index-based
	 * switch in this class relies on this order.
	 */
	private List<ViewItem> viewList;

	private PullToRefreshListView normalListView;
	private List<TrainOrderBean> normalList;
	private TrainOrderListAdapter normalAdapter;
	private ContentLayout normalLayout;
	private TextView normalFootView;
	/**
	 * Offset sent as the request start. It equals the number of normal orders already held, and is
	 * reset to 0 whenever the list must be rebuilt from the first record.
	 */
	private int normalStart = 0;
	/**
	 * Filter values for the normal tab; blank means the field is left out of the request.
	 */
	private String trainNumber = "";
	private String normalDdzt = "";
	private String normalPerson = "";

	private PullToRefreshListView endorseListView;
	private List<TrainChangeSearchBean> endorseList;

	private int endorseStart = 0;
	private String old_cc = "";
	private String new_cc = "";
	private String endorsePerson = "";
	private String endorseDdzt = "";
	private ContentLayout endorseLayout;
	private TextView endorseFootView;
	private TrainEndorseOrderListAdapter endorseAdapter;

	private PullToRefreshListView returnListView;
	private List<TrainReturnBean> returnList;
	private TrainReturnOrderListAdapter returnAdapter;
	private ContentLayout returnLayout;
	private TextView returnFootView;
	private int returnStart = 0;
	private String return_Person = "";
	private String return_Ddzt = "";

	private TopView topView;
	private String forward;

	private PagerSlidingTabStrip slidingTabStrip;
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Cached "loaded/total" subtitles, one per tab, shown again when the user switches back to
	 * that tab.
	 */
	private String normalOrderTopHint;
	private String endorseOrderTopHint;
	private String returnOrderTopHint;

	/**
	 * Rebuilt before every load; onSuccess reads them back to tell whether a filter was active
	 * when the reply came back empty.
	 */
	private TrainQueryOrderRequest normalRequest;
	private TrainChangeQueryRequest endorseRequest;
	private TrainQueryReturnTicketRequest returnResquest;
	private TrainSearchOrderResponse normalResponse;
	private TrainChangeSearchResponse endorseResponse;
	private TrainQueryReturnTicketResponse returnResponse;

	EditText passenger_ed;
	EditText cc_ed;
	EditText old_cc_ed;
	EditText new_cc_ed;
	Spinner spinner_choose;
	Spinner spinner_orderStatus;
	SubmitButton screening_sure;
	LinearLayout screening_layout;
	ViewTreeObserver vto;
	/**
	 * Index of the selected tab, kept in step by onPageSelected. The filter spinner listener uses
	 * it to tell what spinner position 1 means.
	 */
	private int curOrderIndex = 0;

	/**
	 * Maps message codes to loaders with the loading dialog shown: 0 normal, 1 refund, 2 change,
	 * matching the tab indexes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				getNormalOrderListData(true);
			}
				break;
			case 1: {
				getReturnOrderListData(true);
			}
				break;
			case 2: {
				getEndorseOrderListData(true);
			}

				break;

			default:
				break;
			}
		}
	};
	/**
	 * Tracks whether the filter panel is slid in; every toggle, scroll and back-key path flips it
	 * before animating.
	 */
	boolean ishow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_list_layout);
		// Order matters: initData creates the lists and adapters that the page builders in
		// initValue use, and initView finds the pager and top view that initValue configures.
		initData();
		initView();
		initValue();
	}

	public void initData() {
		forward = StringUtils.trimToEmpty(getIntent().getStringExtra("forward"));
		viewList = new ArrayList<ViewItem>();
		normalList = new ArrayList<TrainOrderBean>();
		endorseList = new ArrayList<TrainChangeSearchBean>();
		returnList = new ArrayList<TrainReturnBean>();
		normalAdapter = new TrainOrderListAdapter(this, normalList);
		// The adapter wraps viewList while it is still empty; initValue fills the list before it
		// is attached to the pager.
		pagerAdapter = new ViewPagerAdapter(viewList);
	}

	public void initView() {
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("火车票订单");
		slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// 初始化筛选部分控件
		initOrderScreening();
	}

	// 订单筛选
	private void initOrderScreening() {
		screening_layout = (LinearLayout) findViewById(R.id.screening_layout);
		// INVISIBLE rather than GONE keeps the panel in layout, so getHeight() has a measured
		// value when the toggle first animates it.
		screening_layout.setVisibility(View.INVISIBLE);
		spinner_choose = (Spinner) findViewById(R.id.spinner_choose);
		spinner_orderStatus = (Spinner) findViewById(R.id.spinner_orderStatus);
		cc_ed = (EditText) findViewById(R.id.cc_ed);
		old_cc_ed = (EditText) findViewById(R.id.old_cc_ed);
		new_cc_ed = (EditText) findViewById(R.id.new_cc_ed);
		passenger_ed = (EditText) findViewById(R.id.passenger_ed);
		screening_sure = (SubmitButton) findViewById(R.id.screening_sure);
		screening_sure.setBackgroundColor(getResources().getColor(R.color.green_));
		// The pager has no adapter yet, so getCurrentItem() is 0 and the panel starts with the
		// normal-order choices.
		setOrderScreeningValue(viewPager.getCurrentItem());
		screening_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four fields are read, but each tab copies only the ones it filters on. The
				// spinner listener blanks the fields that are hidden, so normally only the visible
				// one carries text.
				String passenger = passenger_ed.getText().toString();
				String cc = cc_ed.getText().toString();
				String oldcc = old_cc_ed.getText().toString();
				String newcc = new_cc_ed.getText().toString();
				switch (viewPager.getCurrentItem()) {
				case 0:
					// 普通订单筛选
					normalPerson = passenger;
					trainNumber = cc;
					// Position 0 of the status spinner is the "all" entry, which means no status
					// filter. Any other label is turned into a status code by OrderUtils.
					if (spinner_orderStatus.getSelectedItemPosition() != 0) {
						normalDdzt = OrderUtils.getTrainOrderState((String) spinner_orderStatus.getSelectedItem());
					} else {
						normalDdzt = "";
					}

					// The check resets the offset to 0, so the filtered query replaces the current
					// list rather than appending to it.
					if (checkNormalOrderScreening()) {
						screening_layout.setVisibility(View.GONE);
						getNormalOrderListData(true);
					}

					break;
				case 1:
					// 退票订单筛选
					return_Person = passenger;
					if (spinner_orderStatus.getSelectedItemPosition() != 0) {
						return_Ddzt = OrderUtils
								.getTrainReturnOrderState((String) spinner_orderStatus.getSelectedItem());
					} else {
						return_Ddzt = "";
					}

					if (checkReturnOrderScreening()) {
						screening_layout.setVisibility(View.GONE);
						getReturnOrderListData(true);
					}

					break;
				case 2:
					// 改签订单筛选
					endorsePerson = passenger;
					old_cc = oldcc;
					new_cc = newcc;
					if (spinner_orderStatus.getSelectedItemPosition() != 0) {
						endorseDdzt = OrderUtils
								.getTrainEndorseOrderState((String) spinner_orderStatus.getSelectedItem());
					} else {
						endorseDdzt = "";
					}

					if (checkEndorseOrderScreening()) {
						screening_layout.setVisibility(View.GONE);
						getEndorseOrderListData(true);
					}

					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Rebuilds both spinners for the given tab. Tab 0 offers passenger and train number, tab 1
	 * passenger only, and tab 2 passenger, original train and new train. The status list is "all"
	 * followed by that tab's state labels.
	 */
	private void setOrderScreeningValue(int index) {
		Log.e("", "setOrderScreeningValue=" + index);
		ArrayAdapter<String> leftAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		ArrayAdapter<String> orderStatusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		// "all" is always first, so status position 0 means no filter for every tab.
		orderStatusAdapter.add("全部");
		leftAdapter.add("乘车人");
		if (index == 0) {
			// 普通订单
			leftAdapter.add("车次");
			cc_ed.setVisibility(View.VISIBLE);
			old_cc_ed.setVisibility(View.GONE);
			new_cc_ed.setVisibility(View.GONE);
			orderStatusAdapter.addAll(OrderUtils.TrainOrderStateValue);
		} else if (index == 1) {
			// 退票订单
			cc_ed.setVisibility(View.GONE);
			old_cc_ed.setVisibility(View.GONE);
			new_cc_ed.setVisibility(View.GONE);
			orderStatusAdapter.addAll(OrderUtils.TrainReturnOrderStateValue);
		} else if (index == 2) {
			// 改签订单
			leftAdapter.add("原车次");
			leftAdapter.add("新车次");
			cc_ed.setVisibility(View.GONE);
			old_cc_ed.setVisibility(View.VISIBLE);
			new_cc_ed.setVisibility(View.VISIBLE);
			orderStatusAdapter.addAll(OrderUtils.TrainEndorseStateValue);
		}
		leftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_choose.setAdapter(leftAdapter);
		// Selecting a criterion clears every text field and shows only the matching one, so a
		// single criterion is submitted at a time.
		spinner_choose.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				passenger_ed.setText("");
				old_cc_ed.setText("");
				new_cc_ed.setText("");
				cc_ed.setText("");
				// Position 1 means train number on the normal tab and original train on the change
				// tab, hence the check on curOrderIndex. Position 2 exists only on the change tab.
				if (position == 0) {
					// 乘车人
					passenger_ed.setVisibility(View.VISIBLE);
					passenger_ed.setHint("请输入乘车人");
					cc_ed.setVisibility(View.GONE);
					old_cc_ed.setVisibility(View.GONE);
					new_cc_ed.setVisibility(View.GONE);
				} else if (position == 1 && curOrderIndex == 0) {
					// 车次
					passenger_ed.setVisibility(View.GONE);
					cc_ed.setVisibility(View.VISIBLE);
					cc_ed.setHint("请输入车次");
					old_cc_ed.setVisibility(View.GONE);
					new_cc_ed.setVisibility(View.GONE);

				} else if (position == 1 && curOrderIndex == 2) {
					// 原车次
					passenger_ed.setVisibility(View.GONE);
					cc_ed.setVisibility(View.GONE);
					old_cc_ed.setHint("请输入原车次");
					old_cc_ed.setVisibility(View.VISIBLE);
					new_cc_ed.setVisibility(View.GONE);
				} else if (position == 2) {
					// 新车次
					passenger_ed.setVisibility(View.GONE);
					cc_ed.setVisibility(View.GONE);
					old_cc_ed.setVisibility(View.GONE);
					new_cc_ed.setVisibility(View.VISIBLE);
					new_cc_ed.setHint("请输入新车次");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		orderStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_orderStatus.setAdapter(orderStatusAdapter);
	}

	public void initValue() {
		// With three pages, a limit of 3 keeps every page alive, so list contents and scroll state
		// survive tab switches.
		viewPager.setOffscreenPageLimit(3);
		topView.setRightButtonBg(R.drawable.screening);
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				// Showing sets VISIBLE before animating; hiding only animates, and AnimatorUtils
				// receives the panel height as the travel distance.
				if (ishow) {
					ishow = false;
					AnimatorUtils.translateY(screening_layout, ishow, screening_layout.getHeight());
				} else {
					ishow = true;
					screening_layout.setVisibility(View.VISIBLE);
					AnimatorUtils.translateY(screening_layout, ishow, screening_layout.getHeight());
				}
			}
		});
		// Added in the order normal, refund, change to match the tab indexes, even though the
		// builder method names are numbered differently.
		viewList.add(returnPager1());
		viewList.add(returnPager3());
		viewList.add(returnPager2());
		viewPager.setAdapter(pagerAdapter);
		slidingTabStrip.setOnPageChangeListener(this);
		slidingTabStrip.setViewPager(viewPager);
		// Only the normal tab loads here, after a 200 ms delay. The other tabs load lazily in
		// onPageScrollStateChanged.
		handler.sendEmptyMessageDelayed(0, 200);
	}

	public ViewItem returnPager1() {
		// 普通订单部分
		normalListView = new PullToRefreshListView(this, Mode.PULL_FROM_END);
		// PULL_FROM_END enables only pull-up paging; the pull-down callback below is empty.
		normalLayout = new ContentLayout(this, normalListView);
		normalListView.setAdapter(normalAdapter);
		// 快速滑动时收起筛选栏
		normalListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 2 is AbsListView.SCROLL_STATE_FLING, so only a fling slides the filter
				// panel away on this list.
				if (scrollState == 2) {
					ishow = false;
					AnimatorUtils.translateY(screening_layout, ishow, screening_layout.getHeight());
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		normalListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getNormalOrderListData(false);
			}
		});

		normalListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of adapter positions here, so position 0 is skipped
				// and position 1 maps to adapter item 0.
				if (position >= 1) {
					TrainOrderBean trainorderbean = normalAdapter.getItem(position - 1);
					Intent intent = new Intent(context, TrainOrderDetailActivity.class);
					intent.putExtra("ddbh", trainorderbean.getOrd().toString());
					// Request code 100 makes onActivityResult reload the normal list from the
					// first record when the detail screen returns.
					startActivityForResult(intent, 100);
				}
			}
		});
		normalLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every normal-tab filter, both in the fields and in the shared widgets,
				// and reloads from offset 0.
				normalStart = 0;
				normalPerson = "";
				passenger_ed.setText("");
				normalDdzt = "";
				if (spinner_orderStatus != null) {
					spinner_orderStatus.setSelection(0);
				}
				trainNumber = "";
				cc_ed.setText("");
				getNormalOrderListData(true);
			}
		});

		// Created once and attached only when every order is loaded. The request builder removes
		// it before each new load, so it is never added twice.
		normalFootView = new TextView(this);
		normalFootView.setText("已加载完成");
		normalFootView.setClickable(true);
		normalFootView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		normalFootView.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		normalFootView.setGravity(Gravity.CENTER);
		ViewItem item = new ViewItem();
		item.setTitle("普通订单");
		item.setView(normalLayout);
		return item;
	}

	public ViewItem returnPager2() {
		// 改签订单部分
		endorseListView = new PullToRefreshListView(this, Mode.PULL_FROM_END);
		endorseListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so on the change list any
				// finger drag hides the panel, not only a fling.
				if (scrollState == 1) {
					ishow = false;
					AnimatorUtils.translateY(screening_layout, ishow, screening_layout.getHeight());
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		endorseLayout = new ContentLayout(this, endorseListView);
		endorseListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getEndorseOrderListData(false);
			}
		});

		endorseAdapter = new TrainEndorseOrderListAdapter(this, endorseList);
		endorseListView.getRefreshableView().setAdapter(endorseAdapter);
		endorseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				endorseStart = 0;
				endorseDdzt = "";
				if (spinner_orderStatus != null) {
					spinner_orderStatus.setSelection(0);
				}
				endorsePerson = "";
				passenger_ed.setText("");
				old_cc = "";
				old_cc_ed.setText("");
				new_cc = "";
				new_cc_ed.setText("");
				getEndorseOrderListData(true);
			}
		});
		endorseFootView = new TextView(this);
		endorseFootView.setText("已加载完成");
		endorseFootView.setClickable(true);
		endorseFootView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		endorseFootView.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		endorseFootView.setGravity(Gravity.CENTER);
		ViewItem item = new ViewItem();
		item.setTitle("改签订单");
		item.setView(endorseLayout);
		return item;
	}

	public ViewItem returnPager3() {
		returnListView = new PullToRefreshListView(this, Mode.PULL_FROM_END);
		returnListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == 2) {
					ishow = false;
					AnimatorUtils.translateY(screening_layout, ishow, screening_layout.getHeight());
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		returnLayout = new ContentLayout(this, returnListView);
		returnListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getReturnOrderListData(false);
			}
		});

		returnLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				returnStart = 0;
				return_Ddzt = "";
				if (spinner_orderStatus != null) {
					spinner_orderStatus.setSelection(0);
				}
				return_Person = "";
				passenger_ed.setText("");
				getReturnOrderListData(true);
			}
		});

		returnAdapter = new TrainReturnOrderListAdapter(this, returnList);
		returnListView.setAdapter(returnAdapter);
		returnFootView = new TextView(this);
		returnFootView.setText("已加载完成");
		returnFootView.setClickable(true);
		returnFootView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		returnFootView.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		returnFootView.setGravity(Gravity.CENTER);
		ViewItem returnItem = new ViewItem();
		returnItem.setTitle("退票订单");
		returnItem.setView(returnLayout);
		return returnItem;
	}

	/**
	 * 普通订单查询
	 * 
	 * @param isDialog
	 *            是否显示加载框
	 */
	public void getNormalOrderListData(boolean isDialog) {
		// Builds the request from the current offset and filters before the network call, so
		// onRequest and onSuccess see the same request object.
		setNormalOrderRequest();
		new WaitProgressDialog(this).startNetWork(isDialog, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String orderJson) {
				// Only pull-up paging passes false, and only in that case is the list's refresh
				// indicator running and in need of stopping.
				if (!isDialog) {
					normalListView.onRefreshComplete();
				}
				normalLayout.hideErrorView();
				// A null result covers a reply that could not be parsed, and falls through to the
				// timeout message below.
				normalResponse = PraseJson.getPraseResponse(orderJson, TrainSearchOrderResponse.class);
				if (normalResponse != null) {
					// A page counts as data only with status 0 and a non-empty order list;
					// anything else goes to the empty-result branch.
					if (normalResponse.getSts() == 0 && normalResponse.getTos() != null
							&& normalResponse.getTos().size() > 0) {
						// Offset 0 marks a fresh query, so old rows are dropped before the new
						// page is appended.
						if (normalStart == 0) {
							normalList.clear();
						}
						normalList.addAll(normalResponse.getTos());
						// The next offset is the count held. For example, with a total tct of "25"
						// and 10 rows returned, the offset becomes 10, 10 < 25 keeps pull-up
						// enabled, and the next pull sends start 10.
						normalStart = normalList.size();
						// tct must be a decimal integer string. Once the held count reaches it,
						// paging is disabled and the "all loaded" footer is shown.
						if (normalList.size() >= Integer.parseInt(normalResponse.getTct())) {
							normalListView.setMode(Mode.DISABLED);
							normalListView.getRefreshableView().addFooterView(normalFootView);
						} else {
							normalListView.setMode(Mode.PULL_FROM_END);
							normalListView.getRefreshableView().removeFooterView(normalFootView);
						}
						normalOrderTopHint = normalStart + "/" + normalResponse.getTct();
						topView.setTitleBelowText(normalOrderTopHint);
					} else {
						// An empty reply on a later page leaves the existing rows as they are;
						// only a fresh query shows an empty state.
						if (normalStart == 0) {
							normalList.clear();
							// Reads the request that was actually sent, so a filtered empty result
							// offers "show all" while an unfiltered one offers "refresh".
							if (StringUtils.isNotBlank(normalRequest.getCch()) || StringUtils.isNotBlank(normalRequest.getCzr()) ||
									StringUtils.isNotBlank(normalRequest.getDdzt())) {
								normalLayout.showErrorMessage("未找到满足条件的订单，您可以修改筛选条件重新筛选", 1, "显示全部");
							} else {
								normalLayout.showErrorMessage("暂无记录", 1, "刷新");
							}
						}
					}
					normalAdapter.notifyDataSetChanged();
				} else {
					// With rows already shown, the timeout is shown as an info message over them;
					// with none, the error view replaces the empty list.
					if (normalList.size() > 0) {
						normalLayout.showInfoMessage(HintWordConstant.ERR_NET_TIMEOUT);
					} else {
						normalLayout.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT, 1, "刷新");
					}
				}
				// The returned string is not used by this activity.
				return null;
			}

			@Override
			public String onRequest() {
				// Runs the network call with the request serialized to XML; its string result is
				// passed to onSuccess.
				return new RequestForJson().searchTrainOrder(normalRequest.toXML());
			}
		});
	}

	/**
	 * 改签订单查询
	 * 
	 * @param isDialog
	 *            是否显示加载框
	 */
	public void getEndorseOrderListData(boolean isDialog) {
		setEndorseOrderRequest();
		new WaitProgressDialog(this).startNetWork(isDialog, new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String orderJson) {
				if (!isDialog) {
					endorseListView.onRefreshComplete();
				}
				endorseLayout.hideErrorView();
				endorseResponse = PraseJson.getPraseResponse(orderJson, TrainChangeSearchResponse.class);
				if (endorseResponse != null) {
					// Unlike the other two loaders, success here depends only on a non-empty
					// change list, not on a status code.
					if (endorseResponse.getTrainGqs() != null && endorseResponse.getTrainGqs().size() > 0) {
						if (endorseStart == 0) {
							endorseList.clear();
						}
						endorseList.addAll(endorseResponse.getTrainGqs());
						endorseStart = endorseList.size();
						if (endorseList.size() >= Integer.parseInt(endorseResponse.getTct())) {
							endorseListView.setMode(Mode.DISABLED);
							endorseListView.getRefreshableView().addFooterView(endorseFootView);
						} else {
							endorseListView.setMode(Mode.PULL_FROM_END);
							endorseListView.getRefreshableView().removeFooterView(endorseFootView);
						}
						endorseOrderTopHint = endorseStart + "/" + endorseResponse.getTct();
						topView.setTitleBelowText(endorseOrderTopHint);
					} else {
						if (endorseStart == 0) {
							endorseList.clear();
							// The change tab's status filter is gqdzt, so it is checked together
							// with train number and passenger.
							if (StringUtils.isNotBlank(endorseRequest.getCch()) || StringUtils.isNotBlank(endorseRequest.getCzr()) ||
									StringUtils.isNotBlank(endorseRequest.getGqdzt())) {
								endorseLayout.showErrorMessage("未找到满足条件的订单，您可以修改筛选条件重新筛选", 1, "显示全部");
							} else {
								endorseLayout.showErrorMessage("暂无记录", 1, "刷新");
							}
						}
					}
					endorseAdapter.notifyDataSetChanged();
				} else {
					if (endorseList.size() > 0) {
						endorseLayout.showInfoMessage(HintWordConstant.ERR_NET_TIMEOUT);
					} else {
						endorseLayout.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT, 1, "刷新");
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				String dd = endorseRequest.toXML();
				Log.e("eee", dd);
				return new RequestForJson().searchTrainOrderGq(endorseRequest.toXML());
			}
		});
	}

	/**
	 * 退票订单查询
	 * 
	 * @param isDialog
	 *            是否显示加载框
	 */
	public void getReturnOrderListData(boolean isDialog) {
		setReturnOrderRequest();
		new WaitProgressDialog(this).startNetWork(isDialog, new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String orderJson) {
				Log.e("eeee", orderJson + " ");
				if (!isDialog) {
					returnListView.onRefreshComplete();
				}
				returnResponse = PraseJson.getPraseResponse(orderJson, TrainQueryReturnTicketResponse.class);
				returnLayout.hideErrorView();
				if (returnResponse != null) {
					// Same paging rules as the normal tab, applied to the refund list trs and its
					// own offset and footer.
					if (returnResponse.getSts() == 0 && returnResponse.getTrs() != null
							&& returnResponse.getTrs().size() > 0) {
						if (returnStart == 0) {
							returnList.clear();
						}
						returnList.addAll(returnResponse.getTrs());
						returnStart = returnList.size();
						if (returnList.size() >= Integer.parseInt(returnResponse.getTct())) {
							returnListView.setMode(Mode.DISABLED);
							returnListView.getRefreshableView().addFooterView(returnFootView);
						} else {
							returnListView.setMode(Mode.PULL_FROM_END);
							returnListView.getRefreshableView().removeFooterView(returnFootView);
						}
						returnOrderTopHint = returnStart + "/" + returnResponse.getTct();
						topView.setTitleBelowText(returnOrderTopHint);
					} else {
						if (returnStart == 0) {
							returnList.clear();
							// The refund request carries only a refund status and a passenger, so
							// only those two decide which empty message appears.
							if (StringUtils.isNotBlank(returnResquest.getTpzt()) || StringUtils.isNotBlank(returnResquest.getCzr())) {
								returnLayout.showErrorMessage("未找到满足条件的订单，您可以修改筛选条件重新筛选", 1, "显示全部");
							} else {
								returnLayout.showErrorMessage("暂无记录", 1, "刷新");
							}
						}
					}
					returnAdapter.notifyDataSetChanged();
				} else {
					if (returnList.size() > 0) {
						returnLayout.showInfoMessage(HintWordConstant.ERR_NET_TIMEOUT);
					} else {
						returnLayout.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT, 1, "刷新");
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().searchtrainReturnTicket(returnResquest.toXML());
			}
		});
	}

	private void clearSearchString(int index) {
		if (index == 0) {
			// 普通订单
			trainNumber = "";
			normalDdzt = "";
			normalPerson = "";
		} else if (index == 1) {
			// 退票订单
			return_Person = "";
			return_Ddzt = "";
		} else {
			// 改签订单
			old_cc = "";
			new_cc = "";
			endorseDdzt = "";
			endorsePerson = "";
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is ViewPager.SCROLL_STATE_IDLE. When the pager settles on the refund or change
		// tab while that tab's list is empty, its first page loads with the dialog shown.
		if (curOrderIndex == 1 && state == 0 && returnList.size() <= 0) {
			getReturnOrderListData(true);
		} else if (curOrderIndex == 2 && state == 0 && endorseList.size() <= 0) {
			getEndorseOrderListData(true);
		}
	}

	/**
	 * This method will be invoked when the current page is scrolled, either as
	 * part of a programmatically initiated smooth scroll or a user initiated
	 * touch scroll.
	 *
	 * @param position
	 *            Position index of the first page currently being displayed.
	 *            Page position+1 will be visible if positionOffset is nonzero.
	 * @param positionOffset
	 *            Value from [0, 1) indicating the offset from the page at
	 *            position.
	 * @param positionOffsetPixels
	 *            Value in pixels indicating the offset from position.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * This method will be invoked when a new page becomes selected. Animation
	 * is not necessarily complete.
	 *
	 * @param position
	 *            Position index of the new selected page.
	 */
	@Override
	public void onPageSelected(int position) {
		// Runs before the idle state arrives, so curOrderIndex is already updated when
		// onPageScrollStateChanged checks it.
		curOrderIndex = position;
		if (curOrderIndex == 0) {
			// The cached hint is null until that tab has loaded a page.
			topView.setTitleBelowText(normalOrderTopHint);
		} else if (curOrderIndex == 1) {
			topView.setTitleBelowText(returnOrderTopHint);
		} else if (curOrderIndex == 2) {
			topView.setTitleBelowText(endorseOrderTopHint);
		}
		// The shared filter panel is rebuilt for the new tab, which also resets both spinners to
		// position 0.
		setOrderScreeningValue(curOrderIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Back first hides a visible filter panel; only when the panel is not VISIBLE does it
			// close the activity.
			if (screening_layout != null && screening_layout.getVisibility() == View.VISIBLE) {
				ishow = false;
				AnimatorUtils.translateY(screening_layout, ishow, screening_layout.getHeight());
			} else {
				returnPage();
			}
			// The back key is always consumed here, so the default back handling never runs.
			b = true;
		}
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	public void setNormalOrderRequest() {
		// A new request each time, so filters cleared since the last load are never carried over.
		normalRequest = new TrainQueryOrderRequest();
		normalRequest.setStart(normalStart);
		if (StringUtils.isNotBlank(trainNumber)) {
			// Train numbers are sent in upper case whatever the user typed.
			normalRequest.setCch(trainNumber.toUpperCase());
		}
		if (StringUtils.isNotBlank(normalPerson)) {
			normalRequest.setCzr(normalPerson);
		}
		if (StringUtils.isNotBlank(normalDdzt)) {
			normalRequest.setDdzt(normalDdzt);
		}
		// Removes the "all loaded" footer before loading, so a refresh or re-filter starts without
		// it and onSuccess can add it back once.
		if (normalListView.getRefreshableView().getFooterViewsCount() >= 1) {
			normalListView.getRefreshableView().removeFooterView(normalFootView);
		}
	}

	public void setEndorseOrderRequest() {
		endorseRequest = new TrainChangeQueryRequest();
		// Both train-number fields go to the same cch setter on this request.
		endorseRequest.setStart(endorseStart);
		if (StringUtils.isNotBlank(old_cc)) {
			endorseRequest.setCch(old_cc);
		}
		if (StringUtils.isNotBlank(new_cc)) {
			endorseRequest.setCch(new_cc);
		}
		if (StringUtils.isNotBlank(endorseDdzt)) {
			endorseRequest.setGqdzt(endorseDdzt);
		}
		if (StringUtils.isNotBlank(endorsePerson)) {
			endorseRequest.setCzr(endorsePerson);
		}
		if (endorseListView.getRefreshableView().getFooterViewsCount() >= 1) {
			endorseListView.getRefreshableView().removeFooterView(endorseFootView);
		}
	}

	private void setReturnOrderRequest() {
		returnResquest = new TrainQueryReturnTicketRequest();
		// Refund queries carry only offset, refund status and passenger.
		returnResquest.setStart(returnStart);
		if (StringUtils.isNotBlank(return_Ddzt)) {
			returnResquest.setTpzt(return_Ddzt);
		}
		if (StringUtils.isNotBlank(return_Person)) {
			returnResquest.setCzr(return_Person);
		}
		if (returnListView.getRefreshableView().getFooterViewsCount() >= 1) {
			returnListView.getRefreshableView().removeFooterView(returnFootView);
		}
		Log.e("return", returnResquest.toXML());
	}

	public boolean checkNormalOrderScreening() {
		boolean ischeck = true;
		// Always returns true; its effect is resetting the offset so the filtered query replaces
		// the list.
		normalStart = 0;
		return ischeck;
	}

	private boolean checkReturnOrderScreening() {
		boolean ischeck = true;
		returnStart = 0;
		return ischeck;
	}

	private boolean checkEndorseOrderScreening() {
		boolean ischeck = true;
		endorseStart = 0;
		return ischeck;
	}

	private void returnPage() {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the detail screen reloads the normal list from offset 0, whatever
		// resultCode it carries.
		if (requestCode == 100) {
			normalStart = 0;
			getNormalOrderListData(true);
		}
	}
}
