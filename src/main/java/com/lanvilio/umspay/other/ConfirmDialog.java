/*
 * Shows a message dialog built from a given layout and routes its buttons by the type string
 * passed to the constructor. onCreate sets the text, picks which of two button groups is visible
 * from the single flag, and labels bt_no2 by type. onClick maps button id plus type to an action:
 * starting a card unbind or card query task, removing a locally saved card, or recording an exit
 * reason and code in AppState and finishing the activity. State is shared through statics in
 * AppState, UserSession, CardSelection and MainActivity.
 */
package com.lanvilio.umspay.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.Utils;

/**
 * 通用提示框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	Context context;
	TextView tipText;
	private Button yesButton;
	private Button no1Button;
	private Button no2Button;
	private String message = "";
	private boolean singleButton = true;
	private String type;

    int layoutRes;
    
    /**
     * Index removed from MainActivity's card lists by the del branches. It is package-private and
     * not set by the constructor, so it stays 0 unless assigned before a del click.
     */
    int position;

    /**
     * Only stores its arguments; the views do not exist until onCreate reads msg, single and type.
     * A null type leaves every button without a listener.
     */
    public ConfirmDialog(Context context, int theme,int res,String msg,boolean single,String type) {
        super(context, theme);
        this.context = context;
        this.layoutRes = res;
        message = msg;
        singleButton = single;
        this.type = type;
    }
    /**
     * 重置状态并退出activity
     */
    public void finishActivity() {
    	AppState.resetState();
    	AppState.activity.finish();
    }
    
    /**
     * 设置提示框的显示的内容
     * @param text
     */
    public void setMessage(String text)
    {
        // tipText is assigned only in onCreate, so a call before the dialog is shown is ignored
        // and does not replace the message shown at creation.
        if (tipText != null) {
            tipText.setText(text);
        }
    }
    
    /**
     * 根据点击的事件的不同做不同的处理
     * @param v需要监听的View
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == Utils.getResourceId(Utils.context,"id","bt_yes")) {
            if (type.equals("CustomRelayout")) {   
                // Card number, index and view come from CardSelection, which
                // BankCardItemView.showUnbindDialog fills. The current activity must implement
                // ViewClickCallback, or the cast throws ClassCastException.
                UnbindCardTask unbindCardTask = new UnbindCardTask(UserSession.userInfo.getLoginNum(), CardSelection.cardNumber, CardSelection.selectedIndex, CardSelection.selectedView);
                unbindCardTask.listener = (ViewClickCallback) AppState.currentActivity;
                unbindCardTask.execute();
                dismiss();
            }else if(type.equals("exituser")) {
            	// Records an exit reason and code, clears the session, and dismisses the dialog
            	// before finishing the activity.
            	AppState.exitReason = "中途退出";
				AppState.exitCode = "2222";
            	Utils.clearSession();
            	dismiss();
            	finishActivity();
            } else if(type.equals("gotouser")) {
            	
            	// Starts a card query for the logged-in user; the empty Integer array satisfies
            	// the varargs execute call.
            	new QueryCardTask(UserSession.userInfo.getLoginNum()).execute(new Integer[0]);
				dismiss();
            } else if(type.equals("del")){
				// Removes the same index from both lists so cardTexts and cardNumbers stay
				// aligned, saves them, then refreshes the adapter.
				MainActivity.cardTexts.remove(position);
				MainActivity.cardNumbers.remove(position);
				MainActivity.saveLocalCards();
				dismiss();
				MainActivity.cardAdapter.notifyDataSetChanged();
			}
        } 
        
        else if(v.getId() == Utils.getResourceId(Utils.context,"id","bt_no1")){
        	dismiss();
		} 
        
        else if(v.getId() == Utils.getResourceId(Utils.context,"id","bt_no2")){
            if(type.equals("removeactivity")) {
                AppState.activity.finish();
            } else if(type.equals("removedialog")) {
                dismiss();
            } else if(type.equals("SwipeCardActivity")) {
                AppState.resetState();
                dismiss();
            } else if(type.equals("killapp")) {
            	AppState.exitReason = "重新支付";
				AppState.exitCode = "3333";
            	Utils.clearSession();
            	dismiss();
            	finishActivity();
            } else if(type.equals("returnmerchant")) {
				// The reason and code are copied from the last server result in UserSession, so
				// that result must be non-null here.
				AppState.exitReason =  UserSession.lastResult.getMessage();
				AppState.exitCode = UserSession.lastResult.getCode();
				Utils.clearSession();
				dismiss();
				finishActivity();
			} else if(type.equals("removeactivity11")) {
				AppState.exitReason =  UserSession.lastResult.getMessage();
				AppState.exitCode = UserSession.lastResult.getCode();
				Utils.clearSession();
				dismiss();
				finishActivity();
			} else if(type.equals("del")){
				MainActivity.cardTexts.remove(position);
				MainActivity.cardNumbers.remove(position);
				MainActivity.saveLocalCards();
				dismiss();
				MainActivity.cardAdapter.notifyDataSetChanged();
			}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // layoutRes must contain tv_tishi. When type is non-null it must also contain dan, shuang
        // and all three buttons, since each is used without a null check.
        setContentView(layoutRes);

        tipText = (TextView)findViewById(Utils.getResourceId(Utils.context, "id", "tv_tishi"));
        tipText.setText(message);
        if (type != null) {
            RelativeLayout dan = (RelativeLayout)this.findViewById(Utils.getResourceId(Utils.context, "id", "dan"));
            LinearLayout shuang = (LinearLayout)this.findViewById(Utils.getResourceId(Utils.context, "id", "shuang"));
            // A true single flag hides dan and shows shuang; false does the reverse.
            if (singleButton) {
                dan.setVisibility(View.GONE);
                shuang.setVisibility(View.VISIBLE);
            } else {
                dan.setVisibility(View.VISIBLE);
                shuang.setVisibility(View.GONE);
            }

            yesButton = (Button) this.findViewById(Utils.getResourceId(Utils.context, "id", "bt_yes"));
            yesButton.setOnClickListener(this);
            no1Button = (Button) this.findViewById(Utils.getResourceId(Utils.context, "id", "bt_no1"));
            no1Button.setOnClickListener(this);
            no2Button = (Button) this.findViewById(Utils.getResourceId(Utils.context, "id", "bt_no2"));
            no2Button.setOnClickListener(this);
            
            // bt_no2 reads "return to merchant" for returnmerchant, "exit" for killapp, and "OK"
            // for every other type.
            if(type.equals("returnmerchant"))
            {
                no2Button.setText("返回商户");
            }else if(type.equals("killapp"))
            {
                no2Button.setText("退 出");
            }else {
                no2Button.setText("确 定");
            }
        }
    }
}
