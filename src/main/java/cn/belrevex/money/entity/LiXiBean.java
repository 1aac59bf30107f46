/*
 * Holds two text values and a list of LiXi entries, with no primary key field; each accessor
 * passes its value straight through.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class LiXiBean implements Serializable {

	/**
	 * 利息
zrlixi    昨日利息
all        总利息
list  利息列表
	 */
	private static final long serialVersionUID = -3467886437596994324L;
	private String zrlixi ;
	private String all     ;
	private List<LiXi> list ;
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}
	/**
	 * Returns the stored reference, so edits a caller makes to the list change this bean too.
	 */
	public List<LiXi> getList() {
		return list;
	}
	public void setList(List<LiXi> list) {
		this.list = list;
	}
	public String getZrlixi() {
		return zrlixi;
	}
	public void setZrlixi(String zrlixi) {
		this.zrlixi = zrlixi;
	}
	
	
}
