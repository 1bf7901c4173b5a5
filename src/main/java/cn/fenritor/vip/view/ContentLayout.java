/*
 * Wraps a content view in a FrameLayout with an error and hint layer stacked above it. The layer
 * switches between an error panel, a sliding info banner and hidden. The hint views are bound only
 * by setDefaultErrorView, which init calls when no error view was given and init(View) always
 * calls. While an error shows, the layer is made clickable so it absorbs touches meant for the
 * content beneath; showing info or hiding unlocks it.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.fenritor.vip.ui.shhbsl.R;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 类作用 封装页面加载信息提示类
 * 
 */
public class ContentLayout extends FrameLayout {

	/**
	 * Adds no children, so init(View) must be called before any show or hide method.
	 */
	public ContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	View errorView;

	View contentView;

	public ContentLayout(Context context, View contentView) {
		super(context);
		this.contentView = contentView;
		init();
	}

	public ContentLayout(Context context, View contentView, View errorView) {
		super(context);
		this.contentView = contentView;
		this.errorView = errorView;
		init();
	}

	public void init() {
		if (errorView == null) {
			setDefaultErrorView();
		}
		addView(contentView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		addView(errorView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	}

	/**
	 * Removes all children, including any earlier error view, and builds a fresh default error
	 * view. Listeners set on the old submit button are therefore lost.
	 */
	public void init(View contentView) {
		this.removeAllViews();
		setDefaultErrorView();
		addView(contentView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		addView(errorView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	}

	View hint_err;

	TextView hint_info;

	TextView network_error_title;

	TextView network_error_desc;

	TextView submit;

	protected void setDefaultErrorView() {
		errorView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_err_layout, null);
		hint_err = errorView.findViewById(R.id.hint_err);
		hint_info = (TextView) errorView.findViewById(R.id.hint_info);
		network_error_title = (TextView) errorView.findViewById(R.id.network_error_title);
		network_error_desc = (TextView) errorView.findViewById(R.id.network_error_desc);
		submit = (TextView) errorView.findViewById(R.id.submit);
	}

	public void showErrorMessage(String message, int id, String buttonStr) {
		lockContentView();
		hint_err.setVisibility(View.VISIBLE);
		hint_info.setVisibility(View.GONE);
		submit.setVisibility(View.VISIBLE);
		// The button takes the caller's id so a shared click handler can tell which action was
		// chosen. After this it can no longer be found by R.id.submit.
		submit.setId(id);
		submit.setText(buttonStr);
		network_error_title.setText(message);
	}

	public void showErrorMessage(String message) {
		lockContentView();
		hint_err.setVisibility(View.VISIBLE);
		hint_info.setVisibility(View.GONE);
		submit.setVisibility(View.GONE);
		network_error_title.setText(message);
	}

	public void showErrorDescMessage(String message) {
		network_error_desc.setVisibility(View.VISIBLE);
		network_error_desc.setText(message);
	}

	/**
	 * Sends clicks to the submit button rather than to this layout. Before the default error view
	 * exists, the listener is dropped.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		if (submit != null) {
			submit.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Message 0, posted by showInfoMessage, slides the info banner back up by its own height.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				ObjectAnimator.ofFloat(hint_info, "y", 0, -hint_info.getHeight()).start();
				break;
			}
		};
	};

	public void showInfoMessage(String message) {
		unLockContentView();
		hint_err.setVisibility(View.GONE);
		hint_info.setVisibility(View.VISIBLE);
		hint_info.setText(message);
		// Slides the banner down from one banner-height above to y 0, then schedules the slide
		// back 1500 ms later.
		ObjectAnimator.ofFloat(hint_info, "y", -hint_info.getHeight(), 0).start();
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	public void hideErrorView() {
		hint_err.setVisibility(View.GONE);
		hint_info.setVisibility(View.GONE);
		network_error_desc.setVisibility(View.GONE);
		unLockContentView();
	}

	public void lockContentView() {
		errorView.setClickable(true);
	}

	public void unLockContentView() {
		errorView.setClickable(false);
	}

}
