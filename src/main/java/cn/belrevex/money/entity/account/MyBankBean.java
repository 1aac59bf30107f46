package cn.belrevex.money.entity.account;

import cn.belrevex.money.entity.ABaseBean;

import java.io.Serializable;

/**
 * The user's bound bank card (one at a time).
 */
public class MyBankBean extends ABaseBean<BankBean> implements Serializable {

    private static final long serialVersionUID = 6401966104125246557L;

    @Override
    public BankBean getData() {
        return data;
    }

    @Override
    public void setData(BankBean data) {
        this.data = data;
    }

}
