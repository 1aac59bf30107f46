package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one HuoQiBean; the accessors touch only the inherited data field.
 */
public class HuoQiBeans extends ABaseBean<HuoQiBean> implements Serializable {

    private static final long serialVersionUID = -4862331405374978759L;

    @Override
    public HuoQiBean getData() {
        return data;
    }

    @Override
    public void setData(HuoQiBean data) {
        this.data = data;
    }

}
