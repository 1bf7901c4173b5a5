/*
 * Thin TaskExecutor subclass whose send method executes an HttpRequest.
 */
package com.lanvilio.umspay.other;

import android.content.Context;

/**
 * 在线程池中发送请求
 */
public class HttpSender extends TaskExecutor {

    public HttpSender(Context context) {
        super(context);
    }

    public void send(HttpRequest request) {
        execute(request);
    }
}
