/*
 * Types ABaseBean's payload as one DingQiDetailBean; both accessors read or write the inherited
 * data field directly, with no checks.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class DingQiDetailBeans extends ABaseBean<DingQiDetailBean> implements Serializable {

    private static final long serialVersionUID = 7719751610558938745L;

    @Override
    public DingQiDetailBean getData() {
        return data;
    }

    @Override
    public void setData(DingQiDetailBean data) {
        this.data = data;
    }

}
