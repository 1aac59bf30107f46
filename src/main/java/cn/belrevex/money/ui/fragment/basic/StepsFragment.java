/*
 * Runs a three-step form in which each step has its own layout and radio button and all steps
 * share one next button. That button's listener is swapped as the steps advance. A click calls the
 * subclass check for the current step; if it returns true, a task runs that step's background
 * work. On an OK status the task calls the step's success hook, shows the next layout and focuses
 * its first EditText. The last step finishes the activity. An optional resend button sends a
 * verification code and then counts down for 180 seconds.
 */
package cn.belrevex.money.ui.fragment.basic;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.network.task.TaskException;

import java.util.ArrayList;
import java.util.List;

public abstract class StepsFragment extends ABaseFragment implements
		View.OnClickListener {

	/**
	 * Disabled at start and again at each step change; this class never enables it.
	 */
	public Button btnNext;
	RadioButton rbtnFirst, rbtnSecond, rbtnThird;
	Button mBtnResendVcode;
	View layFirst;
	View laySecond;
	View layThird;
	/**
	 * Created only when the layout has a resend button; otherwise null, which startCountDown and
	 * onDestroy check.
	 */
	TimeCount time;

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);

		rbtnFirst = (RadioButton) findViewById(R.id.rbtnFirst);
		rbtnSecond = (RadioButton) findViewById(R.id.rbtnSecond);
		rbtnThird = (RadioButton) findViewById(R.id.rbtnThird);
		layFirst = findViewById(R.id.layFirst);
		laySecond = findViewById(R.id.laySecond);
		layThird = findViewById(R.id.layThird);

		layFirst.setVisibility(View.VISIBLE);
		laySecond.setVisibility(View.GONE);
		layThird.setVisibility(View.GONE);

		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setEnabled(false);
		// firstListener starts the chain; the success handlers replace it with secondListener,
		// then thirdListener.
		btnNext.setOnClickListener(firstListener);

		// Labels are set only when at least three names are given, each prefixed with its step
		// number, e.g. "1" plus the first name's text; names past the third are ignored.
		if (stepName().length >= 3) {
			rbtnFirst.setText("1" + getResourcesString(stepName()[0]));
			rbtnSecond.setText("2" + getResourcesString(stepName()[1]));
			rbtnThird.setText("3" + getResourcesString(stepName()[2]));
		}
		rbtnFirst.setChecked(true);

		mBtnResendVcode = (Button) findViewById(R.id.btn_resend_vcode);
		if (mBtnResendVcode != null) {
			// 180000 ms in 1000 ms ticks, so the button shows the remaining whole seconds for
			// about three minutes.
			time = new TimeCount(180000, 1000);
			mBtnResendVcode.setOnClickListener(this);
		}

	}

	protected abstract int[] stepName();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_resend_vcode:
			String phoneNumber = null;
			// The phone number comes only from a subclass that implements SendVerifiCodeListener.
			if (this instanceof SendVerifiCodeListener) {
				phoneNumber = ((SendVerifiCodeListener) this).getPhoneNumber();
			}
			// The number must be exactly 11 characters and all digits before any request is made.
			if (phoneNumber.length() != 11) {
				showErrorMessage("手机号码长度必须是11位！");
				break;
			}
			if (!StringUtils.isNumber(phoneNumber)) {
				showErrorMessage("手机号码必须是数字！");
				break;
			}
			ReSendVerifiCodeTask task = new ReSendVerifiCodeTask();
			task.execute(phoneNumber);
			// The countdown starts as soon as the request is queued, not on its success, so the
			// button stays locked even if sending fails.
			time.start();
			break;

		default:
			break;
		}
	}

	/**
	 * Lets subclasses start the countdown themselves; does nothing when the layout has no resend
	 * button.
	 */
	public void startCountDown() {
		if (time != null) {
			time.start();
		}
	}

	View.OnClickListener firstListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The task runs only when the subclass check returns true.
			if (firstAction()) {
				FirstTask task = new FirstTask();
				task.execute();
			}

		}

	};

	View.OnClickListener secondListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (secondAction()) {
				SecondTask task = new SecondTask();
				task.execute();
			}

		}

	};

	View.OnClickListener thirdListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (thirdAction()) {
				ThirdTask task = new ThirdTask();
				task.execute();
			}

		}

	};

	protected abstract boolean firstAction();

	protected abstract boolean secondAction();

	protected abstract boolean thirdAction();

	protected abstract CommonBean firstWorkInBackground() throws TaskException;

	protected abstract void firstSuccess(String information);

	protected abstract CommonBean secondWorkInBackground()
			throws TaskException;

	protected abstract void secondSuccess(String information);

	protected abstract CommonBean thirdWorkInBackground() throws TaskException;

	protected abstract void thirdSuccess(String information);

	class FirstTask extends JJBProgressTask<Void, Void, CommonBean> {

		public FirstTask() {
			super(StepsFragment.this, "FirstTask");
		}

		@Override
		public CommonBean workInBackground(Void... params)
				throws TaskException {
			return firstWorkInBackground();
		}

		@Override
		public void doSuccess(String information) {
			// Disabled before the next layout shows, so the new step starts locked.
			btnNext.setEnabled(false);
			firstSuccess(information);
			rbtnSecond.setChecked(true);
			layFirst.setVisibility(View.GONE);
			laySecond.setVisibility(View.VISIBLE);
			autoEditTextFocus(laySecond);
			// Rebinding the one shared button sends the next click to the second step.
			btnNext.setOnClickListener(secondListener);
		}

	}

	class SecondTask extends JJBProgressTask<Void, Void, CommonBean> {

		public SecondTask() {
			super(StepsFragment.this, "SecondTask");
		}

		@Override
		public CommonBean workInBackground(Void... params)
				throws TaskException {
			return secondWorkInBackground();
		}

		@Override
		public void doSuccess(String information) {
			secondSuccess(information);
			rbtnThird.setChecked(true);
			laySecond.setVisibility(View.GONE);
			layThird.setVisibility(View.VISIBLE);
			btnNext.setEnabled(false);
			autoEditTextFocus(layThird);
			btnNext.setOnClickListener(thirdListener);
		}

	}

	class ThirdTask extends JJBProgressTask<Void, Void, CommonBean> {

		public ThirdTask() {
			super(StepsFragment.this, "ThirdTask");
		}

		@Override
		public CommonBean workInBackground(Void... params)
				throws TaskException {
			return thirdWorkInBackground();
		}

		@Override
		public void doSuccess(String information) {
			thirdSuccess(information);
			// Success of the last step closes the host activity.
			getActivity().finish();
		}

	}

	class ReSendVerifiCodeTask extends JJBProgressTask<String, Void, CommonBean> {

		public ReSendVerifiCodeTask() {
			super(StepsFragment.this, "ReSendVerifiCodeTask");
		}

		@Override
		public CommonBean workInBackground(String... params)
				throws TaskException {
			// Logged-in users get the message-code request and others the registration one; both
			// send params[0], the phone number.
			if (AppContext.isLogedin()) {
				return JJBBizlogic.getInstance().sendMessageVerifiCode(
						params[0]);
			} else {
				return JJBBizlogic.getInstance().registSendVerifiCode(params[0]);
			}
		}

		@Override
		public void doSuccess(String information) {
			showMessage("发送验证码成功！");

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its callbacks no longer update the button after the fragment is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * Each tick disables the resend button and shows the seconds left; at the end the button gets
	 * its reget label and is enabled again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mBtnResendVcode.setText(R.string.reget_verification_code);
			mBtnResendVcode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mBtnResendVcode.setEnabled(false);
			mBtnResendVcode.setText(millisUntilFinished / 1000 + " 秒");
		}
	}

	/**
	 * Returns every descendant in depth-first pre-order, without the view itself; a view that is
	 * not a ViewGroup gives an empty list.
	 */
	private List<View> getAllChildViews(View view) {
		List<View> allchildren = new ArrayList<View>();
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				View viewchild = vp.getChildAt(i);
				allchildren.add(viewchild);
				// 再次 调用本身（递归）
				allchildren.addAll(getAllChildViews(viewchild));
			}
			return allchildren;
		}
		return allchildren;
	}

	/**
	 * Focuses the first EditText in that order and does nothing if there is none.
	 */
	private void autoEditTextFocus(View view) {
		List<View> layList = getAllChildViews(view);
		for (View v : layList) {
			if (v instanceof EditText) {
				((EditText) v).requestFocus();
				break;
			}
		}
	}

	public interface SendVerifiCodeListener {
		String getPhoneNumber();
	}

}
