package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one SellShowBean; the accessors only read and write the inherited
 * data field.
 */
public class SellShowBeans extends ABaseBean<SellShowBean> implements Serializable {

    private static final long serialVersionUID = -1699301960328817900L;

    @Override
    public SellShowBean getData() {
        return data;
    }

    @Override
    public void setData(SellShowBean data) {
        this.data = data;
    }

}
