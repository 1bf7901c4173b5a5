/*
 * Shows the user's transaction history as a vertical list of order rows. onCreate inflates the
 * layout by resource name, sets up the title bar, builds one OrderItemView for each entry in
 * ResponseParser.orderHistory, and attaches a touch listener to the scroll view. loadOrders later
 * appends rows from ResponseParser.orderInfos to the same layout. The activity also registers
 * itself in AppState.activity and AppState.context on create and on every resume, so shared
 * helpers such as dialogs and tasks use the page that is in front.
 */
package com.lanvilio.umspay.order.adpater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvilio.umspay.more.adpater.UmsMore;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.DataRefreshListener;
import com.lanvilio.umspay.other.OrderInfo;
import com.lanvilio.umspay.other.OrderItemView;
import com.lanvilio.umspay.other.OrderListScrollListener;
import com.lanvilio.umspay.other.ResponseParser;
import com.lanvilio.umspay.user.adpater.UmsUser;
import com.lanvilio.umspay.util.Utils;

/**
 * Order list activity
 */
public class UmsOrderListActivity extends Activity implements View.OnClickListener, DataRefreshListener {

	private TextView tv_title, emptyView;
	private Button btn_back;
	private ImageView ig_main_logo;
	private ScrollView scrollView;// history list scroll view
	private LinearLayout orderList_Layout;

	/**
	 * Public and not used inside this class, so other classes that hold the activity can read or
	 * change it.
	 */
	public int currentIndex = 0;

	/**
	 * Static accessor that lets other classes, such as the scroll listener or a refresh path, add
	 * rows to the private list container.
	 */
	public static LinearLayout getOrderListLayout(UmsOrderListActivity activity) {
		return activity.orderList_Layout;
	}
	
	//onBackPressed()------Process back button
	public void onBackPressed() {
		if (AppState.pageStack.size() > 0) {
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	//onCreate()------Called when the activity is started for the first time
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); //set to no window title
		
		// Resources are looked up by name at run time through Utils.getResId, not through
		// generated R constants, so the layout and ids must exist under exactly these names.
		setContentView(Utils.getResId(Utils.context,"layout","umspay_orderlist"));
		// Shared helpers like AppState.showDialog and the network tasks use these globals, so they
		// must be set before any such call.
		AppState.activity = this;
		AppState.context = this;
		
		//initialize title bar
		RelativeLayout re_main_log = (RelativeLayout) this.findViewById(Utils.getResId(Utils.context, "id", "re_main_log"));
		btn_back = (Button) re_main_log.findViewById(Utils.getResId(Utils.context, "id", "btn_back"));
		tv_title = (TextView) re_main_log.findViewById(Utils.getResId(Utils.context, "id", "top_title"));
		ig_main_logo = (ImageView) re_main_log.findViewById(Utils.getResId(Utils.context, "id", "ig_main_log1"));
		btn_back.setOnClickListener(this);
		// 0 and 8 are the framework values of View.VISIBLE and View.GONE.
		tv_title.setVisibility(0);
		tv_title.setText("交易查询");
		ig_main_logo.setVisibility(8);
		btn_back.setVisibility(0);
		
		//initialize list
		orderList_Layout = (LinearLayout) this.findViewById(Utils.getResId(Utils.context, "id", "list_Layout"));
		emptyView = (TextView) this.findViewById(Utils.getResId(Utils.context, "id", "tv_order"));
		
		// The history list is filled elsewhere before this page opens; an empty list shows only
		// the placeholder text.
		int size = ResponseParser.orderHistory.size(); //get length of history order info arraylist
		if (size==0){
			emptyView.setVisibility(0); //Empty view shows – transaction history is empty.
		} else {
			emptyView.setVisibility(8); //Empty view hidden
		}
		// Each row is added to the container before setData is called, and the row's position i is
		// passed as the last argument.
		for (int i = 0; i < size; i++) {
			OrderItemView orderItem = new OrderItemView(this);
			orderList_Layout.addView(orderItem);
			orderItem.setData(
					((OrderInfo) ResponseParser.orderHistory.get(i)).getOrderNo(), 
					((OrderInfo) ResponseParser.orderHistory.get(i)).getOrderDate(),
					((OrderInfo) ResponseParser.orderHistory.get(i)).getOrderAmount(), 
					((OrderInfo) ResponseParser.orderHistory.get(i)).getMerchantName(),
					((OrderInfo) ResponseParser.orderHistory.get(i)).getOrderDesc(), 
					((OrderInfo) ResponseParser.orderHistory.get(i))
					.getOrderStatus(),
					i);
		}
		
		scrollView = (ScrollView) this.findViewById(Utils.getResId(Utils.context, "id", "sv_layout"));
		// Touches on the scroll view go to OrderListScrollListener, which gets this activity.
		scrollView.setOnTouchListener(new OrderListScrollListener(this));
		
	}

	//onclick()------Listen to button click events
	public void onClick(View v) {
		// View ids are resolved by name on each click and compared in turn; btn_back goes straight
		// to the framework back handling.
		if (v.getId() == Utils.getResId(Utils.context, "id", "user1")) {
			startActivity(new Intent(this, UmsUser.class));
			finish();
		} else if (v.getId() == Utils.getResId(Utils.context, "id", "user4")) {
			startActivity(new Intent(this, UmsMore.class));
			finish();
		} else if (v.getId() == Utils.getResId(Utils.context, "id", "btn_back")) {
			super.onBackPressed();
		}
	}
	

	//onResume()------ called every time the page is accessed
	@Override
	protected void onResume() {
		super.onResume();
		// Runs again after returning from another page, so the shared globals point back to this
		// activity.
		AppState.activity = this;
		AppState.context = this;
	}

	/**
	 * Appends rows for ResponseParser.orderInfos after the rows already shown, without clearing
	 * the container first, and passes the constant 11 as the last setData argument for every row.
	 */
	public void loadOrders() {
		for (int i = 0; i < ResponseParser.orderInfos.size(); i++) {
			OrderItemView orderItem = new OrderItemView(this);
			orderList_Layout.addView(orderItem);
			orderItem.setData(((OrderInfo) ResponseParser.orderInfos.get(i))
					.getOrderNo(), ((OrderInfo) ResponseParser.orderInfos.get(i)).getOrderDate(), ((OrderInfo) ResponseParser.orderInfos.get(i))
					.getOrderAmount(), ((OrderInfo) ResponseParser.orderInfos.get(i)).getMerchantName(), ((OrderInfo) ResponseParser.orderInfos.get(i)).getOrderDesc(),
					((OrderInfo) ResponseParser.orderInfos.get(i)).getOrderStatus(),
					11);
		}
	}

}
