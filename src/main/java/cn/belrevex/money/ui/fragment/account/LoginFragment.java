/*
 * Runs the sign-in form: username and password fields, a login button that starts disabled, a
 * show-password checkbox and links to registration and password recovery. doLogin requires both
 * fields, then LoadLoginTask calls accountLogin in the background; on success the account data
 * gets the typed password, is saved through AccountDao and passed to AppContext.loginLogic, and
 * the host activity finishes. onResume also closes the screen whenever a user is already logged
 * in.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.dao.AccountDao;
import cn.belrevex.money.entity.account.AccountBeans;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.CharacterWatcher;

public class LoginFragment extends ABaseFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public static final String TAG = LoginFragment.class.getSimpleName();

	EditText mEtUsername;
	EditText mEtPassword;
	Button mBtnLogin;
	ImageView mImgBtnDel;
	private String mUsername;
	private String mPassword;

	public LoginFragment() {
	}

	public static ABaseFragment newInstance() {
		return new LoginFragment();
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_login;
	}

	@Override
	public int inflateTitle() {
		return R.string.login;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mEtUsername = (EditText) findViewById(R.id.et_username);
		mEtPassword = (EditText) findViewById(R.id.et_password);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mImgBtnDel = (ImageView) findViewById(R.id.imgBtn_del);
		mImgBtnDel.setOnClickListener(this);
		mBtnLogin.setEnabled(false);
		mBtnLogin.setOnClickListener(this);
		
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_forgetPassword).setOnClickListener(this);
		CheckBox seepwd=(CheckBox)findViewById(R.id.cb_seepwd);
		seepwd.setOnCheckedChangeListener(this);
		
		// Prefills the last signed-in username and shows its clear button by hand, because the
		// text watcher that toggles that button is attached only further down and so does not see
		// this initial text.
		if (!TextUtils.isEmpty(AppContext.getLogedinUsername())) {
			mEtUsername.setText(AppContext.getLogedinUsername());
			mImgBtnDel.setVisibility(View.VISIBLE);
			mEtUsername.clearFocus();
		}
		// Each watcher is handed the login button and the opposite field; nothing else in this
		// class changes the button's enabled state after it is disabled above.
		tweUsername = new CharacterWatcher(mBtnLogin, mEtPassword);
		tweUsername.setOtherListener(new CharacterWatcher.OtherListener() {
			
			@Override
			public void onOther(CharSequence s, int start, int before, int count) {
				// Shows the clear button while the username has any text and hides it with GONE
				// once the field is emptied, for example by the clear button itself.
				if (s.length()>0) {
					mImgBtnDel.setVisibility(View.VISIBLE);	
				}else{
					mImgBtnDel.setVisibility(View.GONE);
				}
				
			}
		});
		mEtUsername.addTextChangedListener(tweUsername);
		twePassword = new CharacterWatcher(mBtnLogin, mEtUsername);
		mEtPassword.addTextChangedListener(twePassword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_del:
			mEtUsername.setText("");
			break;
		case R.id.btn_login:
			doLogin();
			break;
		case R.id.tv_register:
			RegisterFragment.launch(getActivity());
			break;
		case R.id.tv_forgetPassword:
			RetrievePasswordFragment.launch(getActivity());
			break;
		}
	}

	private void doLogin() {
		// Kept in fields because doSuccess later reads mPassword, so the password saved is the one
		// typed at submit time even if the field changes while the request runs.
		mUsername = mEtUsername.getText().toString();
		mPassword = mEtPassword.getText().toString();
		if (TextUtils.isEmpty(mUsername)) {
			showErrorMessage("请输入用户名！");
		} else if (TextUtils.isEmpty(mPassword)) {
			showErrorMessage("请输入密码！");
		} else {
			new LoadLoginTask().execute(mUsername, mPassword);
		}
	}

	class LoadLoginTask extends JJBProgressTask<String, Void, AccountBeans> {

		public LoadLoginTask() {
			super(LoginFragment.this, "LoadLoginTask");
		}

		@Override
		public AccountBeans workInBackground(String... params)
				throws TaskException {
			return JJBBizlogic.getInstance().accountLogin(params[0], params[1]);
		}

		@Override
		public void doSuccess(String data) {
			AccountBeans beans = getResult();
			beans.getData().setPassword(mPassword);
			AccountDao.newAccount(beans.getData());
			AppContext.loginLogic(beans.getData());
			// RESULT_OK is set only when loginLogic actually left the app logged in; otherwise the
			// activity still finishes, with whatever result it already had.
			if (AppContext.isLogedin() && getActivity() != null) {
				getActivity().setResult(Activity.RESULT_OK);
			}
			if (getActivity() != null) {
				getActivity().finish();
			}
		}

		@Override
		protected void onFailure(TaskException exception) {
			super.onFailure(exception);
			// When the failure message contains the "密码错误" (wrong password) text, only the
			// password field is cleared, leaving the username for a retry.
			if (exception.getMessage().contains("密码错误")) {
				mEtPassword.setText(null);
			}
		}

	}

	CharacterWatcher tweUsername, twePassword;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			mEtPassword.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		// Swapping the transformation method moves the cursor, so it is put back after the last
		// character when there is text.
		if(mEtPassword.getText().length()>0){
		mEtPassword.setSelection(mEtPassword.getText().length());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, not just at creation, so a login completed elsewhere while this
		// screen was in the background closes it too.
		if (AppContext.isLogedin()) {
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		tweUsername = null;
		twePassword = null;
		super.onDestroy();
	}
}
