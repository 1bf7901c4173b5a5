/*
 * Wraps the PraseUtils parsers so callers get null instead of an exception. Each overload
 * delegates to the matching parseJson. On any exception, including Gson errors that parseJson lets
 * through, it prints the stack trace, logs the raw JSON when CommonLog.isDebug is set, and returns
 * null.
 */
package cn.fenritor.vip.common.utils;

import com.lidroid.xutils.util.LogUtils;

public class PraseJson {


    public static <T> T getPraseResponse(String json, Class<T> t, String ail) {
        T result;
        try {
            result = PraseUtils.parseJson(json, t, ail);
        } catch (Exception e) {
            e.printStackTrace();
            if (CommonLog.isDebug) {
                LogUtils.e("解析失败" + json);
            }
            result = null;
        }
        return result;
    }

    public static <T> T getPraseResponse(String json, Class<T> t) {
        T result;
        try {
            result = PraseUtils.parseJson(json, t);
        } catch (Exception e) {
            e.printStackTrace();
            if (CommonLog.isDebug) {
                LogUtils.e("解析失败" + json);
            }
            result = null;
        }
        return result;
    }

}
