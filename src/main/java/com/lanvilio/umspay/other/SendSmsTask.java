/*
 * Asks the gateway to send an SMS code and keeps the answer for local checking. The constructor
 * builds and encodes the request XML from the AppConfig terminal fields. doInBackground sends it
 * through a new TaskExecutor and polls the shared AppConfig.response field. onPostExecute stores a
 * successful answer or shows an error dialog. Because the answer arrives through shared static
 * fields, this relies on one request being in flight at a time.
 */
package com.lanvilio.umspay.other;

import android.os.AsyncTask;

import com.lanvilio.umspay.util.Utils;

/**
 * 请网关向手机号发送短信验证码(type 01 注册/改密, 02 支付); 应答的mobileMac是验证码的摘要, 供本地核对
 */
public class SendSmsTask extends AsyncTask<Integer, Void, ApiResult> {

    String requestXml = "";
    String encryptedXml = "";

    public SendSmsTask(String mobile, String type) {
        // Utils.init runs first so that the terminal fields used below are filled.
        Utils.init();
        requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay applicationId=\"001040\" "
                + "terminalVersion=\"" + AppConfig.terminalVersion + "\" terminalModel=\""
                + AppConfig.terminalModel + "\" terminalOs=\"" + AppConfig.terminalOs
                + "\" terminalPhysicalNo=\"" + AppConfig.terminalPhysicalNo
                + "\" terminalId=\"1.0.0\">"
                + "<mobileNumber>" + mobile + "</mobileNumber>"
                + "<msgType>" + type + "</msgType>"
                + "</umspay>";
        encryptedXml = Utils.encode(requestXml);
    }

    @Override
    protected ApiResult doInBackground(Integer... params) {
        // When offline, doInBackground returns null, which onPostExecute reports as a failure.
        if (!Utils.online) {
            return null;
        }
        HttpPostTask request = Utils.buildRequest(AppState.url, encryptedXml);
        AppConfig.taskExecutor = new TaskExecutor(AppState.taskContext);
        AppConfig.currentRequest = request;
        AppConfig.taskExecutor.execute(request);

        // Polls every 400 ms and gives up with null after 101 checks, about 40 seconds, or as soon
        // as a failed request clears currentRequest.
        int counter = 0;
        while (AppConfig.response == null) {
            if (AppConfig.currentRequest == null || counter > 100) {
                return null;
            }
            counter++;
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // An invalid answer is cleared so that the next request does not see it.
        if (!Utils.isValid(AppConfig.response)) {
            AppConfig.response = null;
            return null;
        }
        XmlParser.requestType = LayoutNames.noteLayout;
        ResponseParser parser = (ResponseParser) XmlParser.parseXml(AppConfig.response, new ResponseParser());
        AppConfig.response = null;
        return parser.getMacInfo();
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        // Success means the result's message is "0000". The answer, whose code is the SMS code
        // digest, is then kept in both UserSession fields.
        if (result != null && "0000".equals(result.getMessage())) {
            UserSession.smsCodeHolder = result;
            UserSession.smsVerification = result;
            AppState.smsSent = true;
            AppState.smsCodeSent = true;
        } else {
            AppState.showDialog(Utils.getResId(Utils.appContext, "layout", "umspay_dialog_yn"),
                    "短信验证码获取失败，请重试！", false, "removedialog");
        }
    }
}
