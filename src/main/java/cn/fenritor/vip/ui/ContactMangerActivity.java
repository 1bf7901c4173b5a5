/*
 * Shows two paged server lists in one screen, saved contacts and saved addresses, each in a
 * sliding list that reveals a delete button, with a tab control to switch between them. Each list
 * is fetched through a WaitProgressDialog callback pair: onRequest builds XML from the shared
 * ContactRequest and calls RequestForJson, and onSuccess parses the JSON, converts the rows into
 * Contact objects and refreshes the adapter. Both lists share the one request object, so its start
 * offset must be set just before each fetch. A delete tap goes through a delayed Handler message
 * and a confirmation dialog before the matching modify call runs. Returning from an edit screen
 * reloads the list from offset 0.
 */
package cn.fenritor.vip.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.slidelistview.SlideListView;
import cn.fenritor.android.widget.slidelistview.SlideView;
import cn.fenritor.android.widget.slidelistview.XSlideListView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.flight.request.ModifyAddressRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.request.CommonRequest;
import cn.fenritor.vip.ui.request.ContactRequest;
import cn.fenritor.vip.ui.response.AddressMx;
import cn.fenritor.vip.ui.response.AddressResponse;
import cn.fenritor.vip.ui.response.CommonContactResponse;
import cn.fenritor.vip.ui.response.ContactMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ToolButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ContactMangerActivity extends BaseAcitivty implements SlideView.OnSlideListener {
	private TopView topview;
	private XSlideListView mListView;
	private SlideAdapter mSlideAdapter;
	private List<Contact> mItems;
	private RequestForJson requestForJson;

	/**
	 * The one row currently slid open, kept so that opening another row or tapping delete can
	 * close it first.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	/**
	 * Shared by both lists for paging; whichever fetch runs next reads its start value when
	 * building the request and again in onSuccess.
	 */
	private ContactRequest request;
	private XSlideListView address_list_view;
	private ToolButton contact_toolbutton;
	private List<Contact> mAddresIitmes;
	private SlideAdapter mAddresSlideAdapter;
	
	/**
	 * Footer views serve as both the "no more data" marker and the empty or error message; each
	 * fetch removes and re-adds them as needed.
	 */
	private TextView footView;
	private TextView addressFootView;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.contact_manger_layout);
		initData();
		initView();
		initVaule();
	}

	private void initData() {
		request = new ContactRequest();
		requestForJson = new RequestForJson();
		mAddresIitmes = new ArrayList<Contact>();
		mItems = new ArrayList<Contact>();
	}

	private void initView() {
		mListView =  (XSlideListView) findViewById(R.id.list_view);
		address_list_view =  (XSlideListView) findViewById(R.id.address_list_view);
		topview = (TopView) findViewById(R.id.topview);
		contact_toolbutton = (ToolButton)findViewById(R.id.contact_toolbutton);
	}

	/**
	 * Builds the footers and adapters, wires the tab, "新增" button and list listeners, then starts
	 * the first contact fetch with a dialog.
	 */
	private void initVaule() {
		topview.setTitle("常用信息管理");
		footView=new TextView(this);
		footView.setText("已加载完成");
		footView.setClickable(true);
		footView.setGravity(Gravity.CENTER);
		int dp_15= ScreenUtils.dip2px(this, 15);
		footView.setPadding(dp_15, dp_15, dp_15, dp_15);
		footView.setTextColor(Color.parseColor("#666666"));
		addressFootView=new TextView(this);
		addressFootView.setClickable(true);
		addressFootView.setGravity(Gravity.CENTER);
		addressFootView.setPadding(dp_15, dp_15, dp_15, dp_15);
		addressFootView.setTextColor(Color.parseColor("#666666"));
		mSlideAdapter = new SlideAdapter(mItems);
		mAddresSlideAdapter = new SlideAdapter(mAddresIitmes);
		mListView.setAdapter(mSlideAdapter);
		address_list_view.setAdapter(mAddresSlideAdapter);
		contact_toolbutton.addTextTab("常用联系人");
		contact_toolbutton.addTextTab("常用地址");
		topview.setRightButtontext("新增");
		topview.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				// isContact is true while the address tab is showing, so this branch opens
				// AddresManagerActivity (result 101); otherwise ClkInfoEditActivity opens (result
				// 100).
				if(isContact){
					Intent i = new Intent(ContactMangerActivity.this, AddresManagerActivity.class);
					i.putExtra("type", 0);
					doActivityForResult(i, 101);
				}else{
					Intent i = new Intent(ContactMangerActivity.this, ClkInfoEditActivity.class);
					i.putExtra("type", 0);
					doActivityForResult(i, 100);
				}
			}
		});
		contact_toolbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on a view whose id is 0 shows the contact list; any other id shows the
				// address list and fetches addresses once, only while that list is still empty.
				if (v.getId() == 0) {
					mListView.setVisibility(View.VISIBLE);
					address_list_view.setVisibility(View.GONE);
					isContact=false;
				} else {
					address_list_view.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					if(mAddresIitmes.size()<=0){
						request.setStart(0);
						getAddresListData(true);	
					}
					isContact=true;
				}
			}
		});
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(new XSlideListView.IXListViewListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// The next page starts at the number of rows already loaded, e.g. 20 rows loaded
				// means start=20.
				request.setStart(mItems.size());
				getContactListData(false);
			}
		});
		mListView.setMyOnItemOnClickListener(new SlideListView.MyOnItemOnClickListener() {
			@Override
			public void onMyItemClick(View arg0, int position) {
				Intent i = new Intent(ContactMangerActivity.this, ClkInfoEditActivity.class);
				i.putExtra("type", 1);
				// The list's click position is one past the adapter index, so 1 is subtracted
				// before indexing mItems.
				i.putExtra("contact", (Serializable) mItems.get(position-1));
				doActivityForResult(i, 100);
			}
		});
		
		// Runs after the listeners are set, so the first page loads with a progress dialog.
		getContactListData(true);
		
		address_list_view.setXListViewListener(new XSlideListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh loads nothing; it only ends the refresh state after one second.
				address_list_view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						address_list_view.stopRefresh();
					}
				}, 1000);
			}

			@Override
			public void onLoadMore() {
				request.setStart(mAddresIitmes.size());
				getAddresListData(false);
			}
		});
		address_list_view.setMyOnItemOnClickListener(new SlideListView.MyOnItemOnClickListener() {
			@Override
			public void onMyItemClick(View view, int position) {
				Intent i = new Intent(ContactMangerActivity.this, AddresManagerActivity.class);
				i.putExtra("type", 1);
				i.putExtra("contact", (Serializable) mAddresIitmes.get(position-1));
				doActivityForResult(i, 101);
			}
		});
	}
	
	
	/**
	 * When isDialog is true a progress dialog shows during the request; load-more calls pass
	 * false.
	 */
	public void getContactListData(boolean isDialog) {
		// The footer is taken off before the request so the add calls in onSuccess never attach it
		// twice.
		mListView.removeFooterView(footView);
		footView.setText(getString(R.string.no_more_data));
		new WaitProgressDialog(this).startNetWork(isDialog, 
				new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				Log.e("eee",json);
				CommonContactResponse ccr=PraseJson.getPraseResponse(json, CommonContactResponse.class);
				if(ccr!=null){
					if(ccr.getSts()==0){
						if(ccr.getCos()!=null && ccr.getCos().getCon()!=null && ccr.getCos().getCon().size()>0){
							// Offset 0 means a full reload, so the old rows are cleared; any other
							// offset appends a page.
							if(request.getStart()==0){
								mItems.clear();
							}
							setContactData(ccr.getCos().getCon());
							// When loaded rows reach the server total, load-more is turned off and
							// the "no more data" footer is shown. Example: total 25, pages of 10;
							// after the third page there are 25 rows, so 25>=25 ends paging.
							if(mItems.size()>=ccr.getTol()){
								mListView.setPullLoadEnable(false);
								mListView.removeFooterView(footView);
								mListView.addFooterView(footView);
							}else{
								mListView.setPullLoadEnable(true);
								mListView.removeFooterView(footView);
							}
							mSlideAdapter.notifyDataSetChanged();
						}else{
							mItems.clear();
							mSlideAdapter.notifyDataSetChanged();
							footView.setText("暂无联系人");
							mListView.addFooterView(footView);
						}
					}else{
						mItems.clear();
						mSlideAdapter.notifyDataSetChanged();
						footView.setText(ccr.getErm());
						mListView.addFooterView(footView);
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				Log.e("eeee",request.toXML());
				return requestForJson.getCommonContact(request.toXML());
			}
		}, "1");
	}
	
	/**
	 * Works like getContactListData but for addresses; this startNetWork call is not given the
	 * isDialog flag.
	 */
	public void getAddresListData(boolean isDialog) {
		address_list_view.removeFooterView(addressFootView);
		addressFootView.setText(getString(R.string.no_more_data));
		new WaitProgressDialog(this).startNetWork(
				new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				AddressResponse ccr=PraseJson.getPraseResponse(json, AddressResponse.class);
				if(ccr!=null){
					if(ccr.getSts()==0){
						if(ccr.getAdd()!=null && ccr.getAdd().size()>0){
							if(request.getStart()==0){
								mAddresIitmes.clear();
							}
							setAddresData(ccr.getAdd());
							if(mAddresIitmes.size()>=ccr.getTol()){
								address_list_view.setPullLoadEnable(false);
								address_list_view.removeFooterView(addressFootView);
								address_list_view.addFooterView(addressFootView);
							}else{
								address_list_view.setPullLoadEnable(true);
								address_list_view.removeFooterView(addressFootView);
							}
							mAddresSlideAdapter.notifyDataSetChanged();
						}else{
							mAddresIitmes.clear();
							mAddresSlideAdapter.notifyDataSetChanged();
							addressFootView.setText("暂无常用地址");
							address_list_view.addFooterView(addressFootView);
						}
					}else{
						mAddresIitmes.clear();
						mAddresSlideAdapter.notifyDataSetChanged();
						addressFootView.setText(ccr.getErm());
						address_list_view.addFooterView(addressFootView);
					}
				}else{
					// A parse failure returns the network error text to the dialog helper, whereas
					// the contact fetch returns null in every case.
					return getString(R.string.network_err);
				}
				return null;
			}

			@Override
			public String onRequest() {
				Log.e("eeee",request.toXML());
				return requestForJson.getCommonAddress(request.toXML());
			}
		}, "1");
	}

	/**
	 * Maps each server row to a Contact and appends it to mItems, keeping the server order.
	 */
	public void setContactData(List<ContactMx> list) {
		for (int i = 0; i < list.size(); i++) {
			Contact c = new Contact();
			ContactMx cm = list.get(i);
			c.setName(cm.getCnm());
			c.setPhone(cm.getMb());
			c.seteName(cm.getEnm());
			c.setRelation(cm.getRl());
			c.setPassport(cm.getPp());
			if (StringUtils.isNotBlank(cm.getIdn())) {
				c.setCertName("身  份  证");
				c.setCertNo(cm.getIdn());
			} else if (StringUtils.isNotBlank(cm.getPp())) {
				c.setCertName("护　　照");
				c.setCertNo(cm.getPp());
				c.setCertType("PP");
			} else {
				c.setCertName("身  份  证");
				c.setCertNo(cm.getIdn());
			}
			c.setEmpId(cm.getCid());
			mItems.add(c);
		}
	}
	
	/**
	 * Address rows reuse Contact: certNo holds the display line, and id is kept for delete
	 * requests.
	 */
	public void setAddresData(List<AddressMx> list) {
		for (int i = 0; i < list.size(); i++) {
			Contact c = new Contact();
			AddressMx cm = list.get(i);
			c.setName(cm.getNm());
			c.setPhone(cm.getTel());
			c.setCertName("");
			// Example: address "A" with postcode "200000" displays as "A(邮编：200000)"; the empty
			// certName hides the label in the adapter.
			c.setCertNo(cm.getAdd()+"(邮编："+cm.getPcd()+")");
			c.setAdd(cm.getAdd());
			c.setPoscode(cm.getPcd());
			c.setId(cm.getId());
			mAddresIitmes.add(c);
		}
	}
	/**
	 * Sends a modify request of the given type for the contact's empty id; only a status of 0
	 * removes the row locally. Any other status or a parse failure returns a message to the dialog
	 * helper instead.
	 */
	public void operateContact(final Contact c,final String type) {
		new WaitProgressDialog(this).startNetWork(
				new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				Response response=PraseJson.getPraseResponse(json, Response.class);
				if(response!=null){
					if(response.getSts()==0){
						// List.remove(Object) removes the first element equal to c, here the same
						// instance the adapter bound.
						mItems.remove(c);
						mSlideAdapter.notifyDataSetChanged();
						showToast("删除成功!");
					}else{
						return response.getErm();
					}
				}else{
					return getString(R.string.network_err);
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				// A new request object and a new RequestForJson are built, so the shared paging
				// request is left untouched.
				CommonRequest request=new CommonRequest();
				request.setModifyType(type);
				request.setConId(c.getEmpId());
				return new RequestForJson().modifyCommonContact(request.toXML());
			}
		}, "1");
	}
	
	public void operateAddress(final Contact c) {
		new WaitProgressDialog(this).startNetWork(
				new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				Response response=PraseJson.getPraseResponse(json, Response.class);
				if(response!=null){
					if(response.getSts()==0){
						// The row leaves the list only after the server reports success.
						mAddresIitmes.remove(c);
						mAddresSlideAdapter.notifyDataSetChanged();
						showToast("删除成功!");
					}else{
						return response.getErm();
					}
				}else{
					return getString(R.string.network_err);
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				ModifyAddressRequest request=new ModifyAddressRequest();
				request.setModifyType("D");
				request.setId(c.getId());
				return new RequestForJson().modifyCommomAddress(request.toXML());
			}
		}, "1");
	}

	/**
	 * Runs on the main looper, so the confirmation dialog is built on the UI thread. It receives
	 * the Contact in msg.obj and ignores messages without one.
	 */
	public Handler delayToRemoveHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			final Contact con = (Contact) msg.obj;
			if (con != null) {
				final CustomDialog d = new CustomDialog(ContactMangerActivity.this);
				d.setMessage("确定要删除吗?");
				d.setLeftButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						d.dismiss();
						// The current tab position at confirm time, not at tap time, picks which
						// delete request is sent.
						if(contact_toolbutton.getCurrentPosition()==0){
							operateContact(con, "D");
						}else{
							operateAddress(con);
						}
					}
				});
				d.setRightButton("取消", null);
				d.showDialog();
			}
		};
	};

	@Override
	public void onSlide(View view, int status) {
		// Closes the previously opened row when a different row starts sliding, so at most one row
		// shows its delete button.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}
		// status 2: the item has been slid open
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
		mListView.setViewStatus(status);
	}
	
	/**
	 * One adapter class serves both lists; each instance wraps a list passed in, so both adapters
	 * see the same lists the fetch methods fill and clear.
	 */
	private class SlideAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Contact> list;
		public SlideAdapter(List<Contact> list) {
			mInflater = getLayoutInflater();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Contact getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are SlideView wrappers; a new one gets inflated content, a 100dp right part for
			// the delete button, and this activity as slide listener.
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.common_people_layout_item, null);
				slideView = new SlideView(ContactMangerActivity.this, R.layout.slide_view_merge, R.id.view_content);
				slideView.setMainContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setmHolderWidth(ScreenUtils.dip2px(itemView.getContext(), 100), holder.llRightPart);
				slideView.setOnSlideListener(ContactMangerActivity.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			final Contact contact = getItem(position);
			// A recycled view may still be slid open from an earlier row, so it is closed before
			// the new data is bound.
			contact.slideView = slideView;
			contact.slideView.shrink();
			holder.contact_name.setText(contact.getName());
			if (StringUtils.isNotBlank(contact.getPhone()))
				holder.contact_phone.setText(contact.getPhone());
			holder.contact_Id.setText(contact.getCertNo());
			// A blank certificate name, as for addresses, hides the label view.
			if(StringUtils.isNotBlank(contact.getCertName())){
				holder.common_contact_cert_name.setText(contact.getCertName()+"：");
				SetViewUtils.setVisible(holder.common_contact_cert_name, true);
			}else{
				SetViewUtils.setVisible(holder.common_contact_cert_name, false);
			}
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes any open row before the confirmation appears.
					if (mLastSlideViewWithStatusOn != null) {
						mLastSlideViewWithStatusOn.smoothScrollTo(0, 0);
						mListView.setViewStatus(0);
					}
					if (delayToRemoveHandler != null) {
						Message msg = delayToRemoveHandler.obtainMessage();
						msg.arg1 = position;
						msg.obj = contact;
						// The 300 ms delay gives the close animation time before the dialog is
						// shown.
						delayToRemoveHandler.sendMessageDelayed(msg, 300);
					}
				}
			});
			return slideView;
		}

		private class ViewHolder {
			public LinearLayout llRightPart;
			public TextView delete;
			public TextView contact_name;
			public TextView contact_phone;
			public TextView contact_Id;
			public TextView common_contact_cert_name;
			ViewHolder(View view) {
				llRightPart = (LinearLayout) view.findViewById(R.id.llRightPart);
				delete = (TextView) view.findViewById(R.id.delete);
				contact_name = (TextView) view.findViewById(R.id.contact_name);
				contact_phone = (TextView) view.findViewById(R.id.contact_phone);
				contact_Id = (TextView) view.findViewById(R.id.contact_Id);
				common_contact_cert_name = (TextView) view.findViewById(R.id.common_contact_cert_name);
			}
		}
	}

	/**
	 * Set only by the tab click listener; it starts false, matching the contact list shown first.
	 */
	private boolean isContact=false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Edit results for contacts reload from offset 0 whatever the result code.
		case 100:
			request.setStart(0);
			getContactListData(true);
			break;
		case 101:
			// Address results reload only when the child screen returned RESULT_OK.
			if (Activity.RESULT_OK == resultCode) {
				request.setStart(0);
				getAddresListData(true);
			}
			break;
		}
	}
}
