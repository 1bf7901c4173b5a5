/*
 * Shows a paged list of orders fetched from a server query and lets the user switch it into a
 * multi-select mode, then submit the chosen orders for approval (search type "1") or pick orders
 * in the payment flow (search type "2"). onResume reloads from offset zero, and pulling up at the
 * end appends the next page starting at the adapter's current count. The shared request object
 * carries the query range from the intent and the start offset. MODLE_FLAG holds the mode and is
 * passed to the adapter on every refresh. After a successful approval submit, the selection is
 * cleared and the list reloads.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.adapter.BatchReviewAdaper;
import cn.fenritor.vip.ui.request.Order;
import cn.fenritor.vip.ui.request.QueryOrdersRequset;
import cn.fenritor.vip.ui.request.SenApproveListRequest;
import cn.fenritor.vip.ui.response.QueryOrdersResponse;
import cn.fenritor.vip.ui.response.SenApproveListResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 功能：订单审核 订单支付(批量)
 */
public class BatchReviewActivity extends BaseAcitivty{
	private TopView personal_center_batch_list_topview;
	private ContentLayout content_layout;
	private PullToRefreshListView listview;
	private BatchReviewAdaper adapter;
	/**
	 * Starts at 1 (select label); the top button moves it to 2, and nothing here sets it back to
	 * 1.
	 */
	private int MODLE_FLAG = 1;//modle:1 批量选择模式 2.批量送审，批量支付模式
	/**
	 * Reused for every query: init_topview_show sets its range once, and refresh_data sets its
	 * start offset before each call.
	 */
	private QueryOrdersRequset request;
	private String searchType;
	@Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.personal_center_batch_list_layout);
        init_widget();
    }
    
    private void init_widget(){
    	request = new QueryOrdersRequset();
    	personal_center_batch_list_topview = (TopView)findViewById(R.id.personal_center_batch_list_topview);
    	// init_topview_show writes into request, so request must be created before this call.
    	init_topview_show();
    	
    	// PULL_FROM_END enables only the pull-up gesture, which reaches onPullUpToRefresh to load
    	// the next page.
    	listview = new PullToRefreshListView(this,PullToRefreshBase.Mode.PULL_FROM_END);
    	adapter = new BatchReviewAdaper(this,MODLE_FLAG);
    	content_layout = (ContentLayout)this.findViewById(R.id.personal_center_batch_content_layout);
    	content_layout.init(listview);
    	listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh_data(false);
			}
		});
    }
    
    private void init_topview_show(){
    	// getExtras() is dereferenced directly, so the activity must be started with extras.
    	final String titelValue = this.getIntent().getExtras().getString("TITLE_VALUE");
    	searchType = this.getIntent().getExtras().getString("SEARCH_VALUE");
    	// A blank search value falls back to query range "0".
    	request.setQueryRange(StringUtils.isNotBlank(searchType)?searchType:"0");
    	personal_center_batch_list_topview.setTitle(StringUtils.isNotBlank(titelValue)?titelValue:"");
    	// For search type "3" no right button text or handler is installed.
    	if(!"3".equals(searchType)){
    		personal_center_batch_list_topview.setRightButtontext(getBatchAction());
    		personal_center_batch_list_topview.setDobutton(new TopView.Dobutton() {
				public void execute() {
					if("1".equals(searchType)){
						// In mode 1 the first press switches to mode 2 and relabels the button;
						// only a later press acts on the chosen orders.
						if(2 == MODLE_FLAG){
							//多选订单并发送审批
							List<QueryOrdersResponse.Order> choose = adapter.getChoose();
							if(choose!=null && choose.size()!=0){
								// The dialog message shows only the first chosen order's pid.
								QueryOrdersResponse.Order ord = choose.get(0);
								final CustomDialog cs = new CustomDialog(BatchReviewActivity.this);
								cs.setMessage(ord.getPid());
								cs.setLeftButton("确定", new View.OnClickListener() {
									public void onClick(View v) {
										cs.dismiss();
										// Submission runs only when the user confirms with the
										// left button; the right button has no handler.
										senApproveList();
									}
								});
								cs.setRightButton("取消", null);
								cs.showDialog();
							}else{
								ToastUtils.Toast_default(BatchReviewActivity.this, "请选择需要送审的订单");
							}
						}else{
							MODLE_FLAG = 2;
							personal_center_batch_list_topview.setRightButtontext(getBatchAction());
							adapter.refresh(MODLE_FLAG);
						}
					}else if("2".equals(searchType)){//待支付订单,批量支付
						if(2 == MODLE_FLAG){
							List<QueryOrdersResponse.Order> choose = adapter.getChoose();
							if(choose!=null && choose.size()!=0){
								QueryOrdersResponse.Order ord = choose.get(0);
								final CustomDialog cs = new CustomDialog(BatchReviewActivity.this);
								cs.setMessage(ord.getPid());
								cs.setLeftButton("确定", new View.OnClickListener() {
									public void onClick(View v) {
										cs.dismiss();
									}
								});
								cs.setRightButton("取消", null);
								cs.showDialog();
							}else{
								ToastUtils.Toast_default(BatchReviewActivity.this, "请选择需要支付的订单");
							}
						}else{
							MODLE_FLAG = 2;
							personal_center_batch_list_topview.setRightButtontext(getBatchAction());
							adapter.refresh(MODLE_FLAG);
						}
					}
				}
			});
    	}
    }
    
    private void init_request_data(){
    	
    }
    
    protected void onResume() {
    	super.onResume();
    	// Runs on every return to the foreground as well as after onCreate, always replacing the
    	// list from offset 0.
    	refresh_data(true);
    }
    /**
     * isRef true replaces the adapter contents from start 0; false appends the next page.
     */
    private void refresh_data(final boolean isRef){
    	content_layout.hideErrorView();
        new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl(){
			public String onSuccess(String json) {
				// Stops the pull indicator before any parsing, whatever the response.
				listview.onRefreshComplete();
				if(StringUtils.isNotBlank(json)){
					QueryOrdersResponse response = PraseUtils.parseJson(json, QueryOrdersResponse.class);
					if(response!=null){
						// Concatenating with "" lets the compare work whatever type getSts
						// returns; "0" means success.
						if("0".equals(response.getSts()+"")){
							List<QueryOrdersResponse.Order> temp = response.getOds();
							if(temp!=null){
								// An empty page means no records on a reload, but only the end of
								// the data when appending.
								if(temp.size()==0){
									if(isRef){
										adapter.refresh(null, true,MODLE_FLAG);
										content_layout.showErrorMessage("未查询到相关记录");
									}else{
										ToastUtils.Toast_default(context, "订单记录已加载完了");
									}
								}else{
									adapter.refresh(temp, isRef,MODLE_FLAG);
								}
								// Title becomes the extra's title plus the loaded row count, e.g.
								// a title "Orders" with 25 rows gives "Orders(25)".
								StringBuilder sb = new StringBuilder(StringUtils.defaultString(getIntent().getExtras().getString("TITLE_VALUE")));
								sb.append("("+adapter.getCount()+")");
								personal_center_batch_list_topview.setTitle(sb.toString());
							}
						}else{
							// A non-zero status clears the list and shows the server's message
							// with a retry label.
							adapter.refresh(null, true,MODLE_FLAG);
							content_layout.showErrorMessage(response.getErm(), 0, "重  试");
						}
					}
				}else{
					// A blank response is reported as a network timeout.
					content_layout.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
				}
				return null;
			}
			
			public String onRequest() {
				if(isRef){
					request.setStart(0);
				}else{
					// For example, with 20 rows loaded the next page starts at 20.
					request.setStart(adapter.getCount());
				}
				return new RequestForJson().queryOrders(request.toXML());
			}
		});
    }
    
    /**
     * Turns each selected order into a request Order carrying its order number and the type label
     * from getType.
     */
    private List<Order> formartOrd(){
    	List<Order> list = new ArrayList<Order>();
    	List<QueryOrdersResponse.Order> choose = adapter.getChoose();
		for(QueryOrdersResponse.Order item:choose){
			Order ord = new Order();
			ord.setOrderNo(item.getOrn());
			ord.setOrderType(getType(item.getOtp()));
			list.add(ord);
		}
		return list;
    }
    
    /**
     * Maps codes "1", "2" and "3" to labels; any other value, null included, gets the same label
     * as "1".
     */
    private String getType(String type){
    	StringBuilder result = new StringBuilder();
		if("1".equals(type)){
			result.append("机票");
		}else if("2".equals(type)){
			result.append("酒店");
		}else if("3".equals(type)){
			result.append("火车票");
		}else{
			result.append("机票");
		}
		return result.toString();
    }
    
    /**
     * 送审
     */
    public void senApproveList(){
    	new WaitProgressDialog(context).startNetWork(true,new WaitProgressDialog.RequestCallBackImpl(){
			public String onSuccess(String json) {
				SenApproveListResponse response = PraseJson.getPraseResponse(json, SenApproveListResponse.class);
				// Only status "0" clears the selection and reloads from the start; other statuses
				// show nothing.
				if("0".equals(response.getSts()+"")){
					adapter.getChoose().clear();
					refresh_data(true);
					ToastUtils.ToastNoRepeat(context, "送审成功，请耐心等待审核结果 ");
				}
				return null;
			}
			public String onRequest() {
				SenApproveListRequest request = new SenApproveListRequest();
				// formartOrd reads the adapter's selection when the request is built, so the
				// selection must stay intact until then.
				request.setOrderList(formartOrd());
				return new RequestForJson().senApproveList(request.toXML());
			}
		});
    }
    
    /**
     * 获取按钮显示文字
     */
    private String getBatchAction(){
    	// The label depends on both searchType and mode, e.g. searchType "2" in mode 2 gives the
    	// pay label.
    	if("1".equals(searchType)){
    		return (1==MODLE_FLAG)?"批量选择":"批量送审";
    	}else if("2".equals(searchType)){
    		return (1==MODLE_FLAG)?"批量选择":"批量支付";
    	}else{
    		return "";
    	}
    }
}
