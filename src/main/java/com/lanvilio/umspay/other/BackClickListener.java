/*
 * Handles the back button on the agreement web page. It steps back through the WebView history
 * first and closes the screen only when no earlier page remains.
 */
package com.lanvilio.umspay.other;

import android.view.View;
import android.webkit.WebView;

import com.lanvilio.umspay.activity.WebViewActivity;

/**
 * 协议页的返回: 先回退网页, 无可回退时关闭页面
 */
public class BackClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    public BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView webView = WebViewActivity.getWebView(activity);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
