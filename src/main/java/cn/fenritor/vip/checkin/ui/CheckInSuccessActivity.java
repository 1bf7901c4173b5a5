/*
 * Shows the outcome of a check-in started from CheckInSelectSeatActivity, with the "ifSc" extra
 * choosing the success or failure view. Success shows IntifCanPdf and offers to email details for
 * orderId, both statics set by the caller before starting this screen. Failure hides the email
 * controls and shows an airline link chosen by hkgs. Back returns to IndexActivity.
 */
package cn.fenritor.vip.checkin.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextemail.EmailEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;

public class CheckInSuccessActivity extends BaseAcitivty {
	private TextView text_content,int_text;
	private RelativeLayout relative_email;
	private EmailEditText textview_email;
	private SubmitButton submitbtn;
	public static String orderId;
	/**
	 * When false, doSuccess hides the email button, field and hint text.
	 */
	public static boolean ifCanPdf=true;
	/**
	 * IntifCanPdf is the message shown on success; hkgs is the airline code for the failure link,
	 * "CA" unless changed.
	 */
	public static String IntifCanPdf="",hkgs="CA";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_success_layout);
        String ifSc=getIntent().getExtras().getString("ifSc");
        
        text_content=(TextView) findViewById(R.id.text_content);
        submitbtn=(SubmitButton) findViewById(R.id.submitbtn);
        relative_email=(RelativeLayout) findViewById(R.id.relative_email);
        int_text=(TextView) findViewById(R.id.int_text);
        textview_email=(EmailEditText) findViewById(R.id.textview_email);
        textview_email.setThreshold(2);
        
        // Any ifSc other than "true" gives the failure view.
        if(ifSc.equals("true")){
        	doSuccess();
        }else{
        	doFalse();
        }
        
	}
    private void doSuccess() {
    	text_content.setText(IntifCanPdf);
		if(!ifCanPdf){
			submitbtn.setVisibility(View.GONE);
			relative_email.setVisibility(View.GONE);
			int_text.setVisibility(View.GONE);
		}
	   submitbtn.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			String str=""+textview_email.getText();
			// Email is sent only for non-empty input that passes InputCheck.checkEmail; otherwise
			// a toast asks for a valid address.
			if(str.length()>0&&InputCheck.checkEmail(str)){
				CheckInUtils.sentEmail(CheckInSuccessActivity.this,str, orderId, "4");
			}else {
				ToastUtils.Toast_default(CheckInSuccessActivity.this,"请输入正确的邮箱地址");
			}
		}
		});
	}
	private void doFalse() {
		submitbtn.setVisibility(View.GONE);
		relative_email.setVisibility(View.GONE);
		int_text.setVisibility(View.GONE);
		TextView text_success=(TextView) findViewById(R.id.text_success);
		text_success.setText("值机失败");
		TopView topView=(TopView) findViewById(R.id.topview_re);
		topView.setTitle("值机失败");
		Drawable image = getResources().getDrawable(R.drawable.delete);  
		image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());  
		text_success.setCompoundDrawables(image, null, null, null);  
		String url=CheckInUtils.getHkgsUrl(hkgs);
		String strHkgs=CheckInUtils.getHkgsStr(hkgs);
		String str="由于网络原因网上值机办理失败，"+strHkgs;
		SpannableString ss = new SpannableString(str); 
		// The span starts at str.length()-strHkgs.length(), so only the trailing airline label is
		// marked; with the 15-character prefix and a 6-character label it covers indexes 15 to 21.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2A00FF")), str.length()-strHkgs.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		ss.setSpan(new UnderlineSpan(), str.length()-strHkgs.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text_content.setText(ss);
		final String url2=url;
		text_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.intent.action.VIEW");
			    intent.setData(Uri.parse(url2));
			    startActivity(intent);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press (repeat count 0) opens IndexActivity and finishes this screen; the
		// event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			Intent intent =new Intent(this,IndexActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
