/*
 * Login screen: it shows a stored background image and branding text, prefills saved credentials,
 * and keeps the three remember-options consistent with one another. Login checks for a card
 * number, user name and password, then sends all three in one request. On a status-0 reply it
 * caches the account data in DataCache and preferences, starts further background loads, saves or
 * clears the remembered credentials, and opens the index screen. A failed reply returns the
 * server's error text, or a timeout message when the reply cannot be parsed.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.flight.request.InsuranceRequest;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.view.CheckBoxView;
import cn.fenritor.vip.ui.request.AccountLoginRequest;
import cn.fenritor.vip.ui.response.AccountLoginResponse;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.utils.BitMapManager;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

/**
 * 登录界面
 */
public class LoginActivity  extends BaseAcitivty implements View.OnClickListener{

	TopView topview;
	ClearEditText ed_username;
	EditText ed_password;
	ClearEditText ed_card_number;
	CheckBoxView cb_save_username;
	CheckBoxView cb_save_password;
	CheckBoxView cb_auto_login;
	/**
	 * Optional message from the launching intent, shown in a dialog once the views are filled.
	 */
	String msg;
	Bitmap bgmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_layout);
		initData();
		initView();
		initValue();
	}
	private void initData(){
		msg = getIntent().getStringExtra("msg");
	}
	/**
	 * 控件初始化
	 */
	private void initView(){
		topview = (TopView)findViewById(R.id.topview);
		// A stored background name is loaded from the VETRIP folder on external storage; without
		// one, the bundled bg drawable is used.
		String bgpath = SharedPreferencesUtils.get("HOME_PAGE_BG0");
		if(StringUtils.isNotBlank(bgpath)){
			final ImageView bgimgv = (ImageView) findViewById(R.id.login_bg_img);
			BitMapManager.getInstance().display(bgimgv, Environment.getExternalStorageDirectory().toString()+"/VETRIP/"+bgpath,LoginActivity.this);
		}else{
			ImageView bgimgv = (ImageView) findViewById(R.id.login_bg_img);
			bgimgv.setBackgroundResource(R.drawable.bg);
		}
		// Hotline and app title are set only when stored; otherwise the layout's own text stays.
		if(StringUtils.isNotBlank(SharedPreferencesUtils.get(PropertiesUtil.PHONE))){
			SetViewUtils.setView((TextView)findViewById(R.id.tel), "服务热线:"+SharedPreferencesUtils.get(PropertiesUtil.PHONE));
		}
		if(StringUtils.isNotBlank(SharedPreferencesUtils.get(PropertiesUtil.APP_NAME))){
			SetViewUtils.setView((TextView)findViewById(R.id.login_title), SharedPreferencesUtils.get(PropertiesUtil.APP_NAME));
		}
		ed_card_number = (ClearEditText)findViewById(R.id.ed_card_number);
		ed_username = (ClearEditText)findViewById(R.id.ed_username);
		ed_password = (EditText)findViewById(R.id.ed_password);
		cb_save_username = (CheckBoxView)findViewById(R.id.cb_save_username);
		cb_save_password = (CheckBoxView)findViewById(R.id.cb_save_password);
		cb_auto_login = (CheckBoxView)findViewById(R.id.cb_auto_login);
	}
	
	private void initValue(){
		String username = SharedPreferencesUtils.get("UserName");
		String userCard = SharedPreferencesUtils.get("CardNo");
		String password = SharedPreferencesUtils.get("PassWord");
		// Saved values are written into the fields even when empty, so a cleared preference shows
		// blank fields.
		ed_card_number.setText(userCard);
		ed_username.setText(username);
		ed_password.setText(password);
		cb_save_username.setOnClickListener(this);
		cb_save_password.setOnClickListener(this);
		cb_auto_login.setOnClickListener(this);
		// Only the two save boxes are restored from stored values; auto-login starts unchecked
		// here.
		if(StringUtils.isNotBlank(username)){
			cb_save_username.setChecked(true);
		}
		if(StringUtils.isNotBlank(password)){
			cb_save_password.setChecked(true);
		}
		if(StringUtils.isNotBlank(msg)){
			DialogUtils.showMessageDialog(this, msg);
		}
	}

	@Override
	public void onClick(View v) {
		// The boxes are linked in a chain: auto-login requires a saved password, and a saved
		// password requires a saved user name. Each case restores that rule after toggling.
		switch (v.getId()) {
		case R.id.submit:
			login();
			break;
		case R.id.save_username:
			// Unchecking the saved user name also clears the two options that depend on it.
			cb_save_username.setChecked(!cb_save_username.isChecked());
			if(!cb_save_username.isChecked()){
				cb_save_password.setChecked(false);
				cb_auto_login.setChecked(false);
			}
			break;
		case R.id.save_password:
			// Checking the saved password pulls in the saved user name; unchecking it drops
			// auto-login.
			cb_save_password.setChecked(!cb_save_password.isChecked());
			if(!cb_save_password.isChecked()){
				cb_auto_login.setChecked(false);
			}else{
				cb_save_username.setChecked(true);
			}
			break;
		case R.id.auto_login:
			// Turning auto-login on checks both save boxes; turning it off leaves them as they
			// are.
			cb_auto_login.setChecked(!cb_auto_login.isChecked());
			if(cb_auto_login.isChecked()){
				cb_save_password.setChecked(true);
				cb_save_username.setChecked(true);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 登录方法
	 */
	private void login(){
		final String userName = ed_username.getText().toString();
		final String cardNo = ed_card_number.getText().toString();
		final String passWord = ed_password.getText().toString();
		// The card number is stored before validation, even when blank or when the login later
		// fails.
		SharedPreferencesUtils.put("CardNo", cardNo);
		// Fields are checked in order card, user name, password, and only the first blank one is
		// reported.
		if(StringUtils.isBlank(cardNo)){
			ToastUtils.Toast_default(LoginActivity.this,"请输入卡号");
			return;
		}
		if(StringUtils.isBlank(userName)){
			ToastUtils.Toast_default(LoginActivity.this,"请输入用户名");
			return;
		}
		if(StringUtils.isBlank(passWord)){
			ToastUtils.Toast_default(LoginActivity.this,"请输入密码");
			return;
		}
		new WaitProgressDialog(LoginActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				// Returns null on success, or the text to report when the login fails.
				String errorMsg = null;
				AccountLoginResponse response = PraseJson.getPraseResponse(json, AccountLoginResponse.class);
				if(response!=null){
					// Data is cached before the index screen starts, so it is already in DataCache
					// when the index screen opens.
					if(response.getSts()==0){
						cacheData(response);
						startActivity(new Intent(LoginActivity.this,IndexActivity.class));
						LoginActivity.this.finish();
					}else{
						errorMsg = response.getErm();
					}
				}else{
					// A reply that cannot be parsed is reported as a network timeout.
					errorMsg = "网络连接超时!";
				}
				return errorMsg;
			}
			
			@Override
			public String onRequest() {
				AccountLoginRequest request = new AccountLoginRequest();
				request.setCardNo(cardNo);
				request.setUserName(userName);
				request.setPassword(passWord);
				return new RequestForJson().checkLogin(request.toXML());
			}
		}, "1");
	}
	/**
	 * Stores the login reply for the rest of the app. It keeps the first employee, the member id
	 * and the company details, then starts the parameter and insurance loads and writes the user's
	 * remember choices.
	 */
	public void cacheData(AccountLoginResponse response){
		if(response.getEmps()!=null&&response.getEmps().getEmp()!=null&&response.getEmps().getEmp().size()>0){
			// Only the first employee of the list is cached, together with its getIfb flag.
			DataCache.setEmp((ClkMx) response.getEmps().getEmp().get(0));
			DataCache.setIfBookOut(((ClkMx) response.getEmps().getEmp().get(0)).getIfb());
		}
		if(StringUtils.isNotBlank(response.getHyid())){
			DataCache.setHid(response.getHyid());
		}
		if(response.getComp()!=null){
			DataCache.setCompMx(response.getComp());
		}
		// Both ids are written even when blank, which replaces any values kept from an earlier
		// login.
		SharedPreferencesUtils.put("loginUserId", response.getClkid());
		SharedPreferencesUtils.put("memberId", response.getHyid());
		// These loads start here, while the index screen is being opened, so their data may arrive
		// later.
		FlightComms.getParaComps(this);
		FlightComms.getParas(this);
		getInsurance();
		// An unchecked box stores "", which initValue then shows as an empty field and an
		// unchecked box.
		if(cb_save_username.isChecked()){
			SharedPreferencesUtils.put("UserName", ed_username.getText().toString());
		}else{
			SharedPreferencesUtils.put("UserName", "");
		}
		if(cb_save_password.isChecked()){
			SharedPreferencesUtils.put("PassWord", ed_password.getText().toString());
		}else{
			SharedPreferencesUtils.put("PassWord", "");
		}
		// Saved as a boolean, unlike the string values above.
		SharedPreferencesUtils.put("isAutoLogin", cb_auto_login.isChecked());
	}
	
	private void getInsurance() {
		// Fetches insurance products after login; it uses its own dialog constructed with false
		// flags, and nothing is reported from its callback.
		new WaitProgressDialog(LoginActivity.this, false).startNetWork(false,new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				InsuranceResponse re = PraseJson.getPraseResponse(json, InsuranceResponse.class,"res");
				if(re!=null){
					// The cached list is replaced only by a non-empty result; an empty or failed
					// reply keeps what is already in DataCache.
					if(re.getIns()!=null&&!re.getIns().isEmpty()){
						DataCache.setInsuranceInfos(re.getIns());
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				InsuranceRequest re = new InsuranceRequest();
				return new RequestForJson().getInsurance(re.toXML());
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bitmap's pixel memory, but only when bgmap has been set.
		if(bgmap!=null){
			bgmap.recycle();
		}
	}
}
