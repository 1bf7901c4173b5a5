package cn.fenritor.android.framework;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Properties;

import org.junit.Test;

public class DecryptFileTest {

    @Test
    public void decryptingAFileXoredWithTheKeyGivesBackItsProperties() throws Exception {
        byte[] plain = "NAMESPACE=http://127.0.0.1:8089\nCOMPID=XAGL\n".getBytes("ISO-8859-1");
        byte[] encrypted = new byte[plain.length];
        for (int i = 0; i < plain.length; i++) {
            // The input is made by XORing each byte with the key, repeated cyclically. decryptFile
            // must apply the same repeating XOR for the properties to load back.
            encrypted[i] = (byte) (plain[i] ^ DecryptFile.KEYVALUE[i % DecryptFile.KEYVALUE.length]);
        }
        Properties p = new Properties();
        p.load(DecryptFile.decryptFile(new ByteArrayInputStream(encrypted)));
        assertEquals("http://127.0.0.1:8089", p.getProperty("NAMESPACE"));
        assertEquals("XAGL", p.getProperty("COMPID"));
    }
}
