/*
 * Shows the logged-in user's total assets as one amount plus a pie chart with three slices.
 * layoutInit finds the amount view and the chart, and gives the chart three titles and three
 * colors in matching order. requestData runs AllAssetsTask. The task sets a loading message,
 * fetches the asset bean off the UI thread, then either fills in the amount and the slice values
 * or sets an empty or failure message. Every callback ends with postInvalidate so the chart
 * redraws after its state changes.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.AllAssets1Bean;
import cn.belrevex.money.entity.AllAssets1Beans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.widget.PieChart;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

public class AllAssestsFragment extends ABaseFragment {

	/**
	 * Opens this fragment inside the shared container activity only when the user is logged in;
	 * otherwise the call does nothing.
	 */
	public static void lunch(Activity activity) {
		if (AppContext.isHavaLogined(activity)) {
			JJBFragmentContainerActivity.getInstance()
					.launch(activity, AllAssestsFragment.class);
		}
	}

	private AmountTextView mTvAllAssets;

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_all_assets2;
	}

	@Override
	public String initTitle() {
		return "总资产";
	}

	private PieChart mChart;
	
	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mTvAllAssets = (AmountTextView)findViewById(R.id.tv_all_assets_value);
		mChart = (PieChart) findViewById(R.id.pieChar);
		String[] titles = {"钱包余额","金钱袋资产","金宝箱资产"};
		mChart.setTitles(titles);
		// Colors are ARGB and pair by index with titles: the first color goes with the first
		// title, and so on. The values set later in onSuccess must follow the same order.
		int[] colors = {0xFFF5A002,0xFFFB5A2F,0xFF36BC99};
		mChart.setColors(colors);
		mChart.postInvalidate();
	}

	@Override
	public void requestData() {
		super.requestData();
		new AllAssetsTask().execute();
	}

	class AllAssetsTask extends WorkTask<Void, Void, AllAssets1Beans> {

		@Override
		protected void onPrepare() {
			super.onPrepare();
			mChart.setEmptyMsg("正在加载中...");
			mChart.postInvalidate();
		}

		@Override
		public AllAssets1Beans workInBackground(Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance().getAllAssets1(AppContext.getUserId());
		}

		@Override
		protected void onSuccess(AllAssets1Beans result) {
			super.onSuccess(result);
			AllAssets1Bean bean = result.getData();
			// A response without a data bean leaves the amount view untouched and only shows the
			// "no data" message on the chart.
			if (bean == null) {
				mChart.setEmptyMsg("暂无数据");
			} else {
				// Total assets come as a separate field rather than as the sum of the three slice
				// values.
				mTvAllAssets.setText(bean.getZongzichan());
				// values：钱包余额/金钱袋资产/金宝箱资产，值，3个
				double values[] = { bean.getYuer(), bean.getJinqiandai(),
						bean.getJinbaoxiang() };
				mChart.setValues(values);
			}
			mChart.postInvalidate();
		}

		@Override
		protected void onFailure(TaskException exception) {
			super.onFailure(exception);
			mChart.setEmptyMsg("加载失败");
			mChart.postInvalidate();
		}

	}

}
