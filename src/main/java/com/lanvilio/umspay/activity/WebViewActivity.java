/*
 * Shows a fixed web page in a WebView with JavaScript turned on. Page loading is handled by
 * PageLoadClient and the title-bar back button by BackClickListener. The device back key first
 * walks back through the page history before leaving.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvilio.umspay.other.BackClickListener;
import com.lanvilio.umspay.other.PageLoadClient;
import com.lanvilio.umspay.util.Utils;

public class WebViewActivity extends Activity {

	private Button  backButton;
	private WebView			webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(Utils.getResId(Utils.resPackage, "layout", "umspay_webview"));
		webView = (WebView) findViewById(Utils.getResId(Utils.resPackage, "id", "webview"));
        RelativeLayout tabLayout = (RelativeLayout)findViewById(Utils.getResId(Utils.resPackage, "id","re_main_log"));
        backButton = (Button)tabLayout.findViewById(Utils.getResId(Utils.resPackage, "id", "btn_back"));
		webView.setWebViewClient(new PageLoadClient(this));
		WebSettings webSettings = webView.getSettings();
		// WebView默认是不支持javaScript的,这里设为True
		webSettings.setJavaScriptEnabled(true);
		String url = "http://www.paymentservice.example/Info/1113148";

		// 加载网页
		webView.loadUrl(url);

		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the page has history, back steps to the previous page and consumes the key. Once
		// there is no history, default handling closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Gives other classes the WebView of a given instance; it is null until onCreate has run.
	 */
	public static WebView getWebView(WebViewActivity loadingActivity) {
		return loadingActivity.webView;
	}
}
