/*
 * Registers a new account and, on success, either returns to the previous screen or logs the new
 * user in. The constructor builds and encrypts the registration request, and doInBackground posts
 * it and waits for the shared response while the session is active. onPostExecute dismisses the
 * progress dialog and shows an error dialog or continues the flow.
 */
package com.lanvilio.umspay.other;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvilio.umspay.util.Utils;

/**
 * 注册任务类,生成注册报文
 */
public class RegisterTask extends AsyncTask {

	String requestXml = "";
	String encryptedXml = "";
	/** 保存用户输入信息 **/
	String userName, password;

	/**
	 * 注册服务构造函数
	 */
	public RegisterTask(String userName, String encryptedPassword,
			String mobileMac, String password) {
		super();
		// The plain password is kept only so that automatic login after a successful registration
		// can encrypt it with the password key.
		this.userName = userName;
		this.password = password;
		// Reset on every new registration task.
		AppState.registrationDone = false;
		Utils.refreshSession();
		// 生成应用报文
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"001020\" "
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
				+ userName
				+ "</loginName>"
				+ "<passWord>"
				+ encryptedPassword
				+ "</passWord><mobileMac>"
				+ mobileMac
				+ "</mobileMac><imsi>"
				+ AppConfig.imsi + "</imsi>" + "</umspay>";
		// An encryption failure is only printed, leaving encryptedXml at its empty initial value
		// for the post.
		try {
			encryptedXml = Utils
					.encryptRequest(requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected TaskResult requestRegister(Integer... params) {
		TaskResult result;
		// When SessionActiveTimer has marked the session inactive, no request is sent and the
		// result is null.
		if (Utils.sessionActive) {
			HttpPostTask hpt = Utils.createPostTask(
					AppState.serverUrl, encryptedXml);
			AppConfig.executor = new TaskExecutor(AppState.context);
			AppConfig.currentRequest = hpt;
			AppConfig.executor.execute(hpt);

			/** 如果responseXml在40s内返回了结果，则中断循环 **/
			int i = 0;
			// Polls every 400 ms and gives up after 101 sleeps, about 40 seconds, with
			// AppConfig.responseXml still null.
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

				// A response that fails verification is dropped and cleared, and null is returned
				// as for a timeout.
				if (AppConfig.responseXml != null && !Utils.verifyResponse(AppConfig.responseXml)) {

					result = null;
					AppConfig.responseXml = null;
				} else {
					XmlParser.requestType =LayoutNames.resultLayout ;
					ResponseParser parser = new ResponseParser();
					parser = (ResponseParser) XmlParser.parseXml(
							AppConfig.responseXml, parser);
					result = parser.getResponse();
					UserSession.lastResult = result;
					// Clearing the shared response keeps the next task's wait loop from seeing
					// this reply.
					AppConfig.responseXml = null;
				}
			}
		} else {
			result = null;
		}
		return result;
	}

	protected void handleRegisterResult(TaskResult result) {
		AppConfig.responseXml = null;
		AppState.dismissProgressDialog();

		if (result == null) {

			// A null result is explained by the session state: "0000" means the session was live,
			// so a timeout is reported, and "1010" means it had expired.
			if (AppState.sessionState.equals("0000")) {
				
				AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout",
								"umspay_dialog_yn"),"网络连接超时，请重试！",
						false, "removedialog");

			} else if (AppState.sessionState.equals("1010")) {

				// After expiry the dialog action depends on whether a merchant order is in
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
		} else {

			if ("0000".equals(result.getCode())) {

				// If a login is already stored, the app shows a toast and finishes this activity
				// instead of logging in again.
				if (UserSession.loginInfo != null) {

					/** 返回首页 **/
					Toast.makeText(AppState.activity, "注册成功...",
							Toast.LENGTH_LONG).show();

					AppState.activity.finish();
				} else {

					/** 注册成功进行自动登录 **/
					String encryptedPassword = Utils
							.encrypt(password.getBytes(),
									AppConfig.passwordKey
											.getBytes());
					LoginTask loginTask = new LoginTask(userName,
							encryptedPassword, false, password);
					loginTask.execute(new Integer[0]);
					Toast.makeText(AppState.activity,
							"注册成功,登录中...", Toast.LENGTH_LONG)
							.show();
				}

			} else {

				// A server rejection uses the "removeactivity" action, unlike the "removedialog"
				// used when no result arrived.
				AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout",
								"umspay_dialog_yn"),result.getMessage(),
						false, "removeactivity");
			}
		}
	}

	/**
	 * 开始注册请求
	 */

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult taskResult = requestRegister((Integer[]) params);
		return taskResult;
	}

	/**
	 * 根据解析结果进行相关操作
	 */
	@Override
	protected void onPostExecute(Object result) {
		handleRegisterResult((TaskResult) result);
	}

	/**
	 * 重写此方法，在任务执行前完成相关的初始化工作
	 */
	protected void onPreExecute() {

		AppState.showProgressDialog("请稍候...");

	}

}
