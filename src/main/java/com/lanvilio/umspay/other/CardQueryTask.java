/*
 * Sends a card query with application id 001060, carrying the pan and msgExt, and on a 0000 reply
 * moves to the next payment step. It follows the same blocking pattern as the other tasks: the
 * constructor encodes the XML, and exchange posts it, polls AppConfig.response, and parses the
 * reply into UserSession.apiResult and UserSession.cardInfo. A progress dialog opens in
 * onPreExecute and closes in handleResult, which runs on the UI thread.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.umspay.activity.UmsInputPayActivity;
import com.lanvilio.umspay.activity.UmsShuaPayActivity;
import com.lanvilio.umspay.util.Utils;

public class CardQueryTask extends AsyncTask<Integer, Object, TaskResult> {

	/**
	 * When set, it becomes the BindCardTask listener and the pan given here is bound with the flag
	 * false. When null, AppState.cardNumber is bound with the flag true.
	 */
	public Callback session;
	String requestXml = "";
	String encryptedXml = "";
	/**
	 * Chooses the route after success. Swipe mode goes through the debit check or card binding;
	 * input mode sends an SMS and opens UmsInputPayActivity.
	 */
	private boolean swipeMode;
	String payType;
	String extraInfo;
	String pan;

	public CardQueryTask(String pan, String msgExt, boolean swipeMode,
			String payType, String extraInfo) {
		this.swipeMode = swipeMode;
		this.payType = payType;
		this.extraInfo = extraInfo;
		this.pan = pan;

		Utils.init();

		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\""
				+ "001060"
				+ "\" "
				+ "terminalVersion=\""
				+ AppConfig.terminalVersion
				+ "\" "
				+ "terminalModel=\""
				+ AppConfig.terminalModel
				+ "\" "
				+ "terminalOs=\""
				+ AppConfig.terminalOs
				+ "\" "
				+ "terminalPhysicalNo=\""
				+ AppConfig.terminalPhysicalNo
				+ "\" "
				+ "terminalId=\"1.0.0\">"
				+ "<pan>" + pan + "</pan>" + "<msgExt>" + msgExt + "</msgExt>"
				+ "</umspay>";

		try {
			encryptedXml = Utils.encode(requestXml);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	protected TaskResult exchange(Integer... params) {
		if (Utils.online) {
			HttpPostTask mCurrentRequest = null;
			mCurrentRequest = Utils.buildRequest(AppState.url, encryptedXml);
			AppConfig.taskExecutor = new TaskExecutor(AppState.taskContext);
			AppConfig.currentRequest = mCurrentRequest;
			AppConfig.taskExecutor.execute(AppConfig.currentRequest);

			// Same wait as the other tasks: up to 101 sleeps of 400 ms, about 40.4 s, ending early
			// with null once HttpPostTask clears AppConfig.currentRequest.
			int counter = 0;
			while (AppConfig.response == null) {
				if (AppConfig.currentRequest == null) {
					AppConfig.currentRequest = null;
					return null;
				}

				if (counter > 100)
					break;

				counter++;

				try {
					Thread.sleep(400);
				} catch (InterruptedException ee) {
					ee.printStackTrace();
				}
			}

			if (AppConfig.response == null) {// None response from server
				return null;
			}

			// An invalid reply is dropped and the shared slot is cleared so the next request's
			// loop starts from null.
			if (AppConfig.response != null && !Utils.isValid(AppConfig.response)) {
				AppConfig.response = null;
				return null;
			}

			// XmlParser.requestType is static, so the card layout is selected just before this
			// parse.
			XmlParser.requestType = LayoutNames.cardBinLayout;

			ResponseParser parser = (ResponseParser) XmlParser.parseXml(
					AppConfig.response, new ResponseParser());
			UserSession.apiResult = parser.getResponse();
			UserSession.cardInfo = parser.getCardInfo();

			AppConfig.response = null;
			return UserSession.apiResult;
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		AppState.showProgress("请稍候...");
	}

	protected void handleResult(TaskResult result) {
		// The shared reply and the progress dialog are cleared before any dialog or screen is
		// shown, on every outcome.
		AppConfig.response = null;

		AppState.hideProgress();

		if (result == null) {
			// Code 0000 means the session timer is still running, so a missing reply is reported
			// as a timeout. Code 1010 means the session has expired.
			if (AppState.resultCode.equals("0000")) {
				AppState.showDialog(
						Utils.getResId(Utils.appContext, "layout",
								"umspay_dialog_yn"), "网络连接超时，请重试！", false,
						"removedialog");
			} else if (AppState.resultCode.equals("1010")) {
				if (AppState.sessionToken.equals("")) {
					AppState.showDialog(
							Utils.getResId(Utils.appContext, "layout",
									"umspay_dialog_yn"),
							"由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。", false,
							"killapp");
				} else {
					AppState.showDialog(
							Utils.getResId(Utils.appContext, "layout",
									"umspay_dialog_yn"),
							"由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。", false,
							"returnmerchant");
				}
			} else {
				AppState.showDialog(
						Utils.getResId(Utils.appContext, "layout",
								"umspay_dialog_yn"), "未知错误！", false,
						"removedialog");

			}
		} else {
			String code = result.getCode();
			if ("0000".equals(code)) {
				if (swipeMode) {

					// Debit cards, as judged by AppState.isDebitCard on AppState.cardNumber, go
					// straight to UmsShuaPayActivity; other cards are bound first through
					// BindCardTask.
					if (AppState.isDebitCard(AppState.cardNumber)) {
						Intent intent = new Intent(AppState.activity,
								UmsShuaPayActivity.class);
						AppState.activity.startActivity(intent);

					} else {

						if (session == null) {
							new BindCardTask(UserSession.loginInfo
									.getBankName(), AppState.cardNumber,
									payType, extraInfo, true).execute(new Integer[0]);
						} else {
							BindCardTask task = new BindCardTask(
									UserSession.loginInfo.getBankName(), pan,
									payType, extraInfo, false);
							task.listener = session;
							task.execute(new Integer[0]);
						}
					}

				} else {// type: input
					// SendSmsTask is started for AppState.phoneNumber with 02 before the input
					// activity opens. This task does not wait for its reply.
					new SendSmsTask(AppState.phoneNumber, "02").execute(new Integer[0]);
					Intent intent = new Intent(AppState.activity,
							UmsInputPayActivity.class);
					AppState.activity.startActivity(intent);
				}

			} else {
				// A non-0000 code shows the server's own message and only closes the dialog.
				AppState.showDialog(
						Utils.getResId(Utils.appContext, "layout",
								"umspay_dialog_yn"), result.getMessage(), false,
						"removedialog");
			}
		}

	}

	@Override
	protected TaskResult doInBackground(Integer... params) {
		return exchange(params);
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		handleResult(result);
	}
}
