/*
 * Types ABaseBean's payload as JinbaoxianglistExtraBean, not a list, so the rows sit one level
 * down, behind getDingtou.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class JinbaoxianglistBeans extends ABaseBean<JinbaoxianglistExtraBean> implements Serializable {

    private static final long serialVersionUID = -2332081225314401467L;

    @Override
    public JinbaoxianglistExtraBean getData() {
        return data;
    }

    @Override
    public void setData(JinbaoxianglistExtraBean data) {
        this.data = data;
    }

}
