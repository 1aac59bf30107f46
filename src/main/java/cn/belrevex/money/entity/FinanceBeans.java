/*
 * Types ABaseBean's payload as a List of FinanceBean. getData returns the stored reference itself,
 * so changes made through it show in this wrapper.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class FinanceBeans extends ABaseBean<List<FinanceBean>> implements Serializable {

    private static final long serialVersionUID = -4107660459537065181L;

    @Override
    public List<FinanceBean> getData() {
        return data;
    }

    @Override
    public void setData(List<FinanceBean> data) {
        this.data = data;
    }

}
