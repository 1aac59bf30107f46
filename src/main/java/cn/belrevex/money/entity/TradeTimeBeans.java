package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one TradeTimeBean, passed through the data field declared by the
 * base class.
 */
public class TradeTimeBeans extends ABaseBean<TradeTimeBean> implements Serializable {

    private static final long serialVersionUID = 533012139961603631L;

    @Override
    public TradeTimeBean getData() {
        return data;
    }

    @Override
    public void setData(TradeTimeBean data) {
        this.data = data;
    }

}
