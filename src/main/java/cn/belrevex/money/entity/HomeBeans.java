/*
 * Fixes ABaseBean's payload type to HomeBean; the accessors just read and write the inherited data
 * field.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class HomeBeans extends ABaseBean<HomeBean> implements Serializable {

    private static final long serialVersionUID = 2189960672479651460L;

    @Override
    public HomeBean getData() {
        return data;
    }

    @Override
    public void setData(HomeBean data) {
        this.data = data;
    }

}
