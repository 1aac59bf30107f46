package cn.belrevex.money.ui.widget.dropdown;

/**
 * One row of a DropdownListView: its text and the id the list filters by (extra is unused).
 */
public class DropdownItemBean {
	public String text;
	public int id;

	public DropdownItemBean(String text, int id, String extra) {
		this.text = text;
		this.id = id;
	}
}
