package cn.belrevex.money.entity.pics;

import java.io.Serializable;

/**
 * Type of PhotoBean.photo; the code reads none of its members.
 */
public class PicUrls implements Serializable {

    private static final long serialVersionUID = -3034391345327088156L;

}
