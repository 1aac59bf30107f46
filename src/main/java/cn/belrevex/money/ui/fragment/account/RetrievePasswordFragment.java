/*
 * Resets a forgotten login password in three steps on a StepsFragment: send a code to the phone,
 * check it, then set and confirm a new password. Each step pairs a local check, a server call and
 * a success hook that wires up the next step's fields. The code field is looked up only in
 * firstSuccess and the password fields only in secondSuccess, so the steps must run in that order.
 * The final success shows a message screen, and unlike registration nobody is logged in.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.StepsFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.CharacterWatcher;

public class RetrievePasswordFragment extends StepsFragment implements StepsFragment.SendVerifiCodeListener {

	EditText mEtAccountPhoneNumber;
	EditText mEtAccountVerificationCode;
	EditText mEtAccountPassword;
	EditText mEtAccountAgainPassword;
	CharacterWatcher twePassword, tweAgainPassword;
	/**
	 * Built around the next button, moved from the phone field to the code field in firstSuccess,
	 * then dropped in secondSuccess.
	 */
	CharacterWatcher textWatcherOne;

	public static void launch(Activity from) {
		JJBFragmentContainerActivity.getInstance().launch(from, RetrievePasswordFragment.class);
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_account_register;
	}

	@Override
	public int inflateTitle() {
		return R.string.retrieve_login_password;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		// The layout is the registration one, so its agreement row is hidden here.
		findViewById(R.id.lay_agree).setVisibility(View.GONE);
		btnNext.setText(R.string.send_verification_code);
		textWatcherOne = new CharacterWatcher(btnNext);
		mEtAccountPhoneNumber = (EditText) findViewById(R.id.et_account_phone_number);
		mEtAccountPhoneNumber.addTextChangedListener(textWatcherOne);
	}

	@Override
	protected int[] stepName() {
		// One string id per step; the third uses the repeat-password hint where registration uses
		// the login-password hint.
		return new int[] { R.string.account_hint_pnumber, R.string.account_hint_vcode,
				R.string.account_hint_again_pwd };
	}

	@Override
	protected boolean firstAction() {
		boolean valid = false;
		// The phone entry must be exactly 11 characters and all digits; a 10-character entry fails
		// on length before the digit test.
		if (mEtAccountPhoneNumber.getText().length() != 11) {
			showErrorMessage("手机号码长度必须是11位！");
		} else if (!StringUtils.isNumber(mEtAccountPhoneNumber.getText().toString())) {
			showErrorMessage("手机号码必须是数字！");
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	protected CommonBean secondWorkInBackground() throws TaskException {
		// Checks the typed code against the phone number from step one, through a different server
		// call than registration uses.
		return JJBBizlogic.getInstance().checkMessageVerifiCode(mEtAccountPhoneNumber.getText().toString(),
				mEtAccountVerificationCode.getText().toString());
	}

	@Override
	protected CommonBean firstWorkInBackground() throws TaskException {
		return JJBBizlogic.getInstance().sendMessageVerifiCode(mEtAccountPhoneNumber.getText().toString());
	}

	@Override
	protected void firstSuccess(String data) {
		showMessage("发送验证码成功！");
		mEtAccountPhoneNumber.removeTextChangedListener(textWatcherOne);
		mEtAccountVerificationCode = (EditText) findViewById(R.id.et_account_verification_code);
		// Moves the watcher built around the next button from the phone field to the code field
		// looked up just above.
		mEtAccountVerificationCode.addTextChangedListener(textWatcherOne);
		btnNext.setText(R.string.next);
		startCountDown();
	}

	@Override
	protected boolean secondAction() {
		boolean valid = false;
		// The code must be exactly 6 digits; length is tested before the digit test.
		if (mEtAccountVerificationCode.getText().length() != 6) {
			showErrorMessage("验证码长度必须是6位！");
		} else if (!StringUtils.isNumber(mEtAccountVerificationCode.getText().toString())) {
			showErrorMessage("验证码必须是数字！");
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	protected void secondSuccess(String data) {
		mEtAccountVerificationCode.removeTextChangedListener(textWatcherOne);
		textWatcherOne = null;
		mEtAccountPassword = (EditText) findViewById(R.id.et_account_password);
		mEtAccountPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mEtAccountPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
		mEtAccountAgainPassword = (EditText) findViewById(R.id.et_account_again_password);
		mEtAccountAgainPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mEtAccountAgainPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
		// Each password watcher gets the button and the opposite field, linking the two entries;
		// both fields take hidden text capped at 32 characters.
		twePassword = new CharacterWatcher(btnNext, mEtAccountAgainPassword);
		mEtAccountPassword.setHint(R.string.account_lpwd_hint);
		mEtAccountPassword.addTextChangedListener(twePassword);
		tweAgainPassword = new CharacterWatcher(btnNext, mEtAccountPassword);
		mEtAccountAgainPassword.setHint(R.string.account_againlpwd_hint);
		mEtAccountAgainPassword.addTextChangedListener(tweAgainPassword);
		btnNext.setText(R.string.finish);
	}

	@Override
	protected boolean thirdAction() {
		boolean valid = false;
		// No upper-bound check here; the 32-character LengthFilter set in secondSuccess limits
		// typed input instead. Length is checked before equality, so two matching 4-character
		// entries still fail.
		if (mEtAccountPassword.getText().length() < 6 || mEtAccountAgainPassword.getText().length() < 6) {
			showErrorMessage("密码长度至少6个字符！");
		} else if (!mEtAccountPassword.getText().toString().equals(mEtAccountAgainPassword.getText().toString())) {
			showErrorMessage("两次密码必须一样！");
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	protected CommonBean thirdWorkInBackground() throws TaskException {
		// Sends the phone number from step one and both password entries.
		return JJBBizlogic.getInstance().resetLoginPassword(mEtAccountPhoneNumber.getText().toString(),
				mEtAccountPassword.getText().toString(), mEtAccountAgainPassword.getText().toString());
	}

	@Override
	protected void thirdSuccess(String data) {
		// Watchers are removed and nulled before the result screen opens.
		mEtAccountPassword.removeTextChangedListener(twePassword);
		mEtAccountAgainPassword.removeTextChangedListener(tweAgainPassword);
		twePassword = null;
		tweAgainPassword = null;
		// Shows a result screen with the retrieve-password title and success reminder; no login
		// happens here.
		MessageGuideFragment.launch(getActivity(), getResourcesString(R.string.retrieve_password),
				getResourcesString(R.string.account_successretrievepassword_remind));
	}

	@Override
	public String getPhoneNumber() {
		return mEtAccountPhoneNumber.getText().toString();
	}

}
