package cn.belrevex.money.tradetime;

import android.content.Context;

import cn.belrevex.common.utils.DialogUtils;

/**
 * 交易时间逻辑类 不同业务 不同回调
 */
public abstract class TradeTimeCallBack {

	/**
	 * 成功回调
	 * 
	 * @param flg
	 * @param msg
	 */
	public abstract void callBack(int flg, String msg);

	/**
	 * 默认最简单回调
	 * 
	 * @param context
	 * @param flg
	 * @param msg
	 */
	public void failCallBack(Context context, int flg, String msg) {
		// The default handling only shows msg in a one-button dialog. Override it for other
		// behaviour.
		DialogUtils.confirmOfOneBtn(context, msg, null);
	}

}
