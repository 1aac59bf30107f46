package cn.belrevex.money.ui.widget.dropdown;

/**
 * One row of a DropdownListView: its text, the id the list filters by, and an optional extra.
 */
public class DropdownItemBean {
	public String text;
	public int id;
	public String extra;

	public DropdownItemBean(String text, int id, String extra) {
		this.text = text;
		this.id = id;
		this.extra = extra;
	}
}
