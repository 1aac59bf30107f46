/*
 * Serializable holder of seven String fields that carry detail figures and a message as text.
 * There is no parsing or validation, and values stay null until they are set. The field order
 * differs from the accessor order, but neither affects serialization by name.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * 项目名称：金巨宝 类名称：定期投资详情所要属性的类
 * 
 */
public class DingQiDetailBean implements Serializable {
    private static final long serialVersionUID = -4654140075625837330L;
    /**
     * price, weight and the others stay Strings, so comparing them as numbers needs conversion by
     * the caller.
     */
    private String price;
    private String weight;
    private String shizhi;
    private String chengben;
    private String yinkui;
    private String lixi;
    private String msg;

    public String getChengben() {
        return chengben;
    }

    public void setChengben(String chengben) {
        this.chengben = chengben;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShizhi() {
        return shizhi;
    }

    public void setShizhi(String shizhi) {
        this.shizhi = shizhi;
    }

    public String getYinkui() {
        return yinkui;
    }

    public void setYinkui(String yinkui) {
        this.yinkui = yinkui;
    }

    public String getLixi() {
        return lixi;
    }

    public void setLixi(String lixi) {
        this.lixi = lixi;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
