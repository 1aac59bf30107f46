/*
 * Lets the user pick one of their saved addresses and returns it to the calling fragment. launch
 * starts it for a result only after isHavaLogined passes, carrying the currently chosen addressId.
 * Rows show the consignee, phone and address, with a styled "[默认]" prefix on the default address
 * and a check mark on the row matching addressId. Tapping a row sets RESULT_OK with the address
 * fields and finishes, while the navbar's manage button opens MyAddressFragment; because the list
 * is fetched on every onResume, changes made there appear on return.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.common.ui.fragment.ARefreshFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.account.AddressBean;
import cn.belrevex.money.entity.account.AddressBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.INavbarRightButtonListener;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class MyAddressSelectFragment extends
		AListFragment<AddressBean, AddressBeans> implements INavbarRightButtonListener {
	private String addressId;

	/**
	 * addressId may be null, in which case no row is marked as selected.
	 */
	public static void launch(Fragment from, String addressId, int requestCode) {
		if(AppContext.isHavaLogined(from.getActivity())){
			JJBFragmentContainerActivity.getInstance().launchForResult(from,
					MyAddressSelectFragment.class, new FragmentArgs("addressId", addressId),
					requestCode);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_storage;
	}

	@Override
	public int inflateTitle() {
		return R.string.select_address;
	}

	@Override
	public int buttonNameRes() {
		return R.string.manage;
	}

	@Override
	public boolean isVisibility() {
		return true;
	}

	@Override
	public void onAction(View v) {
		MyAddressFragment.launch(getActivity());
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		Bundle b = getArguments();
		if(b!=null){
		addressId = b.getString("addressId");
		}
	}

	@Override
	protected void setInitRefreshView(AbsListView refreshView,
			Bundle savedInstanceSate) {
		super.setInitRefreshView(refreshView, savedInstanceSate);
		// A spacer header is added above the rows, which is why onItemClick subtracts the header
		// count.
		View topSpaceView = View.inflate(getActivity(),
				R.layout.comm_lay_top_space, null);
		getListView().addHeaderView(topSpaceView);
	}

	@Override
	protected ABaseAdapter.AbstractItemView<AddressBean> newItemView() {
		return new MyAddressItemView();
	}

	class MyAddressItemView extends ABaseAdapter.AbstractItemView<AddressBean> {

		@ViewInject(id = R.id.imgv_selected)
		ImageView mImgvSelected;
		@ViewInject(id = R.id.tv_consignee)
		TextView mTvConsignee;
		@ViewInject(id = R.id.tv_phone_number)
		TextView mTvPhoneNumber;
		@ViewInject(id = R.id.tv_detail_address)
		TextView mTvDetailAddress;

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_select_address;
		}

		@Override
		public void bindingData(View convertView, AddressBean data) {
			if (data != null) {
				mTvConsignee.setText(data.getConsignee());
				mTvPhoneNumber.setText(data.getPhone_number());
				// The prefix is added only for the default address, so the span over its first
				// "[默认]".length() characters always covers exactly that prefix and never part of
				// the street address.
				Spannable spannable = new SpannableString((data.isDefault() ? "[默认]"
						: "")
						+ data.getDetailed_address());
				if (data.isDefault()) {
					spannable.setSpan(
							new TextAppearanceSpan(getActivity(),
									R.style.address_default_text), 0, "[默认]".length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				mTvDetailAddress.setText(spannable, TextView.BufferType.SPANNABLE);
				
				// Ids are compared as strings, e.g. addressId "12" matches an address whose
				// getId() is 12; INVISIBLE rather than GONE keeps the mark's space so unselected
				// rows stay aligned.
				if(addressId!=null && addressId.equals(String.valueOf(data.getId()))){
					mImgvSelected.setVisibility(View.VISIBLE);
				}else{
					mImgvSelected.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	protected void requestData(ARefreshFragment.RefreshMode mode) {
		// The list is loaded in onResume
	}

	class MyAddressTask extends ARefreshFragment<AddressBean, AddressBeans, ListView>.PagingTask<Void, Void, AddressBeans> {

		public MyAddressTask(ARefreshFragment.RefreshMode mode) {
			super("MyAddressTask", mode);
		}

		@Override
		protected AddressBeans workInBackground(ARefreshFragment.RefreshMode mode,
				String previousPage, String nextPage, Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance(getTaskCacheMode(this))
					.addressGetList(AppContext.getUserId());
		}

		@Override
		protected List<AddressBean> parseResult(AddressBeans result) {
			return result.getData();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Converts the list position to an adapter index: with one header, tapping position 3
		// reads item 2, and tapping the header gives -1 and is ignored.
		int location = position - getListView().getHeaderViewsCount();
		if (location >= 0) {
			AddressBean bean = getAdapterItem(location);
			if (bean != null) {
				Intent data = new Intent();
				// isRefresh is always true here; the remaining extras carry the address id,
				// consignee, detailed address and phone number.
				data.putExtra("isRefresh", true);
				data.putExtra("id", bean.getId());
				data.putExtra("name", bean.getConsignee());
				data.putExtra("address", bean.getDetailed_address());
				data.putExtra("phone_num", bean.getPhone_number());
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads in reset mode on every resume, including the first, since requestData itself
		// starts no load.
		new MyAddressTask(ARefreshFragment.RefreshMode.reset).execute();
	}
}
