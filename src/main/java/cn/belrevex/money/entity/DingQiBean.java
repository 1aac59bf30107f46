/*
 * Serializable holder of a term product's parameters, keyed by the primary key column "id". Apart
 * from id and days, every number is float. Most quantities come in gold and silver pairs
 * (gold_min/silver_min, goldprice/seliverprice, goldnum/selivernum and both yinzi pairs), and each
 * field is set and read independently with no calculation in this class.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

import org.aisen.orm.annotation.PrimaryKey;

/**
 * 项目名称：金巨宝 类名称：定期投资的基本属性
 * 
 */
public class DingQiBean implements Serializable {

    private static final long serialVersionUID = 3926910741711010209L;
    /**
     * Beans with the same id map to one stored row.
     */
    @PrimaryKey(column = "id")
    private int id;
    private float shouyi;//总收益
    private float gold_min;//最小起投额
    private float silver_min;//最小起投额
    private float goldprice;//金价
    private float seliverprice;//银价
    private float goldnum;//基准值
    private float selivernum;//基准值
    private float goldshouyi_yinzi;//收益影响因子
    /**
     * Silver counterpart of goldshouyi_yinzi; the two are stored separately and never derived from
     * each other.
     */
    private float silvershouyi_yinzi;
    private float goldfee_yinzi;//手续费影响因子
    /**
     * Silver counterpart of goldfee_yinzi.
     */
    private float silverfee_yinzi;
    /**
     * An int, so it holds only whole days, unlike the float fields.
     */
    private int days;
    /**
     * A float, so large amounts lose precision: 12345678.9 reads back as 12345679.0.
     */
    private float money;
    
	public float getGoldshouyi_yinzi() {
		return goldshouyi_yinzi;
	}

	public void setGoldshouyi_yinzi(float goldshouyi_yinzi) {
		this.goldshouyi_yinzi = goldshouyi_yinzi;
	}

	public float getSilvershouyi_yinzi() {
		return silvershouyi_yinzi;
	}

	public void setSilvershouyi_yinzi(float silvershouyi_yinzi) {
		this.silvershouyi_yinzi = silvershouyi_yinzi;
	}

	public float getGoldfee_yinzi() {
		return goldfee_yinzi;
	}

	public void setGoldfee_yinzi(float goldfee_yinzi) {
		this.goldfee_yinzi = goldfee_yinzi;
	}

	public float getSilverfee_yinzi() {
		return silverfee_yinzi;
	}

	public void setSilverfee_yinzi(float silverfee_yinzi) {
		this.silverfee_yinzi = silverfee_yinzi;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public float getGold_min() {
		return gold_min;
	}

	public void setGold_min(float gold_min) {
		this.gold_min = gold_min;
	}

	public float getSilver_min() {
		return silver_min;
	}

	public void setSilver_min(float silver_min) {
		this.silver_min = silver_min;
	}

	public float getGoldprice() {
		return goldprice;
	}

	public void setGoldprice(float goldprice) {
		this.goldprice = goldprice;
	}

	public float getSeliverprice() {
		return seliverprice;
	}

	public void setSeliverprice(float seliverprice) {
		this.seliverprice = seliverprice;
	}

	public float getGoldnum() {
		return goldnum;
	}

	public void setGoldnum(float goldnum) {
		this.goldnum = goldnum;
	}

	public float getSelivernum() {
		return selivernum;
	}

	public void setSelivernum(float selivernum) {
		this.selivernum = selivernum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getShouyi() {
		return shouyi;
	}

	public void setShouyi(float shouyi) {
		this.shouyi = shouyi;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

}
