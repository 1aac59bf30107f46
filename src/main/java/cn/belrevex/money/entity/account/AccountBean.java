/*
 * Serializable account record whose userid is marked with the ORM library's PrimaryKey annotation,
 * bound to the column named userid. The other fields are plain values with getters and setters,
 * plus one nested UserBean. Nothing here checks, masks or encodes the password, the cookie, the id
 * card number or the bank fields, so each value is held exactly as set. An unset tradepassword
 * reads as 0, which differs from the value 1.
 */
package cn.belrevex.money.entity.account;

import java.io.Serializable;

import org.aisen.orm.annotation.PrimaryKey;

/**
 * The logged-in account, from accountLogin/registSetPassword and stored by AccountDao.
 * password is set locally; bankid is the bank card number; tradepassword 1 means a trade password is set.
 */
public class AccountBean implements Serializable {

    private static final long serialVersionUID = -1393478119729560025L;
    /**
     * userid is the key that identifies the stored row, so it must be set before the bean is
     * saved, and a different userid refers to a different record.
     */
    @PrimaryKey(column = "userid")
    private String userid;
    private String username;
    /**
     * password and cookie are held in plain fields with no encoding, so treat them with care
     * anywhere the bean is logged or passed along.
     */
    private String password;
    /**
     * user holds a nested UserBean that stays null until setUser is called.
     */
    private UserBean user;
    private String cookie;
    private String truename;
    private String idcardnum;
    private String bankname;
    private String bankid;
    /**
     * tradepassword is an int, so a missing value reads as 0 and is not the same as 1.
     */
    private int tradepassword;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getIdcardnum() {
        return idcardnum;
    }

    public void setIdcardnum(String idcardnum) {
        this.idcardnum = idcardnum;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public int getTradepassword() {
        return tradepassword;
    }

    public void setTradepassword(int tradepassword) {
        this.tradepassword = tradepassword;
    }

}
