/*
 * Validates user-entered names, mobile numbers, email addresses and resident ID numbers, and
 * supplies a text transformation that displays lowercase letters as uppercase. checkSFZ reduces
 * IDCardValidate's message to a boolean: a message of length 0 means every check passed.
 * IDCardValidate runs its checks in a fixed order and returns at the first failure, so it reports
 * only one message per call.
 */
package cn.fenritor.vip.common.utils;

import android.text.method.ReplacementTransformationMethod;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 输入校验: 姓名、手机号、邮箱、身份证号.
 */
public class InputCheck {

    /** 省级行政区代码 (身份证前两位) */
    private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    /**
     * Weights for the 17 body digits of an 18-digit number: digit i is multiplied by WI[i], and
     * the weighted sum modulo 11 indexes VERIFY_CODES to give the expected final character.
     */
    private static final int[] WI = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final String VERIFY_CODES = "10X98765432";

    /** 中文或英文姓名 (英文名可用空格、"/"、"·" 分隔) */
    public static boolean checkName(String name) {
        // The input is trimmed before matching, so surrounding spaces pass. A name of only spaces
        // trims to nothing and fails, because the character class must match at least once.
        return name != null && name.trim().matches("[\\u4e00-\\u9fa5A-Za-z·/ ]+");
    }

    /** 11 位手机号 */
    public static boolean checkPhone(String phone) {
        // Exactly 11 digits: a 1, then 3 to 9, then nine more digits. For example, 13812345678
        // passes and 12812345678 fails.
        return phone != null && phone.trim().matches("1[3-9]\\d{9}");
    }

    public static boolean checkEmail(String email) {
        return email != null && email.trim().matches("[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /** 身份证号是否合法 */
    public static boolean checkSFZ(String idCard) {
        try {
            // Null is rejected first, because IDCardValidate calls length() on its argument
            // straight away.
            return idCard != null && IDCardValidate(idCard).length() == 0;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 身份证号校验 (15 位或 18 位): 数字、出生日期、地区码、18 位的校验码.
     *
     * @return "" 为合法, 否则为错误说明
     */
    public static String IDCardValidate(String idStr) throws ParseException {
        if (idStr.length() != 15 && idStr.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // A 15-digit number has a two-digit year, so "19" is inserted after the first 6 digits.
        // This gives the same 17-character layout as the body of an 18-digit number, and the later
        // substring offsets work for both lengths.
        String ai = idStr.length() == 18 ? idStr.substring(0, 17) : idStr.substring(0, 6) + "19" + idStr.substring(6);
        // For 18 digits the last character is left out here, so it may be X. It is checked only by
        // the checksum step.
        if (!ai.matches("\\d+")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        String birthday = ai.substring(6, 10) + "-" + ai.substring(10, 12) + "-" + ai.substring(12, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing, together with parse(String, ParsePosition), yields null for impossible
        // dates such as 1990-02-30 instead of rolling them into March.
        format.setLenient(false);
        Date birth = format.parse(birthday, new ParsePosition(0));
        if (birth == null) {
            return "身份证生日无效。";
        }
        Calendar now = Calendar.getInstance();
        // Rejects birth years more than 150 years before the current year, and any birth date
        // later than now.
        if (now.get(Calendar.YEAR) - Integer.parseInt(ai.substring(6, 10)) > 150 || birth.after(now.getTime())) {
            return "身份证生日不在有效范围。";
        }
        if (!AREA_CODES.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        if (idStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WI[i];
            }
            // Uppercasing lets a lowercase x match. For example, a weighted sum of 189 gives 189 %
            // 11 = 2, and VERIFY_CODES.charAt(2) is 'X'.
            if (Character.toUpperCase(idStr.charAt(17)) != VERIFY_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    /** 输入框里的小写字母显示为大写 (身份证号的 x、航班号) */
    public static class AllCapTransformationMethod extends ReplacementTransformationMethod {

        /**
         * The two arrays are aligned by index: a character at position i in LOWER is displayed as
         * the character at position i in UPPER. Only the displayed text changes; the text stored
         * in the field keeps its case.
         */
        private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        @Override
        protected char[] getOriginal() {
            return LOWER;
        }

        @Override
        protected char[] getReplacement() {
            return UPPER;
        }
    }
}
