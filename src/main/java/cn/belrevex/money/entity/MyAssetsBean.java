/*
 * Carries twelve String values: zongzichan, yuer, two lixi values and, for each of the jinqiandai
 * and jinbaoxiang prefixes, a money and a weight for gold and for silver. Every accessor reads or
 * writes its field directly, so no value is parsed or checked here. Any sum or comparison must
 * convert the values first.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class MyAssetsBean implements Serializable {
	/**
	   	zongzichan 总资产
        yuer          账户余额
        jinqiandailixi  金钱袋利息
        jinbaoxianglixi 金宝箱利息  
        jinqiandai_gold_money 金钱袋 初始金额 
        jinqiandai_gold_weight 金钱袋 初始重量 
        jinqiandai_silver_money 金钱袋 初始金额 
        jinqiandai_silver_weight 金钱袋 初始重量 
        jinbaoxiang_gold_money 金宝箱 初始金额 
        jinbaoxiang_gold_weight 金宝箱 初始重量 
        jinbaoxiang_silver_money 金宝箱 初始金额 
        jinbaoxiang_silver_weight 金宝箱 初始重量 
	 */
	private static final long serialVersionUID = 8158937800014387333L;
	/**
	 * The fields start as null, because no constructor sets them. A caller that reads a value
	 * before its setter runs gets null, not an empty or zero amount.
	 */
	private String zongzichan;  // 总资产 
	private String yuer;  // 账户余额
	private String jinqiandailixi;  // 金钱袋利息
	private String jinbaoxianglixi;      // 金宝箱利息
	/**
	 * Money and weight come in a pair for each metal. To compare amounts such as "10.5" and "9.8",
	 * parse them first, because String comparison puts "10.5" before "9.8".
	 */
	private String jinqiandai_gold_money;     // 金钱袋 初始金额 
	private String jinqiandai_gold_weight;    //金钱袋 初始重量 
	private String jinqiandai_silver_money;    //金钱袋 初始金额 
	private String jinqiandai_silver_weight;    //金钱袋 初始重量 
	/**
	 * The jinbaoxiang group mirrors the jinqiandai group field for field. Adding a metal or a
	 * measure means adding it to both groups, each with its own getter and setter.
	 */
	private String jinbaoxiang_gold_money;
	private String jinbaoxiang_gold_weight;
	private String jinbaoxiang_silver_money;
	private String jinbaoxiang_silver_weight;
	public String getZongzichan() {
		return zongzichan;
	}
	public void setZongzichan(String zongzichan) {
		this.zongzichan = zongzichan;
	}
	public String getYuer() {
		return yuer;
	}
	public void setYuer(String yuer) {
		this.yuer = yuer;
	}
	public String getJinqiandailixi() {
		return jinqiandailixi;
	}
	public void setJinqiandailixi(String jinqiandailixi) {
		this.jinqiandailixi = jinqiandailixi;
	}
	public String getJinbaoxianglixi() {
		return jinbaoxianglixi;
	}
	public void setJinbaoxianglixi(String jinbaoxianglixi) {
		this.jinbaoxianglixi = jinbaoxianglixi;
	}
	public String getJinqiandai_gold_money() {
		return jinqiandai_gold_money;
	}
	public void setJinqiandai_gold_money(String jinqiandai_gold_money) {
		this.jinqiandai_gold_money = jinqiandai_gold_money;
	}
	public String getJinqiandai_gold_weight() {
		return jinqiandai_gold_weight;
	}
	public void setJinqiandai_gold_weight(String jinqiandai_gold_weight) {
		this.jinqiandai_gold_weight = jinqiandai_gold_weight;
	}
	public String getJinqiandai_silver_money() {
		return jinqiandai_silver_money;
	}
	public void setJinqiandai_silver_money(String jinqiandai_silver_money) {
		this.jinqiandai_silver_money = jinqiandai_silver_money;
	}
	public String getJinqiandai_silver_weight() {
		return jinqiandai_silver_weight;
	}
	public void setJinqiandai_silver_weight(String jinqiandai_silver_weight) {
		this.jinqiandai_silver_weight = jinqiandai_silver_weight;
	}
	public String getJinbaoxiang_gold_money() {
		return jinbaoxiang_gold_money;
	}
	public void setJinbaoxiang_gold_money(String jinbaoxiang_gold_money) {
		this.jinbaoxiang_gold_money = jinbaoxiang_gold_money;
	}
	public String getJinbaoxiang_gold_weight() {
		return jinbaoxiang_gold_weight;
	}
	public void setJinbaoxiang_gold_weight(String jinbaoxiang_gold_weight) {
		this.jinbaoxiang_gold_weight = jinbaoxiang_gold_weight;
	}
	public String getJinbaoxiang_silver_money() {
		return jinbaoxiang_silver_money;
	}
	public void setJinbaoxiang_silver_money(String jinbaoxiang_silver_money) {
		this.jinbaoxiang_silver_money = jinbaoxiang_silver_money;
	}
	public String getJinbaoxiang_silver_weight() {
		return jinbaoxiang_silver_weight;
	}
	public void setJinbaoxiang_silver_weight(String jinbaoxiang_silver_weight) {
		this.jinbaoxiang_silver_weight = jinbaoxiang_silver_weight;
	}
	
	
}
