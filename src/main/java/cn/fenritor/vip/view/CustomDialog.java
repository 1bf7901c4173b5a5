/*
 * A dialog built on root_dialog_layout with a title, a message, an optional icon and close icon,
 * up to two buttons, a content frame for lists or custom views, and a progress bar. Setters fill
 * these parts, and some of them return the dialog for chaining. showDialog then sizes the window
 * from type, gravity and content height, and shows it. Every button click passes through one
 * shared listener: it dismisses when no caller listener is set and ignores caller listeners while
 * progress is shown. dismiss also notifies an optional OnDialogChangeListener.
 */
package cn.fenritor.vip.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.ui.shhbsl.R;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {
	/**
	 * Width modes read by showDialog: TYPE_WRAP leaves a 50 dp margin, and TYPE_FULL uses the
	 * whole screen width.
	 */
	public static final int TYPE_WRAP = 0;
	public static final int TYPE_FULL = 1;
	TextView title;
	TextView divider;
	TextView message;
	Button left;
	Button right;
	TextView btn_line;
	ImageView icon;
	FrameLayout content;
	ProgressBar progressBar;
	LinearLayout btn_bg;
	TextView content_background;
	View rootView = null;
	int type = TYPE_WRAP;
	int gravity = Gravity.CENTER;
	ImageView close_dialog;


	public CustomDialog(Context context) {
		super(context, R.style.MyDialog);
		viewInit();
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		viewInit();
	}

	private void viewInit() {
		rootView = getLayoutInflater().inflate(R.layout.root_dialog_layout, null);
		setContentView(rootView);
		title = (TextView) rootView.findViewById(R.id.title);
		close_dialog = (ImageView) rootView.findViewById(R.id.close_dialog);
		message = (TextView) rootView.findViewById(R.id.message);
		icon = (ImageView) rootView.findViewById(R.id.icon);
		left = (Button) rootView.findViewById(R.id.left);
		right = (Button) rootView.findViewById(R.id.right);
		btn_bg = (LinearLayout) rootView.findViewById(R.id.btn_bg);
		divider = (TextView) rootView.findViewById(R.id.divider);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		content = (FrameLayout) rootView.findViewById(R.id.content);
		btn_line = (TextView) rootView.findViewById(R.id.btn_line);

		// A translucent white overlay (alpha 0x66) laid over the content while progress shows.
		// Because it is clickable, it swallows touches meant for the list or custom view beneath.
		content_background = new TextView(getContext());
		content_background.setBackgroundColor(0x66ffffff);
		content_background.setClickable(true);
		content_background.setWidth(-1);
		content_background.setHeight(-1);
	}

	public void showCloseIcon() {
		close_dialog.setVisibility(View.VISIBLE);
		close_dialog.setOnClickListener(onClickListener);
	}
	public void setIcon(int resId) {
		icon.setVisibility(View.VISIBLE);
		icon.setImageResource(resId);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setTitleColor(int color) {
		title.setTextColor(color);
	}

	public CustomDialog setMessage(String text) {
		message.setText(text);
		return this;
	}

	public TextView getMessage() {
		return message;
	}

	/**
	 * 单选列表
	 */
	public void setSingleItems(String[] items, final int index, AdapterView.OnItemClickListener onItemClickListener) {
		content.removeAllViews();
		content.addView(returnListView(items, index, onItemClickListener));
	}

	/**
	 * 多选列表
	 */
	public void setMoultItems(String[] items, final boolean[] checks) {

	}

	/**
	 * 返回包含列表的View
	 */
	public ListView returnListView(String[] items, final int index, AdapterView.OnItemClickListener onItemClickListener) {
		ListViewForScrollView listView = new ListViewForScrollView(getContext());
		listView.setSelector(R.drawable.background_tab);
		listView.setBackgroundColor(Color.WHITE);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0x00000000);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.dialog_list_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.dialog_list_item, null);
				}
				// Only the row at index shows check_img, so an index outside 0..items.length-1
				// leaves every row unchecked. Both branches set visibility because a recycled
				// convertView may arrive in either state.
				if (position == index) {
					convertView.findViewById(R.id.check_img).setVisibility(View.VISIBLE);
				} else {
					convertView.findViewById(R.id.check_img).setVisibility(View.GONE);
				}
				((TextView) convertView.findViewById(R.id.title)).setText(getItem(position));
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		if (onItemClickListener != null) {
			listView.setOnItemClickListener(onItemClickListener);
		}
		return listView;
	}

	View.OnClickListener leftListener;
	View.OnClickListener rightListener;

	/**
	 * 设置左侧按钮
	 */
	public CustomDialog setLeftButton(String text, View.OnClickListener l) {
		this.leftListener = l;
		left.setText(text);
		left.setOnClickListener(onClickListener);
		btn_bg.setVisibility(View.VISIBLE);
		left.setVisibility(View.VISIBLE);
		btn_line.setVisibility(View.VISIBLE);
		// The divider between the buttons shows only when both buttons are visible.
		if (right.getVisibility() == View.GONE) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * Shows a lone left button and hides the right one. leftListener is not changed, so with none
	 * set a click dismisses, and otherwise a listener from an earlier setLeftButton still runs.
	 */
	public CustomDialog setCancleButton(String text) {
		left.setText(text);
		left.setOnClickListener(onClickListener);
		btn_bg.setVisibility(View.VISIBLE);
		left.setVisibility(View.VISIBLE);
		btn_line.setVisibility(View.VISIBLE);
		right.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 设置右侧按钮
	 */
	public CustomDialog setRightButton(String text, View.OnClickListener l) {
		this.rightListener = l;
		right.setText(text);
		right.setOnClickListener(onClickListener);
		btn_bg.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		btn_line.setVisibility(View.VISIBLE);
		if (left.getVisibility() == View.GONE) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * 显示等待进度
	 */
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		// Adds the overlay on top of the content. Call closeProgerss before calling this again,
		// because one view can have only one parent.
		content.addView(content_background);
	}

	/**
	 * 隐藏等待进度
	 */
	public void closeProgerss() {
		// INVISIBLE keeps the bar's space in the layout, and isProgressVal then reports false.
		progressBar.setVisibility(View.INVISIBLE);
		content.removeView(content_background);
	}

	/**
	 * 等待进度是否显示
	 */
	public boolean isProgressVal() {
		return (progressBar.getVisibility() == View.VISIBLE);
	}

	/**
	 * One handler for the close icon and both buttons, switching on the view id. Example: with
	 * rightListener set and progress visible, a right click does nothing; with no rightListener,
	 * it dismisses even during progress.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.close_dialog:
				dismiss();
				break;
			case R.id.left:
				if (leftListener != null) {
					if (!isProgressVal()) {
						leftListener.onClick(v);
					}
				} else {
					dismiss();
				}
				break;
			case R.id.right:
				if (rightListener != null) {
					if (!isProgressVal()) {
						rightListener.onClick(v);
					}
				} else {
					dismiss();
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 获取左侧按钮
	 */
	public Button getLeft() {
		return left;
	}

	/**
	 * 获取右侧按钮
	 */
	public Button getRight() {
		return right;
	}

	/**
	 * 自定义View layout id
	 */
	public View setCustomView(int resId) {
		content.removeAllViews();
		message.setVisibility(View.GONE);
		View view = getLayoutInflater().inflate(resId, null);
		content.addView(view);
		return view;
	}
	/**
	 * 设置宽度类型
	 * TYPE_WRAP 包含内容
	 * TYPE_FULL 全屏
	 */
	public void setType(int type) {
		this.type = type;

	}

	/**
	 * 设置内容在对话框中的位置
	 * Gravity.LEFT
	 * Gravity.RIGHT
	 * Gravity.CENTER
	 * 等
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * Unlike the resource-id overload, this keeps the existing content and adds the view after it.
	 */
	public void setCustomView(View view) {
		message.setVisibility(View.GONE);
		content.addView(view);
	}

	/**
	 * 显示Dialog并设置Dialog格式
	 */
	public void showDialog() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams l = getWindow().getAttributes();
		
		// Example: a 1080 px wide screen at density 3 gives 1080 - 150 = 930 px for TYPE_WRAP. Any
		// other type value leaves the window width as it was.
		if (type == TYPE_WRAP) {
			l.width = width - AndroidUtils.dip2px(getContext(), 50);
		} else if (type == TYPE_FULL) {
			l.width = width;
		}
		l.gravity = gravity;
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED); 
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs gives the content's natural height. Content of 300 dp
		// or more caps the window at 300 dp, and shorter content keeps the current height.
		content.measure(w, h);
		// 获取内容高度
		if (content.getMeasuredHeight() >= ScreenUtils.dip2px(getContext(), 300)) {
			l.height = ScreenUtils.dip2px(getContext(), 300);
		}
		getWindow().setAttributes(l);
		show();
	}

	/**
	 * 设置Dialog屏幕高度大小为屏幕的 1/x
	 */
	public void setDialogHeight(int x) {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		WindowManager.LayoutParams l = getWindow().getAttributes();
		// Only writes into the window's attribute object; the value takes effect when showDialog
		// passes those attributes to setAttributes. Example: a 1920 px screen with x 3 gives 640
		// px, and x 0 throws ArithmeticException.
		l.height = height / x;
	}

	/**
	 * 设置Dialog屏幕高度大小为屏幕的 m/n
	 */
	public void setDialogHeight(int m, int n) {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		WindowManager.LayoutParams l = getWindow().getAttributes();
		// Multiplying before dividing keeps precision. Example: with height 1000, m 5 and n 6,
		// this gives 833, whereas 1000 / 6 * 5 would give 830.
		l.height = height * m / n;
	}

	@Override
	public void dismiss() {
		// The listener runs after the window is dismissed, on every dismiss path, including the
		// close icon and the default button action.
		super.dismiss();
		if (onDialogChangeListener != null) {
			onDialogChangeListener.onDismiss();
		}
	}

	OnDialogChangeListener onDialogChangeListener;

	public void setOnDialogChangeListener(OnDialogChangeListener onDialogChangeListener) {
		this.onDialogChangeListener = onDialogChangeListener;
	}

	/**
	 * Package-private, so only classes in this package can implement it.
	 */
	interface OnDialogChangeListener {
		void onDismiss();

	}

}
