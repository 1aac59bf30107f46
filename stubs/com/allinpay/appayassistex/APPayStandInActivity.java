/*
 * Stand-in for the Allinpay payment SDK's payment screen (a payment service, not served by any
 * registry). It shows nothing and finishes at once with the result JSON: allinpay_pay_res
 * "allinpay_pay_unpaid", or "allinpay_pay_success" when a test has set APPayAssistEx.paid.
 * A paid answer carries the payData's orderAmount and orderNo (when present) and the time now.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class APPayStandInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject result = new JSONObject();
		try {
			if (APPayAssistEx.paid) {
				JSONObject payData = new JSONObject(getIntent().getStringExtra(APPayAssistEx.EXTRA_PAY_DATA));
				result.put("allinpay_pay_res", "allinpay_pay_success");
				result.put("payAmount", payData.optString("orderAmount"));
				result.put("payTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
				result.put("payOrderId", payData.optString("orderNo"));
			} else {
				result.put("allinpay_pay_res", "allinpay_pay_unpaid");
				result.put("payAmount", "");
				result.put("payTime", "");
				result.put("payOrderId", "");
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
		finish();
	}
}
