package cn.belrevex.money.entity.pics;

import java.io.Serializable;

/**
 * A home banner: url is the link, name the image address.
 */
public class PicBean implements Serializable {

    private static final long serialVersionUID = -506061546871245222L;
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
