package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one HuoQiDataBean, read and written through the data field declared
 * by the base.
 */
public class HuoQiDataBeans extends ABaseBean<HuoQiDataBean> implements Serializable {

    private static final long serialVersionUID = 420394537255796320L;

    @Override
    public HuoQiDataBean getData() {
        return data;
    }

    @Override
    public void setData(HuoQiDataBean data) {
        this.data = data;
    }

}
