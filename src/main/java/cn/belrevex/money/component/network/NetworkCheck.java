/*
 * Registers a connectivity broadcast receiver on the activity between start and stop. On each
 * broadcast it reads the network type and, if a HomeFragment instance exists, has it show the
 * no-network bar when the type is none. mRegistered makes repeated start or stop calls do nothing.
 */
package cn.belrevex.money.component.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.money.ui.fragment.home.HomeFragment;

/**
 * Watches connectivity while started and shows or hides Home's no-network bar.
 */
public class NetworkCheck {
	private Activity mActivity;
	private boolean mRegistered;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			HomeFragment home = HomeFragment.getInstance();
			if (home != null) {
				home.showNoNetwork(SystemUtils.getNetworkType() == SystemUtils.NetWorkType.none);
			}
		}
	};

	public NetworkCheck(Activity activity) {
		mActivity = activity;
	}

	@SuppressWarnings("deprecation")
	public void start() {
		// Unregistering a receiver that is not registered throws, so the flag guards both
		// directions.
		if (!mRegistered) {
			mActivity.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			mRegistered = true;
		}
	}

	public void stop() {
		if (mRegistered) {
			mActivity.unregisterReceiver(mReceiver);
			mRegistered = false;
		}
	}
}
