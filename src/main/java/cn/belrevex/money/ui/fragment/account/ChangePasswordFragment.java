/*
 * Changes either the login password or the six-digit transaction password, chosen by the static
 * currentType that each launcher sets just before launching. The title, hints, input limits,
 * validation, request and success page all branch on that value. Three watchers tie the fields to
 * the OK button. A click validates the input and runs ChangePasswordTask, whose success updates
 * AppContext, saves the account through AccountDao and shows a message page.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.dao.AccountDao;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.CharacterWatcher;

public class ChangePasswordFragment extends ABaseFragment implements View.OnClickListener {
    public static void launchOfLoginPassword(Activity from) {
        // currentType is set only when the login check passes, so a refused launch leaves the
        // previous type in place.
        if (AppContext.isHavaLogined(from)) {
            currentType = TYPE_LOGIN_PASSWORD;
            JJBFragmentContainerActivity.getInstance().launch(from, ChangePasswordFragment.class);
        }
    }

    public static void launchOfTransactionPassword(Activity from) {
        // Transaction mode requires AppContext.isHavaVerifiedAndPassword to pass.
        if (AppContext.isHavaVerifiedAndPassword(from)) {
            currentType = TYPE_TRANSACTION_PASSWORD;
            JJBFragmentContainerActivity.getInstance().launch(from, ChangePasswordFragment.class);
        }
    }

    public static final int TYPE_LOGIN_PASSWORD = 0;
    public static final int TYPE_TRANSACTION_PASSWORD = 1;
    /**
     * Static, so it is shared by all instances and outlives each screen. It must be set before
     * launch, because layoutInit, onClick and the task all read it.
     */
    public static int currentType = TYPE_LOGIN_PASSWORD;

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_account_change_password;
    }

    @Override
    public int inflateTitle() {
        // Any value other than TYPE_LOGIN_PASSWORD gets the transaction title.
        return currentType == TYPE_LOGIN_PASSWORD ? R.string.change_login_password : R.string.change_transaction_password;
    }

    EditText mEtOldPassword;
    EditText mEtNewPassword;
    EditText mEtAgainNewPassword;
    TextView mTvPasswordHint;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // 按钮
        Button mBtnOk = (Button) findViewById(R.id.btn_ok);
        // Starts disabled; the watchers below are given it along with the fields.
        mBtnOk.setEnabled(false);
        mBtnOk.setOnClickListener(this);

        mEtOldPassword = (EditText) findViewById(R.id.et_old_password);
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mEtAgainNewPassword = (EditText) findViewById(R.id.et_again_new_password);

        // Each watcher is attached to one field and given the button and the other two fields.
        tweOldPassword = new CharacterWatcher(mBtnOk, mEtNewPassword, mEtAgainNewPassword);
        tweNewPassword = new CharacterWatcher(mBtnOk, mEtOldPassword, mEtAgainNewPassword);
        tweAgainNewPassword = new CharacterWatcher(mBtnOk, mEtOldPassword, mEtNewPassword);
        mEtOldPassword.addTextChangedListener(tweOldPassword);
        mEtNewPassword.addTextChangedListener(tweNewPassword);
        mEtAgainNewPassword.addTextChangedListener(tweAgainNewPassword);

        mTvPasswordHint = (TextView) findViewById(R.id.tv_password_hint);

        if (currentType == TYPE_LOGIN_PASSWORD) {
            mEtOldPassword.setHint(R.string.account_old_login_pwd_hint);
            mEtNewPassword.setHint(R.string.account_new_login_pwd_hint);
            mEtAgainNewPassword.setHint(R.string.account_again_new_login_pwd_hint);
        } else {
            // Transaction mode caps each field at 6 characters and switches it to a numeric
            // password input type.
            mTvPasswordHint.setText(R.string.account_password1_hint);

            mEtOldPassword.setHint(R.string.account_old_transaction_pwd_hint);
            mEtOldPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            mEtOldPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

            mEtNewPassword.setHint(R.string.account_new_transaction_pwd_hint);
            mEtNewPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            mEtNewPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mEtAgainNewPassword.setHint(R.string.account_again_new_transaction_pwd_hint);
            mEtAgainNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            mEtAgainNewPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
    }

    CharacterWatcher tweOldPassword;
    CharacterWatcher tweNewPassword;
    CharacterWatcher tweAgainNewPassword;

    @Override
    public void onClick(View v) {
        final String oldPwd = mEtOldPassword.getText().toString();
        final String newPwd = mEtNewPassword.getText().toString();
        final String newPwdTwo = mEtAgainNewPassword.getText().toString();

        // Every field needs at least 6 characters. The upper limit is 32 for login and 6 for
        // transaction, so a transaction password must be exactly 6. For example, 12345 fails the
        // minimum, and a seventh digit cannot be typed past the filter.
        if (oldPwd.length() < 6 || newPwd.length() < 6 || newPwdTwo.length() < 6) {
            showErrorMessage("密码长度至少6个字符！");
            return;
        } else if (currentType == TYPE_LOGIN_PASSWORD){
            if (oldPwd.length() > 32 || newPwd.length() > 32 || newPwdTwo.length() > 32) {
                showErrorMessage("登录密码长度最多32个字符！");
                return ;
            }
        } else if (oldPwd.length() > 6 || newPwd.length() > 6 || newPwdTwo.length() > 6){
            showErrorMessage("交易密码长度最多6个字符！");
            return ;
        }

        // The new password must differ from the old one in both entries, and then the two entries
        // must match. Old 111111 with new 222222 and repeat 222223 passes the first check and
        // fails the second.
        if (oldPwd.equals(newPwd) || oldPwd.equals(newPwdTwo)) {
            showErrorMessage("新旧密码不能一致！");
            return ;
        } else if (!newPwd.equals(newPwdTwo)) {
            showErrorMessage("两次密码必须一样！");
            return ;
        }

        // Login mode identifies the user by username, transaction mode by user id. The order is
        // user, old, new, again, which becomes params[0] to params[3].
        new ChangePasswordTask().execute(
                currentType == TYPE_LOGIN_PASSWORD ? AppContext.getUsername() : AppContext.getUserId(),
                oldPwd,
                newPwd,
                newPwdTwo
        );
    }

    class ChangePasswordTask extends JJBProgressTask<String, Void, CommonBean>{
        public ChangePasswordTask(){
            super(ChangePasswordFragment.this, "ChangePasswordTask");
        }

        @Override
        public CommonBean workInBackground(String... params) throws TaskException {

            // currentType is read again here when the task runs, not when it is created.
            return
                    currentType == TYPE_LOGIN_PASSWORD ?
                        JJBBizlogic.getInstance().saveLoginPassword(params[0], params[1], params[2], params[3]) :
                        JJBBizlogic.getInstance().saveTradePassword(params[0], params[1], params[2], params[3]);
        }

        @Override
        public void doSuccess(String data) {
            // Detaches the watchers before the screen closes.
            mEtOldPassword.removeTextChangedListener(tweOldPassword);
            mEtNewPassword.removeTextChangedListener(tweNewPassword);
            mEtAgainNewPassword.removeTextChangedListener(tweAgainNewPassword);
            tweOldPassword = null;
            tweNewPassword = null;
            tweAgainNewPassword = null;

            if (currentType == TYPE_LOGIN_PASSWORD) {
                // The new login password is taken from its field and cached. For transaction mode,
                // only the flag that a trade password exists is set. In both cases the AppContext
                // account is then saved through AccountDao.
                AppContext.setPassword(mEtNewPassword.getText().toString());
            } else {
                AppContext.setTradePassword(true);
            }
            AccountDao.newAccount(AppContext.getAccount());

            if (currentType == TYPE_LOGIN_PASSWORD) {
                // Each mode shows its own title and success text on MessageGuideFragment, then
                // this activity finishes.
                MessageGuideFragment.launch(getActivity(),
                        getResourcesString(R.string.change_login_password),
                        getString(R.string.account_successretrievepassword_remind));
            } else {
                MessageGuideFragment.launch(getActivity(),
                        getResourcesString(R.string.change_transaction_password),
                        getString(R.string.account_success_set_transaction_password_remind));
            }
            getActivity().finish();
        }
    }
}
