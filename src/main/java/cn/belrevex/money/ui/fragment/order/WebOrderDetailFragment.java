/*
 * Shows one order's detail as a web page that needs login. launch stores the order id in the
 * fragment arguments under the "orderid" key. getLoadUrl reads the id back and appends it as an
 * orderId query parameter to the configured detail URL.
 */
package cn.belrevex.money.ui.fragment.order;

import android.app.Activity;
import android.os.Bundle;

import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.common.ui.fragment.ABrowserFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;

/**
 * 功能：订单详情
 * 
 * 
 */
public class WebOrderDetailFragment extends ABrowserFragment {

	private static final String ORDERID = "orderid";

	public static void launch(Activity from, String id) {
		FragmentArgs args = new FragmentArgs(ORDERID, id);
		JJBFragmentContainerActivity.getInstance().launch(from,
				WebOrderDetailFragment.class, args);
	}

	@Override
	public int inflateTitle() {
		return R.string.product_detail;
	}
	@Override
	protected String getLoadUrl() {
		String id=null;
		Bundle bundle=getArguments();
		if(bundle!=null){
			id=bundle.getString(ORDERID);
		}
		// For id "42" the URL ends in "?orderId=42"; with no arguments, id stays null and the URL
		// ends in "?orderId=null".
		return SettingUtility.getStringSettingWithBaseUrl("goodsDetail_url") + "?orderId="+id;
	}

	@Override
	public boolean needLogin() {
		return true;
	}
}
