/*
 * Holds the list that JinbaoxianglistBeans carries. The list is stored and returned as the same
 * reference, and it is null until setDingtou is called.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of JinbaoxianglistBeans: the rows are in dingtou.
 */
public class JinbaoxianglistExtraBean implements Serializable {

    private static final long serialVersionUID = 1150839691789098209L;
    /**
     * Callers should check for null before iterating, since nothing here makes an empty list the
     * default.
     */
    private List<JinbaoxianglistBean> dingtou;

    public List<JinbaoxianglistBean> getDingtou() {
        return dingtou;
    }

    public void setDingtou(List<JinbaoxianglistBean> dingtou) {
        this.dingtou = dingtou;
    }

}
