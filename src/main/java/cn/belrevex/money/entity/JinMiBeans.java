package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Fixes ABaseBean's payload type to JinMiBean; getData and setData just pass the inherited field
 * through.
 */
public class JinMiBeans extends ABaseBean<JinMiBean> implements Serializable {

    private static final long serialVersionUID = 8543458016088874797L;

    @Override
    public JinMiBean getData() {
        return data;
    }

    @Override
    public void setData(JinMiBean data) {
        this.data = data;
    }

}
