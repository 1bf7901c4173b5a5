/*
 * Turns a JSON response into a typed bean, and reports a request's outcome through a callback.
 * parseJson reads one string field of the top-level object and hands it to Gson; that field is
 * "res" unless a key is given. parseResponse then checks the bean's sts against an expected code
 * and calls exactly one RequestResult method.
 */
package cn.fenritor.vip.common.utils;

import cn.fenritor.vip.hotel.response.HotelBaseResponse;

import com.google.gson.Gson;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PraseUtils {

    /**
     * ail names the top-level field whose string value holds the bean's JSON.
     */
    public static <T> T parseJson(String json, Class<T> t, String ail) {

        T proBean = null;
        Gson gson = new Gson();
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(json);
            // getString throws JSONException when the key is absent, so a missing field gives null
            // rather than a bean; Gson exceptions are not caught here.
            String jsonStr = jsonObj.getString(ail);
            proBean = gson.fromJson(jsonStr, t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return proBean;
    }

    public static <T> T parseJson(String json, Class<T> t) {
        T proBean = null;
        Gson gson = new Gson();
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(json);
            String jsonStr = jsonObj.getString("res");
            proBean = gson.fromJson(jsonStr, t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return proBean;
    }

    /***
     * 需要对请求的数据进行解析
     */
    public static void parseResponse(HotelBaseResponse bean, RequestResult result, String... flag) {
        // A null bean, e.g. one that PraseJson failed to parse, is reported as a parse error, not
        // a request error.
        if (bean == null) {
            result.parseError();
        } else {
            // An explicit flag sets the success code; without one, sts must equal "0". For
            // example, sts "0" calls requestSuccess, and sts "1" calls requestError with erm.
            if (flag != null && flag.length > 0) {
                parseResponse(bean.getErm(), result, flag[0].equals(bean.getSts()));
            } else {

                parseResponse(bean.getErm(), result, "0".equals(bean.getSts()));
            }
        }
    }

    /***
     * 已经成功解析数据，根据提供的flag是否成功来标记
     *
     * @param message 错误信息或正确消息
     */
    public static void parseResponse(String message, RequestResult result, boolean flag) {
        if (flag) {
            result.requestSuccess();
        } else {
            // A null or blank message is replaced with a fixed fallback text, so requestError
            // always receives something to show.
            result.requestError(!StringUtils.isNotBlank(message) ? "接口没有返回错误信息" : message);

        }
    }

    public interface RequestResult {
        /***
         * 解析数据错误，例如类型不匹配等
         */
        void parseError();

        /***
         * 请求程序异常，返回失败错误信息
         */
        void requestError(String message);

        void requestSuccess();
    }
}
