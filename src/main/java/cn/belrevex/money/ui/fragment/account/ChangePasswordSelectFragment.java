/*
 * Presents a choice between changing the login password and changing the transaction password.
 * launch opens it inside the shared fragment container activity, layoutInit makes this fragment
 * the click listener of both rows, and onClick opens ChangePasswordFragment in the matching mode
 * from the hosting activity.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;

public class ChangePasswordSelectFragment extends ABaseFragment implements android.view.View.OnClickListener {

	public ChangePasswordSelectFragment() {
	}

	/**
	 * Starts the container activity with this fragment class and no arguments; no login check is
	 * made here.
	 */
	public static void launch(Activity from) {
		JJBFragmentContainerActivity.getInstance().launch(from,
				ChangePasswordSelectFragment.class);
	}
	
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_account_select_change_password;
	}

	@Override
	public int inflateTitle() {
		return R.string.change_password;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);

		View layLoginPassword = findViewById(R.id.lay_login_password);
		View layTransactionPassword = findViewById(R.id.lay_transaction_password);

		layLoginPassword.setOnClickListener(this);
		layTransactionPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked row's id; any other view id does nothing.
		switch (v.getId()) {
		case R.id.lay_login_password:
			ChangePasswordFragment.launchOfLoginPassword(getActivity());
			break;
		case R.id.lay_transaction_password:
			ChangePasswordFragment.launchOfTransactionPassword(getActivity());
			break;
		}
	}

}
