/*
 * Runs a three-step bank card binding form on top of StepsFragment. Step one takes the cardholder,
 * ID number, bank and card number and checks the card. Step two checks a verification code for the
 * account's phone number. Step three sets a transaction password and binds the card. Each step has
 * a validation method, a background request through JJBBizlogic and a success method. The first
 * two success methods detach the previous step's watchers and bind the next step's fields, so
 * those fields stay null until the prior step succeeds. The last success stores the card data in
 * AppContext and opens the bank card page.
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
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.StepsFragment;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.CharacterWatcher;

public class CertificationFragment extends StepsFragment implements StepsFragment.SendVerifiCodeListener {
    /**
     * Opens the form only when AppContext.isHavaLogined accepts the given activity; otherwise
     * nothing is launched.
     */
    public static void launch(Activity from) {
        if (AppContext.isHavaLogined(from))
            JJBFragmentContainerActivity.getInstance().launch(from, CertificationFragment.class);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_lay_account_uncertificate;
    }

    @Override
    public int inflateTitle() {
        return R.string.add_bankcard;
    }

    @Override
    protected int[] stepName() {
        // Three step titles, in the same order as the first, second and third action, work and
        // success methods below.
        return new int[]{
                R.string.add_bankcard,
                R.string.account_hint_vcode,
                R.string.account_hint_transaction_pwd
        };
    }

    /**
     * 步骤布局信息一
     */
    CharacterWatcher tweCardholder;
    CharacterWatcher tweIDCard;
    CharacterWatcher tweBankcard;
    /**
     * Step-one views are bound in layoutInit and read again by thirdWorkInBackground and
     * thirdSuccess, so they must keep their text through all three steps.
     */
    EditText mEtCardholder;
    EditText mEtIDCard;
    TextView mTvBankName;
    EditText mEtBankcard;
    View mLaySelectBank;

    /**
     * 步骤布局信息二
     */
    CharacterWatcher twePhoneNumber;
    CharacterWatcher tweVerifyCode;
    /**
     * These are looked up only in firstSuccess and are null until step one succeeds; the bank
     * callback and getPhoneNumber depend on that.
     */
    EditText mEtPhoneNumber;
    EditText mEtVerificationCode;

    /**
     * 步骤布局信息三
     */
    CharacterWatcher twePassword;
    CharacterWatcher tweAgainPassword;
    /**
     * These are bound in secondSuccess and read by thirdAction and thirdWorkInBackground.
     */
    EditText mEtAccountPassword;
    EditText mEtAccountAgainPassword;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // Intro text rendered from HTML. It says the bank needs the identity details again and
        // that they must match the ID number. It also says only a debit card can be bound, one at
        // a time, with those words in an orange font color.
        TextView mTvText = (TextView) findViewById(R.id.tv_text);
        mTvText.setText(
                Html.fromHtml("出于信息安全考虑，签约时银行要求再次填写身份信息<br/>" +
                        "请确保您填写的银行开户信息与您填写的身份证号码一致<br/>" +
                        "银行卡仅限<font color=\"#ea9e0e\">借记卡</font>且<font color=\"#ea9e0e\">同时只能绑定一张</font>")
        );

        ((TextView) findViewById(R.id.tv_password_hint)).setText(getResourcesString(R.string.account_password1_hint));

        mEtCardholder = (EditText) findViewById(R.id.et_cardholder);
        // A known real name is prefilled and locked. This runs before the watchers are attached
        // below, so the prefill does not fire them.
        if (!TextUtils.isEmpty(AppContext.getTrueName())) {
            mEtCardholder.setText(AppContext.getTrueName());
            mEtCardholder.setEnabled(false);
        }

        mEtIDCard = (EditText) findViewById(R.id.et_idcard);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mEtBankcard = (EditText) findViewById(R.id.et_bankcard);
        mLaySelectBank = findViewById(R.id.lay_select_bank);

        // The bank name is a TextView picked from a popup rather than typed, so its change is
        // handled in this callback instead of by a watcher.
        mLaySelectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard of the card number field before the bank list opens.
                SystemUtils.hideSoftInput(mEtBankcard);
                PopUtils.showBankWindow(getActivity(), new PopUtils.StringCallBack() {
                    @Override
                    public void callBack(String para) {
                        // An empty selection leaves the bank name and the button as they were.
                        // Here the button is only ever enabled, never disabled. It is enabled when
                        // cardholder, bank, card number and ID are all non-empty, and the phone
                        // number too once its field exists.
                        if (!TextUtils.isEmpty(para)) {
                            mTvBankName.setText(para);

                            // the phone number field only exists from step two on
                            if (!TextUtils.isEmpty(mEtCardholder.getText()) &&
                                    !TextUtils.isEmpty(mTvBankName.getText()) &&
                                    !TextUtils.isEmpty(mEtBankcard.getText()) &&
                                    !TextUtils.isEmpty(mEtIDCard.getText()) &&
                                    (mEtPhoneNumber == null || !TextUtils.isEmpty(mEtPhoneNumber.getText()))) {
                                btnNext.setEnabled(true);
                            }
                        }
                    }
                });
            }
        });

        // Each watcher gets btnNext and three of the step's inputs and is attached to the fourth;
        // for example, the cardholder's watcher lists the card, bank and ID views.
        tweCardholder = new CharacterWatcher(btnNext, mEtBankcard, mTvBankName, mEtIDCard);
        tweBankcard = new CharacterWatcher(btnNext, mEtCardholder, mTvBankName, mEtIDCard);
        tweIDCard = new CharacterWatcher(btnNext, mEtCardholder, mEtBankcard, mTvBankName);
        mEtIDCard.addTextChangedListener(tweIDCard);
        mEtCardholder.addTextChangedListener(tweCardholder);
        mEtBankcard.addTextChangedListener(tweBankcard);

        // Refreshes the bank list held by AppContext each time this layout is built.
        AppContext.refreshBankList();

        // Resets the shared static PopUtils.currentItem to -1 whenever this layout is built.
        PopUtils.currentItem = -1;
    }

    @Override
    protected boolean firstAction() {
        boolean valid = false;

        String cardholder = mEtCardholder.getText().toString();
        String idCard = mEtIDCard.getText().toString();
        String bankName = mTvBankName.getText().toString();
        String bankcard = mEtBankcard.getText().toString();

        // Checks run in order and only the first failure is shown. For example, an empty bank with
        // a 15-character ID reports the ID length, not the bank. For the ID, only the minimum of
        // 18 characters is checked.
        if (TextUtils.isEmpty(cardholder)) {
            showErrorMessage("持卡人不能为空！");
        } else if (TextUtils.isEmpty(idCard)) {
            showErrorMessage("身份证不能为空！");
        } else if (idCard.length() < 18) {
            showErrorMessage("身份证长度不能少于18位！");
        } else if (TextUtils.isEmpty(bankName)) {
            showErrorMessage("请选择一个银行！");
        } else if (TextUtils.isEmpty(bankcard)) {
            showErrorMessage("卡号不能为空！");
        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    protected CommonBean firstWorkInBackground() throws TaskException {
        // Sends the user id and username from AppContext, plus the card number, bank name, ID
        // number and cardholder as read from the views at call time.
        return JJBBizlogic.getInstance().bankCardCheck(
                AppContext.getUserId(),
                mEtBankcard.getText().toString(),
                mTvBankName.getText().toString(),
                mEtIDCard.getText().toString(),
                mEtCardholder.getText().toString(),
                AppContext.getUsername()
        );
    }

    @Override
    protected void firstSuccess(String data) {
        // Detaching the step-one watchers stops those fields from acting on btnNext in later
        // steps; the fields keep their text for the final binding.
        mEtCardholder.removeTextChangedListener(tweCardholder);
        tweCardholder = null;
        mEtIDCard.removeTextChangedListener(tweIDCard);
        tweIDCard = null;
        mEtBankcard.removeTextChangedListener(tweBankcard);
        tweBankcard = null;

        /**
         * 步骤布局信息二
         */
        mEtPhoneNumber = (EditText) findViewById(R.id.et_account_phone_number);
        mEtVerificationCode = (EditText) findViewById(R.id.et_account_verification_code);

        twePhoneNumber = new CharacterWatcher(btnNext, mEtPhoneNumber, mEtVerificationCode);
        tweVerifyCode = new CharacterWatcher(btnNext, mEtVerificationCode, mEtPhoneNumber);
        mEtPhoneNumber.addTextChangedListener(twePhoneNumber);
        mEtVerificationCode.addTextChangedListener(tweVerifyCode);

        // The AppContext username is used as the phone number and the field is locked. The
        // watchers are attached before this setText, so the prefill fires them.
        mEtPhoneNumber.setText(AppContext.getUsername());
        mEtPhoneNumber.setEnabled(false);
    }

    @Override
    protected boolean secondAction() {
        boolean valid = false;

        String phoneNumber = mEtPhoneNumber.getText().toString();
        String vCode = mEtVerificationCode.getText().toString();

        // The first failure wins. The phone number must be exactly 11 digit characters and the
        // code exactly 6. For example, a 10-digit number stops at the length check before the
        // digit check.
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
            valid = true;
        }

        return valid;
    }

    @Override
    protected CommonBean secondWorkInBackground() throws TaskException {
        // Only the locked phone number and the entered code are sent.
        return JJBBizlogic.getInstance().checkMessageVerifiCode(
                mEtPhoneNumber.getText().toString(),
                mEtVerificationCode.getText().toString()
        );
    }

    @Override
    protected void secondSuccess(String data) {
        mEtPhoneNumber.removeTextChangedListener(twePhoneNumber);
        twePhoneNumber = null;
        mEtVerificationCode.removeTextChangedListener(tweVerifyCode);
        tweVerifyCode = null;

        /**
         * 步骤布局信息三
         */
        mEtAccountPassword = (EditText) findViewById(R.id.et_account_password);
        // Sets transaction-password hints on the step-three fields.
        mEtAccountPassword.setHint(R.string.account_tpwd_hint);

        mEtAccountAgainPassword = (EditText) findViewById(R.id.et_account_again_password);
        mEtAccountAgainPassword.setHint(R.string.account_againtpwd_hint);

        // Each password watcher gets btnNext and the other password field.
        twePassword = new CharacterWatcher(btnNext, mEtAccountAgainPassword);
        tweAgainPassword = new CharacterWatcher(btnNext, mEtAccountPassword);
        mEtAccountPassword.addTextChangedListener(twePassword);
        mEtAccountAgainPassword.addTextChangedListener(tweAgainPassword);

        // The button reads finish from this last step on.
        btnNext.setText(R.string.finish);
    }

    @Override
    protected boolean thirdAction() {
        boolean valid = false;
        String pwd = mEtAccountPassword.getText().toString();
        String pwd2 = mEtAccountAgainPassword.getText().toString();
        // If either field is empty, one message covers both. Otherwise both need at least 6
        // characters and must match: abc123 and abc124 pass the length check and fail the match.
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwd2)) {
            if (pwd.length() < 6 || pwd2.length() < 6) {
                showErrorMessage("密码长度至少6个字符！");
            } else if (!pwd.equals(pwd2)) {
                showErrorMessage("两次密码必须一样！");
            } else {
                valid = true;
            }
        } else {
            showErrorMessage("密码不能为空！");
        }

        return valid;
    }

    @Override
    protected CommonBean thirdWorkInBackground() throws TaskException {
        // Binds the card with the step-one values, which are still in their views, plus the
        // username and both password entries.
        return JJBBizlogic.getInstance().bindingBankcard(
                AppContext.getUserId(),
                mEtBankcard.getText().toString(),
                mTvBankName.getText().toString(),
                mEtIDCard.getText().toString(),
                mEtCardholder.getText().toString(),
                AppContext.getUsername(),
                mEtAccountPassword.getText().toString(),
                mEtAccountAgainPassword.getText().toString()
        );
    }

    @Override
    protected void thirdSuccess(String data) {
        // Detaches the step-three watchers before the activity closes.
        mEtAccountPassword.removeTextChangedListener(twePassword);
        mEtAccountAgainPassword.removeTextChangedListener(tweAgainPassword);
        twePassword = null;
        tweAgainPassword = null;

        // Caches the new identity and card data in AppContext. Of the ID number, only the ending
        // returned by getEndSubstring with 4 is kept, and CertificationedFragment shows it after
        // asterisks. The trade password flag is set to true before the refresh.
        AppContext.setTrueName(mEtCardholder.getText().toString());
        AppContext.setIDCardNum(StringUtils.getEndSubstring(mEtIDCard.getText().toString(), 4));
        AppContext.setBankcardNum(mEtBankcard.getText().toString());
        AppContext.setBankName(mTvBankName.getText().toString());
        AppContext.setTradePassword(true);
        AppContext.refresh();

        // Open the my bank card page
        MyBankCardFragment.launch(getActivity());
        // Finishes this form after opening the bank card page, so Back does not return to it.
        getActivity().finish();
    }

    @Override
    public String getPhoneNumber() {
        // Valid only after firstSuccess has bound mEtPhoneNumber; before that the field is null.
        return mEtPhoneNumber.getText().toString();
    }
}
