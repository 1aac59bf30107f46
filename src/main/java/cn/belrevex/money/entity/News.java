/*
 * Two String fields with plain accessors; both stay null until set, and url is not validated.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * One news headline.
 */
public class News implements Serializable {

    private static final long serialVersionUID = -6318204861421624996L;
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
