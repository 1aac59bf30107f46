/*
 * Serializable row with an int id and two String fields. An unset id reads as 0; day and lixi stay
 * null and are never parsed here.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * One row of LiXiBean.list: a day's interest.
 */
public class LiXi implements Serializable {

    private static final long serialVersionUID = 3013323058308313736L;
    private int id;
    private String day;
    /**
     * lixi is text, so any total across rows needs each value parsed first.
     */
    private String lixi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
