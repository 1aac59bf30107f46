/*
 * Six String fields with plain accessors. Unlike the int ids in other entities, id is a String
 * here, so it is matched as text. weight, chundu and fee_by_weight are never parsed or checked
 * here, and thumb is kept exactly as given.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * A product of the product area.
 */
public class ProductsBean implements Serializable {

    private static final long serialVersionUID = 6556446689746009462L;
    private String id;
    private String name;
    private String weight;
    private String chundu;
    private String fee_by_weight;
    /**
     * thumb is stored without any check of its format or target.
     */
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
