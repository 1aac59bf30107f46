/*
 * Opens a report screen for a logged-in user by hosting a ChurujinFragment in the shared
 * fragment-container layout, with that layout's navigation bar hidden.
 */
package cn.belrevex.money.ui.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.belrevex.common.ui.activity.BaseActivity;
import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.fragment.report.ChurujinFragment;

public class ChurujinActivity extends BaseActivity {
	public static final String TAG = ChurujinActivity.class.getSimpleName();

	/**
	 * When the user is not logged in, no intent is started and the call does nothing.
	 */
	public static void launch(Activity from) {
		if (AppContext.isHavaLogined(from)) {
			Intent intent = new Intent(from, ChurujinActivity.class);
			from.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_ui_fragment_container);
		
		findViewById(R.id.lay_navbar).setVisibility(View.GONE);
		// A saved state means Android is restoring the activity and re-attaches the existing
		// fragment itself, so adding another here would stack a duplicate under the same tag.
		if (savedInstanceState == null) {
			ABaseFragment fragment = new ChurujinFragment();
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment, TAG).commit();
			}
		}
	}

}
