/*
 * Lists the user's fixed-investment records, shown as the third tab of MyAssetsFragment.
 * requestData starts DingTouTask, which fetches the records by user id only and ignores the paging
 * arguments. The task returns the bean list to the AListFragment base, which binds each record
 * through DingTouItemView. Each row shows title, days remaining, amount, cost, profit or loss, and
 * trade date.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.common.ui.fragment.ARefreshFragment.RefreshMode;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.DingTouBean;
import cn.belrevex.money.entity.DingTouBeans;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter.AbstractItemView;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class DingTouFragment extends
		AListFragment<DingTouBean, DingTouBeans> {

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_dingtou;
	}

	@Override
	protected AbstractItemView<DingTouBean> newItemView() {
		return new DingTouItemView();
	}

	class DingTouItemView extends AbstractItemView<DingTouBean> implements
			OnClickListener {

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_my_dingtou;
		}

		@ViewInject(id = R.id.tv_item_title)
		TextView tvTitle;
		@ViewInject(id = R.id.tv_now_price)
		TextView tvDays;
		@ViewInject(id = R.id.tv_amount)
		TextView tvAmount;
		@ViewInject(id = R.id.tv_costs)
		TextView tvChengBen;
		@ViewInject(id = R.id.tv_profit_lost)
		TextView tvYingKui;
		@ViewInject(id = R.id.tv_date)
		TextView tvDate;

		@Override
		public void bindingData(View convertView, DingTouBean data) {
			// Type and name are joined with no separator between them.
			tvTitle.setText(data.getType() + data.getName());
			// For example, a day value of 5 is shown as "还剩5天".
			tvDays.setText("还剩" + data.getDay() + "天");
			tvAmount.setText(AmountUtils.moneyNumber(data.getShuliang()));
			// Concatenating with "" turns cost and profit into strings before they are passed to
			// moneyNumber for formatting.
			tvChengBen.setText(AmountUtils.moneyNumber(data.getChengben() + ""));
			tvYingKui.setText(AmountUtils.moneyNumber(data.getYingkui() + ""));
			tvDate.setText("交易日期：" + data.getCtime());
		}

		@Override
		public void onClick(View v) {
		}
	}

	@Override
	protected void requestData(RefreshMode mode) {
		new DingTouTask(mode).execute();
	}

	class DingTouTask extends PagingTask<Void, Void, DingTouBeans> {
		public DingTouTask(RefreshMode mode) {
			// The first argument is the label handed to PagingTask together with the refresh mode.
			super("MyPositionsTask", mode);
		}

		@Override
		protected List<DingTouBean> parseResult(DingTouBeans result) {
			// The list is returned as-is; the base fragment takes over adding it to the adapter.
			return result.getData();
		}

		@Override
		protected DingTouBeans workInBackground(RefreshMode mode,
				String previousPage, String nextPage, Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance().getDingTou(
					AppContext.getUserId());
		}
	}
}
