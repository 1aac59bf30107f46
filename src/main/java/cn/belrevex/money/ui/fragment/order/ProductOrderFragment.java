/*
 * Shows the logged-in user's shop orders as a paged list, where each row shows the order number,
 * name, quantity, trade time, status and a product image, and tapping a row opens that order's web
 * detail page. The base list fragment drives loading. requestData starts a ProductOrderTask, which
 * fetches one page of orders for the current user id, and parseResult hands that page's bean list
 * back to the list. newItemView supplies the row binder that fills each row. The pull-down refresh
 * gesture is turned off once the base setup has run.
 */
package cn.belrevex.money.ui.fragment.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.component.bitmaploader.BitmapLoader;
import cn.belrevex.component.bitmaploader.core.BitmapOwner;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.config.ImageLoadConfig;
import cn.belrevex.money.entity.MyOrderBean;
import cn.belrevex.money.entity.MyOrderBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

/**
 * 功能：商城订单
 * 
 * 
 */
public class ProductOrderFragment extends
		ASwipeRefreshListFragment<MyOrderBean, MyOrderBeans> {

	public static void launch(Activity from) {
		// The container only opens when AppContext reports a login; otherwise the call does
		// nothing.
		if (AppContext.isHavaLogined(from)) {
			JJBFragmentContainerActivity.getInstance().launch(from,
					ProductOrderFragment.class);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_product_order;
	}

	@Override
	public int inflateTitle() {
		return R.string.more_my_physical_order;
	}

	@Override
	protected void setInitSwipeRefresh(ListView listView,
			SwipeRefreshLayout swipeRefreshLayout, Bundle savedInstanceState) {
		super.setInitSwipeRefresh(listView, swipeRefreshLayout,
				savedInstanceState);
		// Runs after the base setup, so the pull-down gesture ends up disabled for this list.
		swipeRefreshLayout.setEnabled(false);
	}

	@Override
	protected void configRefresh(RefreshConfig config) {
		super.configRefresh(config);
		// Text shown in place of the list when the user has no orders.
		config.emptyLabel = "亲，你还没有下单哦~";
	}

	class ProductOrderItemView extends ABaseAdapter.AbstractItemView<MyOrderBean> {

		@ViewInject(id = R.id.img_product)
		ImageView img;
		@ViewInject(id = R.id.tv_name)
		TextView tvName;
		@ViewInject(id = R.id.tv_amount)
		TextView tvAmount;
		@ViewInject(id = R.id.tv_time)
		TextView tvTime;
		@ViewInject(id = R.id.tv_status)
		TextView tvStatus;
		@ViewInject(id = R.id.tv_order_num)
		TextView tvOrderNum;

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_product_order;
		}

		@Override
		public void bindingData(View convertView, MyOrderBean data) {

			tvOrderNum.setText("订单号：" + data.getOrder_num());
			// Expects a non-null name, because trim is called on it directly; whitespace around
			// the name is removed before display.
			tvName.setText(data.getName().trim());
			tvAmount.setText("数量：" + data.getNum());
			tvTime.setText("交易时间：" + data.getCtime());
			tvStatus.setText(data.getStatus());

			// The hosting activity is cast to BitmapOwner, so whatever activity contains this
			// fragment must implement it, or the cast fails when a row is bound.
			BitmapLoader.getInstance().display((BitmapOwner) ProductOrderFragment.this.getActivity(), data.getUrl(),
					img, ImageLoadConfig.getProductConfig());
		}

	}

	class ProductOrderTask
			extends
			PagingTask<Void, Void, MyOrderBeans> {
		public ProductOrderTask(RefreshMode mode) {
			super("ProductOrderTask", mode);
		}

		@Override
		protected MyOrderBeans workInBackground(RefreshMode mode,
				String previousPage, String nextPage, Void... params)
				throws TaskException {
			// Only nextPage is sent with the user id; previousPage and the refresh mode are not
			// part of the request.
			return JJBBizlogic.getInstance().getMyOrders(
					AppContext.getUserId(), nextPage);
		}

		@Override
		protected List<MyOrderBean> parseResult(MyOrderBeans result) {
			// The data list inside the response becomes the items for this page.
			return result.getData();
		}

	}

	@Override
	protected ABaseAdapter.AbstractItemView<MyOrderBean> newItemView() {
		return new ProductOrderItemView();
	}

	@Override
	protected void requestData(RefreshMode mode) {
		new ProductOrderTask(mode).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position indexes straight into the adapter's items, and a null entry is
		// ignored.
		MyOrderBean bean = getAdapterItems().get(position);
		if (bean != null) {
			// The numeric order id is passed on as a string argument for the detail page.
			WebOrderDetailFragment.launch(getActivity(),String.valueOf(bean.getId()));
		}
	}
}
