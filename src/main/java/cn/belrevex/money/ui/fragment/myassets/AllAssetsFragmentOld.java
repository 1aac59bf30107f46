/*
 * A swipe-refresh list version of the total-assets screen, used as the first tab of
 * MyAssetsFragment. Each task run fetches the user's assets and animates the headline total into
 * tv_money. It then hands the list of label/value rows to the base list fragment, which renders
 * each row with AllAssetsItemView. Footer auto-loading is off, and workInBackground ignores the
 * paging arguments, so every refresh fetches the whole set again.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ARefreshFragment.RefreshMode;
import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.component.amount.AmountHelper;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.ExtraBean;
import cn.belrevex.money.entity.ExtraBeans;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter.AbstractItemView;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

/**
 * 总资产
 * 
 */
public class AllAssetsFragmentOld extends
		ASwipeRefreshListFragment<ExtraBean, ExtraBeans> implements
		OnClickListener {

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_all_assets;
	}

	@Override
	protected AbstractItemView<ExtraBean> newItemView() {
		return new AllAssetsItemView();
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		// Only the transaction-detail button is registered with this fragment as its click
		// listener.
		findViewById(R.id.btn_jiaoyi_mingxi).setOnClickListener(this);
	}

	@Override
	protected boolean canFooterAutoLoadMore() {
		// Returning false stops the list from asking for another page when it is scrolled to the
		// footer.
		return false;
	}

	@Override
	protected void requestData(RefreshMode mode) {
		// The refresh mode is passed through to the task so the paging base knows whether to
		// replace or extend the list.
		new AllAssetsTask(mode).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	class AllAssetsTask extends PagingTask<Void, Void, ExtraBeans> {
		public AllAssetsTask(RefreshMode mode) {
			super("AllAssetsTask", mode);
		}

		@Override
		protected List<ExtraBean> parseResult(ExtraBeans result) {
			// Parsing has a side effect: the headline total is animated from the "zichan" entry of
			// the extra data before the row list goes back to the base class.
			AmountHelper.moneyAnimation(
					String.valueOf(result.getExtraData().get("zichan")),
					(TextView) findViewById(R.id.tv_money));
			return result.getData();
		}

		@Override
		protected ExtraBeans workInBackground(RefreshMode mode,
				String previousPage, String nextPage, Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance().getAllAssets(
					AppContext.getUserId());
		}
	}

	class AllAssetsItemView extends AbstractItemView<ExtraBean> {
		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_two_text;
		}

		@ViewInject(id = R.id.text1)
		TextView tvTitle;
		@ViewInject(id = R.id.text2)
		TextView tvValue;
		@ViewInject(id = R.id.img_arrow)
		ImageView imgArrow;

		@Override
		public void bindingData(View convertView, ExtraBean data) {
			tvTitle.setText(data.getText());
			// The raw value is formatted by AmountUtils.moneyNumber before display, so the row
			// shows it as a money figure.
			tvValue.setText(AmountUtils.moneyNumber(data.getValue()));
		}

	}
}
