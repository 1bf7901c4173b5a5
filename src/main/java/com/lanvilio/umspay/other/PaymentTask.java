/*
 * Submits a payment with application id 002020, carrying card, PIN, mobile and order fields, then
 * opens a result screen or shows an error. The constructor clears AppState.paymentPending and
 * encodes the XML. exchange posts it and polls AppConfig.response, with a longer wait than the
 * other tasks. Once a reply arrives it publishes one progress step, then parses the reply into
 * UserSession.apiResult and UserSession.orderInfo. handleResult runs on the UI thread: it may
 * first save the card to MainActivity's list, then resets the input view and picks a screen or
 * dialog by result code.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.activity.UmsPayResultWuActivity;
import com.lanvilio.umspay.activity.UmsPayResultYouActivity;
import com.lanvilio.umspay.util.Utils;

public class PaymentTask extends AsyncTask<Integer, Integer, TaskResult> {

	String requestXml = "";
	String encryptedXml = "";
	String payType = "";
	/**
	 * Together with a payType other than 0 and a non-null UserSession.cardInfo, this decides
	 * whether the card is added to the saved list.
	 */
	private boolean showResult = false;
	String mobile = "";
	private String pan;

	public PaymentTask(String payType, String transId, String chrCode,
			String mobileNumber, String mobileMac, String pan, String pin,
			String panDate, String cvn2, String boxSid, String cerSign,
			String track2, String loginNum, boolean showResult) {
		this.payType = payType;
		this.mobile = mobileNumber;

		// Cleared at construction, so the flag is false even if the task is never executed.
		AppState.paymentPending = false;
		this.pan = pan;
		this.showResult = showResult;

		Utils.init();

		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\""
				+ "002020"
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
				+ "<payType>"
				+ payType
				+ "</payType>"
				+ "<transId>"
				+ transId
				+ "</transId>"
				+ "<chrCode>"
				+ chrCode
				+ "</chrCode>"
				+ "<mobileNumber>"
				+ mobileNumber
				+ "</mobileNumber>"
				+ "<mobileMac>"
				+ mobileMac
				+ "</mobileMac>"
				+ "<pan>"
				+ pan
				+ "</pan>"
				+ "<pin>"
				+ pin
				+ "</pin>"
				+ "<panDate>"
				+ panDate
				+ "</panDate>"
				+ "<cvn2>"
				+ cvn2
				+ "</cvn2>"
				+ "<boxSid>"
				+ boxSid
				+ "</boxSid>"
				+ "<cerSign>"
				+ cerSign
				+ "</cerSign>"
				+ "<loginNum>"
				+ loginNum
				+ "</loginNum>"
				+ "<Track2>"
				+ track2
				+ "</Track2>" + "</umspay>";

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

			// Waits up to 121 sleeps of 500 ms, about 60.5 s, because the break comes only once
			// counter reaches 121.
			int counter = 0;
			while (AppConfig.response == null) {
				if (AppConfig.currentRequest == null) {
					AppConfig.currentRequest = null;
					return null;
				}

				if (counter > 120)
					break;

				counter++;

				try {
					Thread.sleep(500);
				} catch (InterruptedException ee) {
					ee.printStackTrace();
				}
			}

			if (AppConfig.response == null) {// None response from server
				return null;
			}

			// publishProgress makes onProgressUpdate show a toast on the UI thread. It fires
			// whenever a reply arrived, even if that reply then fails isValid.
			publishProgress(0);

			if (AppConfig.response != null && !Utils.isValid(AppConfig.response)) {
				AppConfig.response = null;
				return null;
			}

			XmlParser.requestType = LayoutNames.consumeOrderLayout;

			ResponseParser parser = (ResponseParser) XmlParser.parseXml(
					AppConfig.response, new ResponseParser());
			UserSession.apiResult = parser.getResponse();
			UserSession.orderInfo = parser.getMerchantOrderInfo();

			AppConfig.response = null;
			return UserSession.apiResult;
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		AppState.showProgress("交易处理中...");
	}

	protected void handleResult(TaskResult result) {
		// Runs before the result is checked, so the card is saved whenever cardInfo exists from an
		// earlier query, payType is not 0 and showResult is true, whether or not the payment
		// succeeded.
		if (UserSession.cardInfo != null && payType.equals("0") == false
				&& showResult) {
			MainActivity.cardNumbers.add(pan);
			// The row text is the bank name, then the card type, then the last two digits. For
			// example, a pan ending in 5678 gives text ending in -尾号78. A pan shorter than 2
			// characters makes substring throw.
			MainActivity.cardTexts.add(Utils.formatBankName(UserSession.cardInfo
					.getAccountName()) + AppState.formatCardType(UserSession.cardInfo.getPhoneNo()) +"-尾号"
					+ pan.substring(pan.length()-2, pan.length()));
			MainActivity.saveLocalCards();
		}

		AppConfig.response = null;

		AppState.hideProgress();

		// AppConfig.inputView, if one is registered, is emptied on every outcome.
		if (AppConfig.inputView != null)
			AppConfig.inputView.setText("");

		if (result == null) {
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
			// Stored for any non-null result, before the code is checked.
			AppState.mobileNumber = mobile;
			String code = result.getCode();
			// The codes 99052, 0000 and 1018 all count as completed. They open a result screen and
			// finish the current activity: payType 0 goes to UmsPayResultYouActivity, and any
			// other payType goes to UmsPayResultWuActivity.
			if (code.equals("99052") || code.equals("0000")
					|| code.equals("1018")) {
				if (payType.equals("0")) {
					Intent intent = new Intent(AppState.activity,
							UmsPayResultYouActivity.class);
					AppState.activity.startActivity(intent);
					AppState.activity.finish();
				} else {
					Intent intent = new Intent(AppState.activity,
							UmsPayResultWuActivity.class);
					AppState.activity.startActivity(intent);
					AppState.activity.finish();
				}
			} else {
				// For payType 0 or 1, code 99155 shows a fixed wrong-PIN warning about the card
				// being locked after 3 tries. Every other failure shows result.getMessage().
				if (payType.equals("0") || payType.equals("1")) {
					if (result.getCode().equals("99155")) {
						AppState.showDialog(
								Utils.getResId(Utils.appContext, "layout",
										"umspay_dialog_yn"),
								"密码错误,若连续输错3次,发卡行可能锁卡", false, "removedialog");
					} else {
						AppState.showDialog(
								Utils.getResId(Utils.appContext, "layout",
										"umspay_dialog_yn"), result
										.getMessage(), false, "removedialog");
					}
				} else {
					AppState.showDialog(
							Utils.getResId(Utils.appContext, "layout",
									"umspay_dialog_yn"), result.getMessage(),
							false, "removedialog");
				}
			}
		}

	}

	/**
	 * Called only from onProgressUpdate. It forwards the values to the base class and shows a
	 * fixed toast.
	 */
	protected void showProgress(Integer... values) {
		super.onProgressUpdate(values);
		AppState.showToast("交易返回中...");
	}

	@Override
	protected TaskResult doInBackground(Integer... params) {
		return exchange(params);
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		showProgress(values);
	}
}
