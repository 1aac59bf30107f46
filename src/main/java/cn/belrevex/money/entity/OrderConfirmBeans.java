package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one OrderConfirmBean; getData and setData pass the inherited data
 * field through.
 */
public class OrderConfirmBeans extends ABaseBean<OrderConfirmBean> implements Serializable {

    private static final long serialVersionUID = 2046445192135707405L;

    @Override
    public OrderConfirmBean getData() {
        return data;
    }

    @Override
    public void setData(OrderConfirmBean data) {
        this.data = data;
    }

}
