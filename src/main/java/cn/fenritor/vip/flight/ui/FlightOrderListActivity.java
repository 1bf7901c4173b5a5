/*
 * Shows flight orders in three swipeable tabs, normal, return and endorse, with a filter panel
 * that slides down from the top. Each tab has its own request object, backing list, adapter,
 * pull-to-refresh list and offset counter. The three get...OrderList methods send that tab's
 * request through RequestForJson, append the parsed page, advance the offset and show
 * "loaded/total" under the title. An offset of 0 marks a tab as not yet loaded, so selecting it
 * starts its first load. The filter panel's confirm button writes passenger, dates and status into
 * the current tab's request and reloads from 0; CalendarActivity returns the dates, and static
 * FlightComms flags checked in onResume rebuild one tab and switch to it.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.flight.bean.FlightEndorseOrderListResponse;
import cn.fenritor.vip.flight.bean.FlightOrderListResponse;
import cn.fenritor.vip.flight.bean.FlightReturnOrderListResponse;
import cn.fenritor.vip.flight.request.FlightEndorseOrderListRequest;
import cn.fenritor.vip.flight.request.FlightOrderListRequest;
import cn.fenritor.vip.flight.request.FlightReturnOrderListRequest;
import cn.fenritor.vip.flight.ui.adapter.FlightEndorseOrderAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightReturnOrderAdapter;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightOrderListActivity extends BaseAcitivty implements View.OnClickListener{
	private TopView topView;
	/**
	 * "loaded/total" text for the normal tab, kept so that returning to the tab can restore it
	 * under the title.
	 */
	private String normalOrderTopHint;
	/**
	 * Page order in this list sets the tab index used everywhere else: 0 normal, 1 return, 2
	 * endorse.
	 */
	private List<ViewItem> viewList;
	private ViewPager viewPager;
	private PagerSlidingTabStrip slidingTabStrip;
//	普通订单
	private PullToRefreshListView normalListView;
 	private FlightNormalOrderAdapter normalAdapter;
 	FlightOrderListRequest normalRequest;
	List<FlightOrderListResponse.Ord> normalList;
	private TextView normalFootView;
	private ContentLayout normalLayout;
//	退票订单
	String returnOrderTopHint;						//订单底下的提示
	PullToRefreshListView returnListView;
	FlightReturnOrderListRequest returnRequest;
	List<FlightReturnOrderListResponse.Ord> returnList;
	ContentLayout returnLayout;
	private TextView returnFootView;
	FlightReturnOrderAdapter returnAdapter;
//	改签订单
	ContentLayout endorseLayout;
	FlightEndorseOrderListRequest endorseRequest;
	PullToRefreshListView endorseListView;
	FlightEndorseOrderAdapter endorseAdapter;
	List<FlightEndorseOrderListResponse.Cod> endorseList;
	private TextView endorseFootView;
	private ViewPagerAdapter pagerAdapter;
	String endorseOrderTopHint="";
	//分页Index
	int normalStart = 0;
	/**
	 * Tab index of the last selected page. It is only written here; the confirm button reads
	 * viewPager.getCurrentItem() directly.
	 */
	private int curOrderIndex = 0;
	private RequestForJson requestForJson;
	int returnStart = 0;
	int endorseStart = 0;

//	筛选条件控件
	private String date_start;
	private String date_end;
	LinearLayout screening_layout;
	/**
	 * Request codes that onActivityResult uses to tell which date field the calendar result
	 * belongs to.
	 */
	public final static int DATESTART = 291;
	public final static int DATEEND = 292;
	LinearLayout screening_orderDate_layout;
	Spinner spinner_choose;
	TextView screening_passenger,orderDate_start,orderDate_end;
	Spinner spinner_orderStatus;
	LinearLayout flight_screening_choose_value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initValue, which uses viewPager, slidingTabStrip and topView.
		// getScreenning then needs the pager and the spinners, and the first load needs
		// normalRequest, which returnNormalPager builds inside initValue.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_list_layout);
		initView();
		initValue();
		getScreenning();
		
		getFlightNormalOrderList(true,false);
		
		FlightActivityManger.getInstance().addActivity(this);
		
	}
	private void initView(){
		slidingTabStrip = (PagerSlidingTabStrip)findViewById(R.id.pagerTabs);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		
		screening_layout = (LinearLayout)findViewById(R.id.flight_screening_layout);
		spinner_choose = (Spinner)findViewById(R.id.flight_screening_spinner_choose);
		spinner_orderStatus = (Spinner)findViewById(R.id.spinner_orderStatus);
		flight_screening_choose_value = (LinearLayout)findViewById(R.id.flight_screening_choose_value);
		
		topView = (TopView)findViewById(R.id.flight_order_list_topview);
		
	}
	
	private void initValue(){
		// Both dates start from VeDate.getStringDateShort(). They only seed the calendar and are
		// not request filters until the user picks a date.
		date_start = VeDate.getStringDateShort();
		date_end = VeDate.getStringDateShort();
		
		requestForJson = new RequestForJson();
		viewList = new ArrayList<ViewItem>();
		// The adapter wraps viewList before the three pages are added. They are added before
		// setAdapter, so the pager sees all three on attach.
		pagerAdapter = new ViewPagerAdapter(viewList);
		// With only three pages, a limit of 3 keeps every tab's view alive, so lists and scroll
		// positions survive tab switches.
		viewPager.setOffscreenPageLimit(3);
		viewList.add(returnNormalPager());
		viewList.add(returnPagerReturn());
		viewList.add(returnPagerEndorse());
		viewPager.setAdapter(pagerAdapter);
		slidingTabStrip.setViewPager(viewPager);
		// INVISIBLE rather than GONE keeps the panel measured, so getHeight() gives the slide
		// distance toggleScreeningLayout animates over.
		screening_layout.setVisibility(View.INVISIBLE);
		topView.setRightButtonBg(R.drawable.screening);
		topView.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
					toggleScreeningLayout(false); 
					
			}
		});
		slidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				// On each tab change the title hint is restored from that tab's cached text. The
				// list is loaded only when its offset is 0, and the filter spinners are rebuilt
				// for the tab's options.
				curOrderIndex = position;
				if(curOrderIndex==0){
					topView.setTitleBelowText(normalOrderTopHint);
					if(normalStart==0){
						getFlightNormalOrderList(true,false);
					}
				}else if(curOrderIndex==1){
					topView.setTitleBelowText(returnOrderTopHint);
					if(returnStart==0){
						getFlightReturnOrderList(true,false);
					}
				}else if(curOrderIndex==2){
					topView.setTitleBelowText(endorseOrderTopHint);
					if(endorseStart==0){
						getFlightEndorseOrderList(true,false);
					}
				}
				setOrderScreeningValue(curOrderIndex);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});  
}

	public void getScreenning(){
		
		// 筛选条件
		screening_passenger = (TextView) findViewById(R.id.screening_passenger);
		screening_orderDate_layout = (LinearLayout) findViewById(R.id.screening_orderDate_layout);
		orderDate_start = (TextView) findViewById(R.id.orderDate_start);
		orderDate_end = (TextView) findViewById(R.id.orderDate_end);
		
		orderDate_start.setOnClickListener(this);
		orderDate_end.setOnClickListener(this);
		
		
		// 确定按钮
		SubmitButton screening_sure = (SubmitButton) findViewById(R.id.screening_sure);
		// setOrderScreeningValue's item listener toggles screening_passenger and the date views,
		// so those fields must be found above before it is installed.
		setOrderScreeningValue(viewPager.getCurrentItem());
		
		screening_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Passing true always hides the panel before the query runs. All filter values are
				// read from the widgets, which still hold their text after the panel hides.
				toggleScreeningLayout(true);
				
				String passengerName = screening_passenger.getText().toString();
				String orderDateSta = orderDate_start.getText().toString();
				String orderDateEnd = orderDate_end.getText().toString();
				String spinnerValue = spinner_choose.getSelectedItem().toString();
				String orderStatus = spinner_orderStatus.getSelectedItem().toString();
				
				switch (viewPager.getCurrentItem()) {
				case 0:
					
					// Filtering restarts paging at 0 so the filtered result replaces the current
					// list instead of being appended to it.
					normalStart = 0;
					normalRequest.setStart(normalStart);
					normalRequest.setPassengerName(passengerName);
					normalRequest.setStartDate(orderDateSta);
					normalRequest.setEndDate(orderDateEnd);
					// Date type "1" means filtering by booking date and "2" by departure date; any
					// other choice, such as passenger, leaves the previous date type on the
					// request.
					if("预定日期".equals(spinnerValue)){
						normalRequest.setDateType("1");
					}else if("起飞日期".equals(spinnerValue)){
						normalRequest.setDateType("2");
					}
					// Both dates must be non-blank to be used. Otherwise the range falls back to
					// FlightComms.START_DATE through END_DATE; for departure date the end is
					// pushed forward by "365" via VeDate.getNextDay, matching the calendar's wider
					// maxDate in onClick.
					if(StringUtils.isNotBlank(orderDateSta)&&StringUtils.isNotBlank(orderDateEnd)){
						normalRequest.setStartDate(orderDateSta);
						normalRequest.setEndDate(orderDateEnd);
					}else{
						if("起飞日期".equals(spinnerValue)){
							normalRequest.setStartDate(FlightComms.START_DATE);
							normalRequest.setEndDate(VeDate.getNextDay(FlightComms.END_DATE, "365"));
						}else{
							normalRequest.setStartDate(FlightComms.START_DATE);
							normalRequest.setEndDate(FlightComms.END_DATE);
						}
						
					}
					// The status spinner shows display text. FlightComms.getFlightOrderMap() maps
					// that text to the code the server expects, and the map result is cast to
					// String.
					normalRequest.setOrderStatus((String) FlightComms.getFlightOrderMap().get(orderStatus));
					getFlightNormalOrderList(true,true);
					break;
				case 1:
					returnRequest.setPassengerName(passengerName);
					returnStart = 0;
					returnRequest.setStart(returnStart);
					if(StringUtils.isNotBlank(orderDateSta)&&StringUtils.isNotBlank(orderDateEnd)){
						returnRequest.setApplyStartDate(orderDateSta);
						returnRequest.setApplyEndDate(orderDateEnd);
					}else{
						returnRequest.setApplyStartDate(FlightComms.START_DATE);
						returnRequest.setApplyEndDate(FlightComms.END_DATE);
					}
					// The return tab sends the mapped status as returnFlag and filters only by
					// apply date, so it has no date-type choice.
					returnRequest.setReturnFlag((String) FlightComms.getFlightReturnOrderMap().get(orderStatus));
					getFlightReturnOrderList(true,true);
					break;
				case 2:
					endorseRequest.setPassengerName(passengerName);
					endorseStart = 0;
					endorseRequest.setStart(endorseStart);
					if(StringUtils.isNotBlank(orderDateSta)&&StringUtils.isNotBlank(orderDateEnd)){
						endorseRequest.setApplyStartDate(orderDateSta);
						endorseRequest.setApplyEndDate(orderDateEnd);
					}else{
						endorseRequest.setApplyStartDate(FlightComms.START_DATE);
						endorseRequest.setApplyEndDate(FlightComms.END_DATE);
					}
					endorseRequest.setChangeStatus((String) FlightComms.getFlightReturnOrderMap().get(orderStatus));
					getFlightEndorseOrderList(true,true);
					break;
				}
				
				
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private  void  setOrderScreeningValue(int position){
		
		// Rebuilt on every tab change. Index 0 is always passenger. Tab 0 adds booking date and
		// departure date at 1 and 2; tabs 1 and 2 add only apply date at 1.
		ArrayAdapter<String> spinnerAdapter = 
				new ArrayAdapter<String>(this,R.layout.spinner_text);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinnerAdapter.add("乘机人");
		if(position==0){
			spinnerAdapter.add("预定日期");
			spinnerAdapter.add("起飞日期");
		}else if(position==1||position==2){
			spinnerAdapter.add("申请日期");
		}
		spinner_choose.setAdapter(spinnerAdapter);
		spinner_choose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Index 0 shows the passenger field. Indices 1 and 2 show the date range instead.
				// Each case clears both dates, so a switch never leaves stale dates for the
				// confirm button to send.
				Log.v("TAG", "position~"+position);
				switch (position) {
				case 0:
					screening_passenger.setVisibility(View.VISIBLE);
					screening_orderDate_layout.setVisibility(View.GONE);
					orderDate_start.setText("");
					orderDate_end.setText("");
					break;

				case 1:
					screening_passenger.setVisibility(View.GONE);
					screening_orderDate_layout.setVisibility(View.VISIBLE);
					orderDate_start.setText("");
					orderDate_end.setText("");
					break;
				case 2:
					screening_passenger.setVisibility(View.GONE);
					screening_orderDate_layout.setVisibility(View.VISIBLE);
					orderDate_start.setText("");
					orderDate_end.setText("");
					break;
				}
			
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		ArrayAdapter<String> orderStatusAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		
		// Tabs 1 and 2 share the same status list. ArrayAdapter.addAll needs API 11, which is why
		// the method carries @TargetApi(HONEYCOMB).
		if(position==0){
			orderStatusAdapter.addAll(FlightComms.FlightOrderValue);
		}else if(position==1){
			orderStatusAdapter.addAll(FlightComms.FlightReturnOrderValue);
		}else if(position==2){
			orderStatusAdapter.addAll(FlightComms.FlightReturnOrderValue);
		}
		
		orderStatusAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_orderStatus.setAdapter(orderStatusAdapter);
	}
	/**
	 * 设置请求订单参数
	 */
	public void setFlightNormalOrderRequest(){
		// Creates a new request, list and adapter each time, so a reset drops every filter and
		// loaded order. The start date is END_DATE shifted by "-30" through VeDate.getNextDay, and
		// dateType "1" selects booking date.
		normalRequest = new FlightOrderListRequest();
		normalRequest.setStart(0);
		normalRequest.setCount(FlightComms.FLIGHT_ORDERLIST_COUNT);
		normalRequest.setStartDate(VeDate.getNextDay(FlightComms.END_DATE,"-30"));
		normalRequest.setEndDate(FlightComms.END_DATE);
		normalRequest.setDateType("1");
		normalList = new ArrayList<FlightOrderListResponse.Ord>();
		normalAdapter=new FlightNormalOrderAdapter(this,normalList);
		normalListView.setAdapter(normalAdapter);
	}
	public void setFlightReturnOrderRequest(){
		// Same rebuild for the return tab. There is no date type here; the window applies to the
		// apply date.
		returnRequest = new FlightReturnOrderListRequest();
		returnRequest.setStart(0);
		returnRequest.setCount(FlightComms.FLIGHT_ORDERLIST_COUNT);
		returnRequest.setApplyStartDate(VeDate.getNextDay(FlightComms.END_DATE,"-30"));
		returnRequest.setApplyEndDate(FlightComms.END_DATE);
		returnList = new ArrayList<FlightReturnOrderListResponse.Ord>();
		returnAdapter=new FlightReturnOrderAdapter(this,returnList);
		returnListView.setAdapter(returnAdapter);
		
	}
	public void setFlightEndorseOrderRequest(){
		endorseRequest = new FlightEndorseOrderListRequest();
		endorseRequest.setStart(0);
		endorseRequest.setCount(FlightComms.FLIGHT_ORDERLIST_COUNT);
		endorseRequest.setApplyStartDate(VeDate.getNextDay(FlightComms.END_DATE,"-30"));
		endorseRequest.setApplyEndDate(FlightComms.END_DATE);
		endorseList = new ArrayList<FlightEndorseOrderListResponse.Cod>();
		endorseAdapter=new FlightEndorseOrderAdapter(this,endorseList);
		endorseListView.setAdapter(endorseAdapter);
	}
	public ViewItem returnNormalPager(){
		// PULL_FROM_END makes pulling up at the bottom load the next page. Each success switches
		// the mode to DISABLED once the server total is reached.
		normalListView = new PullToRefreshListView(this,PullToRefreshBase.Mode.PULL_FROM_END);
		setFlightNormalOrderRequest();
		normalLayout = new ContentLayout(this, normalListView);
		normalListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull loads without the progress dialog and without filtering. Because the
				// offset is already non-zero, the current filters are kept for the next page.
				getFlightNormalOrderList(false,false);
			}
		});
		normalLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ids 0 and 1 are the codes this class passes to showErrorMessage. Case 0
				// follows a filter that found nothing ("show all") and rebuilds the request to
				// drop the filters. Case 1 follows a failed or empty load and retries the same
				// request.
				switch (v.getId()) {
				case 0:
					setFlightNormalOrderRequest();
					getFlightNormalOrderList(true,false);
					break;
				case 1:
					normalLayout.hideErrorView();
					getFlightNormalOrderList(true,false);
					break;
				}
			}
		});
		// The shared listener collapses the filter panel as soon as the user starts dragging any
		// of the three lists.
		normalListView.setOnScrollListener(onScrollListener);
		// Footer shown once every order is loaded. Each success adds it or removes it to match the
		// server total.
		normalFootView = new TextView(this);
		normalFootView.setText("已加载完成");
		normalFootView.setClickable(true);
		normalFootView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		normalFootView.setPadding(0, AndroidUtils.dip2px(this, 10),0, AndroidUtils.dip2px(this, 10));
		normalFootView.setGravity(Gravity.CENTER);
		ViewItem item = new ViewItem();
		item.setTitle("普通订单");
		item.setView(normalLayout);
		return item;
	}
	public ViewItem returnPagerReturn(){
		returnListView = new PullToRefreshListView(this,PullToRefreshBase.Mode.PULL_FROM_END);
		setFlightReturnOrderRequest();
		returnLayout = new ContentLayout(this, returnListView);
		ViewItem item = new ViewItem();
		item.setView( returnLayout);
		item.setTitle("退票订单");
		returnListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getFlightReturnOrderList(false,false);
			}
		});
		returnLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0:
					setFlightReturnOrderRequest();
					getFlightReturnOrderList(true,false);
					break;
				case 1:
					returnLayout.hideErrorView();
					getFlightReturnOrderList(true,false);
					break;
				}
			}
		});
		returnListView.setOnScrollListener(onScrollListener);
		returnFootView = new TextView(this);
		returnFootView.setText("已加载完成");
		returnFootView.setClickable(true);
		returnFootView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		returnFootView.setPadding(0, AndroidUtils.dip2px(this, 10),0, AndroidUtils.dip2px(this, 10));
		returnFootView.setGravity(Gravity.CENTER);
		return item;
	}
	public ViewItem returnPagerEndorse(){
		endorseListView = new PullToRefreshListView(this,PullToRefreshBase.Mode.PULL_FROM_END);
		setFlightEndorseOrderRequest();
		// Inverts the library's current setting for whether the endorse list can scroll during a
		// refresh; the other two tabs keep the default.
		endorseListView.setScrollingWhileRefreshingEnabled(!endorseListView.isScrollingWhileRefreshingEnabled());
		endorseLayout = new ContentLayout(this, endorseListView);
		ViewItem item = new ViewItem();
		item.setView( endorseLayout);
		item.setTitle("改签订单");
		endorseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getFlightEndorseOrderList(false,false);
			}
		});
		endorseLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0:
					setFlightEndorseOrderRequest();
					getFlightEndorseOrderList(true,false);
					break;
				case 1:
					endorseLayout.hideErrorView();
					getFlightEndorseOrderList(true,false);
					break;
				}
			}
		});
		endorseListView.setOnScrollListener(onScrollListener);
		endorseFootView = new TextView(this);
		endorseFootView.setText("已加载完成");
		endorseFootView.setClickable(true);
		endorseFootView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		endorseFootView.setPadding(0, AndroidUtils.dip2px(this, 10),0, AndroidUtils.dip2px(this, 10));
		endorseFootView.setGravity(Gravity.CENTER);
		return item;
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void toggleScreeningLayout(boolean isHide){
		
		// With isHide set, a slide-up to minus the panel height starts here, before the visibility
		// check below runs.
		if(isHide){
			ObjectAnimator animator = ObjectAnimator.ofFloat(screening_layout, "y",
					screening_layout.getY(), -screening_layout.getHeight()).
					setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float y_value = (Float)animation.getAnimatedValue("y");
					// The panel becomes INVISIBLE only on the frame where y equals exactly minus
					// the height, which is the end value. It stays visible while moving.
					if(y_value == -screening_layout.getHeight()){

						screening_layout.setVisibility(View.INVISIBLE);
					}
				}
			});
			animator.start();
		}
		
		// An INVISIBLE panel is made visible first and then slid from above the screen down to y
		// 0. A visible panel is slid back up.
		if(screening_layout.getVisibility() == View.INVISIBLE){
			screening_layout.setVisibility(View.VISIBLE);
			ObjectAnimator.ofFloat(screening_layout,  "y", 
					-screening_layout.getHeight(), 0).
					setDuration(300).start();
		
		}else{
			ObjectAnimator animator = ObjectAnimator.ofFloat(screening_layout, "y", 
					screening_layout.getY(), -screening_layout.getHeight()).
					setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float y_value = (Float)animation.getAnimatedValue("y");
					if(y_value == -screening_layout.getHeight()){

						screening_layout.setVisibility(View.INVISIBLE);
					}
				}
			});
			animator.start();
			
		}
	}

	/**
	 * 普通订单请求
	 * @param isProgressShow 是否显示progress框
	 * @param isScreening 是否筛选
	 */
    public void getFlightNormalOrderList(boolean isProgressShow ,
    		final boolean isScreening){
    	// Filtering resets the offset and swaps in an empty list so the results replace the old
    	// ones. An unfiltered load at offset 0 clears the passenger and status filters but keeps
    	// the request's date window.
    	if(isScreening){
    		normalStart = 0;
    		normalRequest.setStart(normalStart);
    		normalList = new ArrayList<FlightOrderListResponse.Ord>();
    	}else if(normalStart==0){
		normalRequest.setPassengerName("");
		normalRequest.setOrderStatus("");
    	}
    
		// Any earlier error view is removed before the request so the list is visible when results
		// arrive.
		normalLayout.hideErrorView();
		
		WaitProgressDialog waitProgressDialog = new 
		WaitProgressDialog(FlightOrderListActivity.this,false);
		
		waitProgressDialog.startNetWork(isProgressShow, new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				String flightOrder = requestForJson.queryTicketOrder(normalRequest.toXML());
				return flightOrder;
			}

			@Override
			public String onSuccess(String response) {
				// Stops the pull-to-refresh spinner whatever the outcome, so it never stays
				// spinning after a response.
				normalListView.onRefreshComplete();
				FlightOrderListResponse orderListResponse = (FlightOrderListResponse) PraseJson.getPraseResponse(response, FlightOrderListResponse.class,"res");
				if(orderListResponse!=null){
					if(orderListResponse.getOds()!=null&&!orderListResponse.getOds().isEmpty()){
						// getAct() is the server's total. If the list already holds that many, as
						// with 45 of 45, the page is not appended: the footer is shown and pulling
						// is disabled. Otherwise, say at 20 of 45, the page is appended and the
						// offset becomes the new list size.
						if(normalList.size()>=orderListResponse.getAct()){
							((ListView) normalListView.getRefreshableView()).addFooterView(normalFootView);
							normalListView.setMode(PullToRefreshBase.Mode.DISABLED);
							ToastUtils.ToastNoRepeat(FlightOrderListActivity.this, "已经加载完了");
						}else{
							normalListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
							((ListView) normalListView.getRefreshableView()).removeFooterView(normalFootView);
							normalList.addAll(orderListResponse.getOds());
							normalStart = normalList.size();
							// The adapter gets the current list reference, because a filtered load
							// replaced normalList with a new object.
							normalAdapter.setOrds(normalList);
						}
						normalRequest.setStart(normalStart);
						// For example, 20 loaded of 45 gives "20/45". It is cached so
						// onPageSelected can restore it when the user comes back to this tab.
						normalOrderTopHint = normalStart+"/"+orderListResponse.getAct();
						topView.setTitleBelowText(normalOrderTopHint);
					}else if(normalList.size()<orderListResponse.getAct()||normalList.size()==0){
						if(isScreening){
							// Code 0 pairs with the "show all" action in the layout's click
							// listener; code 1 pairs with retry.
							normalLayout.showErrorMessage("未找到满足条件的订单，您可以修改筛选条件重新筛选", 0, "显示全部");
						}else {
							normalLayout.showErrorMessage("未加载到数据!", 1, "刷新");
						}
					}
				}else{
					showToast("请求服务器超时");
					normalLayout.showErrorMessage("未加载到数据!", 1, "刷新");
				}
				return null;
			}
		});
		
	}
    public void getFlightReturnOrderList(boolean isProgressShow,final boolean isScreening){
    	// Same reset rules as the normal tab. The cleared status field here is returnFlag.
    	if(isScreening){//是否筛选
    		returnStart = 0;
    		returnRequest.setStart(returnStart);
    		returnList = new ArrayList<FlightReturnOrderListResponse.Ord>();
    	}else if(returnStart==0){
    		returnRequest.setReturnFlag("");
    		returnRequest.setPassengerName("");
    	}
		returnLayout.hideErrorView();
		WaitProgressDialog waitProgressDialog = new WaitProgressDialog(
				FlightOrderListActivity.this,false);
		waitProgressDialog.startNetWork(isProgressShow, new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String response) {
				returnListView.onRefreshComplete();
				Log.i("TAG", response);
				// Unlike the normal tab, the parse is called without the "res" key argument.
				FlightReturnOrderListResponse orderListResponse = (FlightReturnOrderListResponse) PraseJson.getPraseResponse(response, FlightReturnOrderListResponse.class);
				if (orderListResponse != null) {
					if (orderListResponse.getOds() != null&& !orderListResponse.getOds().isEmpty()) {
						if(returnList.size()>=orderListResponse.getAct()){
							((ListView) returnListView.getRefreshableView()).addFooterView(returnFootView);
							ToastUtils.ToastNoRepeat(FlightOrderListActivity.this, "已经加载完了");
							returnListView.setMode(PullToRefreshBase.Mode.DISABLED);
						}else{
							returnListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
							returnList.addAll(orderListResponse.getOds());
							returnStart = returnList.size();
							((ListView) returnListView.getRefreshableView()).removeFooterView(returnFootView);
							returnAdapter.setReturnList(returnList);
						}
						returnRequest.setStart(returnStart);
						returnOrderTopHint = returnStart+"/"+orderListResponse.getAct();
						topView.setTitleBelowText(returnOrderTopHint);
					} else if(returnList.size()<orderListResponse.getAct()||returnList.size()==0){
						if(isScreening){
							returnLayout.showErrorMessage("未找到满足条件的订单，您可以修改筛选条件重新筛选", 0, "显示全部");
						}else {
							returnLayout.showErrorMessage("未加载到数据!", 1, "刷新");
						}
					}
				}else{
					showToast("请求服务器超时");
					returnLayout.showErrorMessage("未加载到数据!", 1, "刷新");
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				String returnOrderList = requestForJson.queryTicketReturnOrder(returnRequest.toXML());
				return returnOrderList;
			}
		});
	}
    
    
    public void getFlightEndorseOrderList(boolean isProgressShow,final boolean isScreening){
    	// Same reset rules; for the endorse tab the cleared status field is changeStatus.
    	if (isScreening) {//是否筛选
    		endorseStart = 0;
    		endorseRequest.setStart(endorseStart);
    		endorseList = new ArrayList<FlightEndorseOrderListResponse.Cod>();
    	}else if(endorseStart==0){
    		endorseRequest.setChangeStatus("");
    		endorseRequest.setPassengerName("");
    	}
    	
		endorseLayout.hideErrorView();
		WaitProgressDialog waitProgressDialog = new WaitProgressDialog(FlightOrderListActivity.this,false);
		waitProgressDialog.startNetWork(isProgressShow, new WaitProgressDialog.RequestCallBackImpl() {
			
			
			@Override
			public String onSuccess(String response) {
				endorseListView.onRefreshComplete();
				Log.i("TAG", response);
				FlightEndorseOrderListResponse orderListResponse = (FlightEndorseOrderListResponse) PraseJson.getPraseResponse(response, FlightEndorseOrderListResponse.class);
				if (orderListResponse != null) {
					// The endorse response carries its orders in getCos() rather than getOds();
					// the paging and total logic is otherwise the same.
					if (orderListResponse.getCos() != null&& !orderListResponse.getCos().isEmpty()) {
						if (endorseList.size()>=orderListResponse.getAct()) {
							ToastUtils.ToastNoRepeat(FlightOrderListActivity.this, "已经加载完了");
							((ListView) endorseListView.getRefreshableView()).addFooterView(endorseFootView);
							endorseListView.setMode(PullToRefreshBase.Mode.DISABLED);
						}else {
							endorseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
							endorseList.addAll(orderListResponse.getCos());
							endorseStart = endorseList.size();
							((ListView) endorseListView.getRefreshableView()).removeFooterView(endorseFootView);
							endorseAdapter.setList(endorseList);
						}
						endorseRequest.setStart(endorseStart);
						endorseOrderTopHint = endorseStart+"/"+orderListResponse.getAct();
						topView.setTitleBelowText(endorseOrderTopHint);
					} else if(endorseList.size()<orderListResponse.getAct()||endorseList.size()==0){
						if(isScreening){
							endorseLayout.showErrorMessage("未找到满足条件的订单，您可以修改筛选条件重新筛选", 0, "显示全部");
						}else {
							endorseLayout.showErrorMessage("未加载到数据!", 1, "刷新");
						}
					}
				}else{
					showToast("请求服务器超时");
					endorseLayout.showErrorMessage("未加载到数据!", 1, "刷新");
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				Log.i("TAG",endorseRequest.toXML());
				String endorseOrderList = requestForJson.querychangeOrder(endorseRequest.toXML());
				return endorseOrderList;
			}
		});
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first collapses an open filter panel and only otherwise reaches the base class.
		// Every other key returns false and is not passed to super.
		boolean rs = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (screening_layout.getVisibility() == View.VISIBLE) {
				toggleScreeningLayout(true);
			} else  {
				rs = super.onKeyDown(keyCode, event);
			}
		} else {
			rs = false;
		}

		return rs;
	}
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so the panel closes when a finger drag
			// begins, not on flings or idle.
			if(scrollState ==1){
				if(screening_layout.getVisibility() == View.VISIBLE){
					toggleScreeningLayout(true);
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the first raised flag is handled on each resume, and each is cleared after use. The
		// normal branch reloads without a progress dialog, while the other two show it.
		if(FlightComms.normalReSet){
			returnStart = 0;
			setFlightNormalOrderRequest();
			viewPager.setCurrentItem(0);
			getFlightNormalOrderList(false,false);
			FlightComms.normalReSet = false;
		}else if(FlightComms.refundReSet){
			returnStart = 0;
			setFlightReturnOrderRequest();
			viewPager.setCurrentItem(1);
			getFlightReturnOrderList(true,false);
			FlightComms.refundReSet = false;
		}else if (FlightComms.endorseReSet) {
			endorseStart = 0;
			setFlightEndorseOrderRequest();
			viewPager.setCurrentItem(2);
			getFlightEndorseOrderList(true,false);
			FlightComms.endorseReSet = false;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderDate_start:
			
			// Both date fields open the same calendar with minDate START_DATE. maxDate reaches
			// "365" past END_DATE for departure date and "1" past it for any other choice.
			Intent intent = new Intent(v.getContext(),CalendarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("DATE", date_start);
			String chooseValue = spinner_choose.getSelectedItem().toString();
			
			bundle.putString("minDate", FlightComms.START_DATE);
			if("起飞日期".equals(chooseValue)){
				bundle.putString("maxDate", VeDate.getNextDay(FlightComms.END_DATE,"365"));
			}else{
				bundle.putString("maxDate", VeDate.getNextDay(FlightComms.END_DATE,"1"));
			}
			intent.putExtras(bundle);
			// The request code decides which field onActivityResult fills.
			doActivityForResult(intent,DATESTART);
			break;
		case R.id.orderDate_end:
			
			Intent intent1 = new Intent(v.getContext(),CalendarActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("DATE", date_end);
			bundle1.putString("minDate", FlightComms.START_DATE);
			String chooseValue1 = spinner_choose.getSelectedItem().toString();
			if("起飞日期".equals(chooseValue1)){
				bundle1.putString("maxDate", VeDate.getNextDay(FlightComms.END_DATE,"365"));
			}else{
				bundle1.putString("maxDate", VeDate.getNextDay(FlightComms.END_DATE,"1"));
			}
			intent1.putExtras(bundle1);
			doActivityForResult(intent1,DATEEND);
			
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled calendar gives null data and changes nothing. Both fields read the result
		// from the same extra, and a blank value is ignored.
		if(data !=null){
			
			switch (requestCode) {
			case DATESTART:
				
				String backdate_out = data.getStringExtra("BACK_DATE_DEPART");
				if(StringUtils.isNotBlank(backdate_out)){
					date_start = backdate_out;
					orderDate_start.setText(backdate_out);
				}
				break;
			case DATEEND:
				
				String backdate_out1 = data.getStringExtra("BACK_DATE_DEPART");
				if(StringUtils.isNotBlank(backdate_out1)){
					date_end = backdate_out1;
					orderDate_end.setText(backdate_out1);
				}
				break;
			default:
				break;
			}
		}

}
}
