/*
 * Carries one settlement statement: previous and current total assets and net values, interest,
 * deposits, withdrawals, position equity and profit or loss, closing profit or loss, two fee
 * amounts and the period identifier. Every value is a String, so this bean only stores and returns
 * text; any parsing, arithmetic or formatting is up to the code that reads it.
 */
package cn.belrevex.money.entity.report;

import java.io.Serializable;

public class ZhangdanBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = 8731643585265543030L;

	/**
	 * Amounts stay as the text received; no defaults are set, so a field never filled in returns
	 * null from its getter.
	 */
	private String shangqizc;// 上期总资产
	private String shangqiye;// 上期净值
	private String benqilixi;// 本期利息
	private String chongzhi;// 充值
	private String tixian;// 提现
	private String chicangqy;// 持仓权益
	private String chicangyk;// 持仓盈亏
	private String pingcangyk;// 平仓盈亏
	private String shouxufei;// 手续费
	private String jiagongfei;// 加工费
	private String benqiye;// 本期净值
	private String benqizc;// 本期总资产
	/**
	 * Kept as a plain String; no date parsing or validation happens here.
	 */
	private String tradedate;// 结算单期次编号

	public String getShangqizc() {
		return shangqizc;
	}

	public void setShangqizc(String shangqizc) {
		this.shangqizc = shangqizc;
	}

	public String getShangqiye() {
		return shangqiye;
	}

	public void setShangqiye(String shangqiye) {
		this.shangqiye = shangqiye;
	}

	public String getBenqilixi() {
		return benqilixi;
	}

	public void setBenqilixi(String benqilixi) {
		this.benqilixi = benqilixi;
	}

	public String getChongzhi() {
		return chongzhi;
	}

	public void setChongzhi(String chongzhi) {
		this.chongzhi = chongzhi;
	}

	public String getTixian() {
		return tixian;
	}

	public void setTixian(String tixian) {
		this.tixian = tixian;
	}

	public String getChicangqy() {
		return chicangqy;
	}

	public void setChicangqy(String chicangqy) {
		this.chicangqy = chicangqy;
	}

	public String getChicangyk() {
		return chicangyk;
	}

	public void setChicangyk(String chicangyk) {
		this.chicangyk = chicangyk;
	}

	public String getPingcangyk() {
		return pingcangyk;
	}

	public void setPingcangyk(String pingcangyk) {
		this.pingcangyk = pingcangyk;
	}

	public String getShouxufei() {
		return shouxufei;
	}

	public void setShouxufei(String shouxufei) {
		this.shouxufei = shouxufei;
	}

	public String getJiagongfei() {
		return jiagongfei;
	}

	public void setJiagongfei(String jiagongfei) {
		this.jiagongfei = jiagongfei;
	}

	public String getBenqiye() {
		return benqiye;
	}

	public void setBenqiye(String benqiye) {
		this.benqiye = benqiye;
	}

	public String getBenqizc() {
		return benqizc;
	}

	public void setBenqizc(String benqizc) {
		this.benqizc = benqizc;
	}

	public String getTradedate() {
		return tradedate;
	}

	public void setTradedate(String tradedate) {
		this.tradedate = tradedate;
	}

}
