/*
 * Keeps navigation inside the agreement WebView. It loads each clicked URL itself and returns true
 * so the link is not handed elsewhere.
 */
package com.lanvilio.umspay.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvilio.umspay.activity.WebViewActivity;

/**
 * 协议页中的链接在本WebView中打开
 */
public class PageLoadClient extends WebViewClient {

    final WebViewActivity activity;

    public PageLoadClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
