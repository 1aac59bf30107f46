/*
 * Binds ABaseBean's data field to one DingQiBean, so getData hands it back already typed, with no
 * cast.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class DingQiBeans extends ABaseBean<DingQiBean> implements Serializable {

    private static final long serialVersionUID = 1922585342192892046L;

    @Override
    public DingQiBean getData() {
        return data;
    }

    @Override
    public void setData(DingQiBean data) {
        this.data = data;
    }

}
