/*
 * Collects and submits a hotel booking: the hotel, room and rate plan come from the launching
 * intent, while the dates and any saved guests come from HotelDataCatchManager's cache, and the
 * screen is filled from these. The room-count spinner drives the shared guest state. Each
 * selection makes addPassengerByBrank rebuild personEdList (one name field per room) from the
 * contacts list, and then the price total and the room-count label are redrawn. Picker screens
 * return cost center, project, violation reason, guests and contact person through
 * onActivityResult, which updates these fields. On submit, check_input runs first; plans with
 * certain payment types then go through valideVouch, and either path ends in createOrder, which
 * sends the request assembled by get_order_reqeust.
 */
package cn.fenritor.vip.hotel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.edittextemail.EmailEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.hotel.entity.HotelPessenger;
import cn.fenritor.vip.hotel.entity.HotelRoom;
import cn.fenritor.vip.hotel.entity.LinkInfo;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelArriveTimeRequest;
import cn.fenritor.vip.hotel.request.HotelOrderCreateRequest;
import cn.fenritor.vip.hotel.request.ValideVouchRequest;
import cn.fenritor.vip.hotel.response.HotelArriveTimeResponse;
import cn.fenritor.vip.hotel.response.HotelOrderCreateResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.Pli;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.response.Tim;
import cn.fenritor.vip.hotel.response.ValideVouchResponse;
import cn.fenritor.vip.hotel.utils.HotelComUtils;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.hotel.utils.SpannableUtils;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelOrderEditActivity extends BaseAcitivty{
	/**
	 * Network helper created in init_widget; the onRequest callbacks of valideVouch, createOrder
	 * and getArriveTime all send through it.
	 */
	private RequestForJson reqeustData;
	
	private Ht hotelInfo;//酒店信息
	private Rm roomInfo;//房间信息
	/**
	 * Only the room's first rate plan is used. Many methods read it without a null check, so
	 * init_jump_data must set it before the spinner, travel view and price setup run.
	 */
	private Rp ratePlan;//方案信息
	CostMx currentCostMx;//当前成本中心
	ProjectMx currentProjectMx;//当前项目中心
	/**
	 * Filled only from the ContraryReasonActivity result; while it is null, check_contact_input
	 * blocks submission for plans whose getIfs is "1".
	 */
	private Rea contraryReason;//当前违背原因
	private String checkInDay;//入住时间
	private String checkOutDay;//离店时间
	
	private ClearEditText contact_item_name_edit;//联系人姓名 
	private ClearEditText contact_item_phone_edit;//联系人手机
	private EmailEditText hotel_order_edit_email;//接收邮箱
	Spinner hotel_order_edit_room_num_spinner;
	TextView hotel_order_bottom_price;
	LinearLayout hotel_order_edit_default_add_person_icon_layout;//默认添加人图标
	EditText hotel_order_edit_default_passanger_value;
	LinearLayout hotel_order_edit_default_passanger_morelayout;

	private TextView hotel_order_edit_add_person_arrivetime_value;//到店时间
	/**
	 * Slots from the arrival-time service; onResume and the arrival row keep requesting them while
	 * this list is null or empty.
	 */
	private List<Tim> arriveTimes;// 到店对象集合
	/**
	 * Hour of day written by set_arrive_time_scope before it picks the local fallback slot.
	 */
	private int nowtime;// 当前时间
	/**
	 * Currently selected arrival slot; its getElt and getLte are copied into both the
	 * guarantee-check request and the order request, and its getDpl is the label shown and used to
	 * mark the checked row.
	 */
	private Tim checked;//选择的时间
	
	/**
	 * Per-night price lines of the rate plan; getDanPrice sums their getSpr values for the stay
	 * total, and one detail row is drawn per line.
	 */
	List<Pli> priceLines;//价格信息
	View hotel_order_edit_price_detail_include_layout;
	RelativeLayout hotel_order_edit_price_detail_layout;
	
	private TextView cost_cent_value;//成本中心值
	private TextView proj_cent_value;//项目中心值
	private TextView hotel_order_edit_contrary_value;//违背原因值
	TextView hotel_order_travel_approval_value;//审批值
	/**
	 * Approval rule id delivered asynchronously by FlightComms; get_order_reqeust adds it only
	 * when it is not blank.
	 */
	String ruleId;// 规则ID
	Contact linkContact;//联系人信息
	
	private ImageView contact_item_icon;
	/**
	 * One EditText per booked room, with the default guest field always at index 0; its size is
	 * the room count used for the price, the room label and both requests.
	 */
	private List<EditText> personEdList;//入住人列表
	
	/**
	 * Request codes for onActivityResult; the booking-range and common-contact flows use the
	 * literals 400 and 500, which equal JUMP_BOOK_RANG and JUMP_BOOK_COMM.
	 */
	private final int JUMP_COST_CENT=100;//成本中心
	private final int JUMP_PROJECT_CENT=200;//项目中心
	private final int JUMP_CONTRARY=300;//违背原因
	private final int JUMP_BOOK_RANG=400;//预订范围
	private final int JUMP_BOOK_COMM=500;//常用联系人
	private final int JUMP_CONTANT=600;//选择联系人
	
	/**
	 * Selected guests; entry i supplies the name shown in room i's field, and on public trips
	 * these entries become the order's passengers.
	 */
	ArrayList<Contact> contacts=new ArrayList<Contact>();//入住人信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_edit_layout);
		// All widget lookup, data loading and first rendering happen in init_widget.
		init_widget();
	}

	/**************************************************************************************
	===================================内部重要方法begin======================================
	***************************************************************************************/
	/**************************************************************************************
	===================================内部方法======================================
	***************************************************************************************/	
	
	private void init_widget() {
		// Runs first because it assigns hotel_order_bottom_price, which refresh_price writes into
		// later in this method.
		init_bottom_bar();
		init_top_view((TopView) findViewById(R.id.hotel_order_edit_topview));
		reqeustData=new RequestForJson();
		personEdList=new ArrayList<EditText>();
		LinearLayout hotel_order_edit_add_person_arrivetimelayout = (LinearLayout) findViewById(R.id.hotel_order_edit_add_person_arrivetimelayout);//到店时间
		hotel_order_edit_add_person_arrivetime_value=(TextView) findViewById(R.id.hotel_order_edit_add_person_arrivetime_value);//到店时间
		hotel_order_edit_email = (EmailEditText) findViewById(R.id.hotel_order_edit_email);
		hotel_order_edit_room_num_spinner = (Spinner) findViewById(R.id.hotel_order_edit_room_num_spinner);
		hotel_order_edit_default_add_person_icon_layout = (LinearLayout) findViewById(R.id.hotel_order_edit_default_add_person_icon_layout);
		hotel_order_edit_default_passanger_value = (EditText) findViewById(R.id.hotel_order_edit_default_passanger_value);
		// Seeds the list with the default field so the room count is at least one before any
		// spinner callback rebuilds it.
		personEdList.add(hotel_order_edit_default_passanger_value);
		hotel_order_edit_default_passanger_morelayout = (LinearLayout) findViewById(R.id.hotel_order_edit_default_passanger_morelayout);
		hotel_order_edit_price_detail_layout = (RelativeLayout) findViewById(R.id.hotel_order_edit_price_detail_layout);
		hotel_order_edit_price_detail_include_layout = hotel_order_edit_price_detail_layout.findViewById(R.id.hotel_order_edit_price_detail_include_layout);
		
		hotel_order_edit_price_detail_layout.setOnClickListener(btn_ocl);
		hotel_order_edit_default_add_person_icon_layout.setOnClickListener(btn_ocl);
		// Cached guests replace contacts only when the cache holds some; otherwise contacts stays
		// empty and init_room_num_spinner may add the logged-in employee.
		List<Contact> temp=HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList();//本地入住人列表
		if(temp!=null&&temp.size()>0)
		{
			contacts.clear();
			contacts.addAll(temp);
		}
		
		checkInDay=HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay();//入住时间
		checkOutDay=HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay();//离店时间
		// Order matters: init_jump_data sets ratePlan and priceLines, which the spinner, travel
		// view and price code read. init_room_num_spinner may add the employee to contacts before
		// init_travel_view takes its cost center from the first contact.
		init_jump_data();
		init_room_num_spinner(contacts);
		init_travel_view(HotelDataCatchManager.getInstance().getDatacatch().isPublic(),contacts);
		init_contact_layout();
		hotel_order_edit_add_person_arrivetimelayout.setOnClickListener(btn_ocl);
		// Writes the bottom total from the state built so far, using the default guest field as
		// one room.
		refresh_price();
		hotel_order_edit_email.setHint("（选填）用于接收确认邮件");
		// A plan flagged with getIfs "1" opens the reason picker at once. The field read here was
		// assigned in init_Rp, and the choice comes back under JUMP_CONTRARY.
		if("1".equals(ratePlan.getIfs())){
			Intent intent = new Intent(this,ContraryReasonActivity.class);
			intent.putExtra("JUMP_FLAG", "HotelOrderEditActivity");
			intent.putExtra("CheckValue",hotel_order_edit_contrary_value.getText().toString());
			startActivityForResult(intent, JUMP_CONTRARY);
		}
	}
	
	/**
	 * 获取传递数据
	 */
	private void init_jump_data() {
		// Reads the serialized "Ht" and "Rm" extras. Price detail rows are built only when the
		// first rate plan has price lines. init_Rm comes after init_Rp because it reads ratePlan's
		// payment type.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
		{
			hotelInfo=(Ht) bundle.getSerializable("Ht");
			if(hotelInfo!=null)
			{
				init_hotelinfo_include(hotelInfo);
			}
			
			roomInfo=(Rm) bundle.getSerializable("Rm");
			if(roomInfo!=null)
			{
				List<Rp> ratePlans=roomInfo.getRps();
				if(ratePlans!=null&&ratePlans.size()>0)
				{
					ratePlan=ratePlans.get(0);
					if(ratePlan!=null)
					{
						priceLines=ratePlan.getPls();
						init_Rp(ratePlan);
						if(priceLines!=null&&priceLines.size()>0)
						{
							init_detail_include_layout(true);
						}
					}
				}
				init_Rm(roomInfo);
			}
		}
	}
	/**
	 * 初始化标题
	 */
	private void init_top_view(TopView hotel_hotellist_topview) {
		// The right button asks for confirmation. CLEAR_TOP makes an existing IndexActivity come
		// forward with the activities above it removed, and finish drops this screen too.
		hotel_hotellist_topview.setRightButtonBg(R.drawable.plane_03);
		hotel_hotellist_topview.setDobutton(new TopView.Dobutton() {

					@Override
					public void execute() {
						final CustomDialog c=new CustomDialog(HotelOrderEditActivity.this);
						c.setMessage("返回首页您当前信息将无法保存是否确定返回？");
						c.setLeftButton("确定", new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								c.dismiss();
								Intent intent = new Intent(HotelOrderEditActivity.this,IndexActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
								startActivity(intent);
								finish();
							}
						});
						c.setRightButton("取消",null);
						c.showDialog();;
					}
				});
		
	}


	/**************************************************************************************
	===================================控件初始化======================================
	***************************************************************************************/
	
	/**
	 * 下边栏
	 */
	private void init_bottom_bar() {
		// The price info text and the submit button share btn_ocl, which tells them apart by view
		// id.
		View bottom_bar = findViewById(R.id.hotel_order_edit_bottom_bar);
		TextView hotel_order_bottom_submitbutton = (TextView) bottom_bar.findViewById(R.id.hotel_order_bottom_submitbutton);
		TextView hotel_order_bottom_price_info = (TextView) bottom_bar.findViewById(R.id.hotel_order_bottom_price_info);
		hotel_order_bottom_price=(TextView) bottom_bar.findViewById(R.id.hotel_order_bottom_price);
		hotel_order_bottom_price_info.setOnClickListener(btn_ocl);
		hotel_order_bottom_submitbutton.setOnClickListener(btn_ocl);
	}
	/**
	 * 酒店信息
	 */
	private void init_hotelinfo_include(Ht hotelInfo) {
		// Tapping the phone row reaches btn_ocl, which opens a dial dialog with hotelInfo's
		// getTel.
		View view= findViewById(R.id.hotel_order_edit_hotle_info_layout);
		TextView hotel_name=(TextView) view.findViewById(R.id.hotel_order_hotel_info_name);//酒店名
		LinearLayout hotel_order_hotel_info_cell_layout=(LinearLayout) view.findViewById(R.id.hotel_order_hotel_info_cell_layout);
		TextView hotel_order_hotel_info_cell_phone=(TextView) view.findViewById(R.id.hotel_order_hotel_info_cell_phone);//联系电话
		TextView hotel_order_hotel_info_address=(TextView) view.findViewById(R.id.hotel_order_hotel_info_address);//地址
		
		hotel_order_hotel_info_cell_layout.setOnClickListener(btn_ocl);
		SetViewUtils.setView(hotel_name, hotelInfo.getHnm());
		SetViewUtils.setView(hotel_order_hotel_info_cell_phone, hotelInfo.getTel());
		SetViewUtils.setView(hotel_order_hotel_info_address, hotelInfo.getAdd());
	}

	/**
	 * 初始化方案信息
	 * @param ratePlan
	 */
	private void init_Rp(Rp ratePlan) {
		// Shows the unit price prefixed with "¥" and the formatted check-in and check-out dates.
		// The violation row appears only for getIfs "1", with getSde as its hint. The guarantee
		// row is shown only when getGrr().getRdc() is not blank.
		LinearLayout hotel_order_edit_contrary_layout=(LinearLayout) findViewById(R.id.hotel_order_edit_contrary_layout);
		TextView hotel_order_edit_contrary_hint=(TextView) findViewById(R.id.hotel_order_edit_contrary_hint);
		if(ratePlan!=null){
			TextView hotel_order_edit_datein_value=(TextView) findViewById(R.id.hotel_order_edit_datein_value);//入住时间
			TextView hotel_order_edit_dateout_value=(TextView) findViewById(R.id.hotel_order_edit_dateout_value);//离店时间
			TextView hotel_order_edit_room_type_prices=(TextView) findViewById(R.id.hotel_order_edit_room_type_prices);//单价
			SetViewUtils.setView(hotel_order_edit_room_type_prices, "¥"+FormatUtils.formatPrice(ratePlan.getFcp()));
			if(StringUtils.isNotBlank(checkInDay)){
				setCheckDate(checkInDay, hotel_order_edit_datein_value);
			}
			if(StringUtils.isNotBlank(checkOutDay)){
				setCheckDate(checkOutDay, hotel_order_edit_dateout_value);
			}
			// init_widget reads this view right after setup to pass the current reason to the
			// picker, so init_Rp must have run with a non-null plan first.
			hotel_order_edit_contrary_value=(TextView) hotel_order_edit_contrary_layout.findViewById(R.id.hotel_order_edit_contrary_value);//违背原因值
			if("1".equals(ratePlan.getIfs())){
				SetViewUtils.setVisible(hotel_order_edit_contrary_layout,true);
				SetViewUtils.setView(hotel_order_edit_contrary_hint,ratePlan.getSde());
				hotel_order_edit_contrary_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(HotelOrderEditActivity.this,ContraryReasonActivity.class);
						intent.putExtra("JUMP_FLAG", "HotelOrderEditActivity");
						intent.putExtra("CheckValue",hotel_order_edit_contrary_value.getText().toString());
						startActivityForResult(intent, JUMP_CONTRARY);
					}
				});
			}else{
				SetViewUtils.setVisible(hotel_order_edit_contrary_layout,false);
			}
		}else{
			SetViewUtils.setVisible(hotel_order_edit_contrary_layout,false);
		}
		if(ratePlan.getGrr()!=null&&StringUtils.isNotBlank(ratePlan.getGrr().getRdc()))
		{
			init_guarantee_show(true, ratePlan.getGrr().getRdc());
		}
		else
		{
			init_guarantee_show(false, "");
		}
	}
	
	/**
	 * 房型信息
	 * @param roomInfo
	 */
	private void init_Rm(Rm roomInfo) {
		// Shows the room name with the payment type label in parentheses when HotelStaueUtils
		// gives one; for example, a room "Deluxe" with label "P" shows "Deluxe(P)". A blank room
		// name leaves the view untouched.
		TextView hotel_order_edit_rommtype_value=(TextView) findViewById(R.id.hotel_order_edit_rommtype_value);
		if(StringUtils.isNotBlank(roomInfo.getRnm())){
			String temp=roomInfo.getRnm();
			if(StringUtils.isNotBlank(HotelStaueUtils.getHotelPayType(ratePlan.getPmt())))
			{
				temp+="("+HotelStaueUtils.getHotelPayType(ratePlan.getPmt())+")";
			}
			SetViewUtils.setView(hotel_order_edit_rommtype_value, temp);
		}
	}
	
	/**
	 * 设置担保提示
	 * @param isShow
	 * @param value
	 */
	private void init_guarantee_show(boolean isShow,String value) 
	{
		// The text is split at the index getCharPos returns for an ASCII or full-width colon. For
		// example, "Rule:card needed" splits at index 4 into hint "Rule" and value "card needed".
		// When no colon is found (-1), the whole text goes into the value and the hint is hidden.
		SetViewUtils.setVisible(findViewById(R.id.hotel_order_edit_guarantee_layout),isShow);
		SetViewUtils.setVisible(findViewById(R.id.hotel_order_edit_guarantee_xian),isShow);
		if(isShow)
		{
			int temp=HotelComUtils.getCharPos(new String[]{":","："},value);
			if(temp>-1)
			{
				SetViewUtils.setView((TextView)findViewById(R.id.hotel_order_edit_guarantee_hint),value.substring(0, temp));
				SetViewUtils.setView((TextView)findViewById(R.id.hotel_order_edit_guarantee_value),value.substring(temp+1));
			}
			else
			{
				SetViewUtils.setView((TextView)findViewById(R.id.hotel_order_edit_guarantee_value),value);
				SetViewUtils.setVisible(findViewById(R.id.hotel_order_edit_guarantee_hint),false);
			}
		}
	}
	/*
	 * 成本中心
	 */
	private void init_travel_view(boolean ispublic,ArrayList<Contact> list) {
		// Shown only for public trips. The default cost center is copied from the first guest's
		// getCmc, getCct and getCdh, or from the logged-in employee when there is no guest. The
		// approval rule is then requested for those employee ids.
		View view=findViewById(R.id.hotel_order_travel_include_layout);
		SetViewUtils.setVisible(view, ispublic);
		
		if(ispublic)
		{
			RelativeLayout cost_cent_layout=(RelativeLayout) view.findViewById(R.id.hotel_order_detail_cost_cent_layout);
			cost_cent_value=(TextView) cost_cent_layout.findViewById(R.id.hotel_order_detail_cost_cent_value);
			cost_cent_layout.setOnClickListener(btn_ocl);
			
			RelativeLayout proj_cent_layout=(RelativeLayout) view.findViewById(R.id.hotel_order_travel_proj_cent_layout);
			proj_cent_value=(TextView) proj_cent_layout.findViewById(R.id.hotel_order_travel_proj_cent_value);
			hotel_order_travel_approval_value=(TextView) view.findViewById(R.id.hotel_order_travel_approval_value);
			proj_cent_layout.setOnClickListener(btn_ocl);
			
			ClkMx clk=DataCache.getEmp();
			if(list!=null&&list.size()>0 ) {
				
				Contact pass=list.get(0);
				currentCostMx=new CostMx();
				currentCostMx.setCnm(pass.getCmc());
				currentCostMx.setCtn(pass.getCct());
				currentCostMx.setCti(pass.getCdh());
				// Ids are joined with a leading comma and the first character is dropped later;
				// for example, ids 7 and 9 give ",7,9" and are sent as "7,9".
				String empids = "";
				
				for (Contact item : list) {
					empids += ","+item.getEmpId();//得到员工ID
				}
				SetViewUtils.setVisible(hotel_order_travel_approval_value, true);
				if(empids.length() >0)
				{
					
					// The approval rule arrives asynchronously. The callback stores it in ruleId,
					// so an order submitted before the callback arrives goes out without an
					// approval rule id.
					FlightComms.setApprovalRule(context,hotel_order_travel_approval_value, "", empids.substring(1), "", ratePlan.getIfs(), "4",new FlightComms.RuleImpl() {
						
						@Override
						public void onResult(String rule) {
							
							ruleId =rule;
						}
					});
				}
			}
			else
			{
				// With no guests, the cost center comes from the employee record, but only when
				// both its getCnm and getCdh are set.
				if(clk!=null&&StringUtils.isNotBlank(clk.getCnm())&&StringUtils.isNotBlank(clk.getCdh()))
				{
					currentCostMx=new CostMx();
					currentCostMx.setCnm(clk.getCnm());
					currentCostMx.setCtn(clk.getCdh());
					currentCostMx.setCti(clk.getCct());
				}
				SetViewUtils.setVisible(hotel_order_travel_approval_value, true);
				if(clk!=null&&StringUtils.isNotBlank(clk.getRnm())&&StringUtils.isNotBlank(clk.getRid()))
				{
					// The employee's rule is requested only when the employee has both a rule name
					// and a rule id.
					FlightComms.setApprovalRule(context,hotel_order_travel_approval_value, "",clk.getEid() , "", ratePlan.getIfs(), "4",new FlightComms.RuleImpl() {
						
						@Override
						public void onResult(String rule) {
							
							ruleId =rule;
						}
					});
				}
			}
			
			SetViewUtils.setView(cost_cent_value, currentCostMx.getCnm());
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}
	/**************************************************************************************
	===================================数据验证======================================
	***************************************************************************************/
	private boolean check_input() {
		// Only the first failing check is reported, as a toast.
		boolean z=true;
		if(StringUtils.isNotBlank(check_contact_input()))
		{
			ToastUtils.Toast_default(this, check_contact_input());
			z=false;
		}
		return z;
	}

	/**
	 * Returns the message of the first failed check, in this order: any empty guest name, contact
	 * name, contact phone, cost center, project, violation reason. Returns "" when all pass. Only
	 * an exactly empty text counts as missing, so a field holding spaces passes.
	 */
	private String check_contact_input()
	{
		if(personEdList!=null&&personEdList.size()>0)
		{
			for (EditText item : personEdList) {
				if("".equals(item.getText().toString()))
				{
					return "请填写入住人姓名！";
				}
			}
		}
		{
			if("".equals(contact_item_name_edit.getText().toString()))
			{
				return "请填写联系人姓名！";
			}
			else if("".equals(contact_item_phone_edit.getText().toString()))
			{
				return "请填写联系人电话！";
			}
			else if(HotelDataCatchManager.getInstance().getDatacatch().isPublic()&&"".equals(cost_cent_value.getText().toString()))
			{
				return "请选择成本！";
			}
			else if(HotelDataCatchManager.getInstance().getDatacatch().isPublic()&&"".equals(proj_cent_value.getText().toString()))
			{
				return "请选择项目！";
			}
			else if(ratePlan!=null&&"1".equals(ratePlan.getIfs())&&contraryReason==null){
					return "请选择违背原因！";
			}
		}
		
		return "";
	}
	/**************************************************************************************
	===================================内部重要方法end======================================
	***************************************************************************************/
	
	
	/**************************************************************************************
	===================================事件处理======================================
	***************************************************************************************/
	/**
	 * 到店时间选择弹框
	 * @param list
	 */
	private void showSelectDialog(List<Tim> list) {

		final CustomDialog selectDialog = new CustomDialog(this);
		selectDialog.setCanceledOnTouchOutside(true);// 设置点击自身以外关闭dialog
		selectDialog.showDialog();
		// The list view is built on each opening, so the check mark always reflects the current
		// value of checked.
		selectDialog.setCustomView(select_night(selectDialog, list));
		selectDialog.setTitle("到店时间");
	}

	/**
	 * 创建到店时间选择视图
	 * 
	 * @param selectDialog
	 * @return
	 */
	private View select_night(final CustomDialog selectDialog, List<Tim> list) {

		// The scroll view is the screen width minus 150 pixels wide and grows with its rows.
		ScrollView scrollView = new ScrollView(this);
		ViewGroup.LayoutParams scrollparams = new ViewGroup.LayoutParams(
				ScreenUtils.getScreenWidth() - 150, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(scrollparams);
		LinearLayout layout = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		select_one(layout, selectDialog, list);
		scrollView.addView(layout);
		return scrollView;
	}
	
	
	/**
	 * 初始化选择框数据
	 * 
	 * @param view
	 * @param selectDialog
	 * @param list
	 */
	private void select_one(LinearLayout view, final CustomDialog selectDialog,
			List<Tim> list) {
		// Builds one 40dp row per slot, showing the label and a check icon. The icon is visible
		// only on the row whose label equals the checked slot's label. Tapping a row stores that
		// slot, shows its label on the form and closes the dialog.
		for (int i = 0; i < list.size(); i++) {
			final Tim time = list.get(i);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 40)));
			layout.setBackgroundResource(R.drawable.contact_listitem);
			final ImageView image = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 25;
			image.setLayoutParams(layoutParams);
			image.setImageBitmap(BitmapFactory.decodeResource(HotelOrderEditActivity.this.getResources(),
							R.drawable.icon_check));
			if (checked != null
					&& StringUtils.isNotBlank(checked.getDpl()) && checked.getDpl().equals(time.getDpl())) {
				image.setVisibility(View.VISIBLE);
			} else {
				image.setVisibility(View.INVISIBLE);
			}
			final String s = time.getDpl();
			TextView textView = new TextView(this);
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 40)));
			textView.setText(s);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);
			textView.setTextColor(Color.parseColor("#414040"));
			layout.addView(textView);
			layout.addView(image);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					image.setVisibility(View.VISIBLE);
					checked = time;
					hotel_order_edit_add_person_arrivetime_value.setText(s);
					selectDialog.dismiss();
				}
			});
			view.addView(layout);
		}
	}
	/**
	 * 
	 * 初始化价格明细信息
	 * @param loadlist
	 */
	private void init_detail_include_layout(boolean loadlist)
	{
		// The room count label comes from the number of guest fields; for example, 3 fields give
		// "3间". Nightly rows are added only when loadlist is true, which init_jump_data passes
		// once; the spinner passes false, so repeated selections update the count without adding
		// duplicate rows.
		LinearLayout price_list_layout=(LinearLayout) hotel_order_edit_price_detail_include_layout.findViewById(R.id.flight_order_edit_price_detail_price_list_layout);
		TextView flight_order_edit_price_detail_date_num=(TextView) hotel_order_edit_price_detail_include_layout.findViewById(R.id.flight_order_edit_price_detail_date_num);
		if(personEdList!=null&&personEdList.size()>0)
		{
			SetViewUtils.setView(flight_order_edit_price_detail_date_num, personEdList.size()+"间");
		}
		if(loadlist)
		{
			// Stays longer than four nights get a fixed dp_160 panel height, so that the rows stay
			// within a bounded box.
			if(HotelDataCatchManager.getInstance().getDatacatch().getNightCount()>4)
			{
				RelativeLayout.LayoutParams parmas=new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_160));
				hotel_order_edit_price_detail_include_layout.setLayoutParams(parmas);
			}
			if(priceLines!=null&&priceLines.size()>0)
			{
				for (Pli pli : priceLines) {
					View item=(View) LayoutInflater.from(this).inflate(R.layout.hotel_order_edit_price_detail_item, null);
					SetViewUtils.setView((TextView)item.findViewById(R.id.hotel_order_edit_price_detail_item_date), pli.getDat());
					SetViewUtils.setView((TextView)item.findViewById(R.id.hotel_order_edit_price_detail_item_price), "¥"+FormatUtils.formatPrice(pli.getSpr()));
					price_list_layout.addView(item);
				}
			}
		}
		
	}
	private void init_room_num_spinner(final ArrayList<Contact> list) {
		// Ten choices. With ArrayAdapter an item id equals its position, so position p (and
		// getSelectedItemId p) means p+1 rooms, which caps a booking at ten rooms.
		String[] spinnerItem = { "1  间", "2  间" ,"3  间","4  间","5  间","6  间","7  间","8  间","9  间","10  间"};
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_text,spinnerItem);
		myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		hotel_order_edit_room_num_spinner.setAdapter(myAdapter);
		hotel_order_edit_room_num_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Every selection rebuilds the guest fields from contacts and then updates
						// the room count label.
						addPassengerByBrank();
						init_detail_include_layout(false);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
		// Public trips make the spinner non-clickable.
		hotel_order_edit_room_num_spinner.setClickable(!HotelDataCatchManager.getInstance().getDatacatch().isPublic());
		if(list.size()>0)
		{
			// The preselected position is the guest count minus one; for example, three cached
			// guests select position 2, which is "3  间".
			hotel_order_edit_room_num_spinner.setSelection(list.size() - 1, true);
		}
		else
		{
			// With no cached guests, the employee becomes the first guest and one room is
			// selected.
			ClkMx clk=DataCache.getEmp();
			if(clk!=null)
			{
				Contact cont=new Contact();
				cont.setEmpId(clk.getEid());
				cont.setName(clk.getEmn());
				cont.setCct(clk.getCct());
				cont.setCmc(clk.getCnm());
				cont.setRid(clk.getRid());
				cont.setRnm(clk.getRnm());
				cont.setErk(clk.getErk());
				contacts.add(cont);
				hotel_order_edit_room_num_spinner.setSelection(0, true);
			}
		}
		
	}
	
	/**
	 * 入住人
	 */
	private void addPassengerByBrank()
	{
		// Clears and rebuilds personEdList and the extra rows so that the number of fields always
		// equals the selected room count. The "add person" icon follows check_shwo_addperson. Ends
		// with refresh_price.
		hotel_order_edit_default_passanger_morelayout.removeAllViews();
		personEdList.clear();
		SetViewUtils.setVisible(findViewById(R.id.hotel_order_edit_room_num_icon_layout), !HotelDataCatchManager.getInstance().getDatacatch().isPublic());
		SetViewUtils.setVisible(hotel_order_edit_default_add_person_icon_layout, check_shwo_addperson());
		// For a single room, only the default field is used; its text comes from the first
		// contact, or its hint asks for room 1's guest.
		if(hotel_order_edit_room_num_spinner.getSelectedItemId()==0)
		{
			personEdList.add(hotel_order_edit_default_passanger_value);
			if(contacts.size()>0){
				Contact con=contacts.get(0);
				if(con==null||!StringUtils.isNotBlank(con.getName())){
					hotel_order_edit_default_passanger_value.setHint("房间1，入住人姓名");
				}else{
					hotel_order_edit_default_passanger_value.setText(con.getName());
					// A field holding a known guest is not focusable on public trips, so that name
					// cannot be typed over.
					hotel_order_edit_default_passanger_value.setFocusable(!HotelDataCatchManager.getInstance().getDatacatch().isPublic()?true:false);
				}
			}
		}
		else
		{
			// The bound is inclusive; position 2 runs i = 0, 1, 2 and gives three rooms.
			for (int i = 0; i <= hotel_order_edit_room_num_spinner.getSelectedItemId(); i++) {
				Contact con=null;
				if(i<contacts.size()){
					con=contacts.get(i);
				}else{
					// Rooms beyond the known guests get an empty Contact, whose blank name leads
					// to the "room N" hint.
					con=new Contact();
				}
				if(i==0)
				{
					personEdList.add(hotel_order_edit_default_passanger_value);
					if(con==null||!StringUtils.isNotBlank(con.getName())){
						hotel_order_edit_default_passanger_value.setHint("房间"+(i+1)+"，入住人姓名");
					}else{
						hotel_order_edit_default_passanger_value.setText(con.getName());
						hotel_order_edit_default_passanger_value.setFocusable(!HotelDataCatchManager.getInstance().getDatacatch().isPublic());
					}
				}
				else
				{
					// Rooms 2 and up are inflated rows appended under the default field, each with
					// its own name field and delete icon.
					final View view=LayoutInflater.from(this).inflate(R.layout.hotel_order_edit_persion_item, null);
					final EditText edit_person=(EditText) view.findViewById(R.id.hotel_order_edit_person_item_passanger_name);
					personEdList.add(edit_person);
					hotel_order_edit_default_passanger_morelayout.addView(view);
					if(con==null||!StringUtils.isNotBlank(con.getName())){
						edit_person.setHint("房间"+(i+1)+"，入住人姓名");
					}else{
						edit_person.setText(con.getName());
						edit_person.setFocusable(!HotelDataCatchManager.getInstance().getDatacatch().isPublic());
					}
					LinearLayout delete_icon=(LinearLayout) view.findViewById(R.id.hotel_order_edit_person_item_delete_icon_layout);
					SetViewUtils.setVisible(delete_icon, !HotelDataCatchManager.getInstance().getDatacatch().isPublic());
					final Contact con2 = con;
					// Delete removes the row and its field, moves the spinner back one position
					// (the listener then rebuilds from contacts), refreshes the total and drops
					// the guest from contacts. Removing an empty placeholder Contact that was
					// never in contacts changes nothing.
					delete_icon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hotel_order_edit_default_passanger_morelayout.removeView(view);
							personEdList.remove(edit_person);
							hotel_order_edit_room_num_spinner.setSelection(hotel_order_edit_room_num_spinner.getSelectedItemPosition()-1, true);
							refresh_price();
							contacts.remove(con2);
						}
					});
				}
			}
		}
		refresh_price();
	}
	private void init_contact_layout() {
		// Prefills the contact person's name, mobile and email from the employee record, each only
		// when it is not blank; the icon opens the contact picker through btn_ocl.
		View contact_include = findViewById(R.id.hotel_order_edit_contact_layout);
		contact_item_icon=(ImageView) contact_include.findViewById(R.id.contact_item_icon);
		contact_item_name_edit=(ClearEditText) contact_include.findViewById(R.id.contact_item_name_edit);
		contact_item_phone_edit=(ClearEditText) contact_include.findViewById(R.id.contact_item_phone_edit);
		contact_item_icon.setOnClickListener(btn_ocl);
		ClkMx comp = DataCache.getEmp();
		if(comp!=null)
		{
			if(StringUtils.isNotBlank(comp.getEmn()))
			{
				contact_item_name_edit.setText(comp.getEmn());
			}
			if(StringUtils.isNotBlank(comp.getMob()))
			{
				contact_item_phone_edit.setText(comp.getMob());
			}
			if(StringUtils.isNotBlank(comp.getEm()))
			{
				hotel_order_edit_email.setText(comp.getEm());
			}
		}
	}

	
	/**
	 * 验证担保
	 */
	private void valideVouch()
	{
		// Checks with the server whether the booking needs a guarantee. A status "0" with getIsv
		// "0" goes straight to createOrder. getIsv "1" branches on the rate plan's getFpf: one
		// code first asks the user to confirm that member points will be taken as a guarantee, two
		// codes order directly, and any other opens HotelGuaranteeActivity with the full order
		// request.
		new WaitProgressDialog(HotelOrderEditActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
	
			@Override
			public String onSuccess(String json) {
				
				if(StringUtils.isNotBlank(json))
				{
					ValideVouchResponse response=PraseUtils.parseJson(json, ValideVouchResponse.class);
					if(response!=null)
					{
						if("0".equals(response.getSts()))
						{
							if(StringUtils.isNotBlank(response.getIsv()))
							{
								if("0".equals(response.getIsv()))
								{
									createOrder();
								}
								else if("1".equals(response.getIsv()))
								{
									if("31200810".equals(ratePlan.getFpf()))
									{
										new AlertDialog.Builder(HotelOrderEditActivity.this)   
										.setIcon(android.R.drawable.ic_dialog_alert)   
										.setTitle("确定")
										.setMessage("此酒店预订会扣除您的会员积分作为担保！")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			
											@Override  
											public void onClick(DialogInterface dialog, int which) {
												createOrder();//调预订接口
											}  
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			
								            @Override  
								            public void onClick(DialogInterface dialog, int arg1) {
								            	dialog.dismiss();
								            }
								        }).show();
									}
									else if("31200811".equals(ratePlan.getFpf())||"31200805".equals(ratePlan.getFpf()))
									{
										createOrder();
									}
									else
									{
										Intent intent=new Intent(HotelOrderEditActivity.this, HotelGuaranteeActivity.class);
										intent.putExtra("HotelOrderCreateRequest", get_order_reqeust());
										// The guarantee screen gets Grt and Rd only when both are
										// present in the response.
										if(StringUtils.isNotBlank(response.getRd())&&StringUtils.isNotBlank(response.getGrt()))
										{
											
											intent.putExtra("Grt", response.getGrt());
											intent.putExtra("Rd", response.getRd());
										}
										intent.putExtra("Fpf", ratePlan.getFpf());
										startActivity(intent);
									}
								}
							}
						}
						else
						{
							// When the status is not "0", the server's error text is returned to
							// WaitProgressDialog; a null return carries no message.
							if(StringUtils.isNotBlank(response.getErm()))
							{
								
								return response.getErm();
							}
						}	
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				// Uses the same hotel, room, dates, arrival slot, plan and room count that the
				// order itself will carry.
				ValideVouchRequest request=new ValideVouchRequest();
				request.setHotelId(hotelInfo.getHid());
				request.setRoomId(roomInfo.getRmi());
				request.setCheckInDate(checkInDay);
				request.setCheckOutDate(checkOutDay);
				if(checked!=null)
				{
					request.setEarliestArrTime(checked.getElt());
					request.setLatestArrTime(checked.getLte());
				}
				request.setRatePlanFrom(ratePlan.getFpf());
				request.setRatePlanId(ratePlan.getRpi());
				if(personEdList!=null&&personEdList.size()>0)
				{
					request.setRoomNum(personEdList.size()+"");
				}
				return reqeustData.valideVouch(request.toXML());
			}
		}, "1");
	}
	private void createOrder() {
		// On status "0", opens HotelOrderDetailActivity with the parsed response and this screen's
		// name; this activity stays open underneath. Any other status returns the server's error
		// text, if there is one.
		new WaitProgressDialog(HotelOrderEditActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json))
				{
					HotelOrderCreateResponse response=PraseUtils.parseJson(json, HotelOrderCreateResponse.class);
					if(response!=null)
					{
						if("0".equals(response.getSts()))
						{
							Intent intent=new Intent(HotelOrderEditActivity.this,HotelOrderDetailActivity.class);
							intent.putExtra("HotelOrderCreateResponse", response);
							intent.putExtra("JUMP_CLASS_NAME", "HotelOrderEditActivity");
							startActivity(intent);
						}
						else
						{
							if(StringUtils.isNotBlank(response.getErm()))
							{
								return response.getErm();
							}
						}	
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				return reqeustData.orderCreate(get_order_reqeust().toXML());
			}
		}, "1");
	}
	/**
	 * Builds the order from the current screen state. createOrder and the guarantee screen both
	 * take it from here, so both send the same data.
	 */
	private HotelOrderCreateRequest get_order_reqeust()
	{
		HotelOrderCreateRequest request=new HotelOrderCreateRequest();
		request.setHotelId(hotelInfo.getHid());
		request.setRoomId(roomInfo.getRmi());
		request.setRatePlanId(ratePlan.getRpi());
		request.setRatePlanFrom(ratePlan.getFpf());
		// Cost center and project are added only when set, using getCtn and getPid respectively.
		if(currentCostMx!=null&&StringUtils.isNotBlank(currentCostMx.getCtn()))
		{
			request.setCostCenter(currentCostMx.getCtn());
		}
		if(currentProjectMx!=null&&StringUtils.isNotBlank(currentProjectMx.getPid()))
		{
			request.setProjectId(currentProjectMx.getPid());
		}
		request.setPayment(ratePlan.getPmt());
		request.setCheckInDate(checkInDay);
		request.setCheckOutDate(checkOutDay);
		LinkInfo linkInfo=new LinkInfo();
		linkInfo.setLinkman(contact_item_name_edit.getText().toString());
		linkInfo.setMobile(contact_item_phone_edit.getText().toString());
		linkInfo.setEmail(hotel_order_edit_email.getText().toString());
		request.setLinkInfo(linkInfo);
		// All guests go into one HotelRoom; see getHotelRoomList.
		request.setCheckInInfo(getHotelRoomList(contacts));
		if(personEdList!=null&&personEdList.size()>0)
		{
			request.setRoomNum(personEdList.size()+"");
		}
		// The plan's violation description is sent only for plans flagged "1", and the chosen
		// reason's type, code and text follow when a reason was picked.
		if("1".equals(ratePlan.getIfs()))
		{
			request.setViolation(ratePlan.getSde());
		}
		if(checked!=null)
		{
			request.setEarliestArrTime(checked.getElt());
			request.setLatestArrTime(checked.getLte());
		}
		if(contraryReason!=null){
			request.setViolationItem(contraryReason.getTyp());
			request.setViolationReasonCode(contraryReason.getNo());
			request.setViolationReason(contraryReason.getRna());
		}
		if(StringUtils.isNotBlank(ruleId))
		{
			request.setApprovalRuleId(ruleId);
		}
		// Trip type is "1" for public trips and "2" otherwise.
		request.setTripType(HotelDataCatchManager.getInstance().getDatacatch().isPublic()?"1":"2");
		return request;
	}
	
	
	/**
	 * 获取到店时间
	 */
	private void getArriveTime()
	{
		// Runs without a progress dialog. When the response parses, the first slot becomes the
		// default selection. When parsing fails, getarriveTimeFailed supplies local slots. A blank
		// response changes nothing.
		new WaitProgressDialog(HotelOrderEditActivity.this,true).startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json))
				{
					HotelArriveTimeResponse response=PraseUtils.parseJson(json, HotelArriveTimeResponse.class,"Res");
					if(response!=null)
					{
						arriveTimes=response.getTms();
						if(arriveTimes!=null&&arriveTimes.size()>0)
						{
							checked=arriveTimes.get(0);
							hotel_order_edit_add_person_arrivetime_value.setText(checked.getDpl());
						}
					}
					else
					{
						getarriveTimeFailed();
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				HotelArriveTimeRequest reqeust=new HotelArriveTimeRequest();
				reqeust.setCheckInDate(checkInDay);
				return reqeustData.getArriveTime(reqeust.toXML());
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first fetch happens here; later resumes fetch
		// again only while no slots are loaded.
		if(arriveTimes==null||arriveTimes.size()==0)
		{
			getArriveTime();
		}
	}
	
	/**
	 * 获取到店时间失败
	 */
	public void getarriveTimeFailed(){
		// Fills in only the selection and its label; the local list is not stored in the field, so
		// tapping the arrival row or resuming still asks the server again.
		List<Tim> arriveTimes = set_arrive_time_scope();
		if(arriveTimes!=null&&arriveTimes.size()>0){
			checked=arriveTimes.get(0);
			hotel_order_edit_add_person_arrivetime_value.setText(checked.getDpl());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int arg1, Intent data) {
		super.onActivityResult(requestCode, arg1, data);
		// Results with no data intent are ignored for every request code.
		if(data!=null)
		{
			if(JUMP_COST_CENT==requestCode)
			{
				currentCostMx=(CostMx) data.getSerializableExtra("costMx");
				if(currentCostMx!=null)
				{
					cost_cent_value.setText(currentCostMx.getCnm());
				}
			}
			else if(JUMP_PROJECT_CENT==requestCode)
			{

				currentProjectMx =(ProjectMx) data.getSerializableExtra("projectMx");
				if(currentProjectMx!=null)
				{
					proj_cent_value.setText(currentProjectMx.getPnm());
				}
			}
			else if(JUMP_CONTRARY==requestCode)
			{
				contraryReason =(Rea)data.getSerializableExtra("Rea");
				if(contraryReason!=null){
					SetViewUtils.setView(hotel_order_edit_contrary_value, contraryReason.getRna());
				}
			}
			else if(400==requestCode)
			{
				// Booking-range result: the approval text is cleared, the rule is requested again
				// for the new employee ids, and contacts is replaced with the returned guests.
				List<Contact> tempContacts=(ArrayList<Contact>)data.getSerializableExtra("contacts");
				
				SetViewUtils.setView(hotel_order_travel_approval_value, "");
				if(tempContacts!=null&&tempContacts.size()>0)
				{
					contacts.clear();
					String empId = "";
					for (Contact item : tempContacts) {
							empId += ","+item.getEmpId();//得到员工ID
					}
					if(empId.length() > 0)
					{
						FlightComms.setApprovalRule(context,hotel_order_travel_approval_value, "", empId.substring(1), "", ratePlan.getIfs(), "4",new FlightComms.RuleImpl() {
							
							@Override
							public void onResult(String rule) {
								ruleId =rule;
							}
						});
					}
					
					contacts.addAll(tempContacts);
					// Spinner selects only notify listeners when the position changes, so when the
					// position already matches the new guest count the fields are rebuilt
					// directly; otherwise setSelection sets off the listener.
					if(contacts.size()>0&&hotel_order_edit_room_num_spinner.getSelectedItemPosition()==contacts.size() - 1)
					{
						addPassengerByBrank();
						init_detail_include_layout(false);
					}
					else
					{
						hotel_order_edit_room_num_spinner.setSelection(contacts.size() - 1, true);
					}
				}
			}
			else if(500==requestCode)
			{
				// Common-contact result for private trips; the guests replace contacts, and the
				// fields are rebuilt the same way as in the booking-range branch.
				List<Contact> tempContacts=(List<Contact>) data.getSerializableExtra("contacts");
				if(tempContacts!=null&&tempContacts.size()>0)
				{
					int totalcount=contacts.size()+tempContacts.size();
					if(totalcount>10)
					{
						int de=totalcount-10;
						for (int i = de; i >= 0; i--) {
							if(contacts.size()>i)
							{
								contacts.remove(i);
							}
						}
						
					}
					contacts.clear();// 选择页返回的是全部已选入住人
					contacts.addAll(tempContacts);
					if(contacts.size()>0&&hotel_order_edit_room_num_spinner.getSelectedItemPosition()==contacts.size() - 1)
					{
						addPassengerByBrank();
						init_detail_include_layout(false);
					}
					else
					{
						hotel_order_edit_room_num_spinner.setSelection(contacts.size() - 1, true);;
					}
				}
			}
			else if(JUMP_CONTANT==requestCode)
			{
				// The chosen contact is kept so the picker can mark it the next time it opens.
				linkContact =(Contact)data.getSerializableExtra("contact");
				if(linkContact!=null)
				{
					contact_item_name_edit.setText(linkContact.getName());
					contact_item_phone_edit.setText(linkContact.getPhone());
				}
			}
		}
	}
	
	/**************************************************************************************
	===================================内部组件监听======================================
	***************************************************************************************/
	/**
	 *按钮监听 
	 */
	private View.OnClickListener btn_ocl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotel_order_edit_default_add_person_icon_layout:
				// Public trips choose guests through ToBookRangeActivity (code 400); private trips
				// use CommonContactActivity with type 2 (code 500). Both receive the current
				// contacts.
				if(HotelDataCatchManager.getInstance().getDatacatch().isPublic()){
					Intent intent4=new Intent(HotelOrderEditActivity.this, ToBookRangeActivity.class);
					intent4.putExtra("contacts",contacts);
					startActivityForResult(intent4, 400);
				}else{
					Intent intent4=new Intent(HotelOrderEditActivity.this, CommonContactActivity.class);
					intent4.putExtra("contacts",contacts);
					intent4.putExtra("type",2);
					startActivityForResult(intent4, 500);
				}
				break;
			case R.id.hotel_order_edit_price_detail_layout:
				// Tapping the overlay hides the price detail at once, without the slide animation.
				if(hotel_order_edit_price_detail_layout.getVisibility()==View.VISIBLE)
				{
					hotel_order_edit_price_detail_layout.setVisibility(View.GONE);
				}
				break;
			case R.id.hotel_order_bottom_submitbutton:
				if(check_input())
				{
					// Payment types "T" and "0" need a guarantee check before ordering; any other
					// type orders directly.
					if("T".equals(ratePlan.getPmt())||"0".equals(ratePlan.getPmt()))
					{

						valideVouch();//验证担保
					}
					else
					{
						createOrder();
					}
				}
				break;
			case R.id.hotel_order_bottom_price_info:
				if(hotel_order_edit_price_detail_layout.getVisibility()==View.VISIBLE)
				{

					// Slides the panel down by its own height over 300 ms and hides the overlay
					// when the slide ends.
					anim = ObjectAnimator.ofFloat(hotel_order_edit_price_detail_include_layout, "translationY", 0,hotel_order_edit_price_detail_include_layout.getHeight()).setDuration(300);
					anim.addListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator arg0) {

						}
						
						@Override
						public void onAnimationRepeat(Animator arg0) {

						}
						
						@Override
						public void onAnimationEnd(Animator arg0) {
							hotel_order_edit_price_detail_layout.setVisibility(View.GONE);
						}
						
						@Override
						public void onAnimationCancel(Animator arg0) {

						}
					});
					anim.start();
				}else{
					hotel_order_edit_price_detail_layout.setVisibility(View.VISIBLE);
					// After the overlay becomes visible, its height is known only once layout
					// runs, so the slide-up starts in the next pre-draw pass. Removing the
					// listener makes it run once, and returning false skips that frame so the
					// panel does not flash in place before sliding.
					hotel_order_edit_price_detail_include_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
						@Override
						public boolean onPreDraw() {
							anim = ObjectAnimator.ofFloat(hotel_order_edit_price_detail_include_layout, "translationY",hotel_order_edit_price_detail_include_layout.getHeight(), 0).setDuration(300);
							anim.start();
							hotel_order_edit_price_detail_include_layout.getViewTreeObserver().removeOnPreDrawListener(this);
							return false;
						}
						
					});
				}
				
				break;
			case R.id.hotel_order_edit_add_person_arrivetimelayout:
				// Uses the loaded slots when there are any; otherwise it retries the fetch, and
				// the user must tap again to pick.
				if (HotelOrderEditActivity.this.arriveTimes != null&&HotelOrderEditActivity.this.arriveTimes.size() > 0) {
					showSelectDialog(arriveTimes);
				} else {
					getArriveTime();
				}
				break;
			case R.id.hotel_order_hotel_info_cell_layout:
				HotelComUtils.showPhoneDialog(HotelOrderEditActivity.this, hotelInfo.getTel());
				break;
			case R.id.contact_item_icon://常用联系人
				// Type 3 opens the picker for a single contact person, preselecting the current
				// one if any.
				Intent iiii=new Intent(HotelOrderEditActivity.this, CommonContactActivity.class);
				iiii.putExtra("type",3);
				if(linkContact!=null)
				{

					ArrayList<Contact>list=new ArrayList<Contact>();
					list.add(linkContact);
					iiii.putExtra("contacts",list);
				}
				doActivityForResult(iiii, JUMP_CONTANT);
				break;
			case R.id.hotel_order_detail_cost_cent_layout:
				Intent intent=new Intent(HotelOrderEditActivity.this, TravelCostCenterActivity.class);
				// Both centers use TravelCostCenterActivity: type 0 with the current cost center,
				// type 1 with the current project.
				intent.putExtra("type", 0);
				intent.putExtra("costMx", currentCostMx);
				startActivityForResult(intent, JUMP_COST_CENT);
				break;
			case R.id.hotel_order_travel_proj_cent_layout:
				Intent intent2=new Intent(HotelOrderEditActivity.this, TravelCostCenterActivity.class);
				intent2.putExtra("projectMx", currentProjectMx);
				intent2.putExtra("type", 1);
				startActivityForResult(intent2, JUMP_PROJECT_CENT);
				break;
			default:
				break;
			}
		} 
	};
	/**
	 * Shared by the hide and show branches of the price panel toggle.
	 */
	ObjectAnimator anim = null;
	
	private List<HotelRoom> getHotelRoomList(ArrayList<Contact> list) {
		// Always returns a single room holding every passenger. Public trips take name and
		// employee id from contacts. Private trips take only the non-blank typed names, so blank
		// fields are left out.
		List<HotelRoom> rseult = new ArrayList<HotelRoom>();
		HotelRoom room=new HotelRoom();
		HotelPessenger pass;
		List<HotelPessenger> passlist=new ArrayList<HotelPessenger>();
		if(HotelDataCatchManager.getInstance().getDatacatch().isPublic()){
			
			if(contacts.size()>0){
				for (Contact item : contacts) {
					pass=new HotelPessenger();
					pass.setClkid(item.getEmpId());
					pass.setName(item.getName());
					passlist.add(pass);
				}
			}
		}else{
			
			if(personEdList!=null&&personEdList.size()>0){
				for (EditText item : personEdList) {
					if(StringUtils.isNotBlank(item.getText().toString()))
					{
						pass=new HotelPessenger();
						pass.setName(item.getText().toString());
						passlist.add(pass);
					}
				}
			}
		}
		room.setPsgInfo(passlist);
		rseult.add(room);
		return rseult;
	}
	
	private void refresh_price()
	{
		// Total = stay price times rooms. For example, nights at 300 and 320 give 620, and 2 room
		// fields give 1240 through Arith.mul. Without price lines, getFcp is parsed as the stay
		// price and a non-numeric value throws. The label is left unchanged when there are no
		// guest fields.
		double total=0;
		if(ratePlan!=null)
		{
			if(priceLines!=null&&priceLines.size()>0)
			{
				total=getDanPrice(priceLines);
				
			}
			else
			{
				total=Double.parseDouble(ratePlan.getFcp());
			}
			if(priceLines!=null&&priceLines.size()>1)
			{
				double nightCount = priceLines.size();
			}
			if(personEdList!=null&&personEdList.size()>0)
			{
				SetViewUtils.setView(hotel_order_bottom_price, "¥"+FormatUtils.formatPrice(Arith.mul(total, personEdList.size())));
			}
		}
	}
	
	/**
	 * 设置入住时间和离店时间
	 * @param date
	 * @param view
	 */
	public void setCheckDate(String date, TextView view) {

		// When the formatted date has more than two space-separated parts it is colored by
		// SpannableUtils; otherwise it is set as plain text.
		String checkin_date=CommonUtil.getHotelDate(date, false);
		String[] temp=checkin_date.split(" ");
		if(temp.length>2)
		{
			view.setText(SpannableUtils.format_color(checkin_date));
		}
		else
		{
			SetViewUtils.setView(view, checkin_date);
		}
		
	}

	/**
	 * 返回当天晚上到店时间范围
	 * 
	 * @return
	 */
	private List<Tim> set_arrive_time_scope() {
		// Picks one evening slot from the current hour: before 18 gives "18点之前" (12:00–18:00),
		// 18–19 gives "20点之前", and 20 or later gives "24点之前". For example, at hour 19 the slot is
		// 18:00–20:00.
		List<Tim> tms = new ArrayList<Tim>();
		nowtime = Integer.parseInt(DateUtils.getHour());// 当前时间
		if (nowtime < 18) { // 时间在18点以前
			Tim item = new Tim();
            item.setDpl("18点之前");
            item.setElt("12:00");
            item.setLte("18:00");
            tms.add(item);
		}
		if (nowtime >= 18 && nowtime < 20) { // 时间在18点到20点
            Tim item = new Tim();
            item.setDpl("20点之前");
            item.setElt("18:00");
            item.setLte("20:00");
            tms.add(item);
        }
		if (nowtime >= 20 && nowtime <= 24) { // 时间在20点到24点
			Tim item = new Tim();
            item.setDpl("24点之前");
            item.setElt("20:00");
            item.setLte("24:00");
            tms.add(item);
		}
		// An overnight slot up to 6:00 is added unless today's short date string equals
		// checkOutDay, so both must use the same date format to compare.
		if(!VeDate.getStringDateShort().equals(checkOutDay)){
			Tim item = new Tim();
	        item.setDpl("次日6点之前");
	        item.setElt("24:00");
	        item.setLte("6:00");
	        tms.add(item);
		}
		return tms;
	}
	
	private void setpassengerData(){
		// Replaces contacts with one name-only Contact per non-empty guest field, in field order.
		contacts.clear();
		for (int i = 0; i < personEdList.size(); i++) {
			if(!"".equals(personEdList.get(i).getText().toString())&&personEdList.get(i).getText().toString()!=null){
				Contact passen=new Contact();
				passen.setName(personEdList.get(i).getText().toString());
				contacts.add(passen);
			}
		}
	}
	
	/**
	 * 累加每一天的价格
	 */
	private double getDanPrice(List<Pli> list) {
		// Sums getSpr over the lines and skips values CommonUtil.isNumeric rejects; a null or
		// empty list gives 0.
		double price=0;
		if(list!=null&&list.size()>0)
		{
			for (Pli item : list) {
				if(CommonUtil.isNumeric(item.getSpr())){
					price+=Double.parseDouble(item.getSpr());
				}
			}
			return price;
		}
		else
		{
			return price;
		}
	}
	private boolean check_shwo_addperson() {
		// Private trips always allow adding guests. Public trips hide it when the travel switch is
		// "1" with standard "2"; otherwise they allow it only when the employee's getIsb is set
		// and is not "否".
		boolean z=false;
		if(HotelDataCatchManager.getInstance().getDatacatch().isPublic()){
			if("1".equals(DataCache.getTravelSwitch())&&"2".equals(DataCache.getTravelStandard())){
				z=false;
			}else if(DataCache.getEmp()!=null&&StringUtils.isNotBlank(DataCache.getEmp().getIsb())&&!"否".equals(DataCache.getEmp().getIsb())){
				z=true;
			}
		}else{
			z=true;
		}
		
		return z;
	}
	
}
