/*
 * Holds two price strings and two float series, keyed by an int id that is marked as the primary
 * key column "id".
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

import org.aisen.orm.annotation.PrimaryKey;

public class LineChartBean implements Serializable {

	private static final long serialVersionUID = 6387874165691157672L;
	@PrimaryKey(column = "id")
	private int id;
	private String goldPrice;
	private String silverPrice;
	/**
	 * Elements are boxed Float objects, so a null entry throws NullPointerException when it is
	 * unboxed to float. The gold and silver series are set separately, and nothing here keeps them
	 * the same length.
	 */
	private List<Float> goldData;
	private List<Float> silverData;
	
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
	public List<Float> getGoldData() {
		return goldData;
	}
	public void setGoldData(List<Float> goldData) {
		this.goldData = goldData;
	}
	public List<Float> getSilverData() {
		return silverData;
	}
	public void setSilverData(List<Float> silverData) {
		this.silverData = silverData;
	}
	
}
