/*
 * Two String fields with plain accessors. Neither value is parsed or checked here, and either one
 * is null until it is set.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Logged-in home figures: interest and total assets.
 */
public class HomePrivateBean implements Serializable {

    private static final long serialVersionUID = -460589307238722493L;
    private String interest;
    /**
     * assets is stored on its own; nothing here derives it from interest or checks it against
     * interest.
     */
    private String assets;

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

}
