/*
 * Serializable holder for one PicUrls value under the photo field, with a plain getter and setter.
 */
package cn.belrevex.money.entity.pics;

import java.io.Serializable;

public class PhotoBean implements Serializable {
	private static final long serialVersionUID = -4887284841243544423L;
	private PicUrls photo;

	public PicUrls getPhoto() {
		return photo;
	}

	public void setPhoto(PicUrls photo) {
		this.photo = photo;
	}

}
