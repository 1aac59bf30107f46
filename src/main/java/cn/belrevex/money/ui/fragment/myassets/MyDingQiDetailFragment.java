/*
 * Shows the detail of one holding chosen by pid: market value, cost, current price, quantity,
 * profit or loss, interest and a message. lunch stores pid in the fragment arguments, and
 * DingQiDetailTask reads it back in workInBackground. The fragment must therefore be opened
 * through lunch, or with the same "pid" argument. layoutInit looks up the views before the task
 * started by requestData fills them in onSuccess.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.DingQiDetailBean;
import cn.belrevex.money.entity.DingQiDetailBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

public class MyDingQiDetailFragment extends ABaseFragment {

	private AmountTextView mTvShiZhi;
	private AmountTextView mTvLiXi;
	private AmountTextView mTvCurrentPrice;
	private TextView mTvMsg;
	private AmountTextView mTvShuLiang;
	private AmountTextView mTvYingKui;
	private AmountTextView mTvChengBen;
	
	public static void lunch(Activity from, int pid) {
		if (AppContext.isHavaLogined(from)) {
			// The "pid" key must match the getInt call in workInBackground; a missing key reads
			// back as 0.
			FragmentArgs args = new FragmentArgs("pid", pid);
			JJBFragmentContainerActivity.getInstance().launch(from, MyDingQiDetailFragment.class, args);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_my_dingqi_detail;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		// Hides the right arrow and the lay_fudong block before any data arrives.
		setVisibility(R.id.iv_arrow_right, false);
		setVisibility(R.id.lay_fudong, false);
		mTvShiZhi = (AmountTextView)findViewById(R.id.tv_assets_value);
		mTvChengBen = (AmountTextView)findViewById(R.id.tv_value_left);
		mTvCurrentPrice = (AmountTextView)findViewById(R.id.tv_value_right);
		mTvShuLiang = (AmountTextView)findViewById(R.id.tv_shuliang);
		mTvYingKui = (AmountTextView)findViewById(R.id.tv_yingkui1);
		mTvLiXi = (AmountTextView)findViewById(R.id.tv_lixi);
		mTvMsg = (TextView)findViewById(R.id.tv_msg);
	}

	@Override
	public String initTitle() {
		return "金宝箱资产";
	}
	
	@Override
	public void requestData() {
		super.requestData();
		// Login is checked again here, not only in lunch, so a logged-out user never triggers the
		// request.
		if (AppContext.isHavaLogined(getActivity())) {
			new DingQiDetailTask().execute();
		}
	}
	
	class DingQiDetailTask extends WorkTask<Void, Void, DingQiDetailBeans>{

		@Override
		public DingQiDetailBeans workInBackground(Void... params)
				throws TaskException {
			// getArguments is read on the background thread; it needs the arguments set at launch.
			return JJBBizlogic.getInstance().getDingQiDetail(AppContext.getUserId(),getArguments().getInt("pid"));
		}

		@Override
		protected void onSuccess(DingQiDetailBeans result) {
			super.onSuccess(result);
			DingQiDetailBean bean = result.getData();
			mTvShiZhi.setText(bean.getShizhi());
			mTvLiXi.setText(bean.getLixi());
			mTvCurrentPrice.setText(bean.getPrice());
			mTvChengBen.setText(bean.getChengben());
			mTvShuLiang.setText(bean.getWeight());
			String yk=bean.getYinkui();
			// non-negative profit is shown with an explicit plus sign
			if(yk!=null&&!yk.contains("-")) yk = String.format("+%s", yk);
			mTvYingKui.setText(yk);
			mTvMsg.setText(bean.getMsg());
			// A message containing "已到期" hides the whole lay_msg block, after its text has already
			// been set.
			if(bean.getMsg()!=null&&bean.getMsg().contains("已到期")) setVisibility(R.id.lay_msg, false);
		}
	}

}
