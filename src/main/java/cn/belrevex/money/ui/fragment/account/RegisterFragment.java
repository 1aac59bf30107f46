/*
 * Registers a phone number in three steps on a StepsFragment: send a code to the phone, check the
 * code, then set a password. Each step pairs a local check (firstAction, secondAction,
 * thirdAction), a server call (the WorkInBackground methods) and a success hook that prepares the
 * next step's fields. The hooks must run in order: the code field is looked up only in
 * firstSuccess and the password fields only in secondSuccess, so a later step's check or call made
 * before them finds null fields. After the last step the returned account is logged in and the
 * registration guide opens.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.account.AccountBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.StepsFragment;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.CharacterWatcher;

import com.alibaba.fastjson.JSON;

/**
 * 注册
 *
 */
public class RegisterFragment extends StepsFragment implements StepsFragment.SendVerifiCodeListener {

    EditText mEtAccountPhoneNumber;
    EditText mEtAccountVerificationCode;
    EditText mEtAccountPassword;
    EditText mEtAccountAgainPassword;
    /**
     * Password watchers; each is built with the next button and the opposite password field, and
     * both are removed and nulled once registration finishes.
     */
    CharacterWatcher twePassword, tweAgainPassword;
    /**
     * A single watcher built around the next button, attached first to the phone field, then moved
     * to the code field, and dropped after the code is verified.
     */
    CharacterWatcher textWatcherOne;

    public static void launch(Activity from) {
        JJBFragmentContainerActivity.getInstance().launch(from, RegisterFragment.class);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_account_register;
    }

    @Override
    public int inflateTitle() {
        return R.string.register;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        mEtAccountPhoneNumber = (EditText) findViewById(R.id.et_account_phone_number);
        // In the first step the button sends the code rather than advancing; firstSuccess relabels
        // it to next and secondSuccess to finish.
        btnNext.setText(R.string.send_verification_code);
        textWatcherOne = new CharacterWatcher(btnNext);
        mEtAccountPhoneNumber.addTextChangedListener(textWatcherOne);
        TextView mTvAgreetext = (TextView) findViewById(R.id.tv_agreement);
        mTvAgreetext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebIntroductionsFragment.launchForSetting(getActivity(), "register_agreement_url", "注册协议");
            }
        });

    }

    @Override
    protected boolean firstAction() {
        boolean valid = false;
        // The phone entry must be exactly 11 characters and all digits; a 10-character entry fails
        // on length before the digit test runs.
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
        // Sends the step-one phone number together with the typed code; the phone field is never
        // cleared, so it still holds that number.
        return JJBBizlogic.getInstance().registCheckVerifiCode(mEtAccountPhoneNumber.getText().toString(),
                mEtAccountVerificationCode.getText().toString());
    }

    @Override
    protected int[] stepName() {
        // One string id per step, in the order the steps run: phone number, verification code,
        // login password.
        return new int[]{R.string.account_hint_pnumber, R.string.account_hint_vcode, R.string.account_hint_login_pwd};
    }

    @Override
    protected CommonBean firstWorkInBackground() throws TaskException {
        return JJBBizlogic.getInstance().registSendVerifiCode(mEtAccountPhoneNumber.getText().toString());
    }

    @Override
    protected void firstSuccess(String data) {
        showMessage("发送验证码成功！");
        // The same watcher, built around the next button, is detached from the phone field and
        // reattached to the code field looked up just below.
        mEtAccountPhoneNumber.removeTextChangedListener(textWatcherOne);
        mEtAccountVerificationCode = (EditText) findViewById(R.id.et_account_verification_code);
        mEtAccountVerificationCode.addTextChangedListener(textWatcherOne);
        btnNext.setText(R.string.next);
        startCountDown();
    }

    @Override
    protected boolean secondAction() {
        boolean valid = false;
        // The code must be exactly 6 digits; length is tested first, so "12a" reports the length
        // error and "12345a" reports the digit error.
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
        mEtAccountAgainPassword = (EditText) findViewById(R.id.et_account_again_password);
        // Each password watcher is given the other password field, linking the two entries; both
        // fields take hidden text capped at 32 characters by a LengthFilter.
        twePassword = new CharacterWatcher(btnNext, mEtAccountAgainPassword);
        mEtAccountPassword.setHint(R.string.account_lpwd_hint);
        mEtAccountPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtAccountPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        mEtAccountPassword.addTextChangedListener(twePassword);
        tweAgainPassword = new CharacterWatcher(btnNext, mEtAccountPassword);
        mEtAccountAgainPassword.setHint(R.string.account_againlpwd_hint);
        mEtAccountAgainPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtAccountAgainPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        mEtAccountAgainPassword.addTextChangedListener(tweAgainPassword);
        btnNext.setText(R.string.finish);
    }

    @Override
    protected boolean thirdAction() {
        boolean valid = false;
        // Checks run in order: minimum length, maximum length, then equality, so a 5-character
        // password fails on length even when both entries match. The filters set in secondSuccess
        // already stop typing past 32 characters.
        if (mEtAccountPassword.getText().length() < 6 || mEtAccountAgainPassword.getText().length() < 6) {
            showErrorMessage("密码长度至少6个字符！");
        } else if (mEtAccountPassword.getText().length() > 32 || mEtAccountAgainPassword.getText().length() > 32) {
            showErrorMessage("密码长度最多32个字符！");
        } else if (!mEtAccountPassword.getText().toString().equals(mEtAccountAgainPassword.getText().toString())) {
            showErrorMessage("两次密码必须一样！");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected CommonBean thirdWorkInBackground() throws TaskException {
        // Sends both password entries along with the phone number from step one.
        return JJBBizlogic.getInstance().registSetPassword(mEtAccountPhoneNumber.getText().toString(), mEtAccountPassword.getText().toString(),
                mEtAccountAgainPassword.getText().toString());
    }

    @Override
    protected void thirdSuccess(String data) {
        // The response is parsed as an account, and the password stored on it before login comes
        // from the field, not from the response.
        AccountBean accountBean = JSON.parseObject(data, AccountBean.class);
        accountBean.setPassword(mEtAccountPassword.getText().toString());
        AppContext.loginLogic(accountBean);
        // Watchers are removed and nulled only after login, just before the guide screen opens.
        mEtAccountPassword.removeTextChangedListener(twePassword);
        mEtAccountAgainPassword.removeTextChangedListener(tweAgainPassword);
        twePassword = null;
        tweAgainPassword = null;
        RegisterGuideFragment.launch(getActivity());
    }

    @Override
    public String getPhoneNumber() {
        // Supplies the SendVerifiCodeListener with the phone field's current text, without
        // re-running the 11-digit check.
        return mEtAccountPhoneNumber.getText().toString();
    }
}
