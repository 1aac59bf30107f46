/*
 * Feedback form submitted from the navbar's right button, which is shown because isVisibility
 * returns true and is labelled by buttonNameRes. onAction checks the text length and runs
 * UserFeedbackTask with the user id and the text. On success the task posts a short notification
 * and then shows a one-button dialog whose button finishes the host activity.
 */
package cn.belrevex.money.ui.fragment.more;

import android.app.Activity;
import android.app.Notification;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.NotifierUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.INavbarRightButtonListener;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.network.task.TaskException;

public class UserFeedbackFragment extends ABaseFragment implements INavbarRightButtonListener{
	EditText mEtUserfeedback;
	
	/**
	 * Opens only when AppContext.isHavaLogined returns true for the calling activity.
	 */
	public static void launch(Activity from){
		if(AppContext.isHavaLogined(from)){
			JJBFragmentContainerActivity.getInstance().launch(from, UserFeedbackFragment.class);
		}
	}
	
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_more_user_feedback;
	}

	@Override
	public int inflateTitle() {
		return R.string.more_user_feedback;
	}
	
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mEtUserfeedback=(EditText) findViewById(R.id.et_userfeedback);
	}
	
	@Override
	public boolean isVisibility() {
		return true;
	}
	@Override
	public void onAction(View v) {
		// Counts raw characters, spaces included: 10 or fewer are rejected, and 11 passes.
		if (mEtUserfeedback.getText().length() <= 10) {
			showErrorMessage("描述不能少于10个字！");
		} else {
			// Parameters are user id then text, matching feedback(params[0], params[1]).
			new UserFeedbackTask().execute(AppContext.getUserId(),mEtUserfeedback.getText().toString());
		}
	}
	
	
	@Override
	public int buttonNameRes() {
		return R.string.send;
	}
	class UserFeedbackTask extends JJBProgressTask<String, Void, CommonBean>{
		public UserFeedbackTask() {
			super(UserFeedbackFragment.this, "UserFeedbackTask");
		}
		@Override
		public CommonBean workInBackground(String... params)
				throws TaskException {
			return JJBBizlogic.getInstance().feedback(params[0],params[1]);
		}
		@Override
		public void doSuccess(String data) {
			//通知
			NotifierUtils notifier=new NotifierUtils(getActivity());
			Notification notification=notifier.getBuilder()
					                          .setSmallIcon(R.mipmap.ic_launcher)
					                          .setContentTitle("反馈成功")
					                          .setAutoCancel(true)
					                          .setVibrate(NotifierUtils.VIBRATE)
					                          .build();
		    // Id 1 is passed to both notify and cancelNotificationDelayed, so the delayed call
		    // targets this notification.
		    notifier.notify(1, notification);
		    notifier.cancelNotificationDelayed(1, 1000L);
		    //弹出对话框
			DialogUtils.confirmOfOneBtn(getActivity(), data, new DialogUtils.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
	}
}
