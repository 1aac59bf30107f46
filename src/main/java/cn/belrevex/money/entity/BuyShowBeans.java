/*
 * Reply envelope whose data is a BuyShowBean; the typed accessors tell the JSON parser what to
 * build.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class BuyShowBeans extends ABaseBean<BuyShowBean> implements Serializable {

    private static final long serialVersionUID = -6092709827777255353L;

    @Override
    public BuyShowBean getData() {
        return data;
    }

    @Override
    public void setData(BuyShowBean data) {
        this.data = data;
    }

}
