/*
 * Shows a paged list of transaction records for the current user, reloaded whenever a type is
 * picked in a dropdown that slides down over the list. DropdownButtonsController keeps track of
 * the one open list and the dimming mask. layoutInit must find the views and load the animations
 * before the controller's init() runs. Each request sends the selected type key and mtype to
 * JJBBizlogic.jiaoyilist through TransactionTask. The paging base class turns the result into
 * rows, and each row is drawn by TransactionItemView.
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

import cn.belrevex.common.ui.fragment.ARefreshFragment;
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
 * Lists transaction records, filtered by the type picked in the dropdown and by the mtype given to
 * the constructor, which keeps it in the arguments for a fragment the system re-creates.
 */
public class TransactionFragment extends ASwipeRefreshListFragment<JiaoyilistBean, JiaoyilistBeans> {
	/**
	 * Bundle key under which the constructor stores mtype and from which layoutInit reads it back.
	 */
	public static final String MTYPE = "mtype";
	int mtype = 0;
	public TransactionFragment() {
	}

	public TransactionFragment(int mtype) {
		this.mtype = mtype;
		Bundle args = new Bundle();
		args.putInt(MTYPE, mtype);
		setArguments(args);
	}
	View mask;
	DropdownButton mDBtnTransactionType;
	DropdownListView mDListViewTransactionType;
	private DropdownButtonsController dropdownButtonsController = new DropdownButtonsController();

	/**
	 * Keeps at most one dropdown list open at a time and drives the open and close animations of
	 * the list and the mask behind it.
	 */
	private class DropdownButtonsController implements DropdownListView.Container {
		private DropdownListView currentDropdownList;
		private List<DropdownItemBean> datasetTransactionType = new ArrayList<DropdownItemBean>();
		@Override
		public void show(DropdownListView dlv) {
			// Closes a list that is already open and unchecks its button before the new one opens,
			// so two lists are never shown at once.
			if (currentDropdownList != null) {
				currentDropdownList.clearAnimation();
				currentDropdownList.startAnimation(dropdown_out);
				currentDropdownList.setVisibility(View.GONE);
				currentDropdownList.button.setChecked(false);
			}
			currentDropdownList = dlv;

			// Cancels a mask fade-out that may still be running, so its end listener cannot reset
			// the views while a list is being opened.
			mask.clearAnimation();
			mask.setVisibility(View.VISIBLE);

			currentDropdownList.clearAnimation();
			currentDropdownList.startAnimation(dropdown_in);
			currentDropdownList.setVisibility(View.VISIBLE);
			currentDropdownList.button.setChecked(true);
		}

		@Override
		public void hide() {
			// The list and the mask are not set to GONE here; that happens in reset(), which the
			// end listener of dropdown_mask_out calls once the fade-out finishes.
			if (currentDropdownList != null) {
				currentDropdownList.clearAnimation();
				currentDropdownList.startAnimation(dropdown_out);
				currentDropdownList.button.setChecked(false);

				mask.clearAnimation();
				mask.startAnimation(dropdown_mask_out);
			}
			// Cleared even when nothing was open, so the animation end listener knows no list is
			// showing.
			currentDropdownList = null;
		}
		@Override
		public void onSelectionChanged(DropdownListView dlv) {
					// Reloads the list so that the newly selected dropdown item becomes the filter
					// sent by the next TransactionTask.
					requestData();
		}
		/**
		 * Puts the button, list and mask back into the closed state at once, with no animation.
		 */
		void reset() {
			mDBtnTransactionType.setChecked(false);
			mDListViewTransactionType.setVisibility(View.GONE);
			mask.setVisibility(View.GONE);
			mDListViewTransactionType.clearAnimation();
			mask.clearAnimation();
		}
		/**
		 * Needs mask, the dropdown views and all three animations to be assigned already, which is
		 * why layoutInit calls it only after loading them.
		 */
		void init() {
			reset();
			if (null != TransactionTypeMap && TransactionTypeMap.size() > 0) {
				// The map is a LinkedHashMap, so the dropdown items appear in insertion order,
				// keys 0 to 4.
				for (int key : TransactionTypeMap.keySet()) {
					datasetTransactionType.add(new DropdownItemBean(TransactionTypeMap.get(key), key, null));
				}
				mDListViewTransactionType.bind(datasetTransactionType, mDBtnTransactionType, this, 0);
			}

			dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// If show() opened a list while the mask was still fading out,
					// currentDropdownList is non-null and the newly opened list is left visible.
					if (null == currentDropdownList) {
						reset();
					}
				}
			});
		}
	}
	
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_more_transaction_list;
	}
	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		// Read back from the arguments because a fragment re-created through the no-argument
		// constructor starts with mtype at 0.
		mtype = getArguments().getInt(MTYPE);
		super.layoutInit(inflater, savedInstanceSate);
		ImageView btnBack;
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		mask = findViewById(R.id.mask);
		mDBtnTransactionType = (DropdownButton) findViewById(R.id.dbtn_Title);
		mDBtnTransactionType.setText(R.string.transaction_type);
		mDListViewTransactionType = (DropdownListView) findViewById(R.id.dropdownLabel);
		
		// Loaded before init(), which attaches its listener to dropdown_mask_out; show() and
		// hide() also use these fields.
		dropdown_in = AnimationUtils.loadAnimation(getActivity(), R.anim.dropdown_in);
		dropdown_out = AnimationUtils.loadAnimation(getActivity(), R.anim.dropdown_out);
		dropdown_mask_out = AnimationUtils.loadAnimation(getActivity(), R.anim.dropdown_mask_out);
		dropdownButtonsController.init();
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dropdownButtonsController.hide();
			}
		});
	}
	@Override
	protected void configRefresh(ARefreshFragment.RefreshConfig config) {
		super.configRefresh(config);
		config.animEnable = true;
	}

	@Override
	protected void setInitSwipeRefresh(ListView listView,SwipeRefreshLayout swipeRefreshLayout, Bundle savedInstanceState) {
		super.setInitSwipeRefresh(listView, swipeRefreshLayout,savedInstanceState);		
		// Pull-to-refresh is switched off. The header view added next shifts list positions, which
		// onItemClick corrects for.
		swipeRefreshLayout.setEnabled(false);
		View topSpaceView = View.inflate(getActivity(), R.layout.comm_lay_top_space, null); 
		getListView().addHeaderView(topSpaceView);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Converts a list position into an adapter index. With one header, position 0 gives -1 and
		// is ignored, and position 3 opens item 2.
		int adapterPos = position - getListView().getHeaderViewsCount();
		if (adapterPos >= 0) {
			JiaoyilistBean item = getAdapterItems().get(adapterPos);
			if (null != item)
				TransactionDetailsFragment.launch(getActivity(), item.getId());
		}
	}
	@Override
	protected ABaseAdapter.AbstractItemView<JiaoyilistBean> newItemView() {
		return new TransactionItemView();
	}
	class TransactionItemView extends ABaseAdapter.AbstractItemView<JiaoyilistBean> {
		@ViewInject(id = R.id.tv_name)TextView tvName;
		@ViewInject(id = R.id.tv_time)TextView tvTime;
		@ViewInject(id = R.id.tv_money)TextView tvMoney;
		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_more_transaction_list;
		}
		@Override
		public void bindingData(View convertView, JiaoyilistBean data) {
			tvName.setText(data.getName());
			tvTime.setText(data.getDay());
			// The record amount is shown with a unit suffix appended.
			tvMoney.setText(data.getNum()+" 克");
		}
		
	}
	@Override
	protected void requestData(ARefreshFragment.RefreshMode refreshMode) {
		// Task params are ordered: the selected dropdown item's id becomes params[0] and mtype
		// becomes params[1] in workInBackground.
		new TransactionTask(refreshMode).execute(mDListViewTransactionType.current.id, mtype);
	}
	
	class TransactionTask extends PagingTask<Integer, Void, JiaoyilistBeans> {
		public TransactionTask(ARefreshFragment.RefreshMode refreshMode) {
			super("TransactionTask", refreshMode);
		}
		@Override
		protected JiaoyilistBeans workInBackground(ARefreshFragment.RefreshMode mode,String previousPage,String nextPage, Integer... params)throws TaskException {
			// nextPage is the paging value supplied by PagingTask, so each call fetches the page
			// after the rows already loaded.
			return JJBBizlogic.getInstance().jiaoyilist(AppContext.getUserId(),
					params[0], params[1],nextPage);
		}
		@Override
		protected List<JiaoyilistBean> parseResult(JiaoyilistBeans result) {
			return result.getData();
		}
	}
	
	Animation
		dropdown_in,
		dropdown_out,
		dropdown_mask_out;
	/**
	 * Dropdown labels keyed by the type id that is sent as params[0]; key 0 is the first entry and
	 * matches the initial selection index passed to bind.
	 */
	private static Map<Integer, String> TransactionTypeMap;
	static {
		TransactionTypeMap = new LinkedHashMap<Integer, String>();
		TransactionTypeMap.put(0, "全部");
		TransactionTypeMap.put(1, "买入");
		TransactionTypeMap.put(2, "卖出");
		TransactionTypeMap.put(3, "定投");
		TransactionTypeMap.put(4, "兑换");
	}
}
