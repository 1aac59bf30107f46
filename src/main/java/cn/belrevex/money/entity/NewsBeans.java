package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one NewsBean; the accessors only touch the inherited data field.
 */
public class NewsBeans extends ABaseBean<NewsBean> implements Serializable {

    private static final long serialVersionUID = 446931021376263702L;

    @Override
    public NewsBean getData() {
        return data;
    }

    @Override
    public void setData(NewsBean data) {
        this.data = data;
    }

}
