package cn.belrevex.money.config;

import cn.belrevex.common.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the payment request that RechargeFragment hands to APPayAssistEx.startPay.
 */
public class PaaCreator {

	/** Mode handed to APPayAssistEx.startPay: "01" is the test environment. */
	public static final String APPAY_MODE = "01";

	/**
	 * The request for paying amount (yuan, as typed) for orderNo from the card cardNo; inpayid is
	 * left out when null.
	 */
	public static JSONObject randomPaa(String amount, String productName, String orderNo, String cardNo,
			String inpayid) throws JSONException {
		JSONObject paa = new JSONObject();
		paa.put("orderNo", orderNo);
		paa.put("orderAmount", amount);
		paa.put("orderDatetime", DateUtils.getUnsignedDateTime());
		paa.put("productName", productName);
		paa.put("cardNo", cardNo);
		paa.put("inpayid", inpayid);
		return paa;
	}
}
