/*
 * Lists the user's TiHuo orders from JJBBizlogic.getMyTiHuo, showing an order time, mtype and num
 * on each row. Pull-to-refresh is switched off after the base setup runs, and configRefresh
 * supplies the text shown when there are no rows. ProductOrderTask fetches with the user id alone
 * and hands the response's data list to the base list fragment. ProductOrderItemView binds each
 * MyOrderBean into its three text views.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.MyOrderBean;
import cn.belrevex.money.entity.MyOrderBeans;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class MyTiHuoFragment extends ASwipeRefreshListFragment<MyOrderBean, MyOrderBeans> {

    @Override protected int inflateContentView() {
        return R.layout.jjb_ui_product_order;
    }

    @Override protected void setInitSwipeRefresh(ListView listView, SwipeRefreshLayout swipeRefreshLayout, Bundle savedInstanceState) {
        super.setInitSwipeRefresh(listView, swipeRefreshLayout, savedInstanceState);
        // The base setup runs first, and the gesture is disabled afterwards so the base class
        // cannot turn it back on.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override protected void configRefresh(RefreshConfig config) {
        super.configRefresh(config);
        // The base class's settings are kept, and only the empty-state message is replaced.
        config.emptyLabel = "亲，你还没有提货哦~";
    }

    @Override protected ABaseAdapter.AbstractItemView<MyOrderBean> newItemView() {
        return new ProductOrderItemView();
    }

    @Override protected void requestData(RefreshMode mode) {
        new ProductOrderTask(mode).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyOrderBean bean = getAdapterItems().get(position);
    }

    class ProductOrderTask
        extends PagingTask<Void, Void, MyOrderBeans> {

        public ProductOrderTask(RefreshMode mode) {
            super("ProductOrderTask", mode);
        }

        @Override protected List<MyOrderBean> parseResult(MyOrderBeans result) {
            // The data list goes straight to the base class as the rows.
            return result.getData();
        }

        @Override protected MyOrderBeans workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... params) throws TaskException {
            // No page value is sent, so each call requests the same user's full order list.
            return JJBBizlogic.getInstance().getMyTiHuo(AppContext.getUserId());
        }
    }

    class ProductOrderItemView extends ABaseAdapter.AbstractItemView<MyOrderBean> {

        @ViewInject(id = R.id.tv_variety)
        TextView tvVariety;
        @ViewInject(id = R.id.tv_amount)
        TextView tvAmount;
        @ViewInject(id = R.id.tv_done_time)
        TextView tvTime;

        @Override public int inflateViewId() {
            return R.layout.jjb_item_tihuo;
        }

        @Override public void bindingData(View convertView, MyOrderBean data) {
            // The order time is shown after a fixed label with spaces, and num is formatted by
            // moneyNumber.
            tvTime.setText("下单时间    " + data.getCtime());
            tvVariety.setText(data.getMtype());
            tvAmount.setText(AmountUtils.moneyNumber(data.getNum()));
        }
    }
}
