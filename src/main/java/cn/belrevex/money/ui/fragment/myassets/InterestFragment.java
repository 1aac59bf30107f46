/*
 * Shows the user's interest history: a headline total in tv_money and a list of dated interest
 * rows. Pull-to-refresh is switched off in setInitSwipeRefresh, so loading happens through
 * requestData, which starts InterestTask. Unlike the other tasks in this package, it passes
 * nextPage to the backend, so successive loads can fetch further pages. parseResult animates the
 * total and returns the row list, which the base fragment binds with InterestItemView.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ARefreshFragment.RefreshMode;
import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.component.amount.AmountHelper;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.JinMi;
import cn.belrevex.money.entity.JinMiBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter.AbstractItemView;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class InterestFragment extends
		ASwipeRefreshListFragment<JinMi, JinMiBeans> {

	/**
	 * Login-gated: without a logged-in user nothing is opened.
	 */
	public static void launch(Activity activity) {
		if (AppContext.isHavaLogined(activity)) {
			JJBFragmentContainerActivity.getInstance().launch(activity,
					InterestFragment.class);
		}
	}

	@Override
	public int inflateTitle() {
		return R.string.my_interest;
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_jinmi;
	}

	@Override
	protected AbstractItemView<JinMi> newItemView() {
		return new InterestItemView();
	}

	class InterestItemView extends AbstractItemView<JinMi> {

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_two_text;
		}

		@ViewInject(id = R.id.text1)
		TextView tvDate;
		@ViewInject(id = R.id.text2)
		TextView tvLiXi;
		@ViewInject(id = R.id.ll_item)
		LinearLayout ll;

		/**
		 * Each row view gets a white background once, when its child views are bound, before any
		 * data is set.
		 */
		public void bindingView(View convertView) {
			super.bindingView(convertView);
			ll.setBackgroundColor(0xFFFFFFFF);
		}

		@Override
		public void bindingData(View convertView, JinMi data) {
			// the first row is highlighted
			if (getPosition() == 0) {
				tvDate.setTextColor(0xFFEB4848);
				tvLiXi.setTextColor(0xFFEB4848);
			} else {
				tvDate.setTextColor(0xFF595959);
				tvLiXi.setTextColor(0xFF595959);
			}
			// The date text is shown raw, without formatting, while the interest goes through
			// moneyNumber.
			tvDate.setText(data.getCtime());
			tvLiXi.setText(AmountUtils.moneyNumber((data.getInterest())));
		}

		@Override
		public void updateConvertView(JinMi data, View convertView, int selectedPosition) {
			super.updateConvertView(data, convertView, selectedPosition);
		}
	}

	@Override
	protected void requestData(RefreshMode mode) {
		new InterestTask(mode).execute();
	}

	@Override
	protected void setInitSwipeRefresh(ListView listView,
			SwipeRefreshLayout swipeRefreshLayout, Bundle savedInstanceState) {
		super.setInitSwipeRefresh(listView, swipeRefreshLayout,
				savedInstanceState);
		// Disabling comes after super has set up the layout, so the swipe gesture stays off
		// whatever super configured.
		swipeRefreshLayout.setEnabled(false);
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
	}

	class InterestTask extends PagingTask<Void, Void, JinMiBeans> {
		public InterestTask(RefreshMode mode) {
			super("InterestTask", mode);
		}

		@Override
		protected List<JinMi> parseResult(JinMiBeans result) {
			// The headline total and the row list come from the same data object: getLixi feeds
			// the animated amount, and getMingxi becomes this page's rows.
			AmountHelper.moneyAnimation(result.getData().getLixi(),(TextView) findViewById(R.id.tv_money));
			return result.getData().getMingxi();
		}

		@Override
		protected JinMiBeans workInBackground(RefreshMode mode,
				String previousPage, String nextPage, Void... params)
				throws TaskException {
			// nextPage is the page value supplied by the paging base for the current refresh mode.
			return JJBBizlogic.getInstance().getJinMis(
					AppContext.getUserId(), nextPage);
		}
	}

}
