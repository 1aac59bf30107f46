/*
 * Fetches a request key for the current user through a WorkTask and hands it to a callback. GetKey
 * builds and executes the task. onPrepare shows a progress dialog, and workInBackground asks
 * JJBBizlogic for the key with AppContext.getUserId. onSuccess forwards result.getData unless the
 * status equals API_STATUS_NO, and onFinished hides the dialog.
 */
package cn.belrevex.money.task;

import android.content.Context;

import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

public class RequestKey {

	/**
	 * Nothing is returned; the key reaches the caller only through listener.onCallBack.
	 */
	public static void GetKey(Context context, CallBackListener listener) {
		new GetKeyTask(context, listener).execute();
	}

	private static class GetKeyTask extends WorkTask<Void, Void, CommonBean> {
		Context context;
		CallBackListener callBackListener;

		public GetKeyTask(Context context, CallBackListener listener) {
			this.context = context;
			this.callBackListener = listener;
		}

		@Override
		protected void onPrepare() {
			super.onPrepare();
			DialogUtils.showProgressDialog(context, "请稍后...");
		}

		@Override
		public CommonBean workInBackground(Void... params) throws TaskException {
			return JJBBizlogic.getInstance().getRequestKey(
					AppContext.getUserId());
		}

		@Override
		protected void onSuccess(CommonBean result) {
			// a status of 0 delivers no key
			if (result.getStatus() != AppConstants.API_STATUS_NO) {

				// A null listener is allowed; the key is then discarded.
				if (callBackListener != null) {
					callBackListener.onCallBack(result.getData());
				}

			}
		}

		@Override
		protected void onFinished() {
			super.onFinished();
			DialogUtils.hideProgressDialog();
		}

	}

	/**
	 * Receives the key string taken from CommonBean.getData.
	 */
	public interface CallBackListener {
		public void onCallBack(String key);
	}

}
