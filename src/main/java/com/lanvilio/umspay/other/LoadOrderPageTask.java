/*
 * Fetches one more page of orders. The constructor builds and encrypts the request, and
 * doInBackground posts it and waits for the shared response only while the session is active.
 * onPostExecute closes the progress dialog, then calls the listener's loadOrders or shows a dialog
 * chosen from the session state or the server's message.
 */
package com.lanvilio.umspay.other;

import android.os.AsyncTask;

import com.lanvilio.umspay.util.Utils;

public class LoadOrderPageTask extends AsyncTask {

	String requestXml = "";
	String encryptedXml = "";
	/**
	 * Must be assigned before execute, because the success branch calls activity.loadOrders();
	 * OrderListScrollListener sets it to its activity.
	 */
	public DataRefreshListener activity;

	/**
	 * startDate fills the loginNum element and endDate the pageNum element, with the page size
	 * fixed at 10; OrderListScrollListener passes the bank name and the next page number.
	 */
	public LoadOrderPageTask(String startDate, String endDate) {

		Utils.refreshSession();
		// 生成应用报文
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"003030\" "
				+ "terminalVersion=\""
				+ AppConfig.terminalVersion
				+ "\" terminalModel=\""
				+ AppConfig.terminalModel
				+ "\" terminalOs=\""
				+ AppConfig.terminalOs
				+ "\" terminalPhysicalNo=\""
				+ AppConfig.terminalPhysicalNo
				+ "\" terminalId=\"1.0.0\">"
				+ "<loginNum>" + startDate
				+ "</loginNum>" + "<pageSize>10</pageSize>"
				+ "<pageNum>" + endDate + "</pageNum></umspay>";

		try {
			encryptedXml = Utils.encryptRequest(requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected TaskResult queryOrderPage(Integer... params) {
		TaskResult result;
		// When the session is inactive no request is sent and the result is null, which
		// handleResult reports using AppState.sessionState.
		if (Utils.sessionActive) {
			HttpPostTask hpt = Utils.createPostTask(AppState.serverUrl, encryptedXml);
			AppConfig.executor = new TaskExecutor(AppState.context);
			AppConfig.currentRequest = hpt;
			AppConfig.executor.execute(hpt);

			/** 如果responseXml在40s内返回了结果，则中断循环 **/
			int i = 0;
			// Same wait as the other tasks: 400 ms polls, giving up after 101 sleeps, about 40
			// seconds.
			while (AppConfig.responseXml == null) {
				if (AppConfig.currentRequest == null) {
					/** 当前请求已被清除 **/
					result = null;
					AppConfig.currentRequest = null;
					return result;
				}
				if (i > 100) {
					/** AsyncTask超时的处理 **/
					break;
				}
				i++;
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			/** 接收到服务器返回的信息之后，进行xml解析以及验签 **/

			if (AppConfig.responseXml == null) {

				result = null;

			} else {

				if (AppConfig.responseXml != null && !Utils.verifyResponse(AppConfig.responseXml)) {

					result = null;
					AppConfig.responseXml = null;

				} else {
					XmlParser.requestType =LayoutNames.orderListLayout ;
					ResponseParser parser = new ResponseParser();
					parser = (ResponseParser) XmlParser.parseXml(
							AppConfig.responseXml, parser);

					result = parser.getResponse();
					UserSession.lastResult = result;
					// Cleared so a later wait loop cannot mistake this reply for its own.
					AppConfig.responseXml = null;
				}
			}

		} else {
			result = null;
		}
		return result;
	}

	protected void handleResult(TaskResult result) {
		AppConfig.responseXml = null;
		// Shown by onPreExecute and dismissed here before any dialog or page update.
		AppState.dismissProgressDialog();

		if (result == null) {

			// SessionActiveTimer sets "0000" on every tick, so a null result here is reported as a
			// network timeout; "1010", set when the timer finishes, means the session lapsed.
			if (AppState.sessionState.equals("0000")) {

				AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout",
								"umspay_dialog_yn"),"网络连接超时，请重试！",
						false, "removedialog");

			} else if (AppState.sessionState.equals("1010")) {

				// The expiry dialog and its action depend on whether a merchant order is in
				// progress: "killapp" without one, "returnmerchant" with one.
				if (AppState.merchantOrderId.equals("")) {

					AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout",
									"umspay_dialog_yn"),"由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。",
							false, "killapp");

				} else {

					AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout",
									"umspay_dialog_yn"),"由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。",
							false, "returnmerchant");
				}
			} else {
				AppState.showDialog(Utils.getResourceId(
								Utils.appContext, "layout",
								"umspay_dialog_yn"), "未知错误！", false,
						"removedialog");
			}

		} else if (result.getCode().equals("0000")) {
			activity.loadOrders();
		} else {
			AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout",
							"umspay_dialog_yn"),result.getMessage(),
					false, "removedialog");
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult taskResult = queryOrderPage((Integer[]) params);
		return taskResult;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((TaskResult) result);
	}

	protected void onPreExecute() {
		AppState.showProgressDialog("请稍候...");
	}
}
