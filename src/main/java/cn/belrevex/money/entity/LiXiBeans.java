package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one LiXiBean; the accessors only read and write the inherited data
 * field.
 */
public class LiXiBeans extends ABaseBean<LiXiBean> implements Serializable {

    private static final long serialVersionUID = -5758628331600145644L;

    @Override
    public LiXiBean getData() {
        return data;
    }

    @Override
    public void setData(LiXiBean data) {
        this.data = data;
    }

}
