/*
 * Stand-in for the Allinpay payment SDK (a payment service, not served by any registry): a
 * plain stand-in that takes no payment. startPay opens APPayStandInActivity, which answers at
 * once through the caller's onActivityResult (request code 1356, extra "result" JSON) as not
 * paid. Only tests may set paid to true.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {

	public static final int REQUEST_CODE_PAY = 1356;

	static final String EXTRA_PAY_DATA = "payData";

	/** When true the stand-in answers paid. Set by tests only. */
	public static boolean paid = false;

	public static void startPay(Activity activity, String payData, String mode) {
		Intent intent = new Intent(activity, APPayStandInActivity.class);
		intent.putExtra(EXTRA_PAY_DATA, payData);
		activity.startActivityForResult(intent, REQUEST_CODE_PAY);
	}
}
