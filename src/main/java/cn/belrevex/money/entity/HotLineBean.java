/*
 * Pairs a text and a value, which the only constructor sets, with two icon resource ints that stay
 * 0 until their setters are called.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class HotLineBean implements Serializable {

	private static final long serialVersionUID = 6475068823618160838L;
	
	private int iconNormalRes;
	private int iconPressedRes;
	
	private String text;
	private String value;

	/**
	 * Every instance must get a text and a value when it is built, since there is no no-arg
	 * constructor; neither argument is checked, so either may be null.
	 */
	public HotLineBean(String text, String value) {
		this.text = text;
		this.value = value;
	}

	public int getIconNormalRes() {
		return iconNormalRes;
	}

	public void setIconNormalRes(int iconNormalRes) {
		this.iconNormalRes = iconNormalRes;
	}

	public int getIconPressedRes() {
		return iconPressedRes;
	}

	public void setIconPressedRes(int iconPressedRes) {
		this.iconPressedRes = iconPressedRes;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
