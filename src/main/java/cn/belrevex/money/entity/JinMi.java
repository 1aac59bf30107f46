/*
 * Holds one detail entry of two text values. It has no primary key field, unlike JinMiBean, which
 * keeps a list of these in mingxi.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class JinMi  implements Serializable {
	/**
	 * 明细
ctime     交易日期
interest  体验金累计数额
	 */
	private static final long serialVersionUID = 2991510849214994562L;
	private String ctime ;
	private String interest ;
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	
	
}
