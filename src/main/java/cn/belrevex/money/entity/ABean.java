package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * Item of ABeans (test endpoint getData); the code reads none of its members.
 */
public class ABean implements Serializable {

    private static final long serialVersionUID = -7553507098585928485L;

}
