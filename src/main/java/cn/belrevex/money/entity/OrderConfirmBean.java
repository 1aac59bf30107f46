/*
 * Serializable record that mixes String, float and int fields, each with a plain getter and
 * setter. The three float fields and stock default to 0 when they are never set, so a missing
 * balance cannot be told apart from a zero balance. The String fields, such as addressId,
 * productid and mtype, stay null instead. Nothing here checks stock or the balances against the
 * weight or the fee, so any check on whether an order is affordable happens in the caller.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * What the exchange screen shows before an order: address, product, holding and balance. mtype "1" is gold.
 */
public class OrderConfirmBean implements Serializable {

    private static final long serialVersionUID = 8628559007031691034L;
    private String name;
    private String address;
    /**
     * addressId and productid are text ids, so compare them with equals rather than as numbers.
     */
    private String addressId;
    private String phone;
    private String url;
    private String productname;
    private String chundu;
    /**
     * fee_by_weight and weight stay strings while chicang, yue and yinzi are floats, so mixing
     * them in one sum needs a parse first.
     */
    private String fee_by_weight;
    private String weight;
    /**
     * Floats hold about seven significant digits, so a large balance can lose its final decimal
     * places.
     */
    private float chicang;
    private float yue;
    private float yinzi;
    /**
     * stock is an int that defaults to 0, and no method stops it from being set negative.
     */
    private int stock;
    private String productid;
    /**
     * mtype is a String, so checking it against "1" must use equals rather than ==.
     */
    private String mtype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getChundu() {
        return chundu;
    }

    public void setChundu(String chundu) {
        this.chundu = chundu;
    }

    public String getFee_by_weight() {
        return fee_by_weight;
    }

    public void setFee_by_weight(String fee_by_weight) {
        this.fee_by_weight = fee_by_weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public float getChicang() {
        return chicang;
    }

    public void setChicang(float chicang) {
        this.chicang = chicang;
    }

    public float getYue() {
        return yue;
    }

    public void setYue(float yue) {
        this.yue = yue;
    }

    public float getYinzi() {
        return yinzi;
    }

    public void setYinzi(float yinzi) {
        this.yinzi = yinzi;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

}
