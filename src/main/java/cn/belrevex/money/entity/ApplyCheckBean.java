package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Sign-up state of the game page: bm 0 means not signed up yet.
 */
public class ApplyCheckBean implements Serializable {

    private static final long serialVersionUID = -6624625754411290495L;
    private int bm;

    public int getBm() {
        return bm;
    }

    public void setBm(int bm) {
        this.bm = bm;
    }

}
