/*
 * Lists the user's deposit and withdrawal records (出入金列表), filtered by a type chosen from a
 * dropdown in the title bar. TransactionTypeMap supplies the choices, and
 * DropdownButtonsController binds them to the dropdown, opens and closes it with animations over a
 * mask, and reloads the list when the selection changes. requestData sends the selected item's id
 * and the next-page token to churujinlist. Pull-to-refresh is disabled, and a header view is added
 * above the rows, so click positions are offset by the header count.
 */
package cn.belrevex.money.ui.fragment.report;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.report.JiaoyilistBean;
import cn.belrevex.money.entity.report.JiaoyilistBeans;
import cn.belrevex.money.ui.widget.dropdown.DropdownButton;
import cn.belrevex.money.ui.widget.dropdown.DropdownItemBean;
import cn.belrevex.money.ui.widget.dropdown.DropdownListView;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 出入金列表
 */
@SuppressWarnings("deprecation")
public class ChurujinFragment extends ASwipeRefreshListFragment<JiaoyilistBean, JiaoyilistBeans> {
	// dropdown
	private DropdownButtonsController dropdownButtonsController = new DropdownButtonsController();
	/**
	 * mDBtnTransactionType, mDListViewTransactionType and mask are assigned in layoutInit, and the
	 * controller uses them afterwards.
	 */
	DropdownButton mDBtnTransactionType;
	DropdownListView mDListViewTransactionType;
	View mask;
	private static Map<Integer, String> TransactionTypeMap = null;

	static {
		// A LinkedHashMap keeps insertion order, so the dropdown lists 全部, 充值, 提现 with keys 0, 1,
		// 2 in that order.
		TransactionTypeMap = new LinkedHashMap<Integer, String>();
		TransactionTypeMap.put(0, "全部");
		TransactionTypeMap.put(1, "充值");
		TransactionTypeMap.put(2, "提现");
	}

	// animation
	Animation dropdown_in;
	/**
	 * The animations are loaded in layoutInit before dropdownButtonsController.init, which adds a
	 * listener to dropdown_mask_out.
	 */
	Animation dropdown_out;
	Animation dropdown_mask_out;

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_more_transaction_list;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);

		// The back button finishes the whole host activity.
		ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		// 标题
		mask = findViewById(R.id.mask);
		mDBtnTransactionType = (DropdownButton) findViewById(R.id.dbtn_Title);
		mDBtnTransactionType.setText(R.string.transaction_type);
		mDListViewTransactionType = (DropdownListView) findViewById(R.id.dropdownLabel);

		dropdown_in = AnimationUtils.loadAnimation(getActivity(),
				R.anim.dropdown_in);
		dropdown_out = AnimationUtils.loadAnimation(getActivity(),
				R.anim.dropdown_out);
		dropdown_mask_out = AnimationUtils.loadAnimation(getActivity(),
				R.anim.dropdown_mask_out);
		// init must run after the views and animations above are assigned, because reset touches
		// mask and the dropdown, and init sets a listener on dropdown_mask_out.
		dropdownButtonsController.init();

		// Tapping the dimmed mask closes whichever dropdown is open.
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dropdownButtonsController.hide();
			}
		});
	}

	@Override
	protected void configRefresh(RefreshConfig config) {
		super.configRefresh(config);
		config.animEnable = true;
	}

	@Override
	protected void setInitSwipeRefresh(ListView listView,
			SwipeRefreshLayout swipeRefreshLayout, Bundle savedInstanceState) {
		super.setInitSwipeRefresh(listView, swipeRefreshLayout,
				savedInstanceState);
		// 禁用下拉刷新
		swipeRefreshLayout.setEnabled(false);

		// This header shifts every row position by one, which onItemClick corrects for.
		View topSpaceView = View
				.inflate(getActivity(), R.layout.comm_lay_top_space, null);
		getListView().addHeaderView(topSpaceView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with one header, position 1 maps to item 0; a tap on the header gives -1 and is
		// ignored.
		int num = position - getListView().getHeaderViewsCount();
		if (num >= 0) {
			JiaoyilistBean bean = getAdapterItems().get(num);
			if (bean != null) {
				ChurujinDetailsFragment.launch(getActivity(), bean.getId());
			}
		}

	}

	@Override
	protected ABaseAdapter.AbstractItemView<JiaoyilistBean> newItemView() {
		return new ChurujinItemView();
	}

	@Override
	protected void requestData(RefreshMode mode) {
		// The current dropdown item's id is the type filter, so bind in init must have run before
		// the first request.
		new ChurujinTask(mode).execute(mDListViewTransactionType.current.id);
	}

	class ChurujinItemView extends ABaseAdapter.AbstractItemView<JiaoyilistBean> {

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_more_transaction_list;
		}

		@ViewInject(id = R.id.tv_name)
		TextView tvName;

		@ViewInject(id = R.id.tv_time)
		TextView tvTime;

		@ViewInject(id = R.id.tv_money)
		TextView tvMoney;

		@Override
		public void bindingData(View convertView, JiaoyilistBean data) {
			tvName.setText(data.getName());
			tvTime.setText(data.getDay());
			tvMoney.setText(data.getMoney());
		}
	}

	class ChurujinTask extends
			PagingTask<Integer, Void, JiaoyilistBeans> {

		public ChurujinTask(RefreshMode mode) {
			super("TransactionTask", mode);
		}

		@Override
		protected List<JiaoyilistBean> parseResult(JiaoyilistBeans result) {
			return result.getData();
		}

		@Override
		protected JiaoyilistBeans workInBackground(RefreshMode mode,
				String previousPage, String nextPage, Integer... params)
				throws TaskException {
			// nextPage is sent as the paging token, along with the user id and the type id.
			return JJBBizlogic.getInstance().churujinlist(
					AppContext.getUserId(), params[0], nextPage);
		}
	}

	// Dropdown
	private class DropdownButtonsController implements DropdownListView.Container {
		/**
		 * Holds the open dropdown list; it is null when none is open, and the mask listener checks
		 * for that.
		 */
		private DropdownListView currentDropdownList;
		private List<DropdownItemBean> datasetTransactionType = new ArrayList<DropdownItemBean>();

		@Override
		public void show(DropdownListView view) {
			// A different list that is already open is animated out and unchecked before the new
			// one opens, so only one is open at a time.
			if (currentDropdownList != null) {
				currentDropdownList.clearAnimation();
				currentDropdownList.startAnimation(dropdown_out);
				currentDropdownList.setVisibility(View.GONE);
				currentDropdownList.button.setChecked(false);
			}
			currentDropdownList = view;

			mask.clearAnimation();
			mask.setVisibility(View.VISIBLE);

			currentDropdownList.clearAnimation();
			currentDropdownList.startAnimation(dropdown_in);
			currentDropdownList.setVisibility(View.VISIBLE);
			currentDropdownList.button.setChecked(true);
		}

		@Override
		public void hide() {
			// hide only animates the list out and leaves its visibility as it is; the views are
			// actually hidden by reset when dropdown_mask_out ends.
			if (currentDropdownList != null) {
				currentDropdownList.clearAnimation();
				currentDropdownList.startAnimation(dropdown_out);
				currentDropdownList.button.setChecked(false);

				mask.clearAnimation();
				mask.startAnimation(dropdown_mask_out);
			}
			// Clearing this lets the mask animation's end listener reset the views; if show runs
			// before that animation ends, the field is non-null again, reset is skipped, and the
			// new list stays open.
			currentDropdownList = null;
		}

		@Override
		public void onSelectionChanged(DropdownListView view) {
			// Any change of type reloads the list through the base class's requestData.
			requestData();
		}

		/**
		 * Puts the button, list and mask straight into the closed state, with no animation.
		 */
		void reset() {
			mDBtnTransactionType.setChecked(false);
			mDListViewTransactionType.setVisibility(View.GONE);
			mask.setVisibility(View.GONE);

			mDListViewTransactionType.clearAnimation();
			mask.clearAnimation();
		}

		void init() {
			reset();

			// One dropdown item is built per map entry, in map order, with the map key passed
			// alongside the label.
			if (TransactionTypeMap != null && TransactionTypeMap.size() > 0) {
				for (int key : TransactionTypeMap.keySet()) {
					datasetTransactionType.add(new DropdownItemBean(
							TransactionTypeMap.get(key), key, null));
				}
				mDListViewTransactionType.bind(datasetTransactionType,
						mDBtnTransactionType, this, 0);
			}

			dropdown_mask_out
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Reset only when no dropdown was reopened while the mask was fading
							// out.
							if (currentDropdownList == null) {
								reset();
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
		}
	}

}
