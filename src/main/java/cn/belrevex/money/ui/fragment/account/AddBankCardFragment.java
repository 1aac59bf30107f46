/*
 * Binds a bank card to the logged-in user in three stages run by StepsFragment: the card details
 * are checked with the server, a verification code is sent to the account phone, then the code is
 * checked and the card is bound. Each stage has a validation method, a background call returning
 * CommonBean, and a success handler. The success handlers swap the CharacterWatcher objects, so
 * btnNext follows only the current stage's fields. When the last stage succeeds, the card number
 * and bank name are stored in AppContext and the activity finishes.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.StepsFragment;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.CharacterWatcher;

/**
 * 添加银行卡
 */
public class AddBankCardFragment extends StepsFragment implements StepsFragment.SendVerifiCodeListener{

	EditText mEtCardholder;
	EditText mEtBankcard;
	TextView mTvBankName;
	View mLaySelectBank;
	EditText mEtAccountPhoneNumber;
	EditText mEtAccountVerificationCode;
	/**
	 * Each step-one watcher is attached to one text field and constructed with btnNext plus the
	 * other two views. tweCardholder gets the card field and bank name, and tweBankcard gets the
	 * cardholder field and bank name.
	 */
	CharacterWatcher tweCardholder, tweBankcard;

	/**
	 * Only logged-in users reach the screen, through the shared fragment container activity.
	 */
	public static void launch(Activity from) {
		if (AppContext.isHavaLogined(from)) {
			JJBFragmentContainerActivity.getInstance().launch(from, AddBankCardFragment.class);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_account_add_bankcard;
	}

	@Override
	public int inflateTitle() {
		return R.string.add_bankcard;
	}

	@Override
	protected int[] stepName() {
		return new int[] { R.string.account_hint_bankcard, R.string.account_hint_pnumber, R.string.account_hint_vcode };
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		TextView mTvText = (TextView) findViewById(R.id.tv_text);
		mTvText.setText(Html.fromHtml("银行卡仅限<font color=\"#ea9e0e\">借记卡</font>且<font color=\"#ea9e0e\">同时只能绑定一张</font>"));
		
		mEtCardholder = (EditText) findViewById(R.id.et_cardholder);
		// When a real name is known, the cardholder field is filled from it and locked, so the
		// user cannot edit the name.
		if (!TextUtils.isEmpty(AppContext.getTrueName())) {
			mEtCardholder.setText(AppContext.getTrueName());
			mEtCardholder.setEnabled(false);
		}
		mEtBankcard = (EditText) findViewById(R.id.et_bankcard);
		mTvBankName = (TextView) findViewById(R.id.tv_bank_name);

		mLaySelectBank = findViewById(R.id.lay_select_bank);
		mLaySelectBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the bank picker pops up over the form.
				SystemUtils.hideSoftInput(mEtBankcard);
				PopUtils.showBankWindow(getActivity(), new PopUtils.StringCallBack() {

					@Override
					public void callBack(String text) {
						// An empty selection leaves both the bank name and the button state
						// unchanged.
						if (!TextUtils.isEmpty(text)) {
							mTvBankName.setText(text);
							
							// Picking a bank enables btnNext only when both text fields already
							// hold text; this path never disables it.
							if(!TextUtils.isEmpty(mEtCardholder.getText()) && !TextUtils.isEmpty(mEtBankcard.getText())){
								btnNext.setEnabled(true);
							}
						}
					}
				});
			}
		});
		
		tweCardholder = new CharacterWatcher(btnNext , mEtBankcard,  mTvBankName);
		tweBankcard = new CharacterWatcher(btnNext , mEtCardholder,  mTvBankName);
		
		mEtCardholder.addTextChangedListener(tweCardholder);
		mEtBankcard.addTextChangedListener(tweBankcard);
		
		// Resets the shared PopUtils.currentItem to -1 each time this screen is laid out, before
		// the picker can open.
		AppContext.refreshBankList();
		PopUtils.currentItem = -1;
	}

	@Override
	protected boolean firstAction() {
		// Fields are checked in the order cardholder, bank, card number. The first empty one shows
		// its message and returns false.
		boolean flag = false;
		String cardholder = mEtCardholder.getText().toString();
		String bankName = mTvBankName.getText().toString();
		String bankcard = mEtBankcard.getText().toString();
		
		if(TextUtils.isEmpty(cardholder)){
			showErrorMessage("持卡人不能为空！");
		}else if(TextUtils.isEmpty(bankName)){
			showErrorMessage("请选择一个银行！");
		}else if(TextUtils.isEmpty(bankcard)){
			showErrorMessage("卡号不能为空！");
		}else{
			flag = true;
		}
		return flag;
	}

	@Override
	protected CommonBean firstWorkInBackground() throws TaskException {
		return JJBBizlogic.getInstance().bankCardCheck(AppContext.getUserId(), mEtBankcard.getText().toString(),
				mTvBankName.getText().toString(), null, null,AppContext.getUsername());
	}

	@Override
	protected void firstSuccess(String data) {
		// The step-one watchers are detached and dropped, so editing those fields later no longer
		// toggles btnNext.
		mEtCardholder.removeTextChangedListener(tweCardholder);
		mEtBankcard.removeTextChangedListener(tweBankcard);
		tweCardholder = null;
		tweBankcard = null;
		
		mEtAccountPhoneNumber = (EditText) findViewById(R.id.et_account_phone_number);
		// The watcher is attached before setText, so it sees the prefilled username. btnNext is
		// then forced on and relabelled for sending the code.
		textWatcherOne = new CharacterWatcher(btnNext);
		mEtAccountPhoneNumber.addTextChangedListener(textWatcherOne);
		mEtAccountPhoneNumber.setText(AppContext.getUsername());
		mEtAccountPhoneNumber.setEnabled(false);
		btnNext.setEnabled(true);
		btnNext.setText(R.string.send_verification_code);
	}

	@Override
	protected boolean secondAction() {
		boolean flag = false;
		String phoneNumber = mEtAccountPhoneNumber.getText().toString();
		// The phone number must be non-empty, exactly 11 characters and numeric. For example, a
		// 10-digit "1380013800" fails the length check.
		if (TextUtils.isEmpty(phoneNumber)) {
			showErrorMessage("手机号码不能为空！");
		} else if (phoneNumber.length() != 11) {
			showErrorMessage("手机号码长度必须是11位！");
		} else if (!StringUtils.isNumber(phoneNumber)) {
			showErrorMessage("手机号码必须是数字！");
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected CommonBean secondWorkInBackground() throws TaskException {
		return JJBBizlogic.getInstance().sendMessageVerifiCode(mEtAccountPhoneNumber.getText().toString());
	}

	@Override
	protected void secondSuccess(String data) {
		showMessage("发送验证码成功！");
		// The same watcher moves from the phone field to the code field, so from here on btnNext
		// follows the code input.
		mEtAccountPhoneNumber.removeTextChangedListener(textWatcherOne);

		mEtAccountVerificationCode = (EditText) findViewById(R.id.et_account_verification_code);
		mEtAccountVerificationCode.addTextChangedListener(textWatcherOne);
		btnNext.setText(R.string.finish);

		startCountDown();
	}

	/**
	 * Created in firstSuccess and shared by steps two and three.
	 */
	CharacterWatcher textWatcherOne;

	@Override
	protected boolean thirdAction() {
		boolean flag = false;
		String vCode = mEtAccountVerificationCode.getText().toString();
		// The code must be non-empty, exactly 6 characters and numeric.
		if (TextUtils.isEmpty(vCode)) {
			showErrorMessage("验证码不能为空！");
		} else if (vCode.length() != 6) {
			showErrorMessage("验证码长度必须是6位！");
		} else if (!StringUtils.isNumber(vCode)) {
			showErrorMessage("验证码必须是数字！");
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected CommonBean thirdWorkInBackground() throws TaskException {
		CommonBean bean = JJBBizlogic.getInstance().checkMessageVerifiCode(mEtAccountPhoneNumber.getText().toString(),
				mEtAccountVerificationCode.getText().toString());
		// The binding call runs only when verification did not return API_STATUS_NO. Otherwise,
		// the verification result itself is returned.
		if (bean.getStatus() != AppConstants.API_STATUS_NO) {
			bean = JJBBizlogic.getInstance().bindingBankcard(AppContext.getUserId(), mEtBankcard.getText().toString(),
					mTvBankName.getText().toString(), null, null, AppContext.getUsername(), null,null);
		}
		return bean;
	}

	@Override
	protected void thirdSuccess(String data) {
		mEtAccountVerificationCode.removeTextChangedListener(textWatcherOne);
		textWatcherOne = null;
		
		// The bound card's number and bank name are cached in AppContext before it refreshes and
		// the screen closes.
		AppContext.setBankcardNum(mEtBankcard.getText().toString());
		AppContext.setBankName(mTvBankName.getText().toString());
		AppContext.refresh();
		getActivity().finish();
	}

	@Override
	public String getPhoneNumber() {
		return mEtAccountPhoneNumber.getText().toString();
	}

}
