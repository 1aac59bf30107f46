/*
 * Shows a product's detail page in a browser fragment, plus an exchange button. launch stores the
 * product id under "gid", and getLoadUrl reads it back and appends it as a query parameter to the
 * goodsDetails_url setting. Clicking the button runs a trade-time check through CommonTradeTime
 * and then opens ConfirmExchangeFragment. onClick relies on the gId field that getLoadUrl sets.
 */
package cn.belrevex.money.ui.fragment.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.common.ui.fragment.ABrowserFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;

public class WebProductDetailFragment extends ABrowserFragment implements View.OnClickListener {

	public static void launch(Activity from, String gId){
		FragmentArgs args=new FragmentArgs(GID, gId);
		JJBFragmentContainerActivity.getInstance().launch(from, WebProductDetailFragment.class, args);
	}
	
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_product_detail;
	}

	@Override
	public int inflateTitle() {
		return R.string.produc_detail;
	}
	
	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		// Must follow super.layoutInit, which inflates the layout holding btn_duihuan.
		findViewById(R.id.btn_duihuan).setOnClickListener(this);
	}

	private String gId;
	private static final String GID="gid";
	@Override
	protected String getLoadUrl() {
		// gId is cleared on every call; with no arguments, string concatenation makes the query
		// read gid=null.
		gId=null;
		Bundle args=getArguments();
		if(args!=null){
			gId=args.getString(GID);
		}
		return SettingUtility.getStringSettingWithBaseUrl("goodsDetails_url")+"?gid="+gId;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_duihuan:
            // The callback ignores flg and msg and launches the exchange screen with the gId
            // captured when the URL was built.
            CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[]{CommonTradeTime.KAIPAN,CommonTradeTime.XIUSHI}, true, new TradeTimeCallBack() {
                @Override
                public void callBack(int flg, String msg) {
                    ConfirmExchangeFragment.launch(getActivity(), gId);
                }
            });
			break;

		default:
			break;
		}
	}

}
