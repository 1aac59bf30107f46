/*
 * Serializable holder for one String value and three double values, read and written through plain
 * getters and setters with no checks. The String field keeps its value as text, so callers must
 * parse it before doing arithmetic; the doubles default to 0 and the String to null when they are
 * never set.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * 项目名称：金巨宝 类名称：我的资产中除定期以外的其他属性
 * 
 */
public class AllAssets1Bean implements Serializable {
    private static final long serialVersionUID = 613139734754026275L;
    private String zongzichan;
    private double yuer;
    private double jinqiandai;
    private double jinbaoxiang;

    public String getZongzichan() {
        return zongzichan;
    }

    public void setZongzichan(String zongzichan) {
        this.zongzichan = zongzichan;
    }

    public double getYuer() {
        return yuer;
    }

    public void setYuer(double yuer) {
        this.yuer = yuer;
    }

    public double getJinqiandai() {
        return jinqiandai;
    }

    public void setJinqiandai(double jinqiandai) {
        this.jinqiandai = jinqiandai;
    }

    public double getJinbaoxiang() {
        return jinbaoxiang;
    }

    public void setJinbaoxiang(double jinbaoxiang) {
        this.jinbaoxiang = jinbaoxiang;
    }
}
