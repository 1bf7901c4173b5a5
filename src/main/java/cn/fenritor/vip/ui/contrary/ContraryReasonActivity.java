/*
 * Lets the user pick or type a reason, then hands it back to the screen that launched it. Launch
 * extras are read first; they set the request type, the title and the preselected value. A two-tab
 * pager is then built: one tab is a pull-to-refresh list filled from a network request, the other
 * is a free-text page. For the flight flag, a picked or typed reason goes through setReason, which
 * stores it in DataCache and may jump to FlightListActivity. Otherwise the reason is returned with
 * result code 100 under the "Rea" extra.
 */
package cn.fenritor.vip.ui.contrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.BackArrowView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.flight.ui.FlightListActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.ui.contrary.adapter.ContraryReasonAdapter;
import cn.fenritor.vip.ui.contrary.request.ReasonOfContraryRequest;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.contrary.response.ReasonOfContraryResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ContraryReasonActivity extends BaseAcitivty {
    TopView contrary_reason_topview;
	private PagerSlidingTabStrip contrary_reason_tabstrip;
	private ViewPager contrary_reason_viewPager;
	private ViewPagerAdapter pageAdapter;
	private ContentLayout chooseLayout;
	private PullToRefreshListView contrary_reason_page_choose_listview;
	
    
    ContraryReasonAdapter adapter;
    ReasonOfContraryRequest request;
    
    
    /**
     * Name of the current choice, passed to the adapter to show its check mark; it changes only
     * when the "CheckValue" extra is non-blank.
     */
    String checkValue="";
    
    /**
     * Full list from the last parsed response, including the "other" entries the adapter hides;
     * getOthersNo searches it, and it may become null after a response without a list.
     */
    List<Rea> reaList;
    /**
     * When true, a flight selection opens FlightListActivity instead of returning a result.
     */
    boolean wfc=false;
    /**
     * Caller flag from the intent; it picks the request type and decides whether selections go
     * through DataCache.
     */
    String JUMP_FLAG;
    BackArrowView arrowView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contrary_reason_layout);
		init_widget();
	}
	/**
	 * init_reqest must run first: it reads the extras that set checkValue and JUMP_FLAG, and
	 * get_view_page_data hands both to the adapter, so reordering would build the adapter with
	 * defaults.
	 */
	private void init_widget() {
		init_reqest();
		reaList=new ArrayList<Rea>();
		contrary_reason_tabstrip = (PagerSlidingTabStrip) findViewById(R.id.contrary_reason_tabstrip);
		contrary_reason_viewPager=(ViewPager) findViewById(R.id.contrary_reason_viewPager);
		pageAdapter=new ViewPagerAdapter(get_view_page_data());
		contrary_reason_viewPager.setAdapter(pageAdapter);
		contrary_reason_tabstrip.setViewPager(contrary_reason_viewPager);
	
		// Returning to tab 0 clears any error view and shows the refresh indicator again, posted
		// to the layout's message queue.
		contrary_reason_tabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					chooseLayout.hideErrorView();
		        	chooseLayout.post(new Runnable() {
		                @Override
		                public void run() {
		                	contrary_reason_page_choose_listview.setRefreshing(true);
		                }
		            });
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		contrary_reason_topview=(TopView) findViewById(R.id.contrary_reason_topview);
		
		 // The top bar's back arrow shares the exit path of the hardware back key.
		 arrowView=contrary_reason_topview.getBackButton();
		 arrowView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				 toOrderList();
				}
			});
	}
	/**
	 * Sets a separate request type for each of the hotel edit, flight and refund/endorse callers,
	 * and refund/endorse also retitles the screen; a blank or unknown flag leaves the type unset.
	 * It needs request to exist, hence the call from init_reqest.
	 */
	private void init_jump_data() {
		TopView contrary_reason_topview=(TopView)findViewById(R.id.contrary_reason_topview);
		contrary_reason_topview.setTitle("违背原因");
		JUMP_FLAG=getIntent().getStringExtra("JUMP_FLAG");
		wfc=getIntent().getBooleanExtra("wfc",false);
		if(StringUtils.isNotBlank(getIntent().getStringExtra("CheckValue"))){
			checkValue=getIntent().getStringExtra("CheckValue");
		}
		if(StringUtils.isNotBlank(JUMP_FLAG)){
			if(JUMP_FLAG.equals("HotelOrderEditActivity")){
				request.setType("312011605ht");
			}else if(JUMP_FLAG.equals("flight")){
				request.setType("312011602tk");
			}else if(JUMP_FLAG.equals("refundOrEndorse")){
				contrary_reason_topview.setTitle("退票原因");
				request.setType("312011607rf");
			}
		}
		

	}
	/**
	 * Page order fixes the tab indexes: 0 is the selectable list, which onPageSelected relies on,
	 * and 1 is free text.
	 */
	private List<ViewItem> get_view_page_data() {
		List<ViewItem> viewPageList=new ArrayList<ViewItem>();
		viewPageList.add(init_choose_widget());
		viewPageList.add(init_input_widget());
		return viewPageList;
	}
	/**
	 * Reuses the list page layout, hiding its list and showing the text box with its submit
	 * button.
	 */
	private ViewItem init_input_widget() {
		ViewItem item=new ViewItem();
		View view= LayoutInflater.from(this).inflate(R.layout.contrary_reason_page_choose, null);
		view.findViewById(R.id.contrary_reason_page_choose_listview).setVisibility(View.GONE);
		final EditText reason_ed=(EditText) view.findViewById(R.id.reason_ed);
		SubmitButton submit= (SubmitButton) view.findViewById(R.id.submit);
		LinearLayout reasonLayout=(LinearLayout) view.findViewById(R.id.reasonLayout);
		reasonLayout.setVisibility(View.VISIBLE);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input gets a toast; otherwise the text becomes a Rea
				// carrying the number of the loaded "other" entry.
				if(StringUtils.isNotBlank(reason_ed.getText().toString())){
					Rea rea=new Rea();
					rea.setRna(reason_ed.getText().toString());
					rea.setNo(getOthersNo());
					// setReason acts only for the flight flag; result code 100 with the "Rea"
					// extra is then set here too.
					setReason(rea);
					Intent intent=new Intent();
					Bundle bb=new Bundle();
					bb.putSerializable("Rea", rea);
					intent.putExtras(bb);
					((Activity)context).setResult(100, intent);
					((Activity)context).finish();
				}else{
					ToastUtils.ToastNoRepeat(context, "您还未输入违背原因");
				}
			}
		});
		item.setTitle("其它原因");
		item.setView(view);
		return item;
	}
	
	/**
	 * For flight callers the reason goes into one of two DataCache slots chosen by
	 * DataCache.types: 0 goes to setRea, anything else to setReas. With wfc set, types becomes 1,
	 * so a later pick lands in the second slot, and FlightListActivity opens instead of a result
	 * being returned.
	 */
	public void setReason(Rea rea) {
		if("flight".equals(JUMP_FLAG)){
			if(DataCache.types==0){
				DataCache.setRea(rea);
			}else{
				DataCache.setReas(rea);
			}
			if(wfc){
				DataCache.types=1;
				Intent intent=new Intent(this,FlightListActivity.class);
				context.startActivity(intent);
				((Activity)context).finish();
				return;
			}
			Intent intent=new Intent();
			Bundle bb=new Bundle();
			bb.putSerializable("Rea", rea);
			intent.putExtras(bb);
			((Activity)context).setResult(100, intent);
			((Activity)context).finish();
		}
		
	}
	/**
	 * Returns the number of the last entry named 其他 or 其他原因, or an empty string if there is none
	 * or nothing is loaded. Example: [A no 1, 其他 no 9] yields "9".
	 */
	public String getOthersNo(){
		String no="";
		if(reaList!=null&&reaList.size()>0){
			for(int i=0;i<reaList.size();i++){
				if("其他".equals(reaList.get(i).getRna())||"其他原因".equals(reaList.get(i).getRna()))
					no=reaList.get(i).getNo();
			}
			return no;
		}
		return no;
	}
	/**
	 * The list is wrapped in ContentLayout, and clicking the layout clears its error view and
	 * refreshes again.
	 */
	private ViewItem init_choose_widget() {
		ViewItem item=new ViewItem();
		View view= LayoutInflater.from(this).inflate(R.layout.contrary_reason_page_choose, null);
		contrary_reason_page_choose_listview=(PullToRefreshListView) view.findViewById(R.id.contrary_reason_page_choose_listview);
		adapter=new ContraryReasonAdapter(this, checkValue,handler,JUMP_FLAG);
        contrary_reason_page_choose_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        contrary_reason_page_choose_listview.setAdapter(adapter);
        chooseLayout = new ContentLayout(this, view);
        contrary_reason_page_choose_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
        	@Override
        	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        		refresh_choose_data();
        	}
        });
        chooseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseLayout.hideErrorView();
				contrary_reason_page_choose_listview.setRefreshing(true);
			}
		});
        contrary_reason_page_choose_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
            	contrary_reason_page_choose_listview.setRefreshing(true);
            	refresh_choose_data();// PullToRefresh 2.1.1 的 setRefreshing 不回调 onRefresh
            }
        },500);
     
		item.setView(chooseLayout);
		item.setTitle("选择原因");
		return item;
	}
	private void refresh_choose_data() {
		// onRequest sends the request as XML and returns the raw JSON reply; onSuccess stops the
		// pull indicator first, so it clears even when the reply is blank or unparsable.
		new WaitProgressDialog(this).startNetWork(false, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				contrary_reason_page_choose_listview.onRefreshComplete();
				if(StringUtils.isNotBlank(json)){
					ReasonOfContraryResponse response=PraseUtils.parseJson(json, ReasonOfContraryResponse.class);
					if(response!=null){
						// reaList is replaced whenever parsing yields a response, even with a null
						// or empty list, but the adapter is refreshed only with a non-empty list,
						// so the earlier rows stay.
						reaList=response.getRes();
						if(reaList!=null&&reaList.size()>0){
							adapter.refresh(reaList);
						}
					}
				}
				return null;
			}
			@Override
			public String onRequest() {
				return new RequestForJson().getReasonOfContrary(request.toXML());
			}
		});
	}
	private void init_reqest() {
		request=new ReasonOfContraryRequest();
		request.setStart(0);
		init_jump_data();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean b=true;
		// 4 is KeyEvent.KEYCODE_BACK; back is consumed by returning true after toOrderList, and
		// other keys keep their default handling.
		if(keyCode==4){
			
				toOrderList();
			
		}else{
			b=super.onKeyUp(keyCode, event);
		}
		return b;
	}
	/**
	 * Leaving without a choice: refund/endorse callers just finish with no result set, and other
	 * callers get code 100 with an intent that has no Rea extra.
	 */
	private void toOrderList() {
		if("refundOrEndorse".equals(JUMP_FLAG)){
			
		}else{
			Intent intent=new Intent();
			Bundle bb=new Bundle();
			bb.putSerializable("Rea", null);
			((Activity)context).setResult(100, intent);
		}
		((Activity)context).finish();
	}
	/**
	 * Created at field initialisation, so it exists before init_choose_widget passes it to the
	 * adapter. It routes a what-1 message with a non-null Rea to setReason and ignores any other
	 * message.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				if(msg.obj!=null){
					Rea rea=(Rea) msg.obj;
					setReason(rea);
				}
			}
		}
	};
	
}
