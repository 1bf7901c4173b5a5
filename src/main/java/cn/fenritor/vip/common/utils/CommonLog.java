package cn.fenritor.vip.common.utils;

/**
 * 日志开关
 */
public class CommonLog {

    /** 打开时输出解析失败等调试日志 */
    public static boolean isDebug = false;
}
