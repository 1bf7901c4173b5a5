/*
 * Changes the account password through one XML request sent in the background, using the same
 * pattern as the other umspay tasks. The constructor builds and encodes the request with
 * applicationId 003010. doInBackground polls the shared TerminalSession.responseData for the reply
 * and parses it. onPostExecute reports the outcome in a dialog. On success it also clears the
 * saved password in shared preferences and asks the ChangeCallback to clear its inputs.
 */
package com.lanvilio.umspay.other;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.lanvilio.umspay.util.Utils;

public class ChangePasswordTask extends AsyncTask<Integer, Void, TaskResult> {

	/**
	 * Must be set before execute; handleResult calls clearInputs on it after a success.
	 */
	public ChangeCallback session;

	String responseXml;
	String requestXml;

	/**
	 * The last parameter is sent as the mobileMac element.
	 */
	public ChangePasswordTask(String username, String oldPass, String newPass, String mactoser) {

		requestXml = "";
		responseXml = "";

		Utils.initTerminal();

		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<umspay applicationId=\"003010\" "
				+ "terminalVersion=\"" + TerminalSession.appVersion + "\" " + "terminalModel=\""
				+ TerminalSession.model + "\" " + "terminalOs=\"" + TerminalSession.osVersion + "\" "
				+ "terminalPhysicalNo=\"" + TerminalSession.physicalNo + "\" " + "terminalId=\"1.0.0\">"
				+ "<loginNum>" + escapeXml(username) + "</loginNum>" + "<oldPassWord>" + escapeXml(oldPass) + "</oldPassWord>"
				+ "<newPassWord>" + escapeXml(newPass) + "</newPassWord>" + "<mobileMac>" + escapeXml(mactoser) + "</mobileMac>" + "</umspay>";

		try {
			responseXml = Utils.encodeRequest(requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Escapes &, <, >, " and ' so passwords with these characters keep the XML well formed.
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
	 * The wait limit here is 100, so it sleeps at most 101 times at 400 ms, about 40 seconds,
	 * before returning null.
	 */
	protected TaskResult runRequest(Integer... attempts) {

		if (Utils.networkAvailable) {

			HttpSender sender;

			HttpRequest request = Utils.buildRequest(AppState.serverUrl, responseXml);

			sender = new HttpSender(AppState.context);

			TerminalSession.sender = sender;
			TerminalSession.request = request;
			TerminalSession.sender.send(request);

			int currTry = 0;

			while (TerminalSession.responseData == null) {
				// A cleared TerminalSession.request means the wait was cancelled elsewhere.
				if (TerminalSession.request == null) {
					TerminalSession.request = null;
					return null;
				}
				if (currTry > 100) {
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

			if (TerminalSession.responseData != null && !Utils.isValidResponse(TerminalSession.responseData)) {
				TerminalSession.responseData = null;
				return null; // message modified
			}

			XmlParser.requestType = LayoutNames.resultLayout;
			ResponseParser resp = (ResponseParser) XmlParser.parseXml(TerminalSession.responseData,
					new ResponseParser());
			UserSession.lastResult = resp.getResponse();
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
	 * Loading is hidden and the shared response is cleared before any dialog is shown, whatever
	 * the result.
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
			// Empties the saved "mm" entry in the "uu_and_mm" preferences, so the old password is
			// not reused for a stored login.
			SharedPreferences.Editor e = AppState.context.getSharedPreferences("uu_and_mm", Activity.MODE_PRIVATE).edit();
			e.putString("mm", "");
			e.commit();
			session.clearInputs();
			AppState.showDialog(Utils.getResId(Utils.context, "layout", "umspay_dialog_yn"), result.getMessage(), false,
					"removedialog");

		} else {
			AppState.showDialog(Utils.getResId(Utils.context, "layout", "umspay_dialog_yn"), result.getMessage(), false,
					"removedialog");
		}
	}

}
