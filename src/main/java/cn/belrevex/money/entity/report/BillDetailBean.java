/*
 * Six String fields with plain accessors. Nothing computes jine from jiage and shuliang here, so a
 * row's values need not agree with each other, and any check on that is left to the reader.
 * shijian is plain text with no fixed date format.
 */
package cn.belrevex.money.entity.report;

import java.io.Serializable;

/**
 * One row of a bill detail list.
 */
public class BillDetailBean implements Serializable {

    private static final long serialVersionUID = -879256201626450366L;
    private String name;
    private String jiage;
    private String shuliang;
    private String jine;
    /**
     * This field is spelled yinkui, so its getter and setter are getYinkui and setYinkui, not the
     * yingkui form used in other beans.
     */
    private String yinkui;
    /**
     * shijian is text, so sorting rows by it compares strings, not times.
     */
    private String shijian;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public String getYinkui() {
        return yinkui;
    }

    public void setYinkui(String yinkui) {
        this.yinkui = yinkui;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

}
