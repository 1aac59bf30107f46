package cn.belrevex.common.ui.activity;

import android.support.v4.app.FragmentActivity;

import cn.belrevex.common.utils.ToastUtil;
import cn.belrevex.component.bitmaploader.core.BitmapOwner;

/**
 * Base of the app's activities. It remembers the activity in the foreground for dialogs shown from
 * outside any screen (AppContext.reLogin).
 */
public class BaseActivity extends FragmentActivity implements BitmapOwner {

	private static BaseActivity runningActivity;

	/**
	 * The last resumed activity that is not destroyed yet, or null.
	 */
	public static BaseActivity getRunningActivity() {
		return runningActivity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		runningActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (runningActivity == this) {
			runningActivity = null;
		}
	}

	protected void showMessage(String msg) {
		ToastUtil.showMessage(getApplicationContext(), msg);
	}

	/**
	 * The nav bar's back button.
	 */
	protected void onBackClick() {
		finish();
	}
}
