/*
 * Declares one callback, onNavbarTitle, which receives a View.
 */
package cn.belrevex.money.ui.fragment.basic;

import android.view.View;

public interface INavbarTitleListener {
	
	void onNavbarTitle(View v);
}
