package cn.fenritor.vip.common.utils.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.fenritor.vip.entity.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric, so the parser may use Android classes.
 */
@RunWith(RobolectricTestRunner.class)
public class PraseXMLTest {

    @Test
    public void readsStatusVersionDescriptionAndUrl() {
        UpdateInfo info = new UpdateInfo();
        // The version is padded with spaces and comes back as "2.1"; the '#' in the description
        // must come through unchanged.
        PraseXML.parseUpdateInfo("<?xml version=\"1.0\" encoding=\"utf-8\"?><update><status>1</status><version> 2.1 </version>"
                + "<description>修复登录#新增酒店</description><url>http://127.0.0.1/app.apk</url></update>", info);
        assertEquals("1", info.getStatus());
        assertEquals("2.1", info.getVersion());
        assertEquals("修复登录#新增酒店", info.getDescription());
        assertEquals("http://127.0.0.1/app.apk", info.getUrl());
    }

    @Test
    public void leavesTheInfoEmptyWhenThereIsNoAnswer() {
        UpdateInfo info = new UpdateInfo();
        // A null answer must not throw, and the info keeps its unset fields.
        PraseXML.parseUpdateInfo(null, info);
        assertNull(info.getStatus());
    }
}
