/*
 * Holds four time windows. Each window has a begin and an end, and each of those is split into an
 * hour string and a minute string, for sixteen fields in all. Nothing is parsed or validated. The
 * accessors are grouped by window, 1 to 4, rather than in the order the fields are declared.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class TradeTime implements Serializable {
	private static final long serialVersionUID = -7718068855224563117L;
	
	/**
	 * The values are strings, so times must be parsed before they are compared. As text, "9" sorts
	 * after "10", so an hour check made by String comparison would put 9 and 10 in the wrong
	 * order.
	 */
	private String BeginHour1;
	private String BeginMinute1;
	private String BeginHour2;
	private String BeginMinute2;
	private String BeginHour3;
	private String BeginMinute3;
	private String BeginHour4;
	private String BeginMinute4;
	/**
	 * Nothing checks that an end comes after its begin or that an hour lies in 0 to 23; any
	 * string, including null, is accepted.
	 */
	private String EndHour1;
	private String EndMinute1;
	private String EndHour2;
	private String EndMinute2;
	private String EndHour3;
	private String EndMinute3;
	private String EndHour4;
	private String EndMinute4;
	
	public String getBeginHour1() {
		return BeginHour1;
	}
	/**
	 * The field name starts with a capital letter and the parameter name with a lower-case one, so
	 * this bare assignment reaches the field. Renaming the parameter to BeginHour1 would assign it
	 * to itself and leave the field unchanged.
	 */
	public void setBeginHour1(String beginHour1) {
		BeginHour1 = beginHour1;
	}
	public String getBeginMinute1() {
		return BeginMinute1;
	}
	public void setBeginMinute1(String beginMinute1) {
		BeginMinute1 = beginMinute1;
	}
	public String getEndHour1() {
		return EndHour1;
	}
	public void setEndHour1(String endHour1) {
		EndHour1 = endHour1;
	}
	public String getEndMinute1() {
		return EndMinute1;
	}
	public void setEndMinute1(String endMinute1) {
		EndMinute1 = endMinute1;
	}
	public String getBeginHour2() {
		return BeginHour2;
	}
	public void setBeginHour2(String beginHour2) {
		BeginHour2 = beginHour2;
	}
	public String getBeginMinute2() {
		return BeginMinute2;
	}
	public void setBeginMinute2(String beginMinute2) {
		BeginMinute2 = beginMinute2;
	}
	public String getEndHour2() {
		return EndHour2;
	}
	public void setEndHour2(String endHour2) {
		EndHour2 = endHour2;
	}
	public String getEndMinute2() {
		return EndMinute2;
	}
	public void setEndMinute2(String endMinute2) {
		EndMinute2 = endMinute2;
	}
	public String getBeginHour3() {
		return BeginHour3;
	}
	public void setBeginHour3(String beginHour3) {
		BeginHour3 = beginHour3;
	}
	public String getBeginMinute3() {
		return BeginMinute3;
	}
	public void setBeginMinute3(String beginMinute3) {
		BeginMinute3 = beginMinute3;
	}
	public String getEndHour3() {
		return EndHour3;
	}
	public void setEndHour3(String endHour3) {
		EndHour3 = endHour3;
	}
	public String getEndMinute3() {
		return EndMinute3;
	}
	public void setEndMinute3(String endMinute3) {
		EndMinute3 = endMinute3;
	}
	public String getBeginHour4() {
		return BeginHour4;
	}
	public void setBeginHour4(String beginHour4) {
		BeginHour4 = beginHour4;
	}
	public String getBeginMinute4() {
		return BeginMinute4;
	}
	public void setBeginMinute4(String beginMinute4) {
		BeginMinute4 = beginMinute4;
	}
	public String getEndHour4() {
		return EndHour4;
	}
	public void setEndHour4(String endHour4) {
		EndHour4 = endHour4;
	}
	public String getEndMinute4() {
		return EndMinute4;
	}
	public void setEndMinute4(String endMinute4) {
		EndMinute4 = endMinute4;
	}
	
}
