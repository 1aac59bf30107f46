/*
 * Serializable holder for one list row with plain getters and setters. day, money and num are kept
 * as String, so callers must parse any date or number themselves; id is the only numeric field.
 */
package cn.belrevex.money.entity.report;

import java.io.Serializable;

/**
 * One row of the transaction or deposit/withdrawal list.
 */
public class JiaoyilistBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized rows readable after the class changes, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 7281574073434817715L;
    private int id;
    private String name;
    private String day;
    private String money;
    private String num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
