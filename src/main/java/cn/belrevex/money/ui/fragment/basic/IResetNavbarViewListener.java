/*
 * Declares one method, onSetNewNavbarView, which returns an int.
 */
package cn.belrevex.money.ui.fragment.basic;

public interface IResetNavbarViewListener {
	
	int onSetNewNavbarView();
}
