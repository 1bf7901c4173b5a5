/*
 * Runs the login request in the background. The constructor builds and encrypts the request.
 * doInBackground calls sendLogin, which posts the request through a TaskExecutor and polls the
 * shared AppConfig.response. onPostExecute hands the parsed TaskResult to onLoginResult. On
 * success it marks AppState as logged in and stores uu and mm in the uu_and_mm preferences. It
 * then either opens the UmsUser screen in "one" mode or notifies the LoginCallback, and finishes
 * the current activity when no callback is set. Failures show a dialog chosen from the reply
 * message or from AppState.returnCode.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.lanvilio.umspay.user.adpater.UmsUser;
import com.lanvilio.umspay.util.Utils;

public class LoginTask extends AsyncTask {
	
	String xmlRequest="";
	String encryptedRequest="";
	private String userName;
	private String password;
	boolean savePassword;
	
	public LoginCallback listener;
	
	
	public LoginTask(String userName,String passWord,boolean savePassword,String messageId){
		this.savePassword=savePassword;
		this.password=messageId;
		
		this.userName=userName;
		Utils.loadTerminalInfo();
		// loginName and passWord pass through escapeXml. The applicationId 001030 differs from the
		// 003020 sent by ChangeMobileTask.
		xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay"
			+ " applicationId=\"001030\""
			+ " terminalVersion=\""+AppConfig.appVersion+"\""
			+ " terminalModel=\""+AppConfig.terminalModel+"\""
			+ " terminalOs=\"" + AppConfig.terminalOs + "\""
			+ " terminalPhysicalNo=\""+AppConfig.terminalPhysicalNo+"\""
			+ " terminalId=\"1.0.0\">"  
			+ "<loginName>"+escapeXml(userName)+"</loginName><passWord>"+escapeXml(passWord)+"</passWord><imsi>"+AppConfig.imsi+"</imsi>" + "</umspay>";
		
		try {
			// If encryption throws, encryptedRequest stays empty, and that empty value is what
			// sendLogin posts.
			encryptedRequest=Utils.encryptXml(xmlRequest);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
	
	// 对拼入XML的值做转义
	private static String escapeXml(String value){
		// & goes first so the ampersands in the entities added later are not escaped twice; a null
		// argument becomes the text "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	protected TaskResult sendLogin(Integer... param) {
		// Returns null at once when offline, and onLoginResult then chooses the message from
		// AppState.returnCode.
		if(!Utils.isNetworkAvailable) return null;
		
		HttpPostTask connectTask=Utils.buildRequest(AppState.serverUrl, encryptedRequest);

		AppConfig.taskExecutor=new TaskExecutor(AppState.context);
		// Recorded so that clearing AppConfig.request elsewhere makes the loop below stop with a
		// null result.
		AppConfig.request=connectTask;
		AppConfig.taskExecutor.execute(connectTask);

		int count=0;

		// Up to 101 sleeps of 400 ms, about 40 seconds, before giving up with a null response.
		while (AppConfig.response==null){
			if (AppConfig.request==null){
				AppConfig.request=null;
				return null;
			}
			if (count>100) break;
			count++;
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (AppConfig.response==null) return null;
		
		if (AppConfig.response!=null){
			// An invalid reply is cleared so the next request's polling loop does not take it as
			// its own answer.
			if (!Utils.isValidResponse(AppConfig.response)){
				AppConfig.response=null;
				return null;
			}
		}
		XmlParser.requestType=LayoutNames.loginLayout;
		ResponseParser responseParser=(ResponseParser)XmlParser.parseXml(AppConfig.response,new ResponseParser());
		UserSession.taskResult=responseParser.getResponse(); 
		// Runs before onLoginResult checks the code, so the parsed login info reaches the session
		// even when the reply reports failure.
		UserSession.login(responseParser.getLoginInfo()); 
		
		// Reset because every polling loop waits only while this shared field is null.
		AppConfig.response=null;
		return UserSession.taskResult;
		
	}
	

	protected void onLoginResult(TaskResult taskResult) {
		AppConfig.response=null;
		AppState.dismissLoading();
		if (taskResult==null) {
			
			// returnCode 0000 with no result is shown as a timeout. With 1010, flowState decides
			// whether the dialog action kills the app or returns to the merchant.
			if (AppState.returnCode.equals("0000")){
				AppState.showDialog(Utils.getResourceId(Utils.appPackage,"layout", "umspay_dialog_yn"), "网络连接超时，请重试！", false,"removedialog");
				return;
			}
			
			if (AppState.returnCode.equals("1010")){
				if (AppState.flowState.equals(""))
					AppState.showDialog(Utils.getResourceId(Utils.appPackage,"layout", "umspay_dialog_yn"), "由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。", false,"killapp");
				else
					AppState.showDialog(Utils.getResourceId(Utils.appPackage,"layout", "umspay_dialog_yn"), "由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。", false,"returnmerchant");
				return;
			}
			
			AppState.showDialog(Utils.getResourceId(Utils.appPackage,"layout", "umspay_dialog_yn"), "未知错误！", false,"removedialog");
			return;
		}
		
		if (taskResult.getCode().equals("0000")){
			AppState.loggedIn=true;
			
			SharedPreferences.Editor editor=AppState.context.getSharedPreferences("uu_and_mm",0).edit();
			
			editor.putString("uu", userName);
			// When saving is on, the value goes through Utils.encrypt before storing. Otherwise mm
			// is blanked, so a value saved earlier is not kept.
			if (savePassword)
				editor.putString("mm", Utils.encrypt(password, "012345678901234567891234".getBytes()));
			else
				editor.putString("mm", "");
			editor.commit();
			
			// The literal comes first, so a null userMode takes the else branch instead of
			// throwing.
			if ("one".equals(AppState.userMode)){
				
			  
				Intent callDataActivity=new Intent(AppState.activity,UmsUser.class);
				AppState.activity.startActivity(callDataActivity);
				AppState.activity.finish();
			}
			else {
				// Without a callback the current activity is simply finished.
				if (listener!=null)
					listener.onComplete();
				else
					AppState.activity.finish();
			}
		}
		else
			AppState.showDialog(Utils.getResourceId(Utils.appPackage,"layout", "umspay_dialog_yn"), taskResult.getMessage(), false,"removedialog");
	}

	protected Object doInBackground(Object... par) {
		
		// The parameters are passed along, but sendLogin does not read them.
		TaskResult result=sendLogin((Integer[])par);
		return result;	
		
	}
	
    protected void onPostExecute(Object result) {
    	
    	onLoginResult((TaskResult)result);
    }
    protected void onPreExecute() {
    	// Shown on the UI thread before doInBackground starts, and dismissed in onLoginResult.
    	AppState.showLoading("请稍候...");
    }
}
