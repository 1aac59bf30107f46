/*
 * Holds one record with gold and silver prices and the jinqiandai and jinbaoxiang values as text,
 * four buy and sell limits as float, and a list of PicBean entries. The org.aisen.orm annotation
 * marks id as the primary key column "id". Every accessor reads or writes its field directly, with
 * no checks.
 */
package cn.belrevex.money.entity;

import cn.belrevex.money.entity.pics.PicBean;

import java.io.Serializable;
import java.util.List;

import org.aisen.orm.annotation.PrimaryKey;

public class HomeBean implements Serializable{

	private static final long serialVersionUID = 927261485953777760L;
	/**
	 * Stays 0 until setId is called, because no constructor assigns it.
	 */
	@PrimaryKey(column = "id")
	private int id;
	private String goldPrice;
	private String silverPrice;
	private String jinqiandai;
	private String jinbaoxiang;
	/**
	 * The four limits are float, so a value such as 0.1 is stored only approximately; compare them
	 * with a tolerance rather than with ==.
	 */
	private float gold_max_buy;
	
	private float gold_max_sell;
	private float silver_max_buy;
	private float silver_max_sell;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGoldPrice() {
		return goldPrice;
	}
	public void setGoldPrice(String goldPrice) {
		this.goldPrice = goldPrice;
	}
	public String getSilverPrice() {
		return silverPrice;
	}
	public void setSilverPrice(String silverPrice) {
		this.silverPrice = silverPrice;
	}
	public String getJinqiandai() {
		return jinqiandai;
	}
	public void setJinqiandai(String jinqiandai) {
		this.jinqiandai = jinqiandai;
	}
	public String getJinbaoxiang() {
		return jinbaoxiang;
	}
	public void setJinbaoxiang(String jinbaoxiang) {
		this.jinbaoxiang = jinbaoxiang;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * bean; it is null until setPic is called.
	 */
	public List<PicBean> getPic() {
		return pic;
	}
	public void setPic(List<PicBean> pic) {
		this.pic = pic;
	}
	/**
	 * This field is declared after its accessors, which Java allows. Serializing this bean needs
	 * every PicBean in the list to be serializable, or writing fails with
	 * NotSerializableException.
	 */
	private List<PicBean> pic;
	public float getGold_max_buy() {
		return gold_max_buy;
	}
	public void setGold_max_buy(float gold_max_buy) {
		this.gold_max_buy = gold_max_buy;
	}
	public float getGold_max_sell() {
		return gold_max_sell;
	}
	public void setGold_max_sell(float gold_max_sell) {
		this.gold_max_sell = gold_max_sell;
	}
	public float getSilver_max_buy() {
		return silver_max_buy;
	}
	public void setSilver_max_buy(float silver_max_buy) {
		this.silver_max_buy = silver_max_buy;
	}
	public float getSilver_max_sell() {
		return silver_max_sell;
	}
	public void setSilver_max_sell(float silver_max_sell) {
		this.silver_max_sell = silver_max_sell;
	}
	
}
