/*
 * Fetches the bank-card list for a login number. The constructor builds and encrypts an XML
 * request. doRequest posts it, polls the shared AppConfig.responseXml and parses the reply into
 * UserSession.bankListResult. handleResult turns failures into dialogs or a toast, and on success
 * notifies a one-shot listener or opens UmsBankListActivity. onPreExecute shows progress and
 * handleResult dismisses it.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvilio.umspay.banklist.adpater.UmsBankListActivity;
import com.lanvilio.umspay.util.Utils;

public class QueryCardTask extends AsyncTask {
	public QueryCardTask(String loginNumber) {
		requestXml = "";
		encryptedRequest = "";
		extra = "";
		// Construction alone records the login number in CardSelection and empties the previously
		// parsed card details.
		Utils.prepare();
		CardSelection.loginNumber = loginNumber;
		ResponseParser.cardDetails.clear();
		requestXml = (new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"))
				.append("<umspay applicationId=\"004030")
				.append("\" terminalVersion=\"").append(AppConfig.terminalVersion)
				.append("\" terminalModel=\"").append(AppConfig.terminalModel)
				.append("\" terminalOs=\"").append(AppConfig.terminalOs)
				.append("\" terminalPhysicalNo=\"").append(AppConfig.terminalPhysicalNo)
				.append("\" terminalId=\"1.0.0\">").append("<loginNum>")
				.append(loginNumber).append("</loginNum>").append("</umspay>")
				.toString();
		// If encryption throws, encryptedRequest stays empty and that empty body is what doRequest
		// sends.
		try {
			encryptedRequest = Utils.encrypt(requestXml);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public Callback listener;
	String requestXml;
	String encryptedRequest;
	String extra;

	protected TaskResult doRequest(Integer... params) {
		if (!Utils.networkAvailable)
			return null;
		HttpPostTask httppostTask = Utils.createRequest(AppState.requestUrl,
				encryptedRequest);
		// The executor and request are published in static AppConfig fields. The loop below treats
		// a cleared currentRequest as cancellation.
		AppConfig.executor = new TaskExecutor(AppState.context);
		AppConfig.currentRequest = httppostTask;
		AppConfig.executor.execute(httppostTask);
		int waitCount = 0;
		// Poll until the response arrives, the request is dropped or the wait limit is reached
		while (AppConfig.responseXml == null) {
			if (AppConfig.currentRequest == null) {
				AppConfig.currentRequest = null;
				return null;
			}
			// waitCount runs from 0 to 100 with a 400 ms sleep each, so the wait gives up after
			// 101 sleeps, about 40.4 seconds.
			if (waitCount > 100)
				break;
			waitCount++;
			try {
				Thread.sleep(400L);
			} catch (InterruptedException exception) {
				exception.printStackTrace();
			}
		}
		if (AppConfig.responseXml == null)
			return null;
		if (!Utils.isValidResponse(AppConfig.responseXml)) {
			AppConfig.responseXml = null;
			return null;
		}
		XmlParser.requestType = LayoutNames.bankListLayout;
		UserSession.bankListResult = ((ResponseParser) XmlParser.parseXml(
				AppConfig.responseXml, new ResponseParser())).getResponse();
		// Cleared on every path so the next request's poll cannot pick up this reply.
		AppConfig.responseXml = null;
		return UserSession.bankListResult;
	}


	protected void handleResult(TaskResult response) {
		AppConfig.responseXml = null;
		AppState.dismissProgress();

		// A null result covers no network, timeout, cancellation and rejected replies. The dialog
		// then depends on AppState.resultCode, which this class never sets.
		if (response == null) {
			if (AppState.resultCode.equals("0000"))
				AppState
						.showDialog(
								Utils
										.getResourceId(
												Utils.appContext,
												"layout",
												"umspay_dialog_yn"),
								"网络连接超时，请重试！",
								false, "removedialog");
			else if (AppState.resultCode.equals("1010")) {
				// For code 1010, an empty merchantId picks the "killapp" action; otherwise
				// "returnmerchant" is used.
				if (AppState.merchantId.equals(""))
					AppState
							.showDialog(
									Utils
											.getResourceId(
													Utils.appContext,
													"layout",
													"umspay_dialog_yn"),
									"由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。",
									false, "killapp");
				else
					AppState
							.showDialog(
									Utils
											.getResourceId(
													Utils.appContext,
													"layout",
													"umspay_dialog_yn"),
									"由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。",
									false, "returnmerchant");
			} else
				AppState
						.showDialog(
								Utils
										.getResourceId(
												Utils.appContext,
												"layout",
												"umspay_dialog_yn"),
								"未知错误！", false,
								"removedialog");
		} else if ("0000".equals(response.getCode())) {
			// The listener is cleared after firing, so it is notified only once.
			if (listener != null) {
				listener.onDone();
				listener = null;
			} else {
				Intent intent = new Intent(AppState.activity,
						UmsBankListActivity.class);
				AppState.activity.startActivity(intent);
			}
		} else {
			// A parsed reply with any other code only shows a toast, with no dialog or navigation.
			Toast.makeText(AppState.context, "获取银行卡列表失败,请重试",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The raw AsyncTask entry points forward to the typed doRequest and handleResult.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return doRequest((Integer[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleResult((TaskResult) result);
	}

	protected void onPreExecute() {
		AppState.showProgress("请稍候...");
	}
}
