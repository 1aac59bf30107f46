/*
 * Eight String fields with plain accessors. type and status are compared as text, because nothing
 * here limits them to a fixed set. price, num and money are never parsed or checked against each
 * other, so money need not equal price times num. order_num is kept as given.
 */
package cn.belrevex.money.entity.report;

import java.io.Serializable;

/**
 * Detail of one transaction or deposit/withdrawal.
 */
public class JiaoyidetailBean implements Serializable {

    private static final long serialVersionUID = -6613374596017638074L;
    /**
     * type is a String, so switching on it must use string values and must guard against null.
     */
    private String type;
    private String name;
    private String order_num;
    private String day;
    private String status;
    private String price;
    private String num;
    /**
     * money is kept independently of price and num; any check that they agree happens outside this
     * class.
     */
    private String money;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
