/*
 * Reply envelope whose data is the ApplyCheckBean sign-up state, typed through getData and setData
 * for the JSON parser.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class ApplyCheckBeans extends ABaseBean<ApplyCheckBean> implements Serializable {

    private static final long serialVersionUID = 9181404862076339930L;

    @Override
    public ApplyCheckBean getData() {
        return data;
    }

    @Override
    public void setData(ApplyCheckBean data) {
        this.data = data;
    }

}
