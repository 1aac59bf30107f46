package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * A row built in code for ExtraBeans: a label with its value, or a row of a given type
 * (MyBillFragment's TYPE_* values) that has no value. Type 0 is a plain value row.
 */
public class ExtraBean implements Serializable {

    private static final long serialVersionUID = -2871402716235948023L;
    private String text;
    private String value;
    private int type;

    public ExtraBean(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public ExtraBean(String text, float value) {
        this(text, String.valueOf(value));
    }

    public ExtraBean(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

}
