/*
 * Runs the request with application id 002010 off the UI thread and, if it succeeds, either starts
 * a silent login from saved credentials or opens MainActivity. The constructor builds and encodes
 * the XML up front. doInBackground hands it to exchange, which starts an HttpPostTask on a new
 * TaskExecutor and polls the shared AppConfig.response until it is filled, the request is cleared,
 * or the wait runs out. The parsed result goes into UserSession, and onPostExecute passes it to
 * handleResult on the UI thread.
 */
package com.lanvilio.umspay.other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.Utils;

import java.io.UnsupportedEncodingException;

public class AutoLoginTask  extends AsyncTask<Integer, Object, TaskResult> {

	String requestXml = "";
	String encryptedXml = "";

	public AutoLoginTask(String cardValue, String cardNum, String cerSign, String id){
		Utils.init();

		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
		"<umspay applicationId=\""+ "002010"+"\" "+
		"terminalVersion=\""+AppConfig.terminalVersion+"\" "+
		"terminalModel=\""+AppConfig.terminalModel+"\" "+
		"terminalOs=\""+AppConfig.terminalOs+"\" "+
		"terminalPhysicalNo=\""+AppConfig.terminalPhysicalNo+"\" "+
		"terminalId=\"1.0.0\">"+
		"<transId>"+cardValue+"</transId>"+
		"<chrCode>"+cardNum+"</chrCode>"+
		"<cerSign>"+cerSign+"</cerSign>"+
		"<merchantId>"+id+"</merchantId>"+
		"</umspay>";

		// If Utils.encode throws, the trace is printed and encryptedXml keeps its empty initial
		// value, which exchange still posts.
		try{
			encryptedXml = Utils.encode(requestXml);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected TaskResult exchange(Integer... par) {
		if(Utils.online){
			HttpPostTask mCurrentRequest = null;
			mCurrentRequest = Utils.buildRequest(AppState.url, encryptedXml);
			AppConfig.taskExecutor = new TaskExecutor(AppState.taskContext);
			AppConfig.currentRequest = mCurrentRequest;
			AppConfig.taskExecutor.execute(AppConfig.currentRequest);

			// Polls every 400 ms. The break comes when counter reaches 101, so up to 101 sleeps,
			// about 40.4 s, are spent. HttpPostTask clears AppConfig.currentRequest after a failed
			// or empty reply, which ends the wait early with null.
			int counter = 0;
			while(AppConfig.response == null){
				if (AppConfig.currentRequest == null) {
					AppConfig.currentRequest = null;
					return null;
				}
				
				if(counter > 100) break;

				counter++;

				try{
					Thread.sleep(400);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}

			if(AppConfig.response == null){//None response from server 
				return null;
			}

			// The shared field is cleared so that the next task's wait loop does not find it
			// already filled.
			if(AppConfig.response != null && !Utils.isValid(AppConfig.response)){
				AppConfig.response = null;
				return null;
			}

			// XmlParser.requestType is a static field shared by every task, so it is set right
			// before this parse.
			XmlParser.requestType = LayoutNames.orderCheckLayout;

			ResponseParser parser = (ResponseParser) XmlParser.parseXml(AppConfig.response, new ResponseParser());
			UserSession.lastResult = UserSession.apiResult = parser.getResponse();
			// The parsed merchant info is kept in UserSession.merchantInfo and also wrapped into
			// UserSession.merchantOrder.
			UserSession.merchantOrder = ConsumeOrderInfo.of(UserSession.merchantInfo = parser.getMerchantInfo());

			AppConfig.response = null;
			return UserSession.apiResult;
		}

		return null;
	}

	/**
	 * Runs on the UI thread. A null result means no usable reply, and the dialog is then chosen by
	 * AppState.resultCode, which SessionTimer keeps at 0000 while it counts and sets to 1010 when
	 * it finishes.
	 */
	protected void handleResult(TaskResult result) {
		AppConfig.response = null;
		if(result == null){//None response from server 
			if(AppState.resultCode.equals("0000")){
				AppState.showDialog(Utils.getResId(Utils.appContext, "layout", "umspay_dialog_yn"), "网络连接超时，请重试！", false, "removeactivity11");
			}else if(AppState.resultCode.equals("1010")){
				// With no session token the dialog action is killapp; otherwise it is
				// returnmerchant.
				if(AppState.sessionToken.equals("")){
					AppState.showDialog(Utils.getResId(Utils.appContext, "layout", "umspay_dialog_yn"), "由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。", false, "killapp");
				}else{
					AppState.showDialog(Utils.getResId(Utils.appContext, "layout", "umspay_dialog_yn"), "由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。", false, "returnmerchant");
				}
			}else{
				AppState.showDialog(Utils.getResId(Utils.appContext, "layout", "umspay_dialog_yn"), "未知错误！", false, "removedialog");

			}
			return;
		}

		String code = result.getCode();
		if("0000".equals(code)){
			// Saved credentials come from the private preferences file uu_and_mm. mm is stored
			// Base64-encoded and is decoded and decrypted before use.
			SharedPreferences preferences = AppState.activity.getSharedPreferences("uu_and_mm", Context.MODE_PRIVATE);
			String uu = preferences.getString("uu", "");
			String mm = preferences.getString("mm", "");
			
			 byte[] encodeBytes = null;  
			if(mm != null && !mm.equals("")){
				try {
					encodeBytes = Base64Codec.decode(mm, Base64.DEFAULT);
					mm = new String(Utils.decrypt(encodeBytes, "012345678901234567891234".getBytes()), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}  
				
			}
			
			// A non-empty password leads to a SilentLoginTask with the password re-encrypted under
			// AppConfig.desKey. Otherwise MainActivity opens and the current activity finishes.
			if(mm != null && !mm.equals("")){
				Initialize.statusText.setText("自动登录中...");

				String md5Password = Utils.encrypt(mm.getBytes(), AppConfig.desKey.getBytes());

				new SilentLoginTask(uu, md5Password).execute(new Integer[0]);
				
			}else{
				Intent intent = new Intent(AppState.activity, MainActivity.class);
				AppState.activity.startActivity(intent);
				AppState.activity.finish();
			}
		}else{
			// Any code other than 0000 shows the server's message with the removeactivity11
			// action.
			AppState.showDialog(Utils.getResId(Utils.appContext, "layout", "umspay_dialog_yn"), result.getMessage(), false, "removeactivity11");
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
