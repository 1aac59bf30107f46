/*
 * Fetches the server's trade-time record on a background task, turns it into a status code and
 * calls back the caller depending on whether that code is in a given set. Both public entry points
 * build the same task and differ only in whether a match counts as success or failure. When the
 * task succeeds it stores the status in NowFlg and the next session start in nextKaiPanTime. Both
 * are static fields shared with any other reader, and getNextKaiPanTime formats the second. A
 * progress dialog, if requested, is shown before the request and hidden once it finishes, whether
 * it succeeded or failed.
 */
package cn.belrevex.money.tradetime;

import android.content.Context;

import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.ToastUtil;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.TradeTime;
import cn.belrevex.money.entity.TradeTimeBean;
import cn.belrevex.money.entity.TradeTimeBeans;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

import java.util.Arrays;

/**
 * 交易时间 工具
 */
public class CommonTradeTime {

	/** 当前状态：1 收市 2 清算 3 收盘 10 开盘 11 休市 */
	public static int NowFlg;

	/** 开盘 */
	public static final int KAIPAN = 10;
	/** 收市 */
	public static final int SHOUSHI = 1;
	/** 休市 */
	public static final int XIUSHI = 11;
	/** 清算 */
	public static final int QINGSUAN = 2;
	/** 收盘 */
	public static final int SHOUPAN = 3;
	/** 下一个开盘时间 */
	public static int nextKaiPanTime;

	/**
	 * 获取当前系统状态 通过条件
	 */
	public static void getTradeTimeByPassFlg(Context activity, int[] passFlg, boolean isShowDialog, TradeTimeCallBack ttCallBack) {
		// Pass mode: the success callback runs only when the current status is one of passFlg, so
		// an empty array always ends in failCallBack.
		new TradeTimeTask(activity, true, passFlg, isShowDialog, ttCallBack).execute();
	}

	/**
	 * 获取当前系统状态 不通过条件
	 */
	public static void getTradeTimeByFailFlg(Context activity, int[] failFlg, boolean isShowDialog, TradeTimeCallBack ttCallBack) {

		// Fail mode inverts the test: the success callback runs only when the current status is
		// not in failFlg, so an empty array always succeeds.
		new TradeTimeTask(activity, false, failFlg, isShowDialog, ttCallBack).execute();
	}

	static private class TradeTimeTask extends WorkTask<Void, Void, TradeTimeBeans> {

		private Context context;
		private int[] flgs;
		private TradeTimeCallBack ttCallBack;
		private boolean isShowDialog, isOk;

		@Override
		protected void onPrepare() {
			super.onPrepare();
			if (isShowDialog)
				DialogUtils.showProgressDialog(context, "请稍后...");
		}

		/**
		 * @param isOk
		 *            是否满足判断条件 成功调用成功，失败调用失败 false 满足条件的取反
		 * @param flgs
		 *            判断条件
		 * @param ttCallBack
		 *            回调
		 */
		public TradeTimeTask(Context context, boolean isOk, int[] flgs, boolean isShowDialog, TradeTimeCallBack ttCallBack) {
			this.context = context;
			this.isOk = isOk;
			this.flgs = flgs;
			this.isShowDialog = isShowDialog;
			this.ttCallBack = ttCallBack;
		}

		@Override
		public TradeTimeBeans workInBackground(Void... param) throws TaskException {
			return JJBBizlogic.getInstance().getTradeTime();

		}

		@Override
		protected void onSuccess(TradeTimeBeans result) {

			String msg = "系统开盘!";
			// 获取当前时间状态
			NowFlg = getFlg(result.getData());
			switch (NowFlg) {
			case SHOUSHI:
				msg = "系统收市！";
				break;
			case QINGSUAN:
				msg = "系统清算！";
				break;
			case SHOUPAN:
				msg = "系统收盘！";
				break;
			case XIUSHI:
				msg = "系统休市！";
				break;
			}

			// 判断条件集合
			boolean flg = false;
			// Linear membership test; duplicates in flgs make no difference.
			for (int in : flgs) {
				if (in == NowFlg) {
					flg = true;
					break;
				}
			}

			// 不同结果
			if (flg) {
				if (isOk) {
					ttCallBack.callBack(NowFlg, msg);
				} else {
					ttCallBack.failCallBack(context, NowFlg, msg);
				}
			} else {
				if (isOk) {
					ttCallBack.failCallBack(context, NowFlg, msg);
				} else {
					ttCallBack.callBack(NowFlg, msg);
				}
			}

		}

		@Override
		protected void onFailure(TaskException exce) {
			super.onFailure(exce);
			// On a request failure only a toast is shown, and neither callback is invoked.
			ToastUtil.showMessage(exce.getMessage());
		}

		@Override
		protected void onFinished() {

			super.onFinished();
			if (isShowDialog)
				DialogUtils.hideProgressDialog();
		}
	}

	private static int getFlg(TradeTimeBean data) {

		TradeTime tradetime = data.getTradetime();
		// "HH:MM" becomes a four-digit number, so "14:35" gives 1435 and times compare as plain
		// integers.
		int now = Integer.parseInt(data.getNow().replace(":", ""));
		int tBHour1 = Integer.parseInt(tradetime.getBeginHour1() + "" + tradetime.getBeginMinute1());
		int tEHour1 = Integer.parseInt(tradetime.getEndHour1() + "" + tradetime.getEndMinute1());

		int tBHour2 = Integer.parseInt(tradetime.getBeginHour2() + "" + tradetime.getBeginMinute2());
		int tEHour2 = Integer.parseInt(tradetime.getEndHour2() + "" + tradetime.getEndMinute2());

		int tBHour3 = Integer.parseInt(tradetime.getBeginHour3() + "" + tradetime.getBeginMinute3());
		int tEHour3 = Integer.parseInt(tradetime.getEndHour3() + "" + tradetime.getEndMinute3());

		int tBHour4 = Integer.parseInt(tradetime.getBeginHour4() + "" + tradetime.getBeginMinute4());
		int tEHour4 = Integer.parseInt(tradetime.getEndHour4() + "" + tradetime.getEndMinute4());

		int[] times = { tBHour1, tBHour2, tBHour3, tBHour4 };
		Arrays.sort(times);

		// After sorting, the next start is the first one later than now, falling back to the
		// earliest when none is. For example, with starts 1030, 1330, 2030 and 2230, now 1435
		// gives 2030 and now 2300 gives 1030.
		nextKaiPanTime = times[0];
		for (int t : times) {
			if (now < t) {
				nextKaiPanTime = t;
				break;
			}
		}
		// 状态为 0 时按交易时段判断开盘或休市
		if (data.getZhuangtai() == 0) {

			if ((now >= tBHour1 && now < tEHour1) || (now >= tBHour2 && now < tEHour2) || (now >= tBHour3 && now < tEHour3) || (now >= tBHour4 && now < tEHour4)) {
				return KAIPAN;
			} else {
				return XIUSHI;
			}

		} else {
			return data.getZhuangtai();
		}
	}

	public static String getNextKaiPanTime() {
		int hour = nextKaiPanTime / 100;
		int minute = nextKaiPanTime % 100;
		// 2030 splits into 20 and 30 and formats as "20:30".
		return String.format("%02d", hour) + ":" + String.format("%02d", minute);
	}
}
