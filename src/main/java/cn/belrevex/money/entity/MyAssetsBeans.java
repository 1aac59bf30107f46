package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one MyAssetsBean, read and written through the data field declared
 * by the base.
 */
public class MyAssetsBeans extends ABaseBean<MyAssetsBean> implements Serializable {

    private static final long serialVersionUID = -4048153913749304065L;

    @Override
    public MyAssetsBean getData() {
        return data;
    }

    @Override
    public void setData(MyAssetsBean data) {
        this.data = data;
    }

}
