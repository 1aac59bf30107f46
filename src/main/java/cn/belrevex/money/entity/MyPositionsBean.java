/*
 * Five String fields with plain accessors. None of yingkui, chengben, price or shuliang is
 * computed from the others here, so each is kept exactly as set.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * One holding of the user.
 */
public class MyPositionsBean implements Serializable {

    private static final long serialVersionUID = -7546942363919820996L;
    private String name;
    private String shuliang;
    private String chengben;
    private String price;
    /**
     * yingkui may arrive signed or unsigned; this class keeps the text unchanged and never checks
     * the sign.
     */
    private String yingkui;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYingkui() {
        return yingkui;
    }

    public void setYingkui(String yingkui) {
        this.yingkui = yingkui;
    }

}
