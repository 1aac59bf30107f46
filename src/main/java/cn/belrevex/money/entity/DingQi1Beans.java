/*
 * Exposes a single DingQi1Bean as the typed payload of an ABaseBean, reading and writing the data
 * field the base class declares.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class DingQi1Beans extends ABaseBean<DingQi1Bean> implements Serializable {

    private static final long serialVersionUID = -7153092950211698374L;

    @Override
    public DingQi1Bean getData() {
        return data;
    }

    @Override
    public void setData(DingQi1Bean data) {
        this.data = data;
    }

}
