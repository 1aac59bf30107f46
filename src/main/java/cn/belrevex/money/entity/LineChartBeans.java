package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Types ABaseBean's payload as one LineChartBean, passed through the data field the base class
 * declares.
 */
public class LineChartBeans extends ABaseBean<LineChartBean> implements Serializable {

    private static final long serialVersionUID = 5736361530017530676L;

    @Override
    public LineChartBean getData() {
        return data;
    }

    @Override
    public void setData(LineChartBean data) {
        this.data = data;
    }

}
