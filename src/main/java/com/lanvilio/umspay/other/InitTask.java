/*
 * Sends the initial terminal-information request, verifies and parses the reply, and then routes
 * the app. The constructor builds and encrypts the request, doInBackground runs requestInit off
 * the main thread, and onPostExecute passes its result to handleInitResult. That method shows an
 * error dialog or, after storing any delivered content, opens the user screen or starts automatic
 * login for a merchant order.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.activity.UmsUserMode;
import com.lanvilio.umspay.util.Utils;

public class InitTask extends AsyncTask {

	String requestXml = "";
	String encryptedXml = "";

	public InitTask() {

		Utils.refreshSession();
		// 生成应用报文
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"001010\" "
				+ "terminalVersion=\"" + AppConfig.terminalVersion + "\" terminalModel=\""
				+ AppConfig.terminalModel + "\" terminalOs=\"" + AppConfig.terminalOs
				+ "\" terminalPhysicalNo=\"" + AppConfig.terminalPhysicalNo
				+ "\" terminalId=\"1.0.0\">" + "</umspay>";

		// If encryption throws, the exception is only printed and encryptedXml keeps its empty
		// initial value, which is then posted.
		try {
			encryptedXml = Utils
					.encryptRequest(requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the session-bound tasks here, it does not check Utils.sessionActive. Each call builds
	 * a new TaskExecutor and records the post task in AppConfig.currentRequest, and the wait loop
	 * returns null as soon as that field turns null.
	 */
	protected TaskResult requestInit(Integer... params) {
		TaskResult result;
		HttpPostTask hpt = Utils.createPostTask(AppState.serverUrl,
				encryptedXml);
		AppConfig.executor = new TaskExecutor(AppState.context);
		AppConfig.currentRequest = hpt;
		AppConfig.executor.execute(hpt);

		/** 如果responseXml在40s内返回了结果，则中断循环 **/
		int i = 0;
		// Polls the shared AppConfig.responseXml every 400 ms; the i > 100 check allows 101
		// sleeps, about 40.4 seconds, before it gives up with the response still null.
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

		/** 接收到服务器返回的信息之后，进行xml解析 **/

		if (AppConfig.responseXml == null) {
			result = null;

		} else {
			// A reply that fails Utils.verifyResponse is discarded and cleared, giving the same
			// null result as a timeout.
			if (AppConfig.responseXml != null && !Utils.verifyResponse(AppConfig.responseXml)) {

				result = null;
				AppConfig.responseXml = null;

			} else {
				XmlParser.requestType =LayoutNames.initLayout ;
				ResponseParser parser = new ResponseParser();
				parser = (ResponseParser) XmlParser.parseXml(
						AppConfig.responseXml, parser);

				result = parser.getResponse();
				UserSession.lastResult = result;
				// Clearing the shared response stops the next task's wait loop from ending at once
				// on this stale value.
				AppConfig.responseXml=null;
			}
		}
		return result;
	}

	protected void handleInitResult(TaskResult result) {
		AppConfig.responseXml = null;

		if (result == null) {

			AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout",
							"umspay_dialog_yn"),"网络连接超时，请重试！",
					false, "removeactivity11");

		} else {
			if ("0000".equals(result.getCode())) {

				// Content is stored only when encodedContent is non-empty: it is Base64-decoded,
				// decrypted with Utils.contentKey, saved under "content" and reloaded before any
				// navigation.
				if (!AppConfig.encodedContent.equals("")) {

					byte[] decoderBytes = Base64Codec.decode(
							AppConfig.encodedContent.getBytes(), 0);

					String countryPropertiesXml = Utils.decrypt(
							new String(decoderBytes),
							Utils.contentKey.getBytes());

					Utils.saveValue(AppConfig.contentName, "content", countryPropertiesXml);
					Utils.reloadContent();

				}

				// With an empty merchant order ID the user screen opens and the current activity
				// finishes; otherwise AutoLoginTask runs with the stored merchant parameters.
				if (AppState.merchantOrderId.equals("")) {
					Intent intent = new Intent(AppState.activity,
							UmsUserMode.class);

					AppState.activity.startActivity(intent);
					AppState.activity.finish();
				} else {
					Initialize.statusText.setText("订单验证中...");
					AutoLoginTask autologinTask = new AutoLoginTask(
							AppState.merchantId,
							AppState.merchantUserId,
							AppState.merchantOrderId, AppState.merchantExtra);
					autologinTask.execute(new Integer[0]);
				}

			} else {

				AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout",
								"umspay_dialog_yn"), result.getMessage(),
						false, "removeactivity11");
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Callers pass new Integer[0], so the varargs array really is an Integer[] and this cast
		// holds.
		TaskResult taskResult = requestInit((Integer[]) params);
		return taskResult;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleInitResult((TaskResult) result);
	}

}
