package cn.fenritor.vip.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputCheckTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        // An eleven-digit number starting with 1 is the one accepted shape; the two failures that
        // follow each break one of those rules.
        assertTrue(InputCheck.checkPhone("13812345678"));
        // Only ten digits long, so length is checked and not just the leading 1.
        assertFalse(InputCheck.checkPhone("1381234567"));
        assertFalse(InputCheck.checkPhone("23812345678"));
    }

    @Test
    public void emailNeedsUserAndDomain() {
        assertTrue(InputCheck.checkEmail("zhang.san@example.com.cn"));
        // A domain with no dot after the host is refused.
        assertFalse(InputCheck.checkEmail("zhang.san@example"));
        // A space in the user part is refused even with a full domain.
        assertFalse(InputCheck.checkEmail("zhang san@example.com"));
    }

    @Test
    public void namesAreChineseOrLatin() {
        assertTrue(InputCheck.checkName("张三"));
        // The slash is accepted between Latin name parts.
        assertTrue(InputCheck.checkName("ZHANG/SAN"));
        // One digit among otherwise valid characters fails the whole name.
        assertFalse(InputCheck.checkName("张三1"));
    }

    @Test
    public void idNumbersNeedTheRightCheckDigit() throws Exception {
        // An empty string means valid; any failure returns its message text instead.
        assertEquals("", InputCheck.IDCardValidate("11010519491231002X"));
        // The check character X is accepted in either case.
        assertEquals("", InputCheck.IDCardValidate("11010519491231002x"));
        assertTrue(InputCheck.checkSFZ("11010519491231002X"));
        // Only the last character differs from the valid number, so this is the check-digit
        // message.
        assertEquals("身份证无效，不是合法的身份证号码", InputCheck.IDCardValidate("110105194912310021"));
        assertFalse(InputCheck.checkSFZ("110105194912310021"));
    }

    @Test
    public void idNumbersNeedLengthBirthdayAndArea() throws Exception {
        assertEquals("身份证号码长度应该为15位或18位。", InputCheck.IDCardValidate("1101051949123"));
        // Month 02 has no day 30, so the birthday fails though the length is right.
        assertEquals("身份证生日无效。", InputCheck.IDCardValidate("110105194902300026"));
        // The layout is otherwise right, but the leading two digits are not a known area.
        assertEquals("身份证地区编码错误。", InputCheck.IDCardValidate("991051194912310023"));
        // The 15-digit form has a two-digit year and no check digit, and passes.
        assertEquals("", InputCheck.IDCardValidate("110105491231002"));
    }
}
