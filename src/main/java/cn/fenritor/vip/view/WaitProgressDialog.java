/*
 * Shows a modal loading dialog with an animated image while a caller's blocking request runs on a
 * single background thread. The response goes back through a Handler to the thread that started
 * the work. There, onSuccess returning a blank string closes the dialog. Any other string is shown
 * in a failure layout whose button either retries or closes. One variant first cycles progress
 * messages from strMsg on a Timer and starts the request only after the last message is posted.
 * The constructors choose the dim level and whether the back key finishes the hosting Activity,
 * which requires the context to be an Activity.
 */
package cn.fenritor.vip.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class WaitProgressDialog extends Dialog {
	private View rootView;
	private TextView showValue;
	private String default_Response = "";
	/**
	 * Progress texts cycled by OneTask. It has six entries, so the last index, 5, is the one that
	 * starts the request.
	 */
	private String[] strMsg = new String[] { "正在连接12306", "登录中,请稍后", "正在为您输入验证码", "正在验证乘客姓名和证件号码", "下单中,请耐心等待", "正在确认座位" };
	private Context mContext;

	public WaitProgressDialog(Context context) {
		super(context, R.style.MyDialog);
		this.mContext = context;
		init();
	}

	/**
	 * LAYOUT removes the dim and makes the back key finish the Activity; any other type dims the
	 * background to 40%.
	 */
	public WaitProgressDialog(final Context context, TYPE type) {
		super(context, R.style.MyDialog);
		this.mContext = context;
		if (type == TYPE.LAYOUT) {
			getWindow().setDimAmount(0);
			setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						((Activity) context).finish();
					}
					// Returning true consumes every key, so the back key never cancels the dialog
					// itself.
					return true;
				}
			});
		} else {
			getWindow().setDimAmount(0.4f);
		}
		init();
	}

	/**
	 * With keyFinish set, the back key finishes the Activity and all keys are consumed; the dim
	 * level is left at the style's default.
	 */
	public WaitProgressDialog(final Context context, boolean keyFinish) {
		super(context, R.style.MyDialog);
		this.mContext = context;
		if (keyFinish) {
			setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						((Activity) context).finish();
					}
					return true;
				}
			});
		}
		init();
	}

	private void init() {
		setCanceledOnTouchOutside(false);
		// The inflated root is kept so the failure screen's button can switch back to it.
		rootView = getLayoutInflater().inflate(R.layout.wait_dialog_layout, null);
		ImageView img = (ImageView) rootView.findViewById(R.id.loading_img);
		showValue = (TextView) rootView.findViewById(R.id.loading_msg);
		// The loading image's drawable must be an AnimationDrawable, or the cast fails.
		AnimationDrawable ad = (AnimationDrawable) img.getDrawable();
		ad.start();
		setContentView(rootView);
	}

	/**
	 * The Handler is created on the calling thread's Looper, so this must be called from a thread
	 * that has one, normally the main thread.
	 */
	public void startNetWork(final RequestCallBackImpl callBack, final String... type) {
		// The size is written into the window attributes before show, so the first display uses
		// 150dp by 200dp.
		getWindow().getAttributes().width = cn.fenritor.android.widget.libary.AndroidUtils.dip2px(getContext(), 150);
		getWindow().getAttributes().height = cn.fenritor.android.widget.libary.AndroidUtils.dip2px(getContext(), 200);
		super.show();
		showValue.setVisibility(View.GONE);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				String result = callBack.onSuccess((String) msg.obj);
				if (StringUtils.isBlank(result)) {
					if (mContext != null && !((Activity) mContext).isFinishing()) {
						dismiss();
					}
				} else {
					setContentView(R.layout.wait_dialog_fail_layout);
					TextView title = (TextView) findViewById(R.id.fail_title);
					SubmitButton submit = (SubmitButton) findViewById(R.id.fail_submit);
					findViewById(R.id.fail_cancel).setVisibility(View.GONE);
					// With no type arguments, the varargs array is empty rather than null, so
					// neither label branch runs and the button keeps the layout's own text.
					if (type != null) {
						if (type != null && type.length > 0 && "1".equals(type[0])) {
							Window dialogWindow = getWindow();
							WindowManager.LayoutParams p = dialogWindow.getAttributes();
							p.height = AndroidUtils.dip2px(getContext(), 200);
							// Integer division comes first: a 1080px screen gives 360 × 2 = 720px,
							// and a 1000px screen gives 333 × 2 = 666px.
							p.width = ScreenUtils.getScreenWidth(mContext) / 3 * 2;
							dialogWindow.setAttributes(p);
							submit.setText("确  定");
						}
					} else {
						submit.setText("重  试");
					}
					submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Restores the loading view before either closing or retrying.
							WaitProgressDialog.this.setContentView(rootView);
							if (type != null && type.length > 0) {
								if ("1".equals(type[0])) {
									dismiss();
								}
							} else {
								// Reached for a null or empty type, so the request runs again
								// through this same method.
								startNetWork(callBack);
							}
						}
					});
					title.setText(result);
				}
			}
		};
		// 线程池来执行任务
		ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
		cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				String respon = callBack.onRequest();
				Message mgs = new Message();
				mgs.obj = respon;
				handler.sendMessage(mgs);
			}
		});
		// Shutdown after submitting lets the already queued task finish and then releases the
		// thread.
		cachedThreadPool.shutdown();
	}

	/**
	 * Shows the progress text and posts strMsg entries every 3s, starting after 1s. The request
	 * starts only once the last entry arrives, so about 16s after the call.
	 */
	public void startNetWork(final RequestCallBackImplHb callBack) {
		getWindow().getAttributes().width = cn.fenritor.android.widget.libary.AndroidUtils.dip2px(getContext(), 150);
		getWindow().getAttributes().height = cn.fenritor.android.widget.libary.AndroidUtils.dip2px(getContext(), 200);
		super.show();
		showValue.setVisibility(View.VISIBLE);

		ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
		final Handler hand = new Handler() {
			public void handleMessage(Message msg) {
				String result = callBack.onSuccess((String) msg.obj);
				if (StringUtils.isBlank(result)) {
					if (mContext != null && !((Activity) mContext).isFinishing()) {
						dismiss();
					}
				} else {
					setContentView(R.layout.wait_dialog_fail_layout);
					TextView title = (TextView) findViewById(R.id.fail_title);
					SubmitButton submit = (SubmitButton) findViewById(R.id.fail_submit);
					Window dialogWindow = getWindow();
					WindowManager.LayoutParams p = dialogWindow.getAttributes();
					p.height = AndroidUtils.dip2px(getContext(), 200);
					// A failure here always widens the dialog to two-thirds of the screen, and its
					// button only closes it.
					p.width = ScreenUtils.getScreenWidth(mContext) / 3 * 2;
					dialogWindow.setAttributes(p);
					submit.setText("确定");
					submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
					title.setText(result);
				}
			}
		};

		// Receives each timer tick on the calling thread: entries 0 to 4 update the text, and
		// entry 5 starts the request instead of being shown.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == strMsg.length - 1) {
					cachedThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							Message m = new Message();
							String respon = callBack.onRequest();
							m.obj = respon;
							hand.sendMessage(m);
						}
					});
					cachedThreadPool.shutdown();
				} else {
					showValue.setText((String) msg.obj);
				}

			}
		};
		Timer timer = new Timer();
		OneTask task = new OneTask(timer, handler);
		// Ticks at 1s, 4s, 7s, 10s, 13s and 16s carry ids 0 to 5; after the sixth tick the timer
		// is cancelled.
		timer.schedule(task, 1000, 3000);
	}

	/**
	 * When isShowDialog is false the dialog is not shown while the request runs, but the result is
	 * handled as in the other overload.
	 */
	public void startNetWork(boolean isShowDialog, final RequestCallBackImpl callBack, final String... type) {
		if (isShowDialog) {
			getWindow().getAttributes().width = AndroidUtils.dip2px(getContext(), 150);
			getWindow().getAttributes().height = AndroidUtils.dip2px(getContext(), 200);
			super.show();
			showValue.setVisibility(View.GONE);
		}
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				String result = callBack.onSuccess((String) msg.obj);
				if (StringUtils.isBlank(result)) {
					if (!((Activity) mContext).isFinishing()) {
						dismiss();
					}
				} else {
					setContentView(R.layout.wait_dialog_fail_layout);
					TextView title = (TextView) findViewById(R.id.fail_title);
					SubmitButton submit = (SubmitButton) findViewById(R.id.fail_submit);
					findViewById(R.id.fail_cancel).setVisibility(View.GONE);
					if (type != null) {
						if (type != null && type.length > 0 && "1".equals(type[0])) {
							Window dialogWindow = getWindow();
							WindowManager.LayoutParams p = dialogWindow.getAttributes();
							p.height = AndroidUtils.dip2px(getContext(), 200);
							p.width = ScreenUtils.getScreenWidth(mContext) / 3 * 2;
							dialogWindow.setAttributes(p);
							submit.setText("确  定");
						}
					} else {
						submit.setText("重  试");
					}
					submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WaitProgressDialog.this.setContentView(rootView);
							if (type != null && type.length > 0) {
								if ("1".equals(type[0])) {
									dismiss();
								}
							} else {
								startNetWork(callBack);
							}
						}
					});
					title.setText(result);
				}
			}
		};
		// 线程池来执行任务
		ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
		cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				String respon = callBack.onRequest();
				Message mgs = new Message();
				mgs.obj = respon;
				handler.sendMessage(mgs);
			}
		});
		cachedThreadPool.shutdown();
	}

	/**
	 * Never shows the dialog itself. A failure's retry button goes through startNetWork, which
	 * sizes and shows it.
	 */
	public void startNetWorkNoDialog(final RequestCallBackImpl callBack) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				String result = callBack.onSuccess((String) msg.obj);
				if (StringUtils.isBlank(result)) {
					dismiss();
				} else {
					setContentView(R.layout.wait_dialog_fail_layout);
					TextView title = (TextView) findViewById(R.id.fail_title);
					SubmitButton submit = (SubmitButton) findViewById(R.id.fail_submit);
					submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WaitProgressDialog.this.setContentView(rootView);
							startNetWork(callBack);
						}
					});
					title.setText(result);
				}
			}
		};
		// 线程池来执行任务
		ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
		cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				String respon = callBack.onRequest();
				Message mgs = new Message();
				mgs.obj = respon;
				handler.sendMessage(mgs);
			}
		});
		cachedThreadPool.shutdown();
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * onRequest runs on the worker thread. onSuccess runs on the Handler's thread with that
	 * response and returns a blank string for success or a message to display.
	 */
	public interface RequestCallBackImpl {
		abstract public String onRequest();

		abstract public String onSuccess(String result);
	}

	public interface RequestCallBackImplHb {
		abstract public String onRequest();

		abstract public String onShow(TextView textView);

		abstract public String onSuccess(String result);
	}

	public enum TYPE {
		DIALOG, LAYOUT;
	}

	/**
	 * Posts one strMsg entry per run, with its index in what, so the receiving Handler can tell
	 * the last one apart.
	 */
	public class OneTask extends TimerTask {
		private int id = 0;

		private Timer timer;

		private Handler handler;

		public OneTask(Timer timer, Handler handler) {
			this.timer = timer;
			this.handler = handler;

		}

		@Override
		public void run() {
			// Cancelling on index 5 stops further runs, but the current run still posts entry 5.
			if (id == 5) {
				timer.cancel();
			}
			Message mgs = new Message();
			mgs.obj = strMsg[id];
			mgs.what = id;
			handler.sendMessage(mgs);
			id++;
		}
	}
}
