/*
 * Static terminal details, plus the request and answer slots that HttpRequest fills for tasks sent
 * through HttpSender.
 */
package com.lanvilio.umspay.other;

/**
 * 经HttpSender发送的请求的终端信息, 请求与应答
 */
public class TerminalSession {

    public static String appVersion = "";
    public static String model = "";
    public static String osVersion = "";
    public static String physicalNo = "";

    public static HttpSender sender;
    public static HttpRequest request;
    public static String responseData;
}
