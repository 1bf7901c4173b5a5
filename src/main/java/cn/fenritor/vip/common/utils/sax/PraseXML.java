/*
 * Walks an XML string with a pull parser and copies the trimmed text of each status, version,
 * description or url element into the given UpdateInfo. Other elements are skipped. Any exception,
 * including malformed XML, is caught and printed, and fields already set stay in place.
 */
package cn.fenritor.vip.common.utils.sax;

import android.util.Xml;

import cn.fenritor.vip.entity.UpdateInfo;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析版本更新接口的 XML: &lt;update&gt;&lt;status/&gt;&lt;version/&gt;&lt;description/&gt;&lt;url/&gt;&lt;/update&gt;
 */
public class PraseXML {

    public static void parseUpdateInfo(String xml, UpdateInfo updateInfo) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("status".equals(name)) {
                        // nextText leaves the parser on the element's end tag, so the next() at
                        // the bottom of the loop moves on past this element.
                        updateInfo.setStatus(parser.nextText().trim());
                    } else if ("version".equals(name)) {
                        updateInfo.setVersion(parser.nextText().trim());
                    } else if ("description".equals(name)) {
                        updateInfo.setDescription(parser.nextText().trim());
                    } else if ("url".equals(name)) {
                        updateInfo.setUrl(parser.nextText().trim());
                    }
                }
                // If a tag appears twice, each later occurrence overwrites the value set by the
                // earlier one.
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
