/*
 * Serializable product record with two int fields, two String fields and an int term, exposed
 * through plain accessors. An int that is never set reads as 0, so a product whose days is missing
 * looks the same as the flexible term. A missing iperyear stays null instead.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * A product in the invest list. itype 0 is the current-account product; days 0 means a flexible term.
 */
public class FinanceBean implements Serializable {

    private static final long serialVersionUID = 5481407794407684823L;
    private int id;
    /**
     * itype is compared as an int, so 0 is also what an unset value gives.
     */
    private int itype;
    private String iname;
    /**
     * iperyear is text, so a caller must parse it before any arithmetic and must handle null.
     */
    private String iperyear;
    private int days;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getIname() {
        return iname;
    }

    public void setIname(String iname) {
        this.iname = iname;
    }

    public String getIperyear() {
        return iperyear;
    }

    public void setIperyear(String iperyear) {
        this.iperyear = iperyear;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

}
