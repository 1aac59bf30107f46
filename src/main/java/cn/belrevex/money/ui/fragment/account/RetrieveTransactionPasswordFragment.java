/*
 * Resets the user's transaction password in three ordered steps: an identity check, an SMS code
 * check and a new password. Each step has an Action check that shows one error and returns false
 * on bad input, a WorkInBackground call to JJBBizlogic that returns a CommonBean, and a Success
 * handler. Each Success handler detaches and drops the finished step's watchers, then looks up the
 * next step's fields and attaches new watchers tied to btnNext. The phone, code and password
 * fields stay null until the step before them succeeds, so the steps must run in order.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.StepsFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.CharacterWatcher;

/**
 * 找回交易密码
 */
public class RetrieveTransactionPasswordFragment extends StepsFragment implements
StepsFragment.SendVerifiCodeListener {
	
	/**
	 * The ID card field is looked up in layoutInit, the phone and code fields in firstSuccess, and
	 * the two password fields in secondSuccess.
	 */
	EditText mEtIDCard;
	EditText mEtAccountPhoneNumber;
	EditText mEtAccountVerificationCode;
	/** 新密码 */
	EditText mEtAccountPassword;
	/** 确认新密码 */
	EditText mEtAccountAgainPassword;

	/**
	 * One watcher per input field, each built with btnNext; each is removed and set to null once
	 * its step succeeds.
	 */
	CharacterWatcher textWatcherOne;
	CharacterWatcher tweVerificationCode;
	CharacterWatcher twePhoneNumber;
	CharacterWatcher tweAgainPassword;
	CharacterWatcher twePassword;
	
	public static void launch(Activity from) {
		JJBFragmentContainerActivity.getInstance().launch(from, RetrieveTransactionPasswordFragment.class);
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_retrieve_transaction_password;
	}

	@Override
	public int inflateTitle() {
		return R.string.retrieve_transaction_password;
	}
	
	
	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		//重置“登录密码”为“交易密码”
		((TextView)findViewById(R.id.tv_password_hint)).setText(getResourcesString(R.string.account_password1_hint));
		
		textWatcherOne = new CharacterWatcher(btnNext);
		mEtIDCard = (EditText) findViewById(R.id.et_idcard);
		mEtIDCard.addTextChangedListener(textWatcherOne);
	}

	@Override
	protected int[] stepName() {
		return new int[] {R.string.identity_verify,R.string.phone_verify,R.string.reset_password};
	}

	
	
	@Override
	protected boolean firstAction() {
		boolean result = true;
		// Only a lower bound is checked: a 15-character entry is rejected, while 18 or more
		// characters go on to the server check.
		if(mEtIDCard.length()<18){
			result = false;
			showErrorMessage("身份证长度不能少于18位！");
		}
		return result;
	}

	
	
	@Override
	protected CommonBean firstWorkInBackground() throws TaskException {
		return JJBBizlogic.getInstance().checkIdCard(AppContext.getUserId(),
				mEtIDCard.getText().toString());
	}

	
	
	@Override
	protected void firstSuccess(String data) {
		// Detaches the first step's watcher so that edits to the ID field no longer reach it
		// during later steps.
		mEtIDCard.removeTextChangedListener(textWatcherOne);
		textWatcherOne = null;
		
		mEtAccountPhoneNumber = (EditText) findViewById(R.id.et_account_phone_number);
		mEtAccountVerificationCode = (EditText) findViewById(R.id.et_account_verification_code);
		// The pair is cross-linked: each watcher gets btnNext and the other field of the pair.
		twePhoneNumber = new CharacterWatcher(btnNext, mEtAccountVerificationCode);
		mEtAccountPhoneNumber.addTextChangedListener(twePhoneNumber);
		tweVerificationCode = new CharacterWatcher(btnNext, mEtAccountPhoneNumber);
		mEtAccountVerificationCode.addTextChangedListener(tweVerificationCode);
		
		// The phone number is prefilled from the logged-in username and disabled, so the user
		// cannot edit the number sent by secondWorkInBackground.
		mEtAccountPhoneNumber.setText(AppContext.getUsername());
		mEtAccountPhoneNumber.setEnabled(false);
	}
	
	

	@Override
	protected boolean secondAction() {
		boolean result = false;
		String phoneNumber = mEtAccountPhoneNumber.getText().toString();
		String vCode = mEtAccountVerificationCode.getText().toString();
		// The checks run in order and stop at the first failure. For example, "12345" fails the
		// 11-digit length check, and an 11-character value containing a letter fails the number
		// check.
		if (TextUtils.isEmpty(phoneNumber)) {
			showErrorMessage("手机号码不能为空！");
		} else if (phoneNumber.length() != 11) {
			showErrorMessage("手机号码长度必须是11位！");
		} else if (!StringUtils.isNumber(phoneNumber)) {
			showErrorMessage("手机号码必须是数字！");
		} else if (TextUtils.isEmpty(vCode)) {
			showErrorMessage("验证码不能为空！");
		} else if (vCode.length() != 6) {
			showErrorMessage("验证码长度必须是6位！");
		} else if (!StringUtils.isNumber(vCode)) {
			showErrorMessage("验证码必须是数字！");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected CommonBean secondWorkInBackground() throws TaskException {
		return JJBBizlogic.getInstance().checkMessageVerifiCode(
				mEtAccountPhoneNumber.getText().toString(),
				mEtAccountVerificationCode.getText().toString());
	}

	@Override
	protected void secondSuccess(String data) {
		mEtAccountPhoneNumber.removeTextChangedListener(twePhoneNumber);
		mEtAccountVerificationCode.removeTextChangedListener(tweVerificationCode);
		twePhoneNumber = null;
		tweVerificationCode = null;
		
		//inflate third
		mEtAccountPassword = (EditText) findViewById(R.id.et_account_password);
		mEtAccountAgainPassword = (EditText) findViewById(R.id.et_account_again_password);
		// The two password fields are cross-linked the same way as the phone step: each watcher
		// gets btnNext and the other password field.
		twePassword = new CharacterWatcher(btnNext, mEtAccountAgainPassword);
        mEtAccountPassword.setHint(R.string.account_new_transaction_pwd_hint);//修改为交易密码
		mEtAccountPassword.addTextChangedListener(twePassword);
		tweAgainPassword = new CharacterWatcher(btnNext, mEtAccountPassword);
        mEtAccountAgainPassword.setHint(R.string.account_again_new_transaction_pwd_hint);//修改为确认交易密码
		mEtAccountAgainPassword.addTextChangedListener(tweAgainPassword);
		
		btnNext.setText(R.string.finish);
	}

	@Override
	protected boolean thirdAction() {
		boolean result = false;
		// Both fields need at least 6 characters before they are compared: "12345"/"12345" fails
		// on length, and "123456"/"123457" fails on mismatch.
		if (mEtAccountPassword.getText().length() < 6
				|| mEtAccountAgainPassword.getText().length() < 6) {
			showErrorMessage("密码长度至少6个字符！");
		} else if (!mEtAccountPassword.getText().toString()
				.equals(mEtAccountAgainPassword.getText().toString())) {
			showErrorMessage("两次密码必须一样！");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected CommonBean thirdWorkInBackground() throws TaskException {
		return JJBBizlogic.getInstance().findTradePassword(
				AppContext.getUserId(),
				mEtAccountPassword.getText().toString(),
				mEtAccountAgainPassword.getText().toString());
	}

	@Override
	protected void thirdSuccess(String data) {
		mEtAccountPassword.removeTextChangedListener(twePassword);
		mEtAccountAgainPassword.removeTextChangedListener(tweAgainPassword);
		twePassword = null;
		tweAgainPassword = null;

		// On success this opens a message screen with the title and the success text; this method
		// does not finish the current activity.
		MessageGuideFragment.launch(
				getActivity(),
				getResourcesString(R.string.retrieve_transaction_password),
				getResourcesString(R.string.account_success_set_transaction_password_remind));
	}
	
	@Override
	public String getPhoneNumber() {
		return mEtAccountPhoneNumber.getText().toString();
	}
}
