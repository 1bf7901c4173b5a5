/*
 * Wraps HttpPostTask so that one gateway answer reaches every field that waiting tasks poll.
 */
package com.lanvilio.umspay.other;

/**
 * 发往网关的请求 (由HttpSender执行). 各任务在不同的名称下等待应答
 * (AppConfig.response/responseXml/pendingResponse, TerminalSession.responseData)
 * 并以不同的名称判断请求是否已清除 (AppConfig.currentRequest/request, TerminalSession.request):
 * 新请求清空全部应答, 收到的应答写入全部名称, 失败时清除全部请求
 */
public class HttpRequest extends HttpPostTask {

    public HttpRequest(TaskContext ctx, String url, String body) {
        super(ctx, url, body);
        // Clearing all answer fields on construction stops a waiting task from reading a previous
        // request's answer.
        AppConfig.response = null;
        AppConfig.responseXml = null;
        AppConfig.pendingResponse = null;
        TerminalSession.responseData = null;
    }

    @Override
    public Integer doWork() {
        Integer done = super.doWork();
        String answer = AppConfig.response;
        // A null answer after doWork means the request failed. Clearing every request field then
        // lets polling tasks stop waiting.
        if (answer == null) {
            AppConfig.currentRequest = null;
            AppConfig.request = null;
            TerminalSession.request = null;
        }
        AppConfig.responseXml = answer;
        AppConfig.pendingResponse = answer;
        TerminalSession.responseData = answer;
        return done;
    }
}
