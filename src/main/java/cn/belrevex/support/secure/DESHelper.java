/*
 * Encrypts and decrypts text with DES under a string key, and builds random keys. encrypt turns
 * the text and key into bytes, runs the cipher and returns Base64. decrypt reverses this: it
 * decodes the Base64 first, runs the cipher and builds a string from the result. A failure inside
 * the cipher step is rethrown as a TaskException with a fixed message.
 */
package cn.belrevex.support.secure;

import android.annotation.SuppressLint;
import android.util.Base64;

import cn.belrevex.common.utils.NumberUtils;
import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.network.task.TaskException;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESHelper {
	private static final String DES = "DES";

	/**
	 * 加密
	 * 
	 * @param data
	 * @return
	 * @throws TaskException
	 */
	public static String encrypt(String data, String key) throws TaskException {
		// getBytes uses the platform default charset, and decrypt rebuilds the string the same
		// way, so both sides must share that charset to get back the same text.
		String strs = Base64.encodeToString(
				encrypt(data.getBytes(), key.getBytes()), Base64.DEFAULT);
		return strs;
	}

	/**
	 * 加密
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws TaskException
	 */
	@SuppressLint("TrulyRandom")
	private static byte[] encrypt(byte[] data, byte[] key) throws TaskException {
		try {
			SecureRandom sr = new SecureRandom();
			// DESKeySpec reads the first 8 key bytes and throws if fewer are given, which ends up
			// in the catch below.
			DESKeySpec dks = new DESKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
			SecretKey securekey = keyFactory.generateSecret(dks);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance(DES);
			// 用密钥初始化Cipher对象
			cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
			// 正式执行加密操作
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new TaskException(null, "加密出现问题！");
		}
	}

	/**
	 * 解密
	 * 
	 * @param data
	 * @return
	 * @throws TaskException
	 */
	public static String decrypt(String data, String key) throws TaskException {
		String s = null;
		// A null input returns null without using the key. Malformed Base64 is decoded outside any
		// try, so its exception propagates unchanged instead of becoming a TaskException.
		if (data == null)
			s = null;
		else {
			byte[] buf = Base64.decode(data, Base64.DEFAULT);
			byte[] bt = decrypt(buf, key.getBytes());
			s = new String(bt);
		}
		return s;
	}

	/**
	 * 解密
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws TaskException
	 */
	private static byte[] decrypt(byte[] data, byte[] key) throws TaskException {
		try {
			SecureRandom sr = new SecureRandom();
			DESKeySpec dks = new DESKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
			SecretKey securekey = keyFactory.generateSecret(dks);
			// Cipher对象实际完成解密操作
			Cipher cipher = Cipher.getInstance(DES);
			// 用密钥初始化Cipher对象
			cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
			// 正式执行解密操作
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new TaskException(null, "解密出现问题！");
		}
	}

	/**
	 * 自动生成key
	 * 
	 * @return
	 */
	public static String generateKey() {
		// Starts from the random letter string, then inserts three digit strings and two symbol
		// strings at positions from NumberUtils.getRandomNumByMax over sb.length() - 1. The
		// builder is sized for 3 + 3 + 2 = 8 characters.
		int enLength = 3;
		int numLength = 3;
		int symbolLength = 2;
		StringBuilder sb = new StringBuilder(enLength + numLength
				+ symbolLength);

		sb.append(StringUtils.getRandomEnString(enLength));

		for (int i = 0; i < numLength; i++) {
			sb.insert(NumberUtils.getRandomNumByMax(sb.length() - 1),
					NumberUtils.getRandomNumString());
		}

		for (int i = 0; i < symbolLength; i++) {
			sb.insert(NumberUtils.getRandomNumByMax(sb.length() - 1),
					StringUtils.getRandomSymbolString());
		}
		return sb.toString();
	}

	public static void main(String[] args) throws Exception {
	}
}
