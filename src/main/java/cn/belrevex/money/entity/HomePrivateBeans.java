/*
 * Types ABaseBean's payload as one HomePrivateBean, accessed through the data field inherited from
 * the base class.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class HomePrivateBeans extends ABaseBean<HomePrivateBean> implements Serializable {

    private static final long serialVersionUID = -3314765778792488965L;

    @Override
    public HomePrivateBean getData() {
        return data;
    }

    @Override
    public void setData(HomePrivateBean data) {
        this.data = data;
    }

}
