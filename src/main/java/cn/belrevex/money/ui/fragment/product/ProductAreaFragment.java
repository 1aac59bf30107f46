/*
 * Shows a product list for the "mode" given at launch, with pull-to-refresh turned off.
 * ProductAreaTask fetches the products for that mode, and ProductAreaItemView fills each row with
 * name, weight, purity, per-gram fee and a thumbnail. A row's exchange button opens
 * ConfirmExchangeFragment for that product's id. Tapping the row itself opens
 * WebProductDetailFragment for the same id.
 */
package cn.belrevex.money.ui.fragment.product;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.bitmaploader.BitmapLoader;
import cn.belrevex.component.bitmaploader.core.BitmapOwner;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.config.ImageLoadConfig;
import cn.belrevex.money.entity.ProductsBean;
import cn.belrevex.money.entity.ProductsBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class ProductAreaFragment extends ASwipeRefreshListFragment<ProductsBean, ProductsBeans> {
    /**
     * 启动该界面
     */
    public static void launch(Activity from, int mode) {
        // The "mode" key written here is the one ProductAreaTask reads back with
        // getArguments().getInt("mode"), so both must change together.
        FragmentArgs args = new FragmentArgs("mode", mode);
        JJBFragmentContainerActivity.getInstance()
                .launch(from, ProductAreaFragment.class, args);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_product_area;
    }

    @Override
    public int inflateTitle() {
        return R.string.product_area;
    }

    @Override
    protected ABaseAdapter.AbstractItemView<ProductsBean> newItemView() {
        return new ProductAreaItemView();
    }

    class ProductAreaItemView extends ABaseAdapter.AbstractItemView<ProductsBean> {

        @Override
        public int inflateViewId() {
            return R.layout.jjb_item_product_area;
        }

        @ViewInject(id = R.id.tv_title)
        TextView tvTitle;

        @ViewInject(id = R.id.tv_kezhong)
        TextView tvKeZhong;

        @ViewInject(id = R.id.tv_gongfei)
        TextView tvGongFei;

        @ViewInject(id = R.id.tv_cundu)
        TextView tvChunDu;


        @ViewInject(id = R.id.img_product)
        ImageView iv;

        @ViewInject(id = R.id.tv_exchange, click = "onclick")
        TextView tvExchange;

        @Override
        public void bindingData(View convertView, final ProductsBean data) {
            tvTitle.setText(data.getName());
            // Weight gets a 克 suffix, and the fee is formatted by AmountUtils.moneyNumber with a
            // 元/克 suffix.
            tvKeZhong.setText(data.getWeight() + "克");
            tvChunDu.setText(data.getChundu());
            tvGongFei.setText(AmountUtils.moneyNumber(data.getFee_by_weight()) + "元/克");
            // The host activity is cast to BitmapOwner, so any activity hosting this fragment must
            // implement it or binding throws ClassCastException.
            BitmapLoader.getInstance()
                    .display((BitmapOwner) ProductAreaFragment.this.getActivity(), data.getThumb(), iv,
                            ImageLoadConfig.getProductConfig());
            // The id is copied into a final local so the listener launches the product bound at
            // this bind; rows are reused, and each bind replaces the listener.
            final String id = data.getId();

            tvExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmExchangeFragment.launch(ProductAreaFragment.this.getActivity(), id);
                }
            });
        }


        @Override
        public void updateConvertView(ProductsBean data, View convertView, int selectedPosition) {
            // Every row refresh makes the exchange button visible again.
            convertView.findViewById(R.id.tv_exchange).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setInitSwipeRefresh(ListView listView, SwipeRefreshLayout swipeRefreshLayout,
                                       Bundle savedInstanceState) {
        // Swipe is disabled only after the base setup, so loading happens only through
        // requestData.
        super.setInitSwipeRefresh(listView, swipeRefreshLayout, savedInstanceState);
        // 禁用下拉刷新
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added here, so the list position indexes adapter items directly.
        ProductsBean bean = getAdapterItems().get(position);
        if (bean != null) {
            WebProductDetailFragment.launch(getActivity(), bean.getId());
        }
    }

    @Override
    protected void requestData(RefreshMode mode) {
        new ProductAreaTask(mode).execute();
    }

    class ProductAreaTask extends PagingTask<Void, Void, ProductsBeans> {

        public ProductAreaTask(RefreshMode mode) {
            super("ProductAreaTask", mode);
        }

        @Override
        protected List<ProductsBean> parseResult(ProductsBeans result) {
            return result.getData();
        }

        @Override
        protected ProductsBeans workInBackground(RefreshMode mode, String previousPage,
                                                 String nextPage, Void... params) throws TaskException {
            // Only the mode argument reaches the request; previousPage and nextPage are not passed
            // on.
            return JJBBizlogic.getInstance()
                    .getProducts(getArguments().getInt("mode"));
        }
    }
}
