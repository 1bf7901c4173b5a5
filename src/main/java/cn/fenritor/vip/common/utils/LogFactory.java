/*
 * Returns a new CommonLog on each createLog call; no instance is cached or shared.
 */
package cn.fenritor.vip.common.utils;

public class LogFactory {

    public static CommonLog createLog() {
        return new CommonLog();
    }
}
