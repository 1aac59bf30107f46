/*
 * Serializable holder keyed by the primary key column "id". It has one String, two float and one
 * double value, read and written through plain accessors. shouyi is kept as text, while gold and
 * seliver are float, with roughly seven significant digits.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

import org.aisen.orm.annotation.PrimaryKey;

/**
 * 项目名称：金巨宝 
 * 类名称：项目投资页面显示内容 
 * 
 */
public class BuyShowBean implements Serializable {
	private static final long serialVersionUID = 7033807140732692046L;
	/**
	 * Beans with the same id map to the same stored row.
	 */
	@PrimaryKey(column = "id")
	private int id;
	private String shouyi;
	private float gold;
	private float seliver;
	private double yuer;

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

	public float getGold() {
		return gold;
	}

	public void setGold(float gold) {
		this.gold = gold;
	}

	public float getSeliver() {
		return seliver;
	}

	public void setSeliver(float seliver) {
		this.seliver = seliver;
	}

	public double getYuer() {
		return yuer;
	}

	public void setYuer(double yuer) {
		this.yuer = yuer;
	}

}
