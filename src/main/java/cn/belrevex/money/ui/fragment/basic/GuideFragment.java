/*
 * Base screen for a guide page with an optional status line, an optional message and an optional
 * next button, each hidden when the subclass supplies nothing. Subclasses must give the status
 * text and may override the message, the button label and the next action. Both buttons close the
 * host activity; the next button first runs doNextAction.
 */
package cn.belrevex.money.ui.fragment.basic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.R;

public abstract class GuideFragment extends ABaseFragment implements View.OnClickListener {

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_account_guide;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);

		TextView tvStatusRemind = (TextView) findViewById(R.id.tv_status_remind);
		TextView tvMessageRemind = (TextView) findViewById(R.id.tv_message_remind);

		// inflateStatusRemind is called twice here, so it should return the same text each time;
		// null or empty hides the view.
		if (!TextUtils.isEmpty(inflateStatusRemind())) {
			tvStatusRemind.setText(inflateStatusRemind());
			tvStatusRemind.setVisibility(View.VISIBLE);
		} else {
			tvStatusRemind.setVisibility(View.GONE);
		}
		// Zero means no message, as the default returns; any other value goes to setText as a
		// string resource id.
		if (inflateMessageRemind() != 0) {
			tvMessageRemind.setText(inflateMessageRemind());
			tvMessageRemind.setVisibility(View.VISIBLE);
		} else {
			tvMessageRemind.setVisibility(View.GONE);
		}

		Button btnBackHome = (Button) findViewById(R.id.btn_backhome);
		btnBackHome.setOnClickListener(this);
		Button btnNext = (Button) findViewById(R.id.btn_next);
		// The next button gets its listener only when shown, so a hidden button never reaches
		// doNextAction.
		if (inflateBtnNextName() != 0) {
			btnNext.setText(inflateBtnNextName());
			btnNext.setVisibility(View.VISIBLE);
			btnNext.setOnClickListener(this);
		} else {
			btnNext.setVisibility(View.GONE);
		}

	}

	protected int inflateMessageRemind() {
		return 0;
	}

	protected abstract String inflateStatusRemind();

	protected int inflateBtnNextName() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			doNextAction();
			getActivity().finish();
			break;
		case R.id.btn_backhome:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty by default, so without an override the next button only closes the activity.
	 */
	protected void doNextAction() {
	}

}
