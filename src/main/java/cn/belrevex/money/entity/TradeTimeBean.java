/*
 * Bundles an int zhuangtai, a text now value and a nested TradeTime. Serialization also writes the
 * nested object, which works because TradeTime implements Serializable. zhuangtai is 0 until it is
 * set.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class TradeTimeBean implements Serializable {
	
	private static final long serialVersionUID = -5617184254833872242L;
	
	private int zhuangtai;
	private String now;
	private TradeTime tradetime;

	
	public int getZhuangtai() {
		return zhuangtai;
	}
	
	public void setZhuangtai(int zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
	
	public String getNow() {
		return now;
	}
	public void setNow(String now) {
		this.now = now;
	}
	public TradeTime getTradetime() {
		return tradetime;
	}
	public void setTradetime(TradeTime tradetime) {
		this.tradetime = tradetime;
	}
	
}
