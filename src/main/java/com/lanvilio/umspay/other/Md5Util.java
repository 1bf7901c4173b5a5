/*
 * Computes the 16-byte MD5 digest of a string's UTF-8 bytes. Any failure, including a null string,
 * is printed and returns null.
 */
package com.lanvilio.umspay.other;

import java.security.MessageDigest;

/**
 * 计算字符串的MD5摘要
 */
public class Md5Util {


	public static byte[] md5(String s){  
		 MessageDigest algorithm = null;
		 byte[] md5bytes = null;
		  try {
			  algorithm = MessageDigest.getInstance("MD5");//数字摘要
			  algorithm.update(s.getBytes("utf-8"));
			  md5bytes = algorithm.digest();
		  } catch (Exception e) {
			  e.printStackTrace();
		  } 
		  return md5bytes;
	}  
}
