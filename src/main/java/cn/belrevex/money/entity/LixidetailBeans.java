package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one LixidetailBean; getData and setData pass the inherited field
 * through.
 */
public class LixidetailBeans extends ABaseBean<LixidetailBean> implements Serializable {

    private static final long serialVersionUID = -2199596294755681734L;

    @Override
    public LixidetailBean getData() {
        return data;
    }

    @Override
    public void setData(LixidetailBean data) {
        this.data = data;
    }

}
