/*
 * Serializable order record with an int id and seven String fields, all behind plain getters and
 * setters. The id reads as 0 when it is never set, while each String stays null. No method checks
 * status, mtype or num against a fixed set or range, so code that branches on them must compare
 * the text itself, with equals rather than ==.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * A product exchange or delivery order.
 */
public class MyOrderBean implements Serializable {

    private static final long serialVersionUID = -3828374679709590857L;
    /**
     * id is an int while order_num is a String, so the two are independent and neither is derived
     * from the other.
     */
    private int id;
    private String order_num;
    private String name;
    private String num;
    private String ctime;
    private String status;
    /**
     * url is kept as given, with no check that it is well formed.
     */
    private String url;
    private String mtype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

}
