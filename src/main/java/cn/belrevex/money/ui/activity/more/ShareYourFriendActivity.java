/*
 * Has no screen of its own. onCreate builds a plain-text send intent with the app name as subject
 * and the formatted share text. It opens the system chooser under the share title and finishes at
 * once, so leaving the share returns to the calling screen.
 */
package cn.belrevex.money.ui.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.belrevex.common.ui.activity.BaseActivity;
import cn.belrevex.money.R;

/**
 * Shares the app with a friend through Android's share sheet, then closes.
 */
public class ShareYourFriendActivity extends BaseActivity {

	public static void launch(Activity from) {
		from.startActivity(new Intent(from, ShareYourFriendActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_friend_text, getString(R.string.app_name)));
		startActivity(Intent.createChooser(send, getString(R.string.more_share_your_friend)));
		// Finishing right after startActivity keeps this empty activity off the back stack.
		finish();
	}
}
