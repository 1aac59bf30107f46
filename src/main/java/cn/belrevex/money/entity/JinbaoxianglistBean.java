/*
 * Row with an int id and three String fields behind plain accessors. An id that is never set reads
 * as 0, while name, weight and msg stay null.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * One row of the user's jinbaoxiang products.
 */
public class JinbaoxianglistBean implements Serializable {

    private static final long serialVersionUID = 5550002303837182850L;
    private int id;
    private String name;
    /**
     * weight is held as text, so no unit or numeric form is enforced here.
     */
    private String weight;
    private String msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
