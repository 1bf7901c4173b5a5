package cn.fenritor.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheckColumnTest {

    @Test
    public void checkPhoneGivesTheErrorAfterTheFieldName() {
        // An empty result means valid; whitespace only counts as empty, not as malformed.
        assertEquals("", CheckColumn.checkPhone("15912345678"));
        assertEquals("格式不正确", CheckColumn.checkPhone("159123"));
        assertEquals("不能为空", CheckColumn.checkPhone(" "));
    }

    @Test
    public void checkSFZGivesTheIdCardError() {
        // Same digits with a different check character: only the checksum tells the two apart.
        assertEquals("", CheckColumn.checkSFZ("11010519491231002X"));
        assertEquals("身份证无效，不是合法的身份证号码", CheckColumn.checkSFZ("110105194912310028"));
    }
}
