/*
 * Encrypts a byte array with an RSA public key supplied in X.509 encoding, using PKCS#1 v1.5
 * padding.
 */
package com.lanvilio.umspay.other;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
	/**
	 * encrypt a buffer data with an X.509-encoded rsa public key
	 * */
	public static byte[] rsaEncrypt(byte[] encryptStr ,byte[] encodedKey)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(
				encodedKey);
		// Decodes the X.509 bytes into a public key; malformed bytes throw
		// InvalidKeySpecException.
		PublicKey pubKey = KeyFactory.getInstance("RSA")
				.generatePublic(pubKeySpec);

		// With PKCS#1 v1.5 padding, the input can be at most the key size in bytes minus 11; for
		// example, 117 bytes for a 1024-bit key. Longer input makes doFinal throw
		// IllegalBlockSizeException.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

		cipher.init(Cipher.ENCRYPT_MODE, pubKey);

		byte[] result = cipher.doFinal(encryptStr);

		return result;
	}

}
