/*
 * Holds one record of text fields keyed by an int id, which the org.aisen.orm annotation marks as
 * the primary key column "id". Each value, including shouyi and days, is kept as a String, so
 * callers must parse it before doing any arithmetic. Each accessor passes its value straight
 * through.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

import org.aisen.orm.annotation.PrimaryKey;

public class HuoQiDataBean implements Serializable {

	private static final long serialVersionUID = 1777375730424635688L;
	/**
	 * Starts at 0, because no constructor sets it.
	 */
	@PrimaryKey(column = "id")
	private int id;
	private String shouyi;  // 近7日年化收益 
	private String feixian;  // 费限
	private String qigou;      // 最小
	private String days;     // 日期
	private String xiangqing;    //详情
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getShouyi() {
		return shouyi;
	}
	public void setShouyi(String shouyi) {
		this.shouyi = shouyi;
	}
	public String getFeixian() {
		return feixian;
	}
	public void setFeixian(String feixian) {
		this.feixian = feixian;
	}
	public String getQigou() {
		return qigou;
	}
	public void setQigou(String qigou) {
		this.qigou = qigou;
	}
	
	
	public String getQueren_url() {
		return queren_url;
	}
	public void setQueren_url(String queren_url) {
		this.queren_url = queren_url;
	}
	/**
	 * queren_url and queren are declared between the accessors; where a field is declared has no
	 * effect on how the class behaves.
	 */
	private String queren_url;    //跳转地址
	public String getQueren() {
		return queren;
	}
	public void setQueren(String queren) {
		this.queren = queren;
	}

	private String queren;    //提示
	public String getXiangqing() {
		return xiangqing;
	}
	public void setXiangqing(String xiangqing) {
		this.xiangqing = xiangqing;
	}

	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	
}
