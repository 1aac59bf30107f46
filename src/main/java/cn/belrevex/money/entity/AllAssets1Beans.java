/*
 * Reply envelope whose data is an AllAssets1Bean; the typed getData and setData let the JSON
 * parser see that type.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class AllAssets1Beans extends ABaseBean<AllAssets1Bean> implements Serializable {

    private static final long serialVersionUID = 5207602715383977941L;

    @Override
    public AllAssets1Bean getData() {
        return data;
    }

    @Override
    public void setData(AllAssets1Bean data) {
        this.data = data;
    }

}
