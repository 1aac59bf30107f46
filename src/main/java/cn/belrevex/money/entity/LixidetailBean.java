/*
 * Four String fields with plain accessors. Nothing here computes lixi from money and day, so the
 * values are kept exactly as set.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Detail of one interest row.
 */
public class LixidetailBean implements Serializable {

    private static final long serialVersionUID = -2765670983550582840L;
    private String name;
    /**
     * money and lixi are both text, so a reader has to parse them before doing any arithmetic.
     */
    private String money;
    private String day;
    private String lixi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getLixi() {
        return lixi;
    }

    public void setLixi(String lixi) {
        this.lixi = lixi;
    }

}
