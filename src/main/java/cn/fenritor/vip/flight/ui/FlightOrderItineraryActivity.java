/*
 * Collects itinerary delivery and travel-expense details for one or more just-booked flight
 * tickets and submits them order by order. Startup binds the views and reads phone, name, wb and
 * the ticket list from the intent. It prefills the last saved recipient and the first traveller's
 * cost center, then fetches the delivery types; that response drives initValue, which shows ticket
 * numbers, may offer to cancel orders that carry a repeat notice, and fills the delivery grid. The
 * selected index, delivery title, cost and project ids, approval rule id and approval number are
 * fields shared by the click handlers, onActivityResult and the request built in getOrder.
 * SubmitVipOrder validates with checkSelect, then sends one modify request per order.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.BackArrowView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.request.ModifyTicketOrderRquest;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.flight.bean.BookTicketResponse;
import cn.fenritor.vip.flight.bean.DeliveryTypeResponse;
import cn.fenritor.vip.flight.request.Requests;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.BarButton;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 行程单信息配置界面
 */
@SuppressLint("InflateParams")
public class FlightOrderItineraryActivity extends BaseAcitivty {
	BarButton postFee;// 邮费
	BackArrowView arrowView;
	TopView itinerary_topView;
	ScrollViewForGridView flight_order_itinerary_gridview;
	/**
	 * Position of the chosen delivery type in the grid; PsAdapter compares each row with it to
	 * draw the check mark and to fill tv_address_s.
	 */
	int currentIndex = 0;
	private LinearLayout flight_order_itinerary_layout;
	LinearLayout address_layout, address_layout2;// 邮寄地址、配送地址
	ClearEditText phones,company_approve_num;// 接收机票信息电话,企业审批单号
	TextView ed_cost, ed_project,tv_apporve, tv_name, tv_phone, tv_address, tv_address_s, tv_address_n,tv_tgt;
	CostMx currentCostMx;// 当前选中的成本中心对象
	ProjectMx currentProjectMx;// 当前选中的项目对象
	LinearLayout cost_layout, project_layout;// 成本中心、项目线条
	BarButton flight_order_itinerary_credentials;
	private String cost_bh;// 成本中心id
	private String project_bh;// 项目id
	/**
	 * Starts as the intent extra and is replaced in checkSelect by the typed phone when that is
	 * non-blank; it is sent as the contact mobile.
	 */
	private String phone = "";
	private String name = "";
	ArrayList<BookTicketResponse.Ticket> orders ;
	String bmdh;// 企业审批单号
	ArrayList<String> mItems;// 配送方式集合
	/**
	 * Rebuilt for every delivery type that has addresses, so after the loop it holds the addresses
	 * of the last such type.
	 */
	String[] adds;// 邮寄地址、配送地址如果为自取加载的集合
	int fee = 0;// 邮费
	/**
	 * Filled by the approval-rule callback; while it is empty the request leaves the rule id out.
	 */
	private String spgzid = "";// 审批规则ID
	String wb = "0";
	/**
	 * Name of the chosen delivery type, first set to the first type returned, later to the tapped
	 * row's label; it decides which address field and label apply.
	 */
	String titles;// 当前选中的是什么配送信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_itinerary_layout);
		initView();
		// Runs after initView because initValue relies on the views and on the orders read there.
		getDeliveryType();// 获取配送信息
	}

	private void initView() {
		FlightActivityManger.getInstance().addActivity(this);
		address_layout2 = (LinearLayout) findViewById(R.id.address_layout2);
		tv_address_s = (TextView) findViewById(R.id.tv_address_s);
		tv_address_n = (TextView) findViewById(R.id.tv_address_n);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		cost_layout = (LinearLayout) findViewById(R.id.cost_layout);
		project_layout = (LinearLayout) findViewById(R.id.project_layout);
		ed_cost = (TextView) findViewById(R.id.ed_cost);
		ed_project = (TextView) findViewById(R.id.ed_project);
		flight_order_itinerary_gridview = (ScrollViewForGridView) findViewById(R.id.flight_order_itinerary_gridview);
		itinerary_topView = (TopView) findViewById(R.id.itinerary_topView);
		flight_order_itinerary_layout = (LinearLayout) findViewById(R.id.flight_order_itinerary_layout);
		address_layout = (LinearLayout) findViewById(R.id.address_layout);
		phones = (ClearEditText) findViewById(R.id.phones);
		tv_apporve = (TextView) findViewById(R.id.tv_apporve);
		postFee = (BarButton) findViewById(R.id.postFee);
		flight_order_itinerary_credentials = (BarButton) findViewById(R.id.flight_order_itinerary_credentials);
		company_approve_num = (ClearEditText) findViewById(R.id.company_approve_num);
		tv_tgt = (TextView) findViewById(R.id.tv_tgt);
		address_layout.setOnClickListener(onClickListener);
		// Bundle.getString returns null for a missing key, so phone, name and wb can become null
		// even when extras exist.
		if (getIntent().getExtras() != null) {
			phone = getIntent().getExtras().getString("phone");
			name = getIntent().getExtras().getString("name");
			wb = getIntent().getExtras().getString("wb");
			orders = (ArrayList<BookTicketResponse.Ticket>) getIntent().getSerializableExtra("orders");
		}
		// Postage starts at ¥0 and the row stays hidden.
		postFee.setValue("¥" + fee);
		postFee.setVisibility(View.GONE);
		arrowView = itinerary_topView.getBackButton();
		arrowView.setVisibility(View.GONE);
		cost_layout.setOnClickListener(onClickListener);
		project_layout.setOnClickListener(onClickListener);
		FlightActivityManger.getInstance().addActivity(this);
		// The saved recipient is restored only when all three keys written by getAddress are
		// non-blank.
		if (StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Name")) && StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Phone")) && StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Address"))) {
			tv_name.setText(SharedPreferencesUtils.get("Itinerary_Name"));
			tv_phone.setText(SharedPreferencesUtils.get("Itinerary_Phone"));
			tv_address.setText(SharedPreferencesUtils.get("Itinerary_Address"));
		}
		// The first traveller's cost center becomes the default; cost_bh is sent later as the cost
		// center when searchType is 0.
		if (DataCache.flightContacts != null) {
			Contact contact = DataCache.flightContacts.get(0);
			cost_bh = contact.getCct();
			setValueNoEmpty(ed_cost, contact.getCmc());
			// Joins every traveller's employee id with commas, e.g. ids A and B give "A,B".
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < DataCache.flightContacts.size(); i++) {
				buffer.append(DataCache.flightContacts.get(i).getEmpId());
				if (i != DataCache.flightContacts.size() - 1) {
					buffer.append(",");
				}
			}
			// For searchType 0 the approval rule is looked up for these employees and its id is
			// kept in spgzid for the request.
			if (DataCache.searchType == 0) {
				FlightComms.setApprovalRule(context, tv_apporve, null, buffer.toString(), null, wb, "1", new FlightComms.RuleImpl() {
					@Override
					public void onResult(String ruleId) {
						spgzid = ruleId;
					}
				});
			}
			// For searchType 1 the cost and project rows are hidden; checkSelect then skips the
			// cost check because it tests visibility.
			if (DataCache.searchType == 1) {
				cost_layout.setVisibility(View.GONE);
				project_layout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 加载数据
	 * @param list  配送方式集合
	 */
	private void initValue(List<DeliveryTypeResponse.Dlv> list) {
		String tgt = "";
		String repeat = "";
		// With no orders a toast is shown, but the grid and buttons below are still set up.
		if(orders == null || orders.isEmpty()){
			ToastUtils.ToastNoRepeat(FlightOrderItineraryActivity.this,"抱歉，订单号异常");
		}else{
			// Slot i receives an order number only when ticket i has a repeat notice; other slots
			// stay null.
			final String order[] = new String[orders.size()];
			for (int i = 0; i < orders.size(); i++) {
				// A newline follows each non-blank entry except the one at the last index, e.g.
				// tickets T1 and T2 give "T1\nT2".
				if(StringUtils.isNotBlank(orders.get(i).getTgt())){
					tgt += orders.get(i).getTgt();
					if(i<orders.size()-1){
						tgt +="\n";
					}
				}
				if(StringUtils.isNotBlank(orders.get(i).getRpo())){
					repeat+=orders.get(i).getRpo();
					if(i<orders.size()-1){
						repeat +="\n";
					}
					order[i] = orders.get(i).getOrn();
				}
			}
			FlightComms.setValueNoEmpty(tv_tgt, tgt);//票号
			// The dialog appears only when at least one ticket carries a repeat notice; choosing
			// cancel (ok false) cancels the collected orders.
			if(!"".equals(repeat)){
				FlightComms.showDialogs(repeat, "继续预定", "取消订单", this, new FlightComms.ResultImpl() {
					@Override
					public void onResult(boolean ok) {
						if (!ok) {
							for (int i = 0; i < order.length; i++) {
								// Only the first cancel call carries a callback, which opens the
								// order list and closes the flight screens; the rest pass null and
								// false.
								if (i == 0) {
									FlightComms.cancelOrder(context, "", 1, order[i], new FlightComms.ResultImpl() {
										@Override
										public void onResult(boolean ok) {
											doActivity(FlightOrderListActivity.class);
											FlightActivityManger.getInstance().removeAllActivity();
										}
									}, true);
								} else {
									FlightComms.cancelOrder(context, "", 1, order[i], null, false);
								}
							}
						}
					}
				});
			}
		}
		PsAdapter mAdapter = new PsAdapter(this, list);
		flight_order_itinerary_gridview.setAdapter(mAdapter);
		flight_order_itinerary_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Stores the tapped position and its label, then notifyDataSetChanged makes
				// getView redraw the check marks and the address rows for the new choice.
				currentIndex = position;
				TextView tv = (TextView) view.findViewById(R.id.title);
				titles = tv.getText().toString();
				mAdapter.notifyDataSetChanged();
			}
		});
		flight_order_itinerary_credentials.setOnClickListener(onClickListener);
		itinerary_topView.setRightButtonBg(R.drawable.plane_03);
        // The top-right button asks for confirmation before leaving, like the back key.
        itinerary_topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				FlightComms.goIndex(FlightOrderItineraryActivity.this, "您的差旅信息尚未补充完整，是否确定要离开当前页面?");
			}
		});
	}
	/**
	 * 验证并提交订单
	 * @param v   按钮
	 */
	public void SubmitVipOrder(View v) {
		// Each order gets its own modify request with the same form values.
		if(checkSelect()){
			for (BookTicketResponse.Ticket mTicket : orders) {
				boolean bo = false;
				// indexOf returns the first matching position, so only the ticket at index 0 gets
				// bo true and the success toast shows once.
				if(orders.indexOf(mTicket) == 0){
					bo = true;
				}
				getOrder(mTicket.getOrn(),bo);// 提交订单
			}
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up and consumed by returning true, so the confirmation replaces
		// the default close.
		if(keyCode == KeyEvent.KEYCODE_BACK){
        	FlightComms.goIndex(FlightOrderItineraryActivity.this, "您的差旅信息尚未补充完整，是否确定要离开当前页面?");
        	return true;
        }
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 校验提交信息
	 * @return  判断结果
	 */
	private boolean checkSelect() {
		// Stops at the first failed check and shows its message; true only when every check
		// passes.
		boolean allowed = false;
		// The cost center is required only while its row is visible.
		if (cost_layout.getVisibility() == View.VISIBLE && StringUtils.isBlank(ed_cost.getText().toString())) {
			showToast("您未择成本中心");
		} else {
			// The pickup phone is optional, but when entered it must be exactly 11 characters.
			if (StringUtils.isNotBlank(phones.getText().toString()) && phones.getText().toString().length()!=11) {
				ToastUtils.ToastNoRepeat(FlightOrderItineraryActivity.this,"请输入正确的接机电话");
			}else{
				bmdh = company_approve_num.getText().toString();
				if (StringUtils.isNotBlank(phones.getText().toString())) {
					phone = phones.getText().toString();
				}
				if(StringUtils.isNotBlank(bmdh)){
					// Characters whose code is above 255 (binary string longer than 8 digits)
					// count as three units; e.g. "AB中文" gives 4 + 2×2 = 8, and the limit is 20.
					int j = 0;
					char[] c = company_approve_num.getText().toString().toCharArray();
					for (int i = 0; i < c.length; i++) {
						if(Integer.toBinaryString(c[i]).length()>8){
							j++;
						}
					}
					if(bmdh.length()+j*2>20){
						ToastUtils.ToastNoRepeat(this, "请核对企业审批号");
						return allowed;
					}
				}
				if (orders != null && (orders != null && !orders.isEmpty())) {
					allowed = true;
				}else{
					ToastUtils.ToastNoRepeat(FlightOrderItineraryActivity.this,"抱歉，订单号异常");
				}
			}
		}
		return allowed;
	}
	/**
	 * onRequest builds the modify request from the current fields and onSuccess handles the server
	 * reply; bo marks the first order so its success toast is shown.
	 */
	private void getOrder(final String orderId, final boolean bo) {
		RequestForJson mRequestForJson = new RequestForJson();
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String result) {
				Response mResponse = PraseJson.getPraseResponse(result,Response.class, "res");
				// sts 0 means success; any other status or an unparsable reply falls to the error
				// toasts.
				if (mResponse != null && mResponse.getSts() == 0) {
					if(bo){
						showToast("成功");
					}
					Intent intent = new Intent(FlightOrderItineraryActivity.this, FlightOrderDetailActivity.class);
					intent.putExtra("orderId", orderId);
					intent.putExtra("fromWhere", 1);
					startActivity(intent);
					// After opening the order detail, the flight screens are cleared.
					FlightActivityManger.getInstance().removeAllActivity();
				} else {
					if (mResponse != null && StringUtils.isNotBlank(mResponse.getErm())) {
						showToast(mResponse.getErm());
					} else {
						showToast("服务器未响应");
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				ModifyTicketOrderRquest mTakeOff = new ModifyTicketOrderRquest();
				mTakeOff.setOrderID(orderId);
				mTakeOff.setContactName(name);
				mTakeOff.setContactMobile(phone);
				
				// Optional fields are set only when non-blank; cost center and project are sent
				// only for searchType 0.
				if (StringUtils.isNotBlank(bmdh)) {
					mTakeOff.setBmdh(bmdh);
				}
				if (DataCache.searchType == 0 && StringUtils.isNotBlank(spgzid)) {
					mTakeOff.setSpgzid(spgzid);
				}
				if (DataCache.searchType == 0) { // 成本中心和项目
					mTakeOff.setCostCenter(cost_bh);
					if(StringUtils.isNotBlank(project_bh)){
						mTakeOff.setXmdh(project_bh);
					}
				}
				// A visible layout means instant delivery is chosen: the recipient and the
				// delivery type derived from titles are sent, and the address goes to the delivery
				// or the mailing field by title; otherwise type "1" is sent.
				if (flight_order_itinerary_layout.getVisibility() == View.VISIBLE) {
					mTakeOff.setRecipient(tv_name.getText().toString());// 收件人名字【电话，地址】
					mTakeOff.setDeliveryType(FlightComms.getDeliverys(titles));// 配送方式
					if ("市内配送".equals(titles)) {
						mTakeOff.setDeliveryAddress(tv_address.getText().toString()); // 收件人地址
					} else if ("邮寄行程单".equals(titles)) {
						mTakeOff.setRcptAddress(tv_address.getText().toString()); // 邮寄地址
					}
				}else{
					mTakeOff.setDeliveryType("1");// 配送方式
				}
				Log.w("TAG",""+mTakeOff.toXML());
				return mRequestForJson.modifyTicketOrder(mTakeOff.toXML());
			}
		});
	}
	/**
	 * 点击事件
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Opens the cost center picker with the current choice; the result comes back under
			// request code 200.
			case R.id.cost_layout:
				Intent ii = new Intent(v.getContext(), cn.fenritor.vip.ui.TravelCostCenterActivity.class);
				ii.putExtra("costMx", currentCostMx);
				doActivityForResult(ii, 200);
				break;
			// Same picker with type 1 for projects, answered under request code 201.
			case R.id.project_layout:
				Intent iii = new Intent(v.getContext(), cn.fenritor.vip.ui.TravelCostCenterActivity.class);
				iii.putExtra("type", 1);
				iii.putExtra("projectMx", currentProjectMx);
				doActivityForResult(iii, 201);
				break;
				
				// 【公司统一配送-》点击即时配送，显示可调试菜单；点击公司统一配送，隐藏可调试菜单】
			case R.id.flight_order_itinerary_credentials:
				// Toggles the selected state; going to selected shows the delivery details and the
				// instant-delivery label, and going back hides them.
				boolean isSelect = flight_order_itinerary_credentials.isSelected();
				flight_order_itinerary_credentials.setSelected(!isSelect);
				if (!isSelect) {
					flight_order_itinerary_layout.setVisibility(View.VISIBLE);
					flight_order_itinerary_credentials.getArrow().setImageResource(R.drawable.table_on);
					flight_order_itinerary_credentials.setValue("即时配送");
				} else {
					flight_order_itinerary_layout.setVisibility(View.GONE);
					flight_order_itinerary_credentials.getArrow().setImageResource(R.drawable.table_off);
					flight_order_itinerary_credentials.setValue("公司统一配送");
				}
				break;
				
			// Opens the contact picker in mode 5; its result comes back under request code 552.
			case R.id.address_layout:// 常用发票快递地址
				Intent intent = new Intent(FlightOrderItineraryActivity.this, CommonContactActivity.class);
				intent.putExtra("type", 5);
				startActivityForResult(intent, 552);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are read whenever data is present; the switch does not check resultCode.
		if (data != null) {
			switch (requestCode) {
			case 200:// 成本中心
				currentCostMx = (CostMx) data.getSerializableExtra("costMx");
				if(StringUtils.isNotBlank(currentCostMx.getCnm())){
					ed_cost.setText(currentCostMx.getCnm());
				}
				// cost_bh comes from the returned cost center even when its name is blank.
				cost_bh = currentCostMx.getCtn();
				break;
			case 201:// 项目
				currentProjectMx = (ProjectMx) data.getSerializableExtra("projectMx");
				if(StringUtils.isNotBlank(currentProjectMx.getPnm())){
					ed_project.setText(currentProjectMx.getPnm());
				}
				project_bh = currentProjectMx.getPjn();
				break;
			case 552:// 常用发票快递地址		
				getAddress(data);
				break;
			default:
				break;
			}
			if (requestCode == 552 && resultCode == Activity.RESULT_OK) {
				getAddress(data);
			}
		}
	}
	
	/**
	 * Each non-blank field of the returned contact is shown and stored under the Itinerary_ keys
	 * that initView reads back on the next visit.
	 */
	public void getAddress(Intent data) {
		Contact contact = (Contact) data.getSerializableExtra("contact");
		if (contact != null) {
			if (StringUtils.isNotBlank(contact.getName())) {
				tv_name.setText(contact.getName());
				SharedPreferencesUtils.put("Itinerary_Name", contact.getName());
			}
			if (StringUtils.isNotBlank(contact.getPhone())) {
				tv_phone.setText(contact.getPhone());
				SharedPreferencesUtils.put("Itinerary_Phone", contact.getPhone());
			}
			if (StringUtils.isNotBlank(contact.getAdd())) {
				tv_address.setText(contact.getAdd());
				SharedPreferencesUtils.put("Itinerary_Address", contact.getAdd());
			}
			setValueNoEmpty(tv_name,contact.getName());
			setValueNoEmpty(tv_phone,contact.getPhone());
			setValueNoEmpty(tv_address,contact.getAdd());
		}
	}

	private void getDeliveryType() { // 获取配送信息
		RequestForJson requestForJson = new RequestForJson();
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				DeliveryTypeResponse mResponse = PraseJson.getPraseResponse(result, DeliveryTypeResponse.class, "res");
				if (mResponse != null && mResponse.getSts() == 0) {
					// Only a non-empty list reaches initValue; an empty list or an error leaves
					// the grid and the submit setup undone.
					if (mResponse.getDlv()!=null && !mResponse.getDlv().isEmpty()) {
						mItems = new ArrayList<String>();
						for (int i = 0; i < mResponse.getDlv().size(); i++) {
							mItems.add(((DeliveryTypeResponse.Dlv) mResponse.getDlv().get(i)).getDtp());
							List<DeliveryTypeResponse.Addr> addrs = ((DeliveryTypeResponse.Dlv) mResponse.getDlv().get(i)).getAds();
							if(addrs!=null && !addrs.isEmpty()){
								adds = new String[addrs.size()];
								for (int j = 0; j < addrs.size(); j++) {
									adds[j] = addrs.get(j).getAdd();
								}
							}
						}
						// Defaults the title to the first type, matching currentIndex 0.
						titles = ((DeliveryTypeResponse.Dlv) mResponse.getDlv().get(0)).getDtp();
						initValue(mResponse.getDlv());
						return null;
					}
				} else {
					// A server message is only logged; the toast appears only when there is no
					// message.
					if (mResponse != null && StringUtils.isNotBlank(mResponse.getErm())) {
						Log.e("TAG", mResponse.getErm());
					} else {
						showToast("服务器未响应");
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				Requests mRequest = new Requests();
				return requestForJson.getDeliveryType(mRequest.toXML());
			}
		});
	}

	/**
	 * Renders each delivery type as a checkable grid cell and, as a side effect, updates the
	 * address rows of the activity.
	 */
	class PsAdapter extends BaseAdapter {
		Context context;
		List<DeliveryTypeResponse.Dlv> list;

		public PsAdapter(Context context, List<DeliveryTypeResponse.Dlv> list) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Ids are unused; every item reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DeliveryTypeResponse.Dlv dlv = (DeliveryTypeResponse.Dlv) getItem(position);
			// Inflates once per recycled view and keeps the looked-up children in a holder tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.flight_order_itinerary_grid_item, null);
				holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			setValueNoEmpty(holder.title, dlv.getDtp());
			// Only the selected row writes its dld text into tv_address_s.
			if (currentIndex == position) {
				setValueNoEmpty(tv_address_s, dlv.getDld());
				holder.check_img.setImageResource(R.drawable.button_checked);
			} else {
				holder.check_img.setImageResource(R.drawable.button_unchecked);
			}
			// Label and visibility depend on titles rather than position, so every row sets the
			// same state; city delivery and mailing show the picker row, and other types show the
			// fixed address row.
			if("市内配送".equals(titles)){
				tv_address_n.setText("配送地址");
			}else if("邮寄行程单".equals(titles)){
				tv_address_n.setText("邮寄地址");
			}
			if(!"市内配送".equals(titles)&&!"邮寄行程单".equals(titles)){
				address_layout.setVisibility(View.GONE);
				address_layout2.setVisibility(View.VISIBLE);
			} else {
				address_layout.setVisibility(View.VISIBLE);
				address_layout2.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView check_img;
			TextView title, tv_note;

		}
	}
}
