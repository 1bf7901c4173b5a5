/*
 * Screen that loads the URL from the "YZF_URL" intent extra into a WebView with JavaScript
 * enabled, titled "翼支付".
 */
package cn.fenritor.vip.pay.ui;

import android.os.Bundle;
import android.webkit.WebView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName: PayYZFActivity
 * @Description: 翼支付
 */
public class PayYZFActivity extends BaseAcitivty{

	private WebView pay_yzf_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_yzf_layout);
		((TopView)findViewById(R.id.pay_yzf_topview)).setTitle("翼支付");
		// Throws NullPointerException if the intent has no extras; a blank or missing URL leaves
		// the WebView empty.
		String url=getIntent().getExtras().getString("YZF_URL");
		pay_yzf_webview=(WebView)findViewById(R.id.pay_yzf_webview);
		pay_yzf_webview.getSettings().setJavaScriptEnabled(true);
		if (StringUtils.isNotBlank(url)) {
			pay_yzf_webview.loadUrl(url);
		}
	}
	
}
