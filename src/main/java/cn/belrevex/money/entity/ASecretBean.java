package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * The encrypted data of a reply: key is the RSA-encrypted DES key, info the DES-encrypted JSON.
 */
public class ASecretBean implements Serializable {

	private static final long serialVersionUID = -4187301969285713044L;

	private String key;

	private String info;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
