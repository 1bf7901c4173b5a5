/*
 * A bottom-sheet dialog for hold-to-talk voice search, built on the iFlytek speech recognizer. The
 * constructor's type selects the hint bubble shown on open and the way check() interprets the
 * result. Pressing the start button begins listening and releasing it stops. The recognizer's
 * partial results build up in voiceMessage and sb. On the final result, the recognized text is
 * shown as a user bubble, and check() runs a second later. The Handler ends each attempt. Message
 * 1 resets the prompt and scrolls to the newest bubble. Message 2 passes the static
 * voiceConditions to the registered listener and closes the dialog.
 */
package cn.fenritor.vip.ui.voice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.common.utils.NetWorkUtils;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.ui.shhbsl.R;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

/**
 * 语音操控弹出框调用
 */
public class VoiceDialog extends Dialog implements View.OnTouchListener {
	/**
	 * This is static and replaced in init, so the latest dialog's conditions are shared by every
	 * instance and caller.
	 */
	public static VoiceConditions voiceConditions = new VoiceConditions();
	int type;
	/**
	 * Set true while a recording is being recognized; onTouch ignores touches until the Handler
	 * clears it.
	 */
	boolean isIdentify = false;
	View voiceView;
	TextView msg;
	/**
	 * Holds the recognized text of the current utterance; it is emptied in onBeginOfSpeech.
	 */
	StringBuffer sb;
	Button start;
	VoiceRecognition voiceRecognition;
	VoiceMessage voiceMessage;
	ImageButton img;
	ImageView stop_anim, voice_cancel, btn_help_left;
	VoiceResultListener voiceResultListener;
	ScrollView scrollView;
	LinearLayout scroll_line;
	Gson gson;
	SpeechRecognizer mIat;

	
	public VoiceDialog(Context context, int type) {
		super(context, R.style.MyDialog);
		this.type = type;
		// The speech utility must be created before init calls SpeechRecognizer.createRecognizer.
		SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
		init(type);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.voice_cancel:
				exitVoice();
				break;
			case R.id.btn_help_left:
				// The help button repeats the hint for this dialog's type, then uses message 1 to
				// scroll to it.
				addRule(type);
				handler.sendEmptyMessage(1);
				break;
			default:
				break;
			}
		}
	};

	private void init(int type) {
		sb = new StringBuffer();
		voiceRecognition = new VoiceRecognition();
		voiceMessage = new VoiceMessage();
		// The static field is reset to a fresh instance for this type each time a dialog is built.
		voiceConditions = new VoiceConditions(type);
		gson = new Gson();
		voiceView = getLayoutInflater().inflate(R.layout.voice_dialog_layout,
				null);
		img = (ImageButton) voiceView.findViewById(R.id.img);
		msg = (TextView) voiceView.findViewById(R.id.msg);
		stop_anim = (ImageView) voiceView.findViewById(R.id.anim);
		stop_anim.setVisibility(View.GONE);

		start = (Button) voiceView.findViewById(R.id.start);
		btn_help_left = (ImageView) voiceView.findViewById(R.id.btn_help_left);
		voice_cancel = (ImageView) voiceView.findViewById(R.id.voice_cancel);
		scrollView = (ScrollView) voiceView.findViewById(R.id.scrollview);
		scroll_line = (LinearLayout) voiceView.findViewById(R.id.scroll_line);
		
		start.setOnTouchListener(this);
		btn_help_left.setOnClickListener(onClickListener);
		voice_cancel.setOnClickListener(onClickListener);
		setContentView(voiceView);
		mIat = SpeechRecognizer.createRecognizer(getContext(), null);
		
		mIat.setParameter(SpeechConstant.DOMAIN, "iat");
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
	
		// The first hint bubble is added last, once scroll_line has been found.
		addRule(type);
	}

	/**
	 * Types 5, 6 and 7 share one city-name prompt; any type outside 1 to 9 adds no bubble.
	 */
	public void addRule(int type) {
		switch (type) {
		case 1:
			scroll_line
					.addView(addVoiceView(
											"订机票?试试说：\n1.12月6号北京到上海的机票\n2.明天从北京飞上海的航班\n*仅支持搜索国内单程机票",
											0));
			break;
		case 2:
			scroll_line.addView(addVoiceView("订火车票?试试说：\n1.12月6号武汉到上海的火车", 0));
			break;
		case 3:
			scroll_line
					.addView(addVoiceView(
											"订酒店?试试说：\n1.附近500元以下的酒店\n2.武汉的酒店,5月1号入住，住3晚\n*仅支持搜索国内酒店",
											0));
			break;
		case 4:
			scroll_line.addView(addVoiceView("搜酒店?请说出酒店名/目的地", 0));
			break;
		case 5:
		case 6:
		case 7:
			scroll_line.addView(addVoiceView("请说出城市名称", 0));
			break;
		case 8:
			scroll_line.addView(addVoiceView("请说出发城市和到达城市\n如:从武汉到杭州", 0));
			break;
		case 9:
			scroll_line.addView(addVoiceView("请说出航班号", 0));
			break;
		}
	}

	/**
	 * When type is 0, the bubble is a white-on-dark system bubble aligned left; any other type
	 * gives a black user bubble aligned right.
	 */
	public View addVoiceView(String s, int type) {
		TextView textView = new TextView(getContext());
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		para.setMargins(10, 10, 10, 10);
		if (type == 0) {
			textView.setBackgroundResource(R.drawable.bubble_system_normal);
			textView.setTextColor(Color.WHITE);
			para.gravity = Gravity.LEFT;
		} else {
			textView.setBackgroundResource(R.drawable.bubble_user);
			textView.setTextColor(Color.BLACK);
			para.gravity = Gravity.RIGHT;
		}
		// 15dp is converted to pixels so the padding looks the same across screen densities.
		int dp_15 = ScreenUtils.dip2px(getContext(), 15f);
		textView.setPadding(dp_15, dp_15, dp_15, dp_15);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(s);
		textView.setLayoutParams(para);
		return textView;
	}

	public void showVoiceDialog() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		LayoutParams l = getWindow().getAttributes();
		l.width = LayoutParams.MATCH_PARENT;
		// The dialog covers three quarters of the screen height at the bottom, for example 1440 px
		// on a 1920 px display.
		l.height = height * 3 / 4;
		l.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		getWindow().setAttributes(l);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		show();
	}

	public void setVoiceResultListener(VoiceResultListener voiceResultListener) {
		this.voiceResultListener = voiceResultListener;
	}

	public interface VoiceResultListener {
		public void onSuccess(VoiceConditions s);
	};

	/**
	 * The result is interpreted by the value of the returned getType(). Types 4 and 9 always
	 * succeed. Types 5 and above succeed only with an empty error message. Every other type also
	 * succeeds only with an empty error message, otherwise the error is shown as a system bubble
	 * and the user can try again.
	 */
	public void check() {
		VoiceConditions s = voiceRecognition.startRecognition(voiceMessage,type);
		// For hotel search and flight number, no error check is made.
		if (s.getType() == 4 || s.getType() == 9) { // 搜酒店或航班号
			if (voiceResultListener != null) {
				voiceConditions.setConditions(s);
			}
			handler.sendEmptyMessage(2);
			return;
		} else if (s.getType() >= 5) { // 城市或航线
			if (s.getErrMsg().equals("")) {
				if (voiceResultListener != null) {
					voiceConditions.setConditions(s);
				}
				handler.sendEmptyMessage(2);
			} else {
				scroll_line.addView(addVoiceView(s.getErrMsg(), 0));
				handler.sendEmptyMessage(1);
			}
			return;
		}
		if (s.getErrMsg().equals("")) {
			voiceConditions.setConditions(s);
			if (voiceResultListener != null) {
				voiceConditions.setConditions(s);
			}
			handler.sendEmptyMessage(2);
		} else {
			scroll_line.addView(addVoiceView(s.getErrMsg(), 0));
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Both messages clear the recognition flag and hide the stop animation, so the next press is
	 * accepted.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stop_anim.setVisibility(View.GONE);
			isIdentify = false;
			if (msg.what == 1) {
				VoiceDialog.this.msg.setText("按住说话");
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			} else if (msg.what == 2) {
				// With no listener registered, message 2 does nothing and the dialog stays open.
				if (voiceResultListener != null) {
					voiceResultListener.onSuccess(voiceConditions);
					exitVoice();
				}
			}
		};
	};

	/**
	 * Returning true consumes every event, so the button keeps receiving ACTION_UP after
	 * ACTION_DOWN.
	 */
	public boolean onTouch(View arg0, MotionEvent ev) {
		if (!isIdentify) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (NetWorkUtils.check_Connect(getContext(), false)) {
					mIat.startListening(recognizerListener);
					img.setVisibility(View.VISIBLE);
					msg.setText("请说话");
				} else {
					msg.setText("没有可用网络");
				}
				break;
			case MotionEvent.ACTION_UP:
				// If listening never started, for example because there was no network at
				// ACTION_DOWN, the release is ignored.
				if (!mIat.isListening()) {
					break;
				}
				isIdentify = true;
				msg.setText("正在识别");
				mIat.stopListening();
				img.setVisibility(View.GONE);
				stop_anim.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		return true;
	}

	public void exitVoice() {
		mIat.stopListening();
		dismiss();
	}

	/**
	 * Volume maps to button images in bands of three above 3. For example, v = 10 falls in the "v
	 * < 12" band and shows check004, and 27 or more shows feedback011.
	 */
	private RecognizerListener recognizerListener = new RecognizerListener() {
		public void onVolumeChanged(int v) {
			if (v < 2) {
				img.setImageResource(R.drawable.voicesearch_btn_normal);
			} else if (v < 3) {
				img.setImageResource(R.drawable.voicesearch_silence_check001);
			} else if (v < 6) {
				img.setImageResource(R.drawable.voicesearch_silence_check002);
			} else if (v < 9) {
				img.setImageResource(R.drawable.voicesearch_silence_check003);
			} else if (v < 12) {
				img.setImageResource(R.drawable.voicesearch_silence_check004);
			} else if (v < 15) {
				img.setImageResource(R.drawable.voicesearch_feedback005);
			} else if (v < 18) {
				img.setImageResource(R.drawable.voicesearch_feedback006);
			} else if (v < 21) {
				img.setImageResource(R.drawable.voicesearch_feedback007);
			} else if (v < 24) {
				img.setImageResource(R.drawable.voicesearch_feedback008);
			} else if (v < 27) {
				img.setImageResource(R.drawable.voicesearch_feedback010);
			} else {
				img.setImageResource(R.drawable.voicesearch_feedback011);
			}
		}

		public void onResult(RecognizerResult results, boolean isLast) {
			Log.e("onResult", results.getResultString());
			VoiceMessage vm = gson.fromJson(results.getResultString(), VoiceMessage.class);
			// Words are added to the shared message that check() passes to recognition, so partial
			// results build up until the last one.
			voiceMessage.getWs().addAll(vm.getWs());
			for (VoiceMessage.Worlds ws : vm.getWs()) {
				for (VoiceMessage.World w : ws.getCw()) {
					sb.append(w.getW());
				}
			}
			if (isLast) {
				scroll_line.addView(addVoiceView(sb.toString(), 1));
				handler.sendEmptyMessage(1);
				// The one-second delay lets the user's bubble and scroll appear before the result
				// is interpreted or the dialog closes.
				handler.postDelayed(new Runnable() {
					public void run() {
						check();
					}
				}, 1000);
			}
		}

		public void onError(SpeechError error) {
			scroll_line.addView(addVoiceView(error.getErrorDescription(), 0));
			handler.sendEmptyMessage(1);
			mIat.stopListening();
			stop_anim.setVisibility(View.GONE);
			VoiceDialog.this.msg.setText("按住说话");
		}

		public void onEndOfSpeech() {
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			img.setImageResource(R.drawable.voicesearch_btn_normal);
			stop_anim.setVisibility(View.GONE);
			VoiceDialog.this.msg.setText("按住说话");
		}

		public void onBeginOfSpeech() {
			// The text and word list are reset at the start of each utterance, so a new attempt
			// does not append to the last one.
			sb.delete(0, sb.length());
			voiceMessage.clear();
			VoiceDialog.this.msg.setText("请说话");
			img.setImageResource(R.drawable.voicesearch_btn_normal);
		}

		public void onEvent(int eventType, int arg1, int arg2, String msg) {
		}
	};
}
