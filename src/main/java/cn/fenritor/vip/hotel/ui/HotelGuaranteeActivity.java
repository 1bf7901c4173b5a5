/*
 * Collects credit-card guarantee details for a hotel booking and submits the order. init_jump_data
 * takes the order request, the bank code list and the guarantee text from the launching intent.
 * One shared click listener opens a chooser screen for bank or ID type, opens a date picker for
 * card validity, or submits the form. Chooser results come back through onActivityResult into the
 * matching text views, and checkGuest validates those views in a fixed order. Only when it passes
 * does createOrder attach a CreditCard built from the views to the request and send it, opening
 * the order detail screen on status "0".
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.hotel.entity.CreditCard;
import cn.fenritor.vip.hotel.entity.Item;
import cn.fenritor.vip.hotel.request.HotelOrderCreateRequest;
import cn.fenritor.vip.hotel.response.HotelOrderCreateResponse;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.solok.datetime.TimePicker;

import java.text.ParseException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelGuaranteeActivity extends BaseAcitivty{
	private TextView hotel_guarantee_bank_value;
	private ClearEditText hotel_guarantee_credit_card;
	private TextView hotel_guarantee_id_card_type_value;
	private ClearEditText hotel_guarantee_id_card_number;
	private ClearEditText hotel_gurantee_persion;
	private TextView hotel_gurantee_credit_period_validity_value;
	private ClearEditText hotel_gurantee_verification_code;
	private ClearEditText hotel_gurantee_phone;
	private TextView hotel_guarantee_instructions_value;
	
	/**
	 * The order request handed over by the previous screen, or a fresh empty one when none was
	 * passed; createOrder fills in its credit card just before sending.
	 */
	private HotelOrderCreateRequest reqeust;//用于从酒店详细页面带过来的值
	
	/**
	 * Defaults to empty, so the bank chooser and getCardCode always receive a non-null code list.
	 */
	private String fpf="";//酒店发卡水银列表
	private String grt="";//酒店担保规则
	
	/**
	 * Request codes for the chooser screens; onActivityResult compares the returned code with
	 * JUMP_BANK and JUMP_CERTIFICATE to decide which field gets the chosen item.
	 */
	private final int JUMP_BANK = 100;
	private final int JUMP_CART_TYPE = 200;
	private final int JUMP_CERTIFICATE = 300;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_guarantee_layout);
		init_widget();
	}
	
	private void init_widget() {
		LinearLayout hotel_guarantee_bank_layout = (LinearLayout)findViewById(R.id.hotel_guarantee_bank_layout);
		hotel_guarantee_bank_value = (TextView)findViewById(R.id.hotel_guarantee_bank_value);
		hotel_guarantee_credit_card = (ClearEditText)findViewById(R.id.hotel_guarantee_credit_card);
		LinearLayout hotel_guarantee_id_card_type_layout = (LinearLayout)findViewById(R.id.hotel_guarantee_id_card_type_layout);
		hotel_guarantee_id_card_type_value = (TextView)findViewById(R.id.hotel_guarantee_id_card_type_value);
		hotel_guarantee_id_card_number = (ClearEditText)findViewById(R.id.hotel_guarantee_id_card_number);
		hotel_gurantee_persion = (ClearEditText)findViewById(R.id.hotel_gurantee_persion);
		LinearLayout hotel_gurantee_credit_period_validity_layout = (LinearLayout)findViewById(R.id.hotel_gurantee_credit_period_validity_layout);
		hotel_gurantee_credit_period_validity_value = (TextView)findViewById(R.id.hotel_gurantee_credit_period_validity_value);
		hotel_gurantee_verification_code = (ClearEditText)findViewById(R.id.hotel_gurantee_verification_code);
		hotel_gurantee_phone = (ClearEditText)findViewById(R.id.hotel_gurantee_phone);
		hotel_guarantee_instructions_value = (TextView)findViewById(R.id.hotel_guarantee_instructions_value);
		SubmitButton hotel_gurantee_submit = (SubmitButton)findViewById(R.id.hotel_gurantee_submit);
		hotel_guarantee_bank_layout.setOnClickListener(ocl);
		hotel_guarantee_id_card_type_layout.setOnClickListener(ocl);
		hotel_gurantee_credit_period_validity_layout.setOnClickListener(ocl);
		hotel_gurantee_submit.setOnClickListener(ocl);
		
		init_jump_data();
	}
	
	
	/**
	 * Blank extras keep the empty defaults, and the instructions view is hidden when no Rd text
	 * was passed.
	 */
	private void init_jump_data(){
		if(StringUtils.isNotBlank(getIntent().getStringExtra("Fpf"))){//接受页面提交过来的发卡水银列表
			fpf = getIntent().getStringExtra("Fpf");
		}
		if(StringUtils.isNotBlank(getIntent().getStringExtra("Grt"))){//接受页面提交过来的担保规则
			grt = getIntent().getStringExtra("Grt");
		}
		String rd = getIntent().getStringExtra("Rd");//担保规则
		if(StringUtils.isNotBlank(rd)){//显示担保规则代码
			SetViewUtils.setView(hotel_guarantee_instructions_value, rd);
		}else{
			SetViewUtils.setVisible(hotel_guarantee_instructions_value, false);//没有担保规则时隐藏
		}
		
		if(getIntent().getSerializableExtra("HotelOrderCreateRequest") != null){//接受上一页面带过来的值
			reqeust = (HotelOrderCreateRequest) getIntent().getSerializableExtra("HotelOrderCreateRequest");
			// Only a request passed in from the previous screen is marked as guaranteed; the empty
			// fallback keeps whatever default HotelOrderCreateRequest sets.
			reqeust.setIfGuarantee("Y");//在担保页面中担保字符串为Y
		}else{
			reqeust = new HotelOrderCreateRequest();
		}
	}
	
	
	/**
	 * Checks the fields in screen order and toasts only the first problem it finds. true comes
	 * only from the last branch, after every earlier field is non-blank and CheckColumn.checkPhone
	 * returns a blank message, which this code reads as a valid phone.
	 */
	private boolean checkGuest(){
		boolean is_pass = false ;
		if(StringUtils.isBlank(hotel_guarantee_bank_value.getText().toString())){
			ToastUtils.Toast_default(HotelGuaranteeActivity.this,"请检查您的发卡银行是否填写完成！");
		}else if(StringUtils.isBlank(hotel_guarantee_credit_card.getText().toString())){
			ToastUtils.Toast_default(HotelGuaranteeActivity.this,"请检查您的信用卡号是否填写完成！");
		}else if(StringUtils.isBlank(hotel_guarantee_id_card_type_value.getText().toString())){
			ToastUtils.Toast_default(HotelGuaranteeActivity.this,"请检查您的证件类型是否填写！");
		}else if(StringUtils.isBlank(hotel_gurantee_persion.getText().toString())){
			ToastUtils.Toast_default(HotelGuaranteeActivity.this,"请检查您的持卡人是否填写！");
		}else if(StringUtils.isBlank(hotel_guarantee_id_card_number.getText().toString())
				|| "身份证".equals(hotel_guarantee_id_card_type_value.getText().toString()) && StringUtils.isNotBlank(idCardError())){
			// Reached when the number is blank or, because && binds tighter than ||, when the type
			// is 身份证 and idCardError reports a problem; other ID types skip the format check. A
			// non-blank number shows the validator's message, while a ParseException here only
			// prints its trace, so no toast appears.
			String id = hotel_guarantee_id_card_number.getText().toString();
			if(StringUtils.isNotBlank(id)){
				try {
					ToastUtils.Toast_default(HotelGuaranteeActivity.this,InputCheck.IDCardValidate(id));//检查身份证号码是否有效
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				ToastUtils.Toast_default(HotelGuaranteeActivity.this,"请检查证件号码是否填写！");
			}
		}else if(StringUtils.isBlank(hotel_gurantee_credit_period_validity_value.getText().toString())){
			ToastUtils.Toast_default(HotelGuaranteeActivity.this,"请检查您的卡有效期是否填写正确！");
		}else if(StringUtils.isBlank(hotel_gurantee_verification_code.getText().toString())){
			ToastUtils.Toast_default(HotelGuaranteeActivity.this,"请检查您的验证码是否填写正确！");
		}else {
			// A non-blank checkPhone result is error text and is shown with a prefix; it doesn't
			// stop the branches below, which decide is_pass on their own.
			if(StringUtils.isNotBlank(CheckColumn.checkPhone(hotel_gurantee_phone.getText().toString()))){
				String s = "联系人电话"+CheckColumn.checkPhone(hotel_gurantee_phone.getText().toString())+"！";//检查电话
				if(StringUtils.isNotBlank(s)){
					ToastUtils.Toast_default(HotelGuaranteeActivity.this,s);
				}
			}
			if(StringUtils.isBlank(hotel_gurantee_phone.getText().toString())){
				ToastUtils.Toast_default(HotelGuaranteeActivity.this,"请检查担保手机号是否填写！");
			}else if(StringUtils.isBlank(CheckColumn.checkPhone(hotel_gurantee_phone.getText().toString()))){
				is_pass = true ;
			}
			
		}
		
		return is_pass;
	}
	
	/** 身份证号码的错误描述，有效时为空 */
	private String idCardError(){
		// Turns a ParseException into its message, so the caller sees every failure as a non-blank
		// error string.
		try {
			return InputCheck.IDCardValidate(hotel_guarantee_id_card_number.getText().toString());
		} catch (ParseException e) {
			return e.getMessage();
		}
	}
	
	/**
	 * 描述 : 填对信用卡信息格式化封装
	 */
	private CreditCard setBookCredit(){
		// Reads every field straight from the views, so it relies on checkGuest having passed
		// first.
		CreditCard credit = new CreditCard();
		credit.setCardNo(hotel_guarantee_credit_card.getText().toString());//信用卡卡号
		credit.setCardType("UnionPay UP");//信用卡卡类型
		credit.setIssuingBank(getCardCode(hotel_guarantee_bank_value.getText().toString()));//信用卡发卡行代码
		credit.setCvv(hotel_gurantee_verification_code.getText().toString());//信用卡验证码
		// The validity text must contain '-': part 0 becomes the year and part 1 the month, and
		// text without a '-' makes index 1 throw ArrayIndexOutOfBoundsException.
		credit.setYear(hotel_gurantee_credit_period_validity_value.getText().toString().split("-")[0]);//信用卡有效期
		credit.setMonth(hotel_gurantee_credit_period_validity_value.getText().toString().split("-")[1]);//信用卡有效期
		credit.setOwner(hotel_gurantee_persion.getText().toString());//银行卡持有人姓名
		credit.setIdType(HotelStaueUtils.getIDType(hotel_guarantee_id_card_type_value.getText().toString()));//银行卡持卡人信息
		// Spaces are removed only from the ID number; the card number is sent exactly as typed.
		credit.setIdNumber(hotel_guarantee_id_card_number.getText().toString().replaceAll(" ", ""));//银行卡持卡人身份证号
		credit.setIdPhone(hotel_gurantee_phone.getText().toString());//担保人电话号码
		return credit;
	}
	/**
	 * 功能：根据水银代码获取发卡银行代码
	 */
	private String getCardCode(String value) {
		// Maps the bank name shown in the view back to its key in the list built from fpf; a name
		// that matches nothing gives an empty code.
		List<Item> itemList = Initialization.getHotelBank(fpf);
		for (Item item : itemList) {
			if (item.getValue().equals(value)) {
				return item.getKey();
			}
		}
		return "";
	}
	
	/**
	 * 功能：获取信用卡类型代码
	 */
	private String getCardType(String value) {
		List<Item> itemList = Initialization.getHotelCardType();
		for (Item item : itemList) {
			if (item.getValue().equals(value)) {
				return item.getKey();
			}
		}
		return "";
	}
	
	/**
	 * 
	 * 描述 :生成创单
	 */
	private void createOrder(){
		WaitProgressDialog dialog = new WaitProgressDialog(HotelGuaranteeActivity.this,true);
		dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			//请求来自后台的数据
			@Override
			public String onRequest() {
				// The card is built inside onRequest, so it reflects the field values at the
				// moment of sending.
				reqeust.setCreditCard(setBookCredit());//设置用户填写的信用卡信息
				RequestForJson requstJson = new RequestForJson();
				return requstJson.orderCreate(reqeust.toXML());
			}
			
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json)){
					HotelOrderCreateResponse response = PraseUtils.parseJson(json,HotelOrderCreateResponse.class);//将后台返回的Json解析为对象
					if(response != null){
						// Status "0" opens the order detail screen with the whole response and
						// this screen's name under JUMP_CLASS_NAME. Other statuses toast the
						// server's error text when there is one. Blank or unparsable replies
						// change nothing.
						if("0".equals(response.getSts())){
							Intent intent = new Intent(HotelGuaranteeActivity.this , HotelOrderDetailActivity.class);
							intent.putExtra("HotelOrderCreateResponse", response);
							intent.putExtra("JUMP_CLASS_NAME", "HotelGuaranteeActivity");
							startActivity(intent);
						}else{
							if(StringUtils.isNotBlank(response.getErm())){
								ToastUtils.Toast_default(HotelGuaranteeActivity.this, response.getErm());
							}
						}
					}
				}
				return null;
			}
		});
	}
	
	private View.OnClickListener ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotel_guarantee_bank_layout://发卡银行选择事件
				// The chooser receives a title naming the list, the bank code list from fpf, and
				// the bank name currently shown, passed under "check".
				Intent intent1 = new Intent().setClass(HotelGuaranteeActivity.this, HotelGuaranteeChooseActivity.class);
				intent1.putExtra("title", "发卡银行");
				intent1.putExtra("fpf", fpf);//提交发卡银行水银码
				intent1.putExtra("check", hotel_guarantee_bank_value.getText().toString());//提交发卡银行名称
				startActivityForResult(intent1, JUMP_BANK);
				break;
			case R.id.hotel_guarantee_id_card_type_layout://证件类型选择事件
				// The ID-type chooser gets the same title and check extras but no code list.
				Intent intent3 = new Intent().setClass(HotelGuaranteeActivity.this, HotelGuaranteeChooseActivity.class);
				intent3.putExtra("title", "证件类型");
				intent3.putExtra("check", hotel_guarantee_id_card_type_value.getText().toString());
				startActivityForResult(intent3, JUMP_CERTIFICATE);
				break;
			case R.id.hotel_gurantee_credit_period_validity_layout://卡有效期选择事件
				// The picker's result string goes straight into the validity view, and
				// setBookCredit later splits it on '-'.
				TimePicker.showDateTimePickerYZM(HotelGuaranteeActivity.this, new TimePicker.TimePickerResult() {
					
					@Override
					public void onResult(String selecteds) {
						SetViewUtils.setView(hotel_gurantee_credit_period_validity_value, selecteds);
					}
				}, false, true);
				break;
			case R.id.hotel_gurantee_submit://提交事件
				// The order is sent only after every field check passes; a failed check has
				// already shown its own toast.
				if(checkGuest()){
					createOrder();
				}
				break;
			}
		}
	};
	
	// 处理选择页面返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A chooser that returns no data, or data without an Item, leaves both fields unchanged.
		// The item's display value is shown rather than its key, and getCardCode later maps the
		// bank name back to the key.
		if(data != null ){
			Item item = (Item)data.getSerializableExtra("Item");
			if(item != null){
				if (JUMP_BANK == requestCode) {
					SetViewUtils.setView(hotel_guarantee_bank_value, item.getValue());
				}else if (JUMP_CERTIFICATE == requestCode) {
					SetViewUtils.setView(hotel_guarantee_id_card_type_value, item.getValue());
				}
			}
		}
	}
	
	
}
