/*
 * Serializable holder of asset figures whose id is marked as the primary key column "id" for the
 * aisen ORM. Most amounts are float, zichan is double, and yesterlixi and dingqi are Strings kept
 * as text. Nothing here computes or checks a value; each getter returns what was set, or 0 or null
 * if nothing was.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

import org.aisen.orm.annotation.PrimaryKey;

/**
 * 项目名称：金巨宝 
 * 类描述：我的资产基本属性
 * 
 */
public class AllAssetsBean implements Serializable {
    private static final long serialVersionUID = 4726085110249997216L;
    /**
     * The primary key, so two beans with the same id map to one stored row.
     */
    @PrimaryKey(column = "id")
    private int id;
    /**
     * double, unlike the float fields below. A float keeps about seven significant digits, so
     * 12345678.9 stored in a float field reads back as 12345679.0.
     */
    private double zichan;// 资产金额
    private float jinmi;// 金米份数
    private float chicang;// 持仓盈亏
    // 我的资产（除定期)
    private float ccyingkui;// 持仓盈亏
    private float dongjiezijin;// 冻结资金
    private float shiwuhuokuan;// 实物货款
    private float pcyingkui;// 平仓盈亏
    private float shouxufei;// 手续费
    private float jiagongfei;// 加工费
    /**
     * chongzhi and tixian are float like the fields above and have the same precision limit.
     */
    private float chongzhi;
    private float tixian;
    /**
     * Text fields with no parsing here; they stay null if the source never sets them.
     */
    private String yesterlixi;
    private String dingqi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getZichan() {
        return zichan;
    }

    public void setZichan(double zichan) {
        this.zichan = zichan;
    }

    public float getJinmi() {
        return jinmi;
    }

    public void setJinmi(float jinmi) {
        this.jinmi = jinmi;
    }

    public float getChicang() {
        return chicang;
    }

    public void setChicang(float chicang) {
        this.chicang = chicang;
    }

    public float getCcyingkui() {
        return ccyingkui;
    }

    public void setCcyingkui(float ccyingkui) {
        this.ccyingkui = ccyingkui;
    }

    public float getDongjiezijin() {
        return dongjiezijin;
    }

    public void setDongjiezijin(float dongjiezijin) {
        this.dongjiezijin = dongjiezijin;
    }

    public float getShiwuhuokuan() {
        return shiwuhuokuan;
    }

    public void setShiwuhuokuan(float shiwuhuokuan) {
        this.shiwuhuokuan = shiwuhuokuan;
    }

    public float getPcyingkui() {
        return pcyingkui;
    }

    public void setPcyingkui(float pcyingkui) {
        this.pcyingkui = pcyingkui;
    }

    public float getShouxufei() {
        return shouxufei;
    }

    public void setShouxufei(float shouxufei) {
        this.shouxufei = shouxufei;
    }

    public float getJiagongfei() {
        return jiagongfei;
    }

    public void setJiagongfei(float jiagongfei) {
        this.jiagongfei = jiagongfei;
    }

    public String getYesterlixi() {
        return yesterlixi;
    }

    public void setYesterlixi(String yesterlixi) {
        this.yesterlixi = yesterlixi;
    }

    public float getChongzhi() {
        return chongzhi;
    }

    public void setChongzhi(float chongzhi) {
        this.chongzhi = chongzhi;
    }

    public float getTixian() {
        return tixian;
    }

    public void setTixian(float tixian) {
        this.tixian = tixian;
    }

    public String getDingqi() {
        return dingqi;
    }

    public void setDingqi(String dingqi) {
        this.dingqi = dingqi;
    }
}
