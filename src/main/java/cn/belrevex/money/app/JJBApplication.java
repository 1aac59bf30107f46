/*
 * Initialises app-wide services at process start in a fixed order: the settings file is registered
 * before the debug flags are read from it, and the saved logged-in account is restored into
 * AppContext before push setup runs and the shared sound is loaded.
 */
package cn.belrevex.money.app;

import cn.belrevex.common.context.GlobalContext;
import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.common.utils.LogUtils;
import cn.belrevex.component.bitmaploader.BitmapLoader;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.component.umeng.Umeng;
import cn.belrevex.money.dao.AccountDao;
import cn.belrevex.money.entity.account.AccountBean;

/**
 * Application单例
 * 
 */

public class JJBApplication extends GlobalContext {

	@Override
	public void onCreate() {
		super.onCreate();

		SettingUtility.addSettings("jjb_actions");

		BitmapLoader.newInstance(this, getImagePath());

		// If there is no network at startup, loginLogic returns early and AppContext stays logged
		// out despite the saved account.
		AccountBean account = AccountDao.getLogedinAccount();
		if (account != null) {
			AppContext.loginLogic(account);
		}

		LogUtils.DEBUG = SettingUtility.getBooleanSetting("debug");

		if (LogUtils.DEBUG) {
			String priority = SettingUtility.getStringSetting("debug_priority");
			LogUtils.PRIORITY = SettingUtility.getDebugPriority(priority);
		}


		Umeng.customPush(this, this.getApplicationContext());

		AppContext.CreatGoldSound(this);
	}
}
