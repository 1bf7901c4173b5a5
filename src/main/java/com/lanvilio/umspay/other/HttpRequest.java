package com.lanvilio.umspay.other;

/**
 * 发往网关的请求 (由HttpSender执行)
 */
public class HttpRequest extends HttpPostTask {

    public HttpRequest(TaskContext ctx, String url, String body) {
        super(ctx, url, body);
    }
}
