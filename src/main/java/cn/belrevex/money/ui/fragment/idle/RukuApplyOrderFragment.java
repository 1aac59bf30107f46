/*
 * Read-only list of the user's application records, fetched page by page through
 * JJBBizlogic.rukushenqing. The base list fragment calls requestData with a refresh mode, and a
 * new RukuApplyOrderTask fetches the page named by nextPage and unwraps its result into RuKuBean
 * rows. Each row shows the metal, time, shop, amount in grams and status, and the status colour
 * depends on its ending text. The swipe-to-refresh gesture is switched off, so only the base class
 * starts loads.
 */
package cn.belrevex.money.ui.fragment.idle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ARefreshFragment;
import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.RuKuBean;
import cn.belrevex.money.entity.RuKuBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class RukuApplyOrderFragment extends ASwipeRefreshListFragment<RuKuBean, RuKuBeans> {

	public static void launch(Activity from) {
		// Opens the list only when AppContext.isHavaLogined returns true for the calling activity.
		if (AppContext.isHavaLogined(from)) {
			JJBFragmentContainerActivity.getInstance().launch(from,
					RukuApplyOrderFragment.class);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_lay_common_refresh_list2;
	}

	@Override
	public int inflateTitle() {
		return R.string.more_storage;
	}

	@Override
	protected ABaseAdapter.AbstractItemView<RuKuBean> newItemView() {
		return new RukuApplyOrderItemView();
	}

	@Override
	protected void setInitSwipeRefresh(ListView listView,
			SwipeRefreshLayout swipeRefreshLayout,
			Bundle savedInstanceState) {
		super.setInitSwipeRefresh(listView, swipeRefreshLayout,
				savedInstanceState);
		// Runs after the base setup so the base configuration applies first, then disables the
		// pull gesture.
		swipeRefreshLayout.setEnabled(false);
	}

	@Override
	protected void requestData(ARefreshFragment.RefreshMode mode) {
		// Each request builds a new task carrying the mode, so the base paging logic knows whether
		// to replace or append rows.
		new RukuApplyOrderTask(mode).execute();
	}

	class RukuApplyOrderItemView extends ABaseAdapter.AbstractItemView<RuKuBean> {
		@ViewInject(id = R.id.tv_metal)
		TextView mTvMetal;
		@ViewInject(id = R.id.tv_time)
		TextView mTvTime;
		@ViewInject(id = R.id.tv_shop)
		TextView mTvShop;
		@ViewInject(id = R.id.tv_amount)
		TextView mTvAmount;
		@ViewInject(id = R.id.tv_status)
		TextView mTvStatus;

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_storage;
		}

		@Override
		public void bindingData(View convertView, final RuKuBean data) {
			mTvMetal.setText(data.getMetal());
			mTvTime.setText(data.getTime());
			mTvShop.setText(data.getShop());
			// For example, an amount of 12.5 is shown as "12.5 克".
			mTvAmount.setText(new StringBuilder().append(data.getAmount())
					.append(" 克").toString());
			mTvStatus.setText(data.getStatus());
		}

		@Override
		public void updateConvertView(RuKuBean data, View convertView,
				int selectedPosition) {
			// Statuses ending in "未完成" get the highlight colour and every other status gets grey;
			// it is set on each update because list rows are reused.
			if (data.getStatus().endsWith("未完成")) {
				mTvStatus.setTextColor(Color.parseColor("#e33b00"));
			} else {
				mTvStatus.setTextColor(Color.parseColor("#a6a6a6"));
			}
		}
	}

	class RukuApplyOrderTask extends ARefreshFragment<RuKuBean, RuKuBeans, ListView>.PagingTask<Void, Void, RuKuBeans> {

		public RukuApplyOrderTask(ARefreshFragment.RefreshMode mode) {
			super("InvestTask", mode);
		}

		@Override
		protected List<RuKuBean> parseResult(RuKuBeans result) {
			// The row list sits two levels down, inside data and then jieguo.
			return result.getData().getJieguo();
		}

		@Override
		protected RuKuBeans workInBackground(ARefreshFragment.RefreshMode mode,
				String previousPage, String nextPage, Void... params)
				throws TaskException {
			// Only nextPage is forwarded, along with the current user id; previousPage and the
			// mode are not used by the request.
			return JJBBizlogic.getInstance().rukushenqing(
					AppContext.getUserId(), nextPage);
		}
	}
}
