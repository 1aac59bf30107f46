/*
 * Opens a transaction report for a logged-in user. launch passes an integer mtype in the intent
 * extra "mtype", and onCreate reads it back and hands it to a TransactionFragment. That fragment
 * is placed in the shared container layout with its navigation bar hidden.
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
import cn.belrevex.money.ui.fragment.report.TransactionFragment;

public class TransactionActivity extends BaseActivity {
	public static final String TAG = TransactionActivity.class.getSimpleName();
	
	public static void launch(Activity from, int mtype) {
		if (AppContext.isHavaLogined(from)) {
			Intent intent = new Intent(from, TransactionActivity.class);
			// The key "mtype" must match the key onCreate reads, or the fragment silently gets the
			// default.
			intent.putExtra("mtype", mtype);
			from.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_ui_fragment_container);

		findViewById(R.id.lay_navbar).setVisibility(View.GONE);
		// The fragment is built only on first creation; on restore, the fragment manager brings
		// back the existing one.
		if (savedInstanceState == null) {
			// If the extra is missing, the value falls back to 0, so an intent not built by launch
			// yields a fragment for mtype 0.
			int mtype =	getIntent().getIntExtra("mtype", 0);
			ABaseFragment fragment = new TransactionFragment(mtype);
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment, TAG).commit();
			}
		}
	}

}
