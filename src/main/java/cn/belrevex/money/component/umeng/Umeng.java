package cn.belrevex.money.component.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.belrevex.common.utils.ToastUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateStatus;

/**
 * The app's use of the Umeng services: analytics, update checks and push.
 */
public class Umeng {
	private Activity mActivity;

	public Umeng(Activity activity) {
		mActivity = activity;
	}

	/** Starts analytics for this screen. */
	public void run() {
		MobclickAgent.updateOnlineConfig(mActivity);
	}

	/** A silent update check; force when the server reports a newer version. */
	public void update(boolean force) {
		UmengUpdateAgent.setUpdateListener(null);
		if (force) {
			UmengUpdateAgent.forceUpdate(mActivity);
		} else {
			UmengUpdateAgent.update(mActivity);
		}
	}

	/** The update check the user asked for; says so when there is no new version. */
	public static void manualUpdate(final Context context) {
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus) {
				if (updateStatus == UpdateStatus.No) {
					ToastUtil.showMessage(context, "当前已是最新版本");
				}
			}
		});
		UmengUpdateAgent.forceUpdate(context);
	}

	/** Registers the device for push messages. */
	public static void customPush(Application application, Context context) {
		PushAgent.getInstance(context).enable();
	}
}
