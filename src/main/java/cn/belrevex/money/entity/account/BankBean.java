/*
 * Three String fields with plain accessors. Any of them may be null when the source did not fill
 * it, for example bankcardNum in a bank list entry.
 */
package cn.belrevex.money.entity.account;

import java.io.Serializable;

/**
 * A bank (bank list) or the user's bound card (bankcardNum is the card tail).
 */
public class BankBean implements Serializable {

    private static final long serialVersionUID = -2572024171614735723L;
    private String bankname;
    /**
     * bankcardNum is kept as text exactly as given, with no length or digit check.
     */
    private String bankcardNum;
    private String thumb;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankcardNum() {
        return bankcardNum;
    }

    public void setBankcardNum(String bankcardNum) {
        this.bankcardNum = bankcardNum;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
