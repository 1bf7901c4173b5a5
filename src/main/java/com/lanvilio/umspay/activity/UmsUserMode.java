/*
 * Runs the login screen. The user enters a name and a password, and a LoginTask starts with the
 * name, the encrypted password, the state of the agreement checkbox and the plain password. Links
 * open registration and password recovery, a small button clears the name, and the back key asks
 * before leaving when AppState.activityStack is empty. A text watcher and a focus listener, both
 * built with this instance, watch the name field. Two static accessors expose that field and the
 * clear button of a given instance.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.LoginTask;
import com.lanvilio.umspay.other.UserFocusListener;
import com.lanvilio.umspay.other.UserTextWatcher;
import com.lanvilio.umspay.util.Utils;

public class UmsUserMode extends Activity implements View.OnClickListener{

	private EditText userNameEdit;
	private Button passwordButton;
	private ImageButton clearButton;
	private CheckBox agreeCheckBox;
	private Button loginButton;
	private TextView registText;
	private TextView forgetPwdText;
	private RelativeLayout agreeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(Utils.getResId(Utils.resPackage, "layout", "umspay_usermode"));

        AppState.activity = this;
        AppState.appActivity = this;

		// Sets the shared user mode to "one" each time this screen is created.
		AppState.userMode = "one";
		//注册空间到xml文件
		clearButton = (ImageButton)this.findViewById(Utils.getResId(Utils.resPackage, "id", "xx"));
		clearButton.setOnClickListener(this);

		forgetPwdText=(TextView)this.findViewById(Utils.getResId(Utils.resPackage, "id", "login_forgetps"));
		forgetPwdText.setOnClickListener(this);

		loginButton=(Button)this.findViewById(Utils.getResId(Utils.resPackage, "id", "ig_btn_icon12"));
		loginButton.setOnClickListener(this);

		registText=(TextView)this.findViewById(Utils.getResId(Utils.resPackage, "id", "login_regist"));
		registText.setOnClickListener(this);

		agreeCheckBox=(CheckBox)this.findViewById(Utils.getResId(Utils.resPackage, "id", "ig_input_icon55"));
		agreeCheckBox.setChecked(true);

		agreeLayout=(RelativeLayout)this.findViewById(Utils.getResId(Utils.resPackage, "id", "re_log"));
		agreeLayout.setOnClickListener(this);

		// The password is read from this button's text; tapping it opens the custom keyboard
		// instead of the system one.
		passwordButton = (Button)this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_mima"));
		passwordButton.setOnClickListener(this);

		userNameEdit = (EditText)this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_user"));
		// Both listeners are given the whole activity rather than only the field.
		userNameEdit.addTextChangedListener(new UserTextWatcher(UmsUserMode.this));
		userNameEdit.setOnFocusChangeListener(new UserFocusListener(UmsUserMode.this));
	}

	@Override
	protected void onResume() {
		super.onResume();
        AppState.activity = this;
        AppState.appActivity = this;
	}

	@Override
	public void onBackPressed() {
		// When AppState.activityStack has entries, the normal back action runs. When it is empty,
		// a confirmation dialog tagged "exituser" is shown instead, so the screen does not close
		// without asking.
		if(AppState.activityStack.size()>0){
            super.onBackPressed();
        }else{
            AppState.showDialog(Utils.getResId(Utils.resPackage, "layout", "umspay_dialog_red"), "您确认退出吗?", true, "exituser");
        }
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==Utils.getResId(Utils.resPackage, "id", "ig_btn_icon12")){
			// The checks run in order and stop at the first failure. For example, a 25-character
			// name is rejected before the password is looked at, and a 5-character password fails
			// the length check.
			if(userNameEdit.getText().toString().equals("")){
                Toast.makeText(this, "请输入您的用户名", Toast.LENGTH_SHORT).show();
			}else if(userNameEdit.getText().toString().length()>20){
                Toast.makeText(this, "用户名长度有误", Toast.LENGTH_SHORT).show();
			}else if(passwordButton.getText().toString().equals("")){
                Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
            }else if(passwordButton.getText().toString().length()<6){
                Toast.makeText(this, "密码长度有误", Toast.LENGTH_SHORT).show();
            }else{
				// md5Password holds the result of Utils.encrypt with AppConfig.encryptKey, the
				// same call that registration uses.
				String md5Password = Utils.encrypt(passwordButton.getText().toString().getBytes(), AppConfig.encryptKey.getBytes());
				new LoginTask(userNameEdit.getText().toString(), md5Password, agreeCheckBox.isChecked(),passwordButton.getText().toString()).execute(new Integer[0]);
			}

		}else if(v.getId()==Utils.getResId(Utils.resPackage, "id", "login_regist")){
			// Registration opens on top of this screen; when it finishes, onResume points the
			// AppState references back here.
			Intent intent = new Intent(UmsUserMode.this,UmsRegActivity.class);
			startActivity(intent); 
		}else if(v.getId()==Utils.getResId(Utils.resPackage, "id", "re_log")){
			if(agreeCheckBox.isChecked()){
				agreeCheckBox.setChecked(false);
			}else{
				agreeCheckBox.setChecked(true);
			}
		}else if(v.getId()==Utils.getResId(Utils.resPackage, "id","et_mima")){
            // These are the same keyboard steps as in registration: hide the system keyboard, then
            // open the custom dialog over et_mima.
            AppState.keyboardShown = true;

            InputMethodManager imm = (InputMethodManager) AppState.appActivity.getSystemService(AppState.appActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passwordButton.getWindowToken(), 0);
            Utils.showPasswordKeyboard(AppState.activity,this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_mima")),Utils.getResId(Utils.resPackage, "id", "et_mima"),20,true, null,null,"6-20位密码",Utils.getResId(Utils.resPackage, "style", "umspay_upomp_bypay_MyDialog"),Utils.getResId(Utils.resPackage, "layout", "umspay_keyboard_dialog"));
		}else if(v.getId()==Utils.getResId(Utils.resPackage, "id", "xx")){
			userNameEdit.setText("");
		}else if(v.getId()==Utils.getResId(Utils.resPackage, "id", "login_forgetps")){
		    Intent intent = new Intent(UmsUserMode.this,UmsForGetPs.class);
	        startActivity(intent); 
		}
	}

	/**
	 * These static accessors let code outside the class reach the private views of a given
	 * instance. They return whatever onCreate assigned, so they return null before onCreate has
	 * run.
	 */
	public static EditText getUserNameEdit(UmsUserMode mode) {
		return mode.userNameEdit;
	}

	public static ImageButton getClearButton(UmsUserMode mode) {
		return mode.clearButton;
	}
}
