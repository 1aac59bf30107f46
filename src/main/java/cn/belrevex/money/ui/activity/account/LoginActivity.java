/*
 * Login screen that puts LoginFragment into the shared fragment container layout and restyles the
 * container's navigation bar, title text and back icon for this page. The back button closes the
 * activity.
 */
package cn.belrevex.money.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.activity.BaseActivity;
import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.fragment.account.LoginFragment;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 日志打印的Tag
	 */
	public static final String TAG = LoginActivity.class.getSimpleName();

	public static void launch(Activity from, int requestCode) {
		Intent intent = new Intent(from, LoginActivity.class);
		// Started for a result, so the caller receives the outcome under its own requestCode when
		// this activity finishes.
		from.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_ui_fragment_container);

		final View navBar = findViewById(R.id.lay_navbar);
		navBar.setBackgroundResource(R.color.comm_white);

		final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTextColor(Color.parseColor("#595959"));
		txtTitle.setText(R.string.login);

		final ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setImageResource(R.drawable.back2);
		btnBack.setOnClickListener(this);
		// The fragment is added only on a fresh start, because after recreation the fragment
		// manager restores the one it already holds, and adding another would stack a duplicate.
		if (savedInstanceState == null) {
			ABaseFragment fragment = LoginFragment.newInstance();
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment, TAG).commit();
			}
		}

	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}
	}

}
