package cn.fenritor.android.framework;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 文件读取
 */
public class DecryptFile {

	private static final int BUFFERLEN = 512;

	/**
	 * The Constant KEYVALUE.
	 */
	// 解密密钥
	static final byte[] KEYVALUE = "REPLACE_WITH_DECRYPT_KEY"
			.getBytes();

	/**
	 * Decrypt file.
	 * 
	 * @param in
	 *            the encrypted input stream
	 * @return the input stream
	 * @throws Exception
	 *             the exception
	 */
	public static ByteArrayInputStream decryptFile(InputStream in)
			throws Exception {
		// keyIndex carries across reads, so each byte is XORed with the key byte at its offset in
		// the whole stream, not its offset within one 512-byte chunk.
		int keyIndex = 0;
		int KEYLENVALUE = KEYVALUE.length;
		byte[] buffer = new byte[BUFFERLEN];
		int len;
		while ((len = in.read(buffer)) != -1) {
			for (int i = 0; i < len; i++) {
				buffer[i] = (byte) (buffer[i] ^ KEYVALUE[keyIndex]);
				// Wrap to the start of the key once every key byte has been used.
				if (++keyIndex == KEYLENVALUE) {
					keyIndex = 0;
				}
			}
		}
		in.close();
		return new ByteArrayInputStream(buffer);
	}
}
