/*
 * Binds a bank card to the logged-in account with one XML request sent in the background. The
 * constructor escapes the fields, builds the umspay request and encodes it right away.
 * doInBackground sends it through HttpSender and polls the shared TerminalSession.responseData
 * until a reply comes, the request is cleared, or the retry limit is reached. onPostExecute then
 * shows a dialog or moves on. On success it either opens the swipe-pay screen or chains a
 * QueryCardTask that inherits this task's listener.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.umspay.activity.UmsShuaPayActivity;
import com.lanvilio.umspay.util.Utils;

public class BindCardTask extends AsyncTask<Integer, Void, TaskResult> {

	/**
	 * Passed on to the follow-up QueryCardTask when the bind succeeds and no jump to the pay
	 * screen is asked for.
	 */
	public Callback listener;

	/**
	 * Holds the encoded form of requestXml, which is the body that is actually sent.
	 */
	String responseXml;
	String requestXml;
	boolean goToPayScreen;
	String idNo;
	String userName;

	/**
	 * The username goes into loginNum, the nickname into userName, and AppState.track2 is read
	 * here, so it must be set before the task is built.
	 */
	public BindCardTask(String username, String pan, String nickname, String idno, boolean gotoPayScreen) {

		requestXml = "";
		responseXml = "";

		goToPayScreen = gotoPayScreen;
		userName = nickname;
		idNo = idno;

		// Fills the TerminalSession device fields that the request header below reads.
		Utils.initTerminal();

		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<umspay applicationId=\"004020\" "
				+ "terminalVersion=\"" + TerminalSession.appVersion + "\" " + "terminalModel=\""
				+ TerminalSession.model + "\" " + "terminalOs=\"" + TerminalSession.osVersion + "\" "
				+ "terminalPhysicalNo=\"" + TerminalSession.physicalNo + "\" " + "terminalId=\"1.0.0\">"
				+ "<loginNum>" + escapeXml(username) + "</loginNum>" + "<userName>" + escapeXml(nickname) + "</userName>" + "<Track2>"
				+ escapeXml(AppState.track2) + "</Track2>" + "<pan>" + escapeXml(pan) + "</pan>" + "<idNo>" + escapeXml(idno) + "</idNo>" + "</umspay>";

		// If encoding throws, responseXml stays empty and that empty body is what gets sent.
		try {
			responseXml = Utils.encodeRequest(requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the five XML special characters with entities so user input cannot break the
	 * request, for example a"b becomes a&quot;b; a null value stays null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The reply comes back asynchronously into TerminalSession.responseData, so the thread polls
	 * every 400 ms. With the limit of 300 it sleeps at most 301 times, about 120 seconds, before
	 * giving up with null.
	 */
	protected TaskResult runRequest(Integer... attempts) {

		if (Utils.networkAvailable) {

			HttpSender sender;

			HttpRequest request = Utils.buildRequest(AppState.serverUrl, responseXml);

			sender = new HttpSender(AppState.context);

			// The sender and request are kept in shared static fields, so only one request of this
			// kind can be in flight at a time.
			TerminalSession.sender = sender;
			TerminalSession.request = request;
			TerminalSession.sender.send(request);

			int currTry = 0;

			while (TerminalSession.responseData == null) {
				// Another part of the app clears TerminalSession.request to cancel the wait, and
				// the task then ends with null.
				if (TerminalSession.request == null) {
					TerminalSession.request = null;
					return null;
				}
				if (currTry > 300) {
					break;
				}
				currTry++;
				try {
					Thread.sleep(400L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (TerminalSession.responseData == null) {
				return null;
			}

			// A reply that fails Utils.isValidResponse is thrown away and treated like no reply.
			if (TerminalSession.responseData != null && !Utils.isValidResponse(TerminalSession.responseData)) {
				TerminalSession.responseData = null;
				return null; // message modified
			}

			// XmlParser chooses how to parse from this static field, so it must be set before
			// parseXml.
			XmlParser.requestType = LayoutNames.resultLayout;
			ResponseParser resp = (ResponseParser) XmlParser.parseXml(TerminalSession.responseData,
					new ResponseParser());
			UserSession.lastResult = resp.getResponse();
			// Cleared so the next request starts its polling from null.
			TerminalSession.responseData = null;

			return UserSession.lastResult;
		}

		return null;
	}

	@Override
	protected TaskResult doInBackground(Integer... params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		AppState.showLoading("请稍候...");
	}

	/**
	 * A null result means a timeout, a cancellation or a rejected reply; the dialog text then
	 * depends on AppState.resultCode, which is set outside this task.
	 */
	protected void handleResult(TaskResult result) {
		TerminalSession.responseData = null;
		AppState.hideLoading();

		if (result == null) {
			if (AppState.resultCode.equals("0000")) {
				AppState.showDialog(Utils.getResId(Utils.context, "layout", "umspay_dialog_yn"), "网络连接超时，请重试！", false,
						"removedialog");
			}
			// incorrect sessionid
			else if (AppState.resultCode.equals("1010")) {
				if (AppState.sessionId.equals("")) {
					AppState.showDialog(Utils.getResId(Utils.context, "layout", "umspay_dialog_yn"),
							"由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。",
							false, "killapp");
				} else {
					AppState.showDialog(Utils.getResId(Utils.context, "layout", "umspay_dialog_yn"),
							"由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。",
							false, "returnmerchant");
				}
			} else {
				AppState.showDialog(Utils.getResId(Utils.context, "layout", "umspay_dialog_yn"), "未知错误！", false, "removedialog");
			}
			return;
		}

		// success
		if (result.getCode().equals("0000")) {

			// The ID number and nickname are saved to the session only when both are non-empty.
			if (!idNo.equals("") && !userName.equals("")) {
				UserSession.userInfo.setCardNo(idNo);
				UserSession.userInfo.setNickname(userName);
			}

			if (goToPayScreen) {

				// Adds an empty UserInfo placeholder to the card list before opening the pay
				// screen.
				ResponseParser.cardDetails.add(new UserInfo());

				Intent shuapay = new Intent(AppState.activity, UmsShuaPayActivity.class);

				AppState.activity.startActivity(shuapay);

			} else {
				QueryCardTask task = new QueryCardTask(UserSession.userInfo.getLoginNum());
				task.listener = listener;
				task.execute(new Integer[0]);
			}

		} else if (result.getCode().equals("99071")) {
			AppState.showDialog(Utils.getResId(Utils.context, "layout", "umspay_dialog_yn"), result.getMessage(), false,
					"removedialog");

			if (!idNo.equals("") && !userName.equals("")) {
				UserSession.userInfo.setCardNo(idNo);
				UserSession.userInfo.setNickname(userName);
			}

		} else {
			AppState.showDialog(Utils.getResId(Utils.context, "layout", "umspay_dialog_yn"), result.getMessage(), false,
					"removedialog");
		}
	}

}
