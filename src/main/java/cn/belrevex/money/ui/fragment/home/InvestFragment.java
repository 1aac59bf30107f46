/*
 * Shows a paged list of FinanceBean items, loaded by InvestTask through JJBBizlogic.finance() and
 * drawn row by row by InvestItemView. The base list fragment calls requestData with a refresh
 * mode, and each call starts a new task whose result list becomes the rows. Tapping a row opens
 * one of two scan screens, chosen by the item's itype. Rows 0 and 1 show a section header in place
 * of the divider that every other row shows.
 */
package cn.belrevex.money.ui.fragment.home;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.FinanceBean;
import cn.belrevex.money.entity.FinanceBeans;
import cn.belrevex.money.ui.fragment.money.JinBaoXiangScanFragment;
import cn.belrevex.money.ui.fragment.money.ProductScanFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class InvestFragment extends AListFragment<FinanceBean,FinanceBeans> {
    public static InvestFragment newInstance() {
        return new InvestFragment();
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_invest;
    }

    @Override
    protected ABaseAdapter.AbstractItemView<FinanceBean> newItemView() {
        return new InvestItemView();
    }

    @Override
    protected void requestData(RefreshMode mode) {
        // Each refresh or paging request gets its own task instance, built with the mode that the
        // base class passes in.
        new InvestTask(mode).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is read back from the adapter through the AdapterView, so the position
        // needs no adjustment here.
        FinanceBean bean = (FinanceBean) parent.getItemAtPosition(position);
        // An itype of 0 opens the product scan with no id. Any other value opens the JinBaoXiang
        // scan with the item id as a string and the fixed argument 1.
        if (bean.getItype()==0){
            //点击理财产品，进入产品扫描界面。
            ProductScanFragment.launch(getActivity());
        }else {
            //点击金包箱，进入金包箱扫描界面。
            JinBaoXiangScanFragment.launch(getActivity(), bean.getId()+"", 1);
        }
    }

    class InvestTask extends PagingTask<Void, Void, FinanceBeans> {

        public InvestTask(RefreshMode mode) {
            super("InvestTask", mode);
        }

        @Override
        protected FinanceBeans workInBackground(RefreshMode mode,
                                                String previousPage, String nextPage, Void... params)
                throws TaskException {
            // The page arguments go unused: every mode makes the same finance() call, and only the
            // cache mode, taken from the fragment for this task, changes.
            return JJBBizlogic.getInstance(
                    InvestFragment.this.getTaskCacheMode(this)).finance();
        }

        @Override
        protected List<FinanceBean> parseResult(FinanceBeans result) {
            // The data list inside the response is what the base class turns into rows.
            return result.getData();
        }
    }

    class InvestItemView extends ABaseAdapter.AbstractItemView<FinanceBean> {
        @ViewInject(id = R.id.tv_iname)
        TextView mTvIname;
        @ViewInject(id = R.id.tv_iperyear)
        TextView mTvIperyear;
        @ViewInject(id = R.id.tv_days)
        TextView mTvDays;
        @ViewInject(id = R.id.view1)
        View mTitleView;
        @ViewInject(id = R.id.view2)
        View mDivView;

        @Override
        public int inflateViewId() {
            return R.layout.jjb_item_invest;
        }

        @Override
        public void bindingData(View convertView, FinanceBean data) {
            // Each injected view is null-checked, so a layout without that id still binds its
            // other fields.
            if (mTvIname != null) {
                mTvIname.setText(data.getIname());
            }
            if (mTvIperyear != null) {
                // The text is the formatted rate plus "%", and the span runs from index 0 up to
                // the first '.'. If moneyNumber yields "5.20", the row reads "5.20%" and only "5"
                // takes the home_invest_iperyear style.
                String iperyear = AmountUtils.moneyNumber(data.getIperyear() + "") + "%";
                SpannableString spannableString = new SpannableString(iperyear);
                spannableString.setSpan(
                        new TextAppearanceSpan(InvestFragment.this.getActivity(),
                                R.style.home_invest_iperyear), 0,
                        iperyear.indexOf("."),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvIperyear.setText(spannableString, TextView.BufferType.SPANNABLE);
            }
            if (mTvDays != null) {
                // A days value of 0 shows the flexible_business string. Any other value shows the
                // number followed by the day string, so 30 gives "30" plus that suffix.
                mTvDays.setText(
                        data.getDays() == 0 ? InvestFragment.this.getResourcesString(R.string.flexible_business)
                                : data.getDays() + InvestFragment.this.getResourcesString(R.string.day));
            }
        }

        @Override
        public void updateConvertView(FinanceBean data, View convertView, int selectedPosition) {
            super.updateConvertView(data, convertView, selectedPosition);
            // Views are recycled, so both branches set both visibilities. Otherwise a reused row
            // could keep the header or lose its divider. Rows 0 and 1 show the header, labelled
            // 金钱袋 and 金宝箱.
            if (getPosition() == 0 || getPosition() == 1) {
                mTitleView.setVisibility(View.VISIBLE);
                mDivView.setVisibility(View.GONE);
                if (getPosition() == 1) {
                    ((TextView) mTitleView.findViewById(R.id.tv_product_title)).setText("金宝箱");
                } else {
                    ((TextView) mTitleView.findViewById(R.id.tv_product_title)).setText("金钱袋");
                }
            } else {
                mTitleView.setVisibility(View.GONE);
                mDivView.setVisibility(View.VISIBLE);
            }
        }
    }
}
