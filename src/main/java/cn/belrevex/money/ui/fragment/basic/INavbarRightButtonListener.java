/*
 * Contract for a right navbar button: visibility, label resource, click action.
 */
package cn.belrevex.money.ui.fragment.basic;

import android.view.View;

public interface INavbarRightButtonListener {

	boolean isVisibility();

	int buttonNameRes();

	void onAction(View v);
}
