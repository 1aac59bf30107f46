package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as RuKuExtraBean rather than RuKuBean, so the rows sit one level down,
 * inside that bean.
 */
public class RuKuBeans extends ABaseBean<RuKuExtraBean> implements Serializable {

    private static final long serialVersionUID = -8289725438213462617L;

    @Override
    public RuKuExtraBean getData() {
        return data;
    }

    @Override
    public void setData(RuKuExtraBean data) {
        this.data = data;
    }

}
