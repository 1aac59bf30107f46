/*
 * Wraps a list of RuKuBean in jieguo. Unlike the other classes here, it does not implement
 * Serializable.
 */
package cn.belrevex.money.entity;

import java.util.List;

public class RuKuExtraBean {
	
	private List<RuKuBean> jieguo;

	public List<RuKuBean> getJieguo() {
		return jieguo;
	}

	public void setJieguo(List<RuKuBean> jieguo) {
		this.jieguo = jieguo;
	}
	
}
