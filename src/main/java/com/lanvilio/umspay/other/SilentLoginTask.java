/*
 * Logs in with stored credentials without user interaction. The constructor builds and encrypts
 * the login request with escaped credentials, and doInBackground posts it and waits for the shared
 * response. handleLoginResult records whether automatic login succeeded and then always opens
 * MainActivity and finishes the current activity.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.Utils;

/**
 * 登录任务类
 */
public class SilentLoginTask extends AsyncTask {

	String requestXml = "";
	String encryptedXml = "";
	

	public SilentLoginTask(String loginName, String passWord) {
		
		Utils.refreshSession();
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"001030\" "
				+ "terminalVersion=\""
				+ AppConfig.terminalVersion
				+ "\" terminalModel=\""
				+ AppConfig.terminalModel
				+ "\" terminalOs=\""
				+ AppConfig.terminalOs
				+ "\" terminalPhysicalNo=\""
				+ AppConfig.terminalPhysicalNo
				+ "\" terminalId=\"1.0.0\">"
				+ "<loginName>"
				+ escapeXml(loginName)
				+ "</loginName>"
				+ "<passWord>"
				+ escapeXml(passWord) + "</passWord><imsi>" + AppConfig.imsi + "</imsi>"
				+ "</umspay>";

		try {
			encryptedXml = Utils.encryptRequest(requestXml);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * htmlEncode replaces characters such as &, < and quotes so credentials cannot break the XML;
	 * a null stays null, and string concatenation then writes the text "null".
	 */
	private static String escapeXml(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	/**
	 * Runs without checking Utils.sessionActive, and each call gets a new TaskExecutor.
	 */
	protected TaskResult requestLogin(Integer... params) {
		TaskResult result;
		HttpPostTask hpt = Utils.createPostTask(AppState.serverUrl, encryptedXml);
		AppConfig.executor = new TaskExecutor(AppState.context);
		AppConfig.currentRequest = hpt;
		AppConfig.executor.execute(hpt);

		/** 如果responseXml在40s内返回了结果，则中断循环 **/
		int i = 0;
		// Polls every 400 ms and gives up after 101 sleeps, about 40 seconds, leaving the result
		// null.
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

			// A reply that fails verification is cleared and treated like no reply.
			if (AppConfig.responseXml != null && !Utils.verifyResponse(AppConfig.responseXml)) {

				result = null;
				AppConfig.responseXml = null;

			} else {
				
				XmlParser.requestType = LayoutNames.loginLayout ;
				ResponseParser parser = new ResponseParser();
				parser = (ResponseParser) XmlParser.parseXml(AppConfig.responseXml,
						parser);

				result = parser.getResponse();
				UserSession.lastResult = result;
				// Stores the parsed login info in UserSession before the code is checked.
				UserSession.login(parser.getLoginInfo());
				AppConfig.responseXml = null;
			}
		}
		return result;
	}

	protected void handleLoginResult(TaskResult result) {
		AppConfig.responseXml = null;
		Intent intent;
		
		if (result == null) {
			/** 如果登录请求未能正确返回,表示自动登录失败 **/
			AppState.autoLoginSucceeded=false;		

		} else {
			// A non-null result with a code other than "0000" leaves both login flags as they
			// were.
			if (result.getCode().equals("0000")) {
				
				/** 自动登录成功 **/
				AppState.loggedIn=AppState.autoLoginSucceeded=true;

			}
		}
		
		/** 无论自动登录是否成功都跳转到首页 **/
		intent = new Intent(AppState.activity, MainActivity.class);				
		AppState.activity.startActivity(intent);
		AppState.activity.finish();		
	}

	@Override
	protected Object doInBackground(Object... params) {

		TaskResult taskResult = requestLogin((Integer[]) params);
		return taskResult;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((TaskResult) result);
	}
}
