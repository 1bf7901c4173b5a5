/*
 * Sends an unbind request for one card and updates the UI with the outcome. The constructor builds
 * and encrypts the request XML. doInBackground posts it through a TaskExecutor, polls shared
 * AppConfig fields for the reply, and parses the reply into UserSession.lastResult. onPostExecute
 * hides the loading indicator, then either removes the card from ResponseParser.cardDetails and
 * notifies the listener, or shows an error dialog whose type drives ConfirmDialog's buttons.
 * Because the reply travels through static fields, only one such request should run at a time.
 */
package com.lanvilio.umspay.other;

import android.os.AsyncTask;
import android.view.View;

import com.lanvilio.umspay.util.Utils;

/**
 * 删除绑定卡任务
 */
public class UnbindCardTask extends AsyncTask<Integer, String, TaskResult> {

    private String requestXml = "";
    private String responseXml = "";
    /**
     * Gets the unbound card's view on success; it must be set before execute.
     */
    public ViewClickCallback listener;
    /**
     * Index into ResponseParser.cardDetails that is removed on success.
     */
    private int position;
    private View view;

    @Override
    protected void onPreExecute() {
        AppState.showLoading("请稍候...");
    }

    @Override
    protected TaskResult doInBackground(Integer... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        onResult(result);
    }

    public UnbindCardTask(String loginNum, String pan, int postion, View view) {
        
        this.position = postion;
        this.view = view;

        Utils.initTerminal();
        requestXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                    + "<umspay "
                    + "applicationId=\"004040\" " 
                    + "terminalVersion=\"" + AppConfig.terminalVersion+"\" "      
                    + "terminalModel=\"" + AppConfig.terminalModel+"\" "    
                    + "terminalOs=\"" + AppConfig.terminalOs+"\" " 
                    + "terminalPhysicalNo=\"" + AppConfig.terminalPhysicalNo+"\" "    
                    + "terminalId=\"1.0.0\">" 
                    + "<loginNum>" + loginNum + "</loginNum>" 
                    + "<pan>" + pan + "</pan>"
                    + "</umspay>";
        try
        {
            // The encrypted payload is kept in responseXml, and doRequest sends it as the request
            // body.
            responseXml = Utils.encryptRequest(requestXml);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    protected TaskResult doRequest(Integer... params) {

        TaskResult result = null;
        HttpPostTask request;
        // When the network is not ready the task returns null, and onResult picks its dialog from
        // AppState.errorCode.
        if (Utils.networkReady)
        {
            request = Utils.buildRequest(AppState.serverUrl, responseXml);

            // 执行请求
            AppConfig.taskExecutor = new TaskExecutor(AppState.context);
            // currentRequest and pendingResponse are shared statics. The loop below waits until a
            // reply arrives in pendingResponse or currentRequest is cleared.
            AppConfig.currentRequest = request;
            AppConfig.taskExecutor.execute(request);
            // 等待请求结果

            int stoptime = 0;

            while (AppConfig.pendingResponse == null && AppConfig.currentRequest != null)
            {
                // The check runs before each 400 ms sleep, so the task gives up after 101 sleeps,
                // about 40.4 seconds.
                if (stoptime > 100)
                {
                    return null;
                }
                stoptime++;
                try
                {
                    Thread.sleep(400);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            // Reached when currentRequest was cleared without a reply; clearing it again leaves no
            // stale request for the next task.
            if (AppConfig.pendingResponse == null)
            {
            	AppConfig.currentRequest = null;
                return null;
            }

            // 检验响应是否合法
            boolean valid = Utils.isValidResponse(AppConfig.pendingResponse);

            if (!valid)
            {
                AppConfig.pendingResponse = null;
                return null;
            }

            // requestType is set before parsing so the parse runs with the result layout type.
            XmlParser.requestType = LayoutNames.resultLayout;

            ResponseParser handler = new ResponseParser();
            Object obj = XmlParser.parseXml(AppConfig.pendingResponse, handler);

            // Also kept in UserSession.lastResult, which ConfirmDialog's returnmerchant branch
            // reads.
            UserSession.lastResult = ((ResponseParser) obj).getResponse();

            result = UserSession.lastResult;

            // Cleared so a later task's polling loop does not pick up this reply.
            AppConfig.pendingResponse = null;
        }
        else
        {
            return null;
        }

        return result;

    }

    protected void onResult(TaskResult result) {
        AppConfig.pendingResponse = null;
        AppState.dismissLoading();
        if (result == null)
        {
            // With no result, errorCode picks the message: 0000 gives a network-timeout retry
            // notice, 1010 an inactivity notice, and any other code an unknown-error notice.
            if (AppState.errorCode.equals("0000"))
            {

                AppState.showDialog(Utils.getResourceId(Utils.context, "layout", "umspay_dialog_yn"),
                			"网络连接超时，请重试！", 
                            false,"removedialog");
            }
            else if (AppState.errorCode.equals("1010"))
            {
                // For 1010, an empty lastAction leads to a killapp dialog; otherwise the dialog is
                // returnmerchant.
                if (AppState.lastAction.equals(""))
                {
                    AppState.showDialog(Utils.getResourceId(Utils.context, "layout", "umspay_dialog_yn"),
                    		"由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。",
                            false,"killapp");
                }
                else
                {

                    AppState.showDialog(Utils.getResourceId(Utils.context, "layout", "umspay_dialog_yn"),
                            "由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。",
                            false,"returnmerchant");
                }

            }
            else
            {

            	AppState.showDialog(Utils.getResourceId(Utils.context, "layout", "umspay_dialog_yn"),
                		"未知错误！", 
                        false,"removedialog");
            }
        }
        else
        {
            if(result.getCode().equals("0000"))
            {
                // Removes the card data at the row's index, then passes the row view to the
                // listener.
                ResponseParser.cardDetails.remove(position);
                listener.onViewClicked(view);
            } else
            {
                AppState.showDialog(Utils.getResourceId(Utils.context, "layout", "umspay_dialog_yn"),
                        result.getMessage(), 
                        false,"removedialog");
            }
        }
    }
}
