package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * A branch (wangdian) where metal is taken in or bought back.
 */
public class BranchBean implements Serializable {

    private static final long serialVersionUID = 158092847045414605L;
    private int id;
    private String shopname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

}
