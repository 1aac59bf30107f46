/*
 * Wraps RSA with PKCS1 padding for text. Keys arrive either as Base64 strings, decoded into X.509
 * public or PKCS#8 private specs, or as decimal modulus and exponent strings; either way they go
 * through a KeyFactory. Both key kinds share one encrypt and one decrypt method, so the public-key
 * and private-key entry points differ only in which key they pass. Ciphertext travels as Base64
 * and plaintext as platform-charset bytes. getKeys creates a fresh 1024-bit pair and returns both
 * halves as Base64 strings under the keys public and private.
 */
package cn.belrevex.support.secure;

import android.util.Base64;

import cn.belrevex.network.task.TaskException;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * RSA加解密工具类
 */
public class RSAHelper {
	private static final String RSA = "RSA";
	private static final String CIPHER = "RSA/ECB/PKCS1Padding";

	private static PublicKey getPublicKey(String base64StrKey)
			throws TaskException {
		// Decodes with the same DEFAULT flag that getKeyString encodes with, so strings from
		// getKeys can be passed straight back in.
		byte[] keyBytes = Base64.decode(base64StrKey, Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		return getPublicKey(keySpec);
	}

	private static PublicKey getPublicKey(String modulus, String publicExponent)
			throws TaskException {
		// new BigInteger(String) parses base-10 text. A malformed number throws
		// NumberFormatException here, outside the try in getPublicKey(KeySpec), so it is not
		// turned into a TaskException; getPrivateKey(String, String) behaves the same way.
		BigInteger m = new BigInteger(modulus);
		BigInteger e = new BigInteger(publicExponent);
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
		return getPublicKey(keySpec);
	}

	private static PublicKey getPublicKey(KeySpec keySpec) throws TaskException {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			// Any failure here, such as a private key passed in X.509 form, surfaces only as the
			// fixed public-key TaskException.
			PublicKey key = keyFactory.generatePublic(keySpec);
			return key;
		} catch (Exception e) {
			throw new TaskException(null, "生成公钥失败！");
		}
	}

	private static PrivateKey getPrivateKey(String base64StrKey)
			throws TaskException {
		byte[] keyBytes = Base64.decode(base64StrKey, Base64.DEFAULT);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		return getPrivateKey(keySpec);
	}

	private static PrivateKey getPrivateKey(String modulus,
			String privateExponent) throws TaskException {
		BigInteger m = new BigInteger(modulus);
		BigInteger e = new BigInteger(privateExponent);
		RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
		return getPrivateKey(keySpec);
	}

	private static PrivateKey getPrivateKey(KeySpec keySpec)
			throws TaskException {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			PrivateKey key = keyFactory.generatePrivate(keySpec);
			return key;
		} catch (Exception e) {
			throw new TaskException(null, "生成私钥失败！");
		}
	}

	private static String getKeyString(Key key) throws Exception {
		// getEncoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
		// matching the specs that the string-based getters decode.
		String s = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
		return s;
	}

	/**
	 * RSA公钥加密
	 * 
	 * @param data
	 *            待加密数据
	 * @param publickey
	 *            RSA公钥
	 */
	public static String encryptPublic(String data, String publickey)
			throws TaskException {
		return encryptPublic(data, getPublicKey(publickey));
	}

	/**
	 * RSA公钥加密
	 * 
	 * @param data
	 *            待加密数据
	 * @param publicKey
	 *            RSA公钥
	 * @throws TaskException
	 */
	public static String encryptPublic(String data, PublicKey publicKey)
			throws TaskException {
		return encrypt(data, publicKey);
	}

	/**
	 * RSA私钥加密
	 * 
	 * @param data
	 *            待加密数据
	 * @param privatekey
	 */
	public static String encryptPrivate(String data, String privatekey)
			throws TaskException {
		return encryptPrivate(data, getPrivateKey(privatekey));
	}

	/**
	 * RSA私钥加密
	 * 
	 * @param data
	 *            待加密数据
	 * @param privateKey
	 */
	public static String encryptPrivate(String data, PrivateKey privateKey)
			throws TaskException {
		return encrypt(data, privateKey);
	}

	/**
	 * 加密算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws TaskException
	 */
	private static String encrypt(String data, Key key) throws TaskException {
		Cipher cipher;
		byte[] enBytes1;
		try {
			cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// With PKCS1 padding and a 1024-bit key, the input can be at most 128 - 11 = 117
			// bytes. Longer text makes doFinal throw, and the caller receives the encrypt
			// TaskException.
			enBytes1 = cipher.doFinal(data.getBytes());
		} catch (Exception e) {
			throw new TaskException(null, "加密出现问题！");
		}

		if (enBytes1 == null) {
			throw new TaskException(null, "加密出现问题！");
		}

		// DEFAULT inserts line breaks. A 128-byte result becomes 172 characters, split into lines
		// of 76, 76 and 20.
		return Base64.encodeToString(enBytes1, Base64.DEFAULT);
	}

	/**
	 * RSA公钥解密
	 * 
	 * @param data
	 *            待解密数据
	 * @param publickey
	 *            RSA公钥
	 * @throws TaskException
	 */
	public static String decryptPublic(String data, String publickey)
			throws TaskException {
		return decryptPublic(data, getPublicKey(publickey));
	}

	/**
	 * RSA公钥解密
	 * 
	 * @param data
	 *            待解密数据
	 * @param publicKey
	 *            RSA公钥
	 * @throws TaskException
	 */
	public static String decryptPublic(String data, PublicKey publicKey)
			throws TaskException {
		return decrypt(data, publicKey);
	}

	/**
	 * RSA私钥解密
	 * 
	 * @param data
	 *            待解密数据
	 * @param privatekey
	 */
	public static String decryptPrivate(String data, String privatekey)
			throws TaskException {
		return decryptPrivate(data, getPrivateKey(privatekey));
	}

	/**
	 * RSA私钥解密
	 * 
	 * @param data
	 *            待解密数据
	 * @param privateKey
	 */
	public static String decryptPrivate(String data, PrivateKey privateKey)
			throws TaskException {
		return decrypt(data, privateKey);
	}

	/**
	 * 解密算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws TaskException
	 */
	private static String decrypt(String data, Key key) throws TaskException {

		Cipher cipher;
		byte[] enBytes1;
		try {
			cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, key);
			// Decoding happens inside the try, so malformed Base64 also becomes the decrypt
			// TaskException.
			byte[] b = Base64.decode(data, Base64.DEFAULT);
			enBytes1 = cipher.doFinal(b);
		} catch (Exception e) {
			throw new TaskException(null, "解密出现问题！");
		}

		if (enBytes1 == null) {
			throw new TaskException(null, "解密出现问题！");
		}

		// Built with the platform default charset, which mirrors data.getBytes in encrypt.
		return new String(enBytes1);
	}

	/**
	 * 随机生成密钥对
	 */
	private static KeyPair getKeyPair() throws Exception {
		// Each call generates a new random pair; nothing is cached between calls.
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA);
		// 1024位秘钥
		keyPairGen.initialize(1024);
		// 生成一个密钥对，保存在keyPair中
		KeyPair keyPair = keyPairGen.generateKeyPair();
		return keyPair;
	}

	/**
	 * 生成key map</br>
	 * public-公钥</br>
	 * private-私钥
	 */
	public static HashMap<String, String> getKeys() throws Exception {
		// decryptPrivate(data, map.get("private")) reverses encryptPublic(data,
		// map.get("public")), and decryptPublic with the public string reverses encryptPrivate
		// with the private one.
		HashMap<String, String> map = new HashMap<String, String>();
		KeyPair keyPair = getKeyPair();
		map.put("public", getKeyString(keyPair.getPublic()));
		map.put("private", getKeyString(keyPair.getPrivate()));
		return map;
	}

	public static void main(String[] args) throws Exception {
	}

}
