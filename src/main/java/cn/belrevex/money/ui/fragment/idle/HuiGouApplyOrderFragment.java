/*
 * Shows the signed-in user's buy-back application orders as a paged list. The base list fragment
 * calls requestData for each refresh mode. That call runs HuiGouApplyOrderTask, which fetches a
 * page through JJBBizlogic.huigoushenqing with the user id and nextPage, and parseResult pulls the
 * row list out of the response. Each row is drawn by HuiGouApplyOrderItemView using the
 * jjb_item_storage layout.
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

/**
 *
 * @desc 回购申请订单
 *
 */
public class HuiGouApplyOrderFragment extends ASwipeRefreshListFragment<RuKuBean, RuKuBeans> {

    public static void launch(Activity from) {
        // When isHavaLogined returns false the screen is not opened at all.
        if (AppContext.isHavaLogined(from)) {
            JJBFragmentContainerActivity.getInstance().launch(from, HuiGouApplyOrderFragment.class);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_lay_common_refresh_list2;
    }

    @Override
    public int inflateTitle() {
        return R.string.more_buy_back;
    }

    @Override
    protected ABaseAdapter.AbstractItemView<RuKuBean> newItemView() {
        return new HuiGouApplyOrderItemView();
    }

    @Override
    protected void setInitSwipeRefresh(ListView listView, SwipeRefreshLayout swipeRefreshLayout,
            Bundle savedInstanceState) {
        super.setInitSwipeRefresh(listView, swipeRefreshLayout, savedInstanceState);
        // Runs after the base setup so the swipe layout exists, and turns off the pull-to-refresh
        // gesture; data still loads through requestData.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void requestData(ARefreshFragment.RefreshMode mode) {
        new HuiGouApplyOrderTask(mode).execute();
    }

    class HuiGouApplyOrderItemView extends ABaseAdapter.AbstractItemView<RuKuBean> {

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
        public void bindingData(View convertView, RuKuBean data) {
            mTvMetal.setText(data.getMetal());
            mTvTime.setText(data.getTime());
            mTvShop.setText(data.getShop());
            // The amount is shown with a grams suffix.
            mTvAmount.setText(data.getAmount() + " 克");
            mTvStatus.setText(data.getStatus());

        }

        @Override
        public void updateConvertView(RuKuBean data, View convertView, int selectedPosition) {
            // Statuses ending in "未完成" are drawn in #e33b00 and all others in #a6a6a6; the colour
            // is set on every update, so a reused row never keeps the previous row's colour.
            if (data.getStatus().endsWith("未完成")) {
                mTvStatus.setTextColor(Color.parseColor("#e33b00"));
            } else {
                mTvStatus.setTextColor(Color.parseColor("#a6a6a6"));
            }
        }
    }

    class HuiGouApplyOrderTask extends ARefreshFragment<RuKuBean, RuKuBeans, ListView>.PagingTask<Void, Void, RuKuBeans> {

        public HuiGouApplyOrderTask(ARefreshFragment.RefreshMode mode) {
            // The constructor passes "InvestTask" as the task name, along with the refresh mode.
            super("InvestTask", mode);

        }

        @Override
        protected List<RuKuBean> parseResult(RuKuBeans result) {
            return result.getData().getJieguo();
        }

        @Override
        protected RuKuBeans workInBackground(ARefreshFragment.RefreshMode mode, String previousPage, String nextPage,
                Void... params) throws TaskException {

            // Only the stored user id and nextPage go to the request; mode and previousPage are
            // not used here.
            return JJBBizlogic.getInstance().huigoushenqing(AppContext.getUserId(), nextPage);
        }
    }
}
