/*
 * Shows approval records in three swipeable tabs, each a pull-up list backed by a
 * TravelApprovalPendingAdapter built with its tab index (0, 1, 2). Every load goes through
 * getApproveData. It fills the single shared request in setApprovalListRequest, sends
 * request.toXML() through RequestForJson.approvalList, and parses the reply into the shared
 * response field. It then hands off to the matching up*ListView method, which reads both fields. A
 * fresh load (start 0) runs on onStart, on a search tap and whenever a swipe settles. Pulling up
 * appends rows, starting from the adapter's current count. curOrderIndex tracks the visible tab
 * for the fresh loads.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.adapter.TravelApprovalPendingAdapter;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.ui.request.ApprovalListRequest;
import cn.fenritor.vip.ui.response.ApprovalListResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TravelApproveAvtivity extends BaseAcitivty implements ViewPager.OnPageChangeListener{
	// top view
	private TopView							topView;
	
	/**
	 * Reused by every load. Each call overwrites its status, dates, start and filter, so the up*
	 * methods read getStart() from whichever call ran last.
	 */
	private ApprovalListRequest request;
	/**
	 * Holds the latest parsed reply. The up* methods read it and rely on onSuccess having just
	 * assigned it.
	 */
	private ApprovalListResponse response;
	
	// viewpager
	private ViewPager						viewPager;

	// viewItems
	private List<ViewItem>					viewList;

	// viewPagerAdapter
	private ViewPagerAdapter				pagerAdapter;

	// switch view
	private PagerSlidingTabStrip			slidingTabStrip;

	/**
	 * Index of the selected tab, 0 to 2, set in onPageSelected. Starting at 0 makes onStart load
	 * the first tab.
	 */
	private int								curOrderIndex	= 0;
	
	//page1
	private PullToRefreshListView normalListView1;
	private ContentLayout					normalLayout1;
	private TravelApprovalPendingAdapter approveAdapter1;
	private TextView						normalFootView1;
	
	//page2
	private PullToRefreshListView normalListView2;
	private ContentLayout					normalLayout2;
	private TravelApprovalPendingAdapter approveAdapter2;
	private TextView						normalFootView2;
	
	//page3
	private PullToRefreshListView normalListView3;
	private ContentLayout					normalLayout3;
	private TravelApprovalPendingAdapter approveAdapter3;
	private TextView						normalFootView3;
	
	private TextView search;
	private EditText search_edit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.travel_approve_list_layout);
		initData();
		initView();
	}
	
	/**
	 * Must run before any load, because setApprovalListRequest writes into request without a null
	 * check.
	 */
	private void initData(){
		request = new ApprovalListRequest();
	}

	private void initView() {
		topView = (TopView) findViewById(R.id.topview);
		search = (TextView) findViewById(R.id.search);
		search_edit = (EditText) findViewById(R.id.search_edit);
		
		topView.setTitle("我的审批");
		
		slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// All three pages are added before setAdapter, so the pager sees three items from the
		// first layout pass.
		viewList = new ArrayList<ViewItem>();
		pagerAdapter = new ViewPagerAdapter(viewList);
		viewList.add(pager1());
		viewList.add(pager2());
		viewList.add(pager3());
		viewPager.setAdapter(pagerAdapter);

		// The tab strip is given this activity as its page listener, so onPageSelected and
		// onPageScrollStateChanged here receive the pager's events.
		slidingTabStrip.setOnPageChangeListener(this);
		slidingTabStrip.setViewPager(viewPager);

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A search always reloads the current tab from start 0. The filter text itself is
				// read later, in setApprovalListRequest.
				getApproveData(true,curOrderIndex,false);
			}
		});
	}
	
	
	
	private ViewItem pager2() {
		// PULL_FROM_END means only the pull-up callback is used, and it appends the next page to
		// this tab.
		normalListView2 = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		normalLayout2 = new ContentLayout(this, normalListView2);
		approveAdapter2 = new TravelApprovalPendingAdapter(this,1);
		normalListView2.setAdapter(approveAdapter2);
		normalListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Passes isAdd true, so the request start is this adapter's row count. For
				// example, with 20 rows shown the next request asks from start 20.
				getApproveData(true,1,true);
			}
		});
		normalLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the content layout clears its error display and puts the list back into
				// the refreshing state.
				normalLayout2.hideErrorView();
				normalListView2.setRefreshing(true);
			}
		});
		normalFootView2 = new TextView(this);
		normalFootView2.setText("已加载完成");
		normalFootView2.setClickable(true);
		normalFootView2.setWidth(-1);
		normalFootView2.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		normalFootView2.setGravity(Gravity.CENTER);
		ViewItem viewItem = new ViewItem();
		viewItem.setTitle("已审批");
		viewItem.setView(normalLayout2);
		return viewItem;
	}

	private ViewItem pager1() {
		normalListView1 = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		normalLayout1 = new ContentLayout(this, normalListView1);
		approveAdapter1 = new TravelApprovalPendingAdapter(this,0);
		normalListView1.setAdapter(approveAdapter1);
		normalListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getApproveData(true,0,true);
			}
		});
		normalLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalLayout1.hideErrorView();
				normalListView1.setRefreshing(true);
			}
		});
		normalFootView1 = new TextView(this);
		normalFootView1.setText("已加载完成");
		normalFootView1.setClickable(true);
		normalFootView1.setWidth(-1);
		normalFootView1.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		normalFootView1.setGravity(Gravity.CENTER);
		ViewItem viewItem = new ViewItem();
		viewItem.setTitle("未审批");
		viewItem.setView(normalLayout1);
		return viewItem;
	}
	
	private ViewItem pager3() {
		normalListView3 = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		normalLayout3 = new ContentLayout(this, normalListView3);
		approveAdapter3 = new TravelApprovalPendingAdapter(this,2);
		normalListView3.setAdapter(approveAdapter3);
		normalListView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getApproveData(true,2,true);
			}
		});
		normalLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalLayout3.hideErrorView();
				normalListView3.setRefreshing(true);
			}
		});
		normalFootView3 = new TextView(this);
		normalFootView3.setText("已加载完成");
		normalFootView3.setClickable(true);
		normalFootView3.setWidth(-1);
		normalFootView3.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		normalFootView3.setGravity(Gravity.CENTER);
		ViewItem viewItem = new ViewItem();
		viewItem.setTitle("已拒绝");
		viewItem.setView(normalLayout3);
		return viewItem;
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		getApproveData(true,curOrderIndex,false);
	}
	
	/**
	 * state selects both the tab's views and the approval status sent. Any value other than 0 or 1
	 * is treated as the third tab for the views.
	 */
	private void getApproveData(boolean isDialog,final int state, final boolean isAdd){
		// The tab's earlier error is cleared before the request, so a stale message does not stay
		// over new data.
		if (state == 0 ) {
			normalLayout1.hideErrorView();
		} else if (state == 1) {
			normalLayout2.hideErrorView();
		} else {
			normalLayout3.hideErrorView();
		}
		new WaitProgressDialog(this).startNetWork(isDialog,new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				// Refresh completion comes first on every path, so the pull indicator stops even
				// when the reply is an error.
				if (state == 0 ) {
					normalListView1.onRefreshComplete();
				} else if (state == 1) {
					normalListView2.onRefreshComplete();
				} else {
					normalListView3.onRefreshComplete();
				}
				// A null result from parsing leads to the generic network error text. A non-null
				// reply with getSts() other than 0 shows its getErm() text instead.
				response = PraseJson.getPraseResponse(result, ApprovalListResponse.class);
				if (response != null) {
					if (response.getSts() == 0) {
						if (state == 0 ) {
							upNoApprovalListView();
						} else if (state == 1) {
							upApprovalListView();
						} else {
							upCancelApprovalListView();
						}
					} else {
						if (state == 0 ) {
							normalLayout1.showErrorMessage(response.getErm());
						} else if (state == 1) {
							normalLayout2.showErrorMessage(response.getErm());
						} else {
							normalLayout3.showErrorMessage(response.getErm());
						}
					}
				} else {
					if (state == 0 ) {
						normalLayout1.showErrorMessage(getString(R.string.network_err));
					} else if (state == 1) {
						normalLayout2.showErrorMessage(getString(R.string.network_err));
					} else {
						normalLayout3.showErrorMessage(getString(R.string.network_err));
					}
				}
				return null;
			}
			@Override
			public String onRequest() {
				// The request is built inside onRequest, so the search text and adapter counts are
				// read at the moment the call runs.
				setApprovalListRequest(state,isAdd);
				return new RequestForJson().approvalList(request.toXML());
			}
		},"1");
	}
	
	private void setApprovalListRequest(int state,boolean isAdd){
		// The status sent is the tab index as text: tab 2 sends "2".
		request.setApprovalStatu(state+"");
		// The date window runs from DateUtils.getYesterdayDate(365) up to
		// DateUtils.getStringDateShort(), recomputed on every call.
		request.setStartDate(DateUtils.getYesterdayDate(365));
		request.setEndDate(DateUtils.getStringDateShort());
		request.setDateType("1");
		// Appending continues after the rows already shown. A fresh load always restarts at 0,
		// which the up* methods use to decide whether to clear first.
		if (isAdd) {
			if (state == 0) {
				request.setStart(approveAdapter1.getCount());
			} else if (state == 1) {
				request.setStart(approveAdapter2.getCount());
			} else if (state == 2) {
				request.setStart(approveAdapter3.getCount());
			}
		} else {
			request.setStart(0);
		}
		// trimToEmpty strips surrounding spaces and turns null into an empty string, so "  abc "
		// is sent as "abc".
		request.setCxygxm(StringUtils.trimToEmpty(search_edit.getText().toString()));
	}
	
	/**
	 * Updates the second tab and sets its tab title to the number of rows now held by its adapter.
	 */
	public void upApprovalListView(){
		// When no rows come back, a count equal to getAct() only raises a toast and the list is
		// kept. Otherwise the list is emptied and the empty view with a refresh label is shown.
		// Both values at 0 also gives the toast.
		if (response.getOds() == null || response.getOds().size() <= 0){
			if (approveAdapter2.getCount() == response.getAct()) {
				ToastUtils.Toast_default(context, "数据已加载完了");
			} else {
				approveAdapter2.clear();
				approveAdapter2.notifyDataSetChanged();
				normalLayout2.showErrorMessage("暂无数据", 0, "刷新");
			}
		}else{
			// Start 0 marks a fresh load, so old rows are dropped. Otherwise the new rows are
			// appended after the existing ones.
			if (request.getStart() == 0) {
				approveAdapter2.clear();
			}
			approveAdapter2.addAll(response.getOds());
			approveAdapter2.notifyDataSetInvalidated();
		}
		slidingTabStrip.setTitle(1, "已审批("+approveAdapter2.getCount()+")");
	}
	
	/**
	 * Handles the first tab with the same empty, append and title rules as the other two tabs.
	 */
	public void upNoApprovalListView(){
		if (response.getOds() == null || response.getOds().size() <= 0){
			if (approveAdapter1.getCount() == response.getAct()) {
				ToastUtils.Toast_default(context, "数据已加载完了");
			} else {
				approveAdapter1.clear();
				approveAdapter1.notifyDataSetChanged();
				normalLayout1.showErrorMessage("暂无数据", 0, "刷新");
			}
		}else{
			// With a fresh load returning 5 rows, the list ends with 5. With an append after 20
			// rows, it ends with 25.
			if (request.getStart() == 0) {
				approveAdapter1.clear();
			}
			approveAdapter1.addAll(response.getOds());
			approveAdapter1.notifyDataSetChanged();
		}
		slidingTabStrip.setTitle(0, "未审批("+approveAdapter1.getCount()+")");
	}
	
	/**
	 * Handles the third tab. Its title count reflects the rows loaded so far, not a server total.
	 */
	public void upCancelApprovalListView(){
		if (response.getOds() == null || response.getOds().size() <= 0){
			if (approveAdapter3.getCount() == response.getAct()) {
				ToastUtils.Toast_default(context, "数据已加载完了");
			} else {
				approveAdapter3.clear();
				approveAdapter3.notifyDataSetChanged();
				normalLayout3.showErrorMessage("暂无数据", 0, "刷新");
			}
		}else{
			if (request.getStart() == 0) {
				approveAdapter3.clear();
			}
			approveAdapter3.addAll(response.getOds());
			approveAdapter3.notifyDataSetChanged();
		}
		slidingTabStrip.setTitle(2, "已拒绝("+approveAdapter3.getCount()+")");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 0 is ViewPager.SCROLL_STATE_IDLE. Each settled swipe reloads the selected tab from the
		// start, after onPageSelected has already updated curOrderIndex.
		if (state == 0) {
			getApproveData(true,curOrderIndex,false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Only records the index. Loading waits until scrolling goes idle, so passing over tabs
		// during a swipe does not start a request.
		curOrderIndex = index;
	}
	
}
