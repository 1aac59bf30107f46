/*
 * Groups a text lixi value with a list of JinMi entries under an int id, which is marked as the
 * primary key column "id".
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

import org.aisen.orm.annotation.PrimaryKey;

public class JinMiBean implements Serializable{
	
	/**
	 * 体验金
lixi      活期体验赠金累计
mingxi    体验赠金明细
	 */
	private static final long serialVersionUID = 5432418993641245533L;
	@PrimaryKey(column = "id")
	private int id;       
	private String lixi ;
	/**
	 * Serializing this bean also writes each JinMi in the list, which works because JinMi
	 * implements Serializable. The getter returns the stored list, not a copy.
	 */
	private List<JinMi> mingxi;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLixi() {
		return lixi;
	}
	public void setLixi(String lixi) {
		this.lixi = lixi;
	}
	public List<JinMi> getMingxi() {
		return mingxi;
	}
	public void setMingxi(List<JinMi> mingxi) {
		this.mingxi = mingxi;
	}
	
}
