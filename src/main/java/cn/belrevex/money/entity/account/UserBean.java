package cn.belrevex.money.entity.account;

import java.io.Serializable;

/**
 * Type of AccountBean.user; the code reads none of its members.
 */
public class UserBean implements Serializable {

    private static final long serialVersionUID = 7691837543905295158L;

}
