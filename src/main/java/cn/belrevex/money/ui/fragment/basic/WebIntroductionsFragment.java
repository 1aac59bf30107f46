/*
 * Browser fragment that loads either a given URL or one looked up from a named setting. Both
 * static launchers put the URL or the setting name, plus a title under "resettittle", into
 * FragmentArgs and open this fragment through JJBFragmentContainerActivity. getLoadUrl then reads
 * those arguments back.
 */
package cn.belrevex.money.ui.fragment.basic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.common.ui.fragment.ABrowserFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;

public class WebIntroductionsFragment extends ABrowserFragment {

	public static String URL = "url";
	public static String SETTINGNAME = "settingName";

	public static void launch(final Activity from, String url, String title) {
		FragmentArgs args = new FragmentArgs();
		args.add(WebIntroductionsFragment.URL, url);
		args.add("resettittle", title);
		JJBFragmentContainerActivity.getInstance().launch(from,
				WebIntroductionsFragment.class, args);

	}

	public static void launchForSetting(final Activity from, String settingName,
			String title) {
		FragmentArgs args = new FragmentArgs();
		args.add(WebIntroductionsFragment.SETTINGNAME, settingName);
		args.add("resettittle", title);
		JJBFragmentContainerActivity.getInstance().launch(from,
				WebIntroductionsFragment.class, args);

	}

	@Override
	protected String getLoadUrl() {
		Bundle bundle = getArguments();
		String url = null;
		// With no arguments the URL is null.
		if (bundle == null) {
			return url;
		}
		url = bundle.getString(URL);
		// A missing or empty url falls back to the setting name passed by launchForSetting, which
		// SettingUtility turns into a URL with the base URL.
		if (TextUtils.isEmpty(url)) {
			url = SettingUtility.getStringSettingWithBaseUrl(bundle
					.getString(SETTINGNAME));
		}
		return url;

	}

}
