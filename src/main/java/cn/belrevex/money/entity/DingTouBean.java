/*
 * Serializable holder of seven String fields, each with a plain getter and setter. No method
 * parses, checks or links one value to another, so any arithmetic on shuliang, chengben or yingkui
 * happens wherever the bean is read. A field that was never set returns null.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * One fixed-investment (dingtou) holding.
 */
public class DingTouBean implements Serializable {

    /**
     * The fixed serialVersionUID keeps earlier serialized forms readable only while the field set
     * stays compatible, so change it if fields change incompatibly.
     */
    private static final long serialVersionUID = -6253438417090454437L;
    private String type;
    private String name;
    /**
     * day and ctime are both plain text, and no code here compares them or fixes a format for
     * either.
     */
    private String day;
    private String shuliang;
    private String chengben;
    private String yingkui;
    private String ctime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getChengben() {
        return chengben;
    }

    public void setChengben(String chengben) {
        this.chengben = chengben;
    }

    public String getYingkui() {
        return yingkui;
    }

    public void setYingkui(String yingkui) {
        this.yingkui = yingkui;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

}
