/*
 * Opens a guide page showing a caller-supplied message: launch packs the title under "resettittle"
 * and the message under TYPE_MESSAGE, and inflateStatusRemind reads the message back.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;

import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.GuideFragment;

public class MessageGuideFragment extends GuideFragment {
	public static final String TYPE_MESSAGE = "message";
	
	public static void launch(Activity from, String title, String message){
		FragmentArgs args = new FragmentArgs();
		args.add("resettittle", title);
		args.add(TYPE_MESSAGE, message);
		JJBFragmentContainerActivity.getInstance().launch(from, MessageGuideFragment.class, args);
	}

	@Override
	protected String inflateStatusRemind() {
		Bundle b = getArguments();
		// Returns null when the fragment was created without arguments.
		return b==null ? null : b.getString(TYPE_MESSAGE);
	}

}
