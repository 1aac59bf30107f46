/*
 * Describes one list item by two icon resource ids, a title resource id, an int type and an
 * optional right-side text.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class MoreBean implements Serializable {

	private static final long serialVersionUID = -1024567176288745833L;
	
	/** item 图标的icon **/
	private int iconNormalRes;
	private int iconPressedRes;
	
	/** item 标题内容 **/
	private int titleRes;
	
	private int type;

	/** item 右侧文字 **/
	private String rightText;

	public MoreBean() {}
	
	/**
	 * Sets every field except rightText, which stays null until setRightText is called. The no-arg
	 * constructor instead leaves all the ints at 0.
	 */
	public MoreBean(int iconNormalRes, int iconPressedRes, int titleRes,
			int type) {
		// Calling Object's constructor explicitly has the same effect as leaving this line out.
		super();
		this.iconNormalRes = iconNormalRes;
		this.iconPressedRes = iconPressedRes;
		this.titleRes = titleRes;
		this.type = type;
	}

	public int getIconNormalRes() {
		return iconNormalRes;
	}

	public void setIconNormalRes(int iconNormalRes) {
		this.iconNormalRes = iconNormalRes;
	}

	public int getIconPressedRes() {
		return iconPressedRes;
	}

	public void setIconPressedRes(int iconPressedRes) {
		this.iconPressedRes = iconPressedRes;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

}
