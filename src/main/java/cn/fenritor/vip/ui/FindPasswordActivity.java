/*
 * Recovers an account password by phone verification: the user requests a code for an 11-digit
 * mobile number, then confirms with the received code. The reply to the code request is kept in
 * the response field. The confirm action first checks the typed mobile and code against that reply
 * on the device, and only then sends a password request carrying the reply's key. A successful
 * password reply is passed back to the calling screen as the activity result, and the screen then
 * closes.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.TimerUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.request.CodeRequest;
import cn.fenritor.vip.ui.request.PasswordRequest;
import cn.fenritor.vip.ui.response.CodeResponse;
import cn.fenritor.vip.ui.response.PasswordResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

public class FindPasswordActivity extends BaseAcitivty{
	private TopView topView;
	private EditText ed_yzm;
	private EditText pwd_ed;
	private TextView yzm_submit;
	/**
	 * Holds the last parsed reply from getYzm, even one whose status is not 0; checkyzm and
	 * getPassword both read it, so it must be non-null before either is used.
	 */
	private CodeResponse response;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_layout);
		initView();
	}
	public void initView(){
		ed_yzm = (EditText) findViewById(R.id.ed_yzm);
		pwd_ed = (EditText)findViewById(R.id.pwd_ed);
		yzm_submit = (TextView)findViewById(R.id.yzm_submit);
		 // If the cached employee has a mobile number, it is filled in and made non-focusable so
		 // the user cannot edit it.
		 if(DataCache.getEmp()!=null&&StringUtils.isNotBlank(DataCache.getEmp().getMob())){
			 pwd_ed.setText(DataCache.getEmp().getMob());
			 pwd_ed.setFocusable(false);
		 }
		topView = (TopView)findViewById(R.id.topview);
		topView.setTitle("找回密码");
		topView.setRightButtontext("确认");
		topView.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
				// Order matters: the input check must pass before checkyzm, and getPassword only
				// runs after checkyzm has confirmed that response is non-null.
				if(checkInput()){
					if(checkyzm()){
						getPassword();
					}
				}
				
			}


			
		});
		yzm_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkInput()){
					getYzm();
				}
			}
		});
	}
	public void getYzm(){
		// Focus moves to the code field before the request starts, so the user can type the code
		// as soon as it arrives.
		ed_yzm.requestFocus();
		new WaitProgressDialog(FindPasswordActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json)){
					response = PraseJson.getPraseResponse(json, CodeResponse.class);
					// Appending "" turns getSts() into text, so the check against "0" works for
					// both numeric and string statuses.
					if(response!=null&&"0".equals(response.getSts()+"")){
						showToast("验证码已发送,请注意查收！");
						// The resend countdown starts only after a status-0 reply; a failed
						// request leaves the button clickable.
						TimerUtils.startJS(handler);
					}
					
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				CodeRequest re = new CodeRequest();
				re.setMobile(pwd_ed.getText().toString());
				return new RequestForJson().getCode(re.toXML());
			}
		}, "1");
		
	}
	/**
	 * Updates the code button from timer messages: arg1 1 shows arg2 seconds left and blocks
	 * clicks, arg1 2 restores the label and clickability.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg); 
			switch (msg.arg1) {
			case 1:
				yzm_submit.setClickable(false);
				yzm_submit.setFocusable(false);
				yzm_submit.setText(msg.arg2+"秒后重试");
				break;
			case 2:
				yzm_submit.setText("获取验证码");
				yzm_submit.setClickable(true);
				break;
				
			}
		}
		
	};
	public boolean checkInput(){
		if(StringUtils.isBlank(pwd_ed.getText().toString())){
			Toast.makeText(FindPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Only the length is checked, not the characters, so "1380013800" (10 chars) is rejected
		// but any 11 characters pass.
		if(pwd_ed.getText().toString().length()!=11){
			Toast.makeText(FindPasswordActivity.this, "手机号码长度为11位", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	private void getPassword(){
		new WaitProgressDialog(FindPasswordActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json)){
					PasswordResponse response = PraseJson.getPraseResponse(json, PasswordResponse.class);
					if(response!=null&&"0".equals(response.getSts()+"")){
						// The activity's own launch intent is reused as the result carrier, under
						// result code 100; a non-zero status leaves the screen open with no
						// message.
						Intent intent = getIntent();
						intent.putExtra("PasswordResponse", response);
						setResult(100, intent);
						finish();
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				PasswordRequest re = new PasswordRequest();
				re.setCode(StringUtils.trimToEmpty(ed_yzm.getText().toString()));
				re.setMobile(StringUtils.trimToEmpty(pwd_ed.getText().toString()));
				// The key comes from the earlier code reply; reached only through the confirm
				// button, after checkyzm has ruled out a null response.
				re.setKey(response.getKey());
				return new RequestForJson().getPassword(re.toXML());
			}
		}, "1");
	}
	public boolean checkyzm(){
		// no code has been requested yet
		if(response==null){
			ToastUtils.Toast_default(FindPasswordActivity.this, "验证码输入有误");
			return false;
		}
		// Both the mobile and the code must exactly match the values in the code reply; the
		// comparison has no trimming, unlike the request built in getPassword.
		if(pwd_ed.getText().toString().equals(response.getMob())
				&&ed_yzm.getText().toString().equals(response.getCod())){
				return true;
			}else{
				// A wrong code is reported first; the mobile-mismatch message appears only when
				// the code matches but the number differs.
				if(!ed_yzm.getText().toString().equals(response.getCod())){
					ToastUtils.Toast_default(FindPasswordActivity.this, "验证码输入有误");
				}else if(!pwd_ed.getText().toString().equals(response.getMob())){
					ToastUtils.Toast_default(FindPasswordActivity.this, "请在完善个人资料");
				}
				return false;
			}
	}
}
