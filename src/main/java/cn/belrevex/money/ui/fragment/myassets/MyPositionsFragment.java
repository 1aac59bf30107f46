/*
 * Shows the user's holdings from JJBBizlogic.getChiCang, with buy, sell, dingtou and tihuo buttons
 * that open other screens. The whole list comes from one request: the task sends only the user id,
 * and footer auto-loading is off. Besides the base class's requestData path, onResume starts its
 * own refresh task. As a result, the holdings are fetched again whenever the screen comes back
 * into view, for example after a buy or sell screen closes. MyPositionsItemView formats each
 * MyPositionsBean into one row.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.MyPositionsBean;
import cn.belrevex.money.entity.MyPositionsBeans;
import cn.belrevex.money.ui.fragment.money.BuyInFragment;
import cn.belrevex.money.ui.fragment.money.JinBaoXiangFragment;
import cn.belrevex.money.ui.fragment.money.SellOutFragment;
import cn.belrevex.money.ui.fragment.product.ProductAreaFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class MyPositionsFragment extends ASwipeRefreshListFragment<MyPositionsBean, MyPositionsBeans>
    implements View.OnClickListener {

    Button mBtnBuyIn;
    Button mBtnSellOut;
    Button mBtnDingTou;
    Button mBtnTiHuo;

    @Override protected int inflateContentView() {
        return R.layout.jjb_ui_my_positions;
    }

    @Override protected ABaseAdapter.AbstractItemView<MyPositionsBean> newItemView() {
        return new MyPositionsItemView();
    }

    /**
     * MyPositionsTask sends no page value, so the footer does not try to load further pages.
     */
    @Override protected boolean canFooterAutoLoadMore() {
        return false;
    }

    @Override protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // All four buttons share this fragment as their listener; onClick tells them apart by view
        // id.
        mBtnBuyIn = (Button) findViewById(R.id.btn_buy_in);
        mBtnBuyIn.setOnClickListener(this);
        mBtnSellOut = (Button) findViewById(R.id.btn_sell_out);
        mBtnSellOut.setOnClickListener(this);
        mBtnDingTou = (Button) findViewById(R.id.btn_dingtou);
        mBtnDingTou.setOnClickListener(this);
        mBtnTiHuo = (Button) findViewById(R.id.btn_tihuo);
        mBtnTiHuo.setOnClickListener(this);
    }

    @Override protected void requestData(RefreshMode mode) {
        new MyPositionsTask(mode).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh task runs on every resume, so figures changed on a screen opened from here
        // appear when the user returns.
        new MyPositionsTask(RefreshMode.refresh).execute();
    }

    @Override
    public void onClick(View v) {
        // Each id opens a different screen with the fixed argument shown; a view whose id is not
        // listed does nothing.
        switch (v.getId()) {
            case R.id.btn_dingtou:
                JinBaoXiangFragment.launch(getActivity(), 1);
                break;
            case R.id.btn_buy_in:
                BuyInFragment.launch(getActivity(), 1);
                break;
            case R.id.btn_sell_out:
                SellOutFragment.launch(getActivity(), 1);
                break;
            case R.id.btn_tihuo:
                ProductAreaFragment.launch(getActivity(), 0);
                break;
        }
    }

    class MyPositionsTask
        extends PagingTask<Void, Void, MyPositionsBeans> {

        public MyPositionsTask(RefreshMode mode) {
            super("MyPositionsTask", mode);
        }

        @Override protected List<MyPositionsBean> parseResult(MyPositionsBeans result) {
            // The response's data list becomes the rows as-is.
            return result.getData();
        }

        @Override protected MyPositionsBeans workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... params) throws TaskException {
            // Only the user id is sent; mode, previousPage and nextPage are not passed to the
            // request.
            return JJBBizlogic.getInstance().getChiCang(AppContext.getUserId());
        }
    }

    class MyPositionsItemView extends ABaseAdapter.AbstractItemView<MyPositionsBean> {

        @ViewInject(id = R.id.tv_item_title)
        TextView tvName;
        @ViewInject(id = R.id.tv_costs)
        TextView tvChengBen;
        @ViewInject(id = R.id.tv_amount)
        TextView tvAmount;
        @ViewInject(id = R.id.tv_now_price)
        TextView tvPrice;
        @ViewInject(id = R.id.tv_profit_lost)
        TextView tvYingKui;

        @Override public int inflateViewId() {
            return R.layout.jjb_item_my_positions;
        }

        @Override public void bindingData(View convertView, MyPositionsBean data) {
            tvName.setText(data.getName());
            // Quantity and price are passed to moneyNumber as returned, while cost and profit are
            // first turned into Strings with + "".
            tvAmount.setText(AmountUtils.moneyNumber(data.getShuliang()));
            tvChengBen.setText(AmountUtils.moneyNumber(data.getChengben() + ""));
            // The formatted price is wrapped in a current-price label and a yuan-per-gram unit.
            tvPrice.setText("当前价格：" + AmountUtils.moneyNumber(data.getPrice()) + "元/克");
            // The profit value is formatted with moneyNumber like the other figures, and the row
            // shows no sign or colour change of its own.
            tvYingKui.setText(AmountUtils.moneyNumber(data.getYingkui() + ""));
        }

        @Override public void updateConvertView(MyPositionsBean data, View convertView, int selectedPosition) {
            super.updateConvertView(data, convertView, selectedPosition);
        }
    }
}
