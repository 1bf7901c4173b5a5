/*
 * Form field validators that return a message, where "" means valid. The format rules themselves
 * come from InputCheck.
 */
package cn.fenritor.common.utils;

import java.text.ParseException;

import cn.fenritor.vip.common.utils.InputCheck;

/**
 * 表单字段校验, 返回错误说明 ("" 为通过).
 */
public class CheckColumn {

    /** 手机号, 错误说明接在字段名之后, 如 "联系人电话" + "格式不正确" */
    public static String checkPhone(String phone) {
        // A value of only whitespace counts as empty here, unlike checkSFZ, which checks the raw
        // length.
        if (phone == null || phone.trim().length() == 0) {
            return "不能为空";
        }
        if (!InputCheck.checkPhone(phone)) {
            return "格式不正确";
        }
        return "";
    }

    /** 身份证号 */
    public static String checkSFZ(String idCard) {
        if (idCard == null || idCard.length() == 0) {
            return "请输入身份证号码";
        }
        try {
            // InputCheck's own message is passed through. A ParseException is reported as an
            // invalid birthday.
            return InputCheck.IDCardValidate(idCard);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
    }
}
