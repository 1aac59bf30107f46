/*
 * Holds the huangjinnews and touzinews lists of News entries under an int id, which is marked as
 * the primary key column "id". Both getters return the stored lists, not copies, and each list is
 * null until it is set.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

import org.aisen.orm.annotation.PrimaryKey;

public class NewsBean implements Serializable {

	private static final long serialVersionUID = -665871507417921697L;
	@PrimaryKey(column = "id")
	private int id;
	private List<News> huangjinnews;
	private List<News> touzinews;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public List<News> getHuangjinnews() {
		return huangjinnews;
	}
	public void setHuangjinnews(List<News> huangjinnews) {
		this.huangjinnews = huangjinnews;
	}
	public List<News> getTouzinews() {
		return touzinews;
	}
	public void setTouzinews(List<News> touzinews) {
		this.touzinews = touzinews;
	}
	
}
