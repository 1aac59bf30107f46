/*
 * Holds float prices, balances and fees for the gold and seliver sides, keyed by an int id that is
 * marked as the primary key column "id".
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

import org.aisen.orm.annotation.PrimaryKey;

public class SellShowBean implements Serializable{

	private static final long serialVersionUID = 7773593469672901657L;
	@PrimaryKey(column = "id")
	private int id;
	/**
	 * All six values are float, so arithmetic on them carries rounding error: 0.1f * 3 gives a
	 * value close to 0.3 but not exactly 0.3. Amounts shown to users need explicit rounding.
	 */
	private float goldprice;
	private float seliverprice;
	private float hasgold;      // 卖金帐户余额
	private float hasseliver;   // 卖银帐户余额
	/**
	 * Each fee is 0.0f until it is set, so an unset fee looks the same as a zero fee.
	 */
	private float goldfee;
	private float seliverfee;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public float getGoldprice() {
		return goldprice;
	}
	public void setGoldprice(float goldprice) {
		this.goldprice = goldprice;
	}
	public float getSeliverprice() {
		return seliverprice;
	}
	public void setSeliverprice(float seliverprice) {
		this.seliverprice = seliverprice;
	}
	public float getHasgold() {
		return hasgold;
	}
	public void setHasgold(float hasgold) {
		this.hasgold = hasgold;
	}
	public float getHasseliver() {
		return hasseliver;
	}
	public void setHasseliver(float hasseliver) {
		this.hasseliver = hasseliver;
	}
	public float getGoldfee() {
		return goldfee;
	}
	public void setGoldfee(float goldfee) {
		this.goldfee = goldfee;
	}
	public float getSeliverfee() {
		return seliverfee;
	}
	public void setSeliverfee(float seliverfee) {
		this.seliverfee = seliverfee;
	}
	
}
