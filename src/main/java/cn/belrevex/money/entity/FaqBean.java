package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Item of FaqBeans; the code reads none of its members.
 */
public class FaqBean implements Serializable {

    private static final long serialVersionUID = 7459671235719589202L;

}
