/*
 * Five String fields with plain accessors. amount and time are kept as text, and status is never
 * checked against a fixed set, so code that branches on it has to compare strings.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * One take-in (ruku) or buy-back (huigou) application.
 */
public class RuKuBean implements Serializable {

    private static final long serialVersionUID = -6890707648131396650L;
    private String metal;
    private String time;
    private String shop;
    /**
     * amount carries no unit or numeric type here; callers must parse it and handle null.
     */
    private String amount;
    private String status;

    public String getMetal() {
        return metal;
    }

    public void setMetal(String metal) {
        this.metal = metal;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
