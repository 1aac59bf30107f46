/*
 * Serializable summary of five String fields with plain getters and setters. No method computes
 * money or yingkui from chengben, price or shuliang, so each value is kept exactly as it was set.
 * Any parsing, and any null handling for fields that were never set, falls to the code that reads
 * the bean.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * The user's current-account (huoqi) holding summary.
 */
public class HuoQiBean implements Serializable {

    private static final long serialVersionUID = -6907145164057095462L;
    private String money;
    private String chengben;
    /**
     * price is text like every other field here, so comparing it as a number requires a parse.
     */
    private String price;
    private String shuliang;
    private String yingkui;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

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

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getYingkui() {
        return yingkui;
    }

    public void setYingkui(String yingkui) {
        this.yingkui = yingkui;
    }

}
