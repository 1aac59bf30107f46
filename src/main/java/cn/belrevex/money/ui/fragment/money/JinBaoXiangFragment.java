/*
 * Lists financial products and opens a detail screen for the one tapped. InvestTask fetches the
 * list from JJBBizlogic.jinbaoxiang, and InvestItemView renders each row with name, yearly rate
 * and term. The productType given to launch is kept in the arguments and handed on when a row
 * opens JinBaoXiangScanFragment.
 */
package cn.belrevex.money.ui.fragment.money;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.common.ui.fragment.ARefreshFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.FinanceBean;
import cn.belrevex.money.entity.FinanceBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

/**
 * 金宝箱
 */
public class JinBaoXiangFragment extends AListFragment<FinanceBean, FinanceBeans> {

	public static JinBaoXiangFragment newInstance() {
		return new JinBaoXiangFragment();
	}
	
	/**
	 * productType is read again in onItemClick and passed to the detail screen.
	 */
	public static void launch(Activity activity,int type) {
		FragmentArgs args = new FragmentArgs("productType", type);
		JJBFragmentContainerActivity.getInstance().launch(activity,
				JinBaoXiangFragment.class, args);
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_invest;
	}

	@Override
	public int inflateTitle() {
		return R.string.jinbaoxiang;
	}

	@Override
	protected ABaseAdapter.AbstractItemView<FinanceBean> newItemView() {
		return new InvestItemView();
	}

	@Override
	protected void requestData(final ARefreshFragment.RefreshMode mode) {
		new InvestTask(mode).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		super.onItemClick(l, v, position, id);
		FinanceBean bean = (FinanceBean) l.getItemAtPosition(position);
			// Items with itype 0 open the argument-less ProductScanFragment. All others open
			// JinBaoXiangScanFragment with the item id as pid.
			if (bean.getItype()==0) {
				ProductScanFragment.launch(getActivity());
			} else {
				JinBaoXiangScanFragment.launch(getActivity(), bean.getId()+"",getArguments().getInt("productType"));
			}
	}

	class InvestTask extends
			PagingTask<Void, Void, FinanceBeans> {

		public InvestTask(ARefreshFragment.RefreshMode mode) {
			super("InvestTask", mode);
		}

		/**
		 * The rows shown are the data list inside the response.
		 */
		@Override
		protected List<FinanceBean> parseResult(FinanceBeans result) {
			return result.getData();
		}

		/**
		 * The refresh mode and page markers are not used, so every refresh sends the same request.
		 * Only the cache mode comes from getTaskCacheMode.
		 */
		@Override
		protected FinanceBeans workInBackground(ARefreshFragment.RefreshMode mode,
				String previousPage, String nextPage, Void... p)
				throws TaskException {
			return JJBBizlogic.getInstance(getTaskCacheMode(this))
					.jinbaoxiang();
		}

	}

	class InvestItemView extends ABaseAdapter.AbstractItemView<FinanceBean> {
		@ViewInject(id = R.id.tv_iname)
		TextView mTvIname;
		@ViewInject(id = R.id.tv_iperyear)
		TextView mTvIperyear;
		@ViewInject(id = R.id.tv_days)
		TextView mTvDays;
		@ViewInject(id = R.id.view2)
		View mDivView;

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_invest;
		}

		@Override
		public void bindingData(View view, FinanceBean data) {
			if (mTvIname != null) {
				mTvIname.setText(data.getIname());
			}
			if (mTvIperyear != null) {
				// The style span covers index 0 up to the first '.', so only the integer part is
				// styled. For example, 6.5 becomes "6.5%" and just "6" gets home_invest_iperyear.
				String iperyear = data.getIperyear() + "%";
				SpannableString ss = new SpannableString(iperyear);
				ss.setSpan(
						new TextAppearanceSpan(getActivity(),
								R.style.home_invest_iperyear), 0,
						iperyear.indexOf("."), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mTvIperyear.setText(ss, TextView.BufferType.SPANNABLE);
			}
			if (mTvDays != null) {
				// A term of 0 days shows the flexible_business text. Otherwise the number is
				// followed by the day string, for example 90 plus the day text.
				mTvDays.setText(data.getDays() == 0 ? getResourcesString(R.string.flexible_business)
						: new StringBuilder().append(data.getDays())
								.append(getResourcesString(R.string.day))
								.toString());
			}
		}

		@Override
		public void updateConvertView(FinanceBean data, View convertView,
				int selectedPosition) {
			super.updateConvertView(data, convertView, selectedPosition);
			// The divider is hidden on the first row only, so the list does not start with a line.
			if (getPosition() == 0) {
				mDivView.setVisibility(View.GONE);
			} else {
				mDivView.setVisibility(View.VISIBLE);
			}
		}
	}
}
