/*
 * Serializable holder in which all six fields are Strings, so each value keeps the exact text it
 * was given, formatting included. Nothing here parses or validates; a caller that compares or adds
 * chengben, lixi, shizhi or yinkui must convert them first. Fields left unset stay null.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * 项目名称：金巨宝 类名称：我的定期投资内容属性
 * 
 */
public class DingQi1Bean implements Serializable {
	private static final long serialVersionUID = -1353633080866684814L;
	private String name;
	private String chengben;
	private String num;
	private String lixi;
	private String shizhi;
	private String yinkui;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChengben() {
		return chengben;
	}

	public void setChengben(String chengben) {
		this.chengben = chengben;
	}

	public String getYinkui() {
		return yinkui;
	}

	public void setYinkui(String yinkui) {
		this.yinkui = yinkui;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getLixi() {
		return lixi;
	}

	public void setLixi(String lixi) {
		this.lixi = lixi;
	}

	public String getShizhi() {
		return shizhi;
	}

	public void setShizhi(String shizhi) {
		this.shizhi = shizhi;
	}
}
