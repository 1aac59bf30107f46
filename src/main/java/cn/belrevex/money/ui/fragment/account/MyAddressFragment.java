/*
 * Lists the logged-in user's saved addresses and lets the user add, edit, delete or choose the
 * default one. MyAddressTask loads the whole list through addressGetList for AppContext's user id.
 * Each row's buttons confirm in a dialog and then run AddressSetDefaultTask or DelAddressTask,
 * while edit and the add button open AddressFragment for a result. After a delete, or when that
 * result is RESULT_OK with isRefresh set, the list is reloaded in reset mode.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.common.ui.fragment.ARefreshFragment;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.account.AddressBean;
import cn.belrevex.money.entity.account.AddressBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class MyAddressFragment extends AListFragment<AddressBean, AddressBeans>
		implements View.OnClickListener {
	/**
	 * Request code shared by the add and edit flows; onActivityResult handles both the same way.
	 */
	public final static int REQUEST_CODE_ADDRESSFRAGMENT = 1;
	Button mBtnAdd;
	public static void launch(Activity from) {
		// Opens the screen only when isHavaLogined accepts the caller; otherwise nothing is
		// launched from here.
		if(AppContext.isHavaLogined(from)){
			JJBFragmentContainerActivity.getInstance().launch(from,
					MyAddressFragment.class);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_my_address;
	}

	@Override
	public int inflateTitle() {
		return R.string.more_my_address;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mBtnAdd.setOnClickListener(this);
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
		@ViewInject(id = R.id.tv_del)
		TextView mTvDel;
		@ViewInject(id = R.id.tv_edit)
		TextView mTvEdit;
		@ViewInject(id = R.id.lay_default)
		View mLayDefault;

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_more_address;
		}

		@Override
		public void bindingData(View convertView, AddressBean data) {
			if (data != null) {
				mTvConsignee.setText(data.getConsignee());
				mTvPhoneNumber.setText(data.getPhone_number());
				mTvDetailAddress.setText(data.getDetailed_address());
				if (data.isDefault()) {
					mImgvSelected.setImageResource(R.drawable.default1);
				} else {
					mImgvSelected.setImageResource(R.drawable.default2);
				}
			}
		}

		@Override
		public void updateConvertView(final AddressBean data, View convertView,
				int selectedPosition) {
			// Listeners are reassigned on every update because item views are reused across rows;
			// each closure captures this row's data, so a recycled view never acts on a previous
			// address.
			super.updateConvertView(data, convertView, selectedPosition);
			mLayDefault.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setDefaultAddress(data);
				}
			});
			mTvDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delAddress(data);
				}
			});
			mTvEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The address goes in under AddressFragment.TAG together with a replacement
					// title, and is launched with the shared request code so the result comes back
					// to onActivityResult.
					Bundle b = new Bundle();
					b.putSerializable(AddressFragment.TAG, data);
					b.putSerializable("resettittle", getResourcesString(R.string.edit_address));
					AddressFragment.launch(MyAddressFragment.this, b,
							REQUEST_CODE_ADDRESSFRAGMENT);
					
				}
			});
		}
	}

	private void setDefaultAddress(final AddressBean bean) {
		// Tapping the marker of the current default does nothing; only a non-default address
		// prompts.
		if (!bean.isDefault()) {
			DialogUtils.confirm(getActivity(), "是否设为默认地址？",
					new DialogUtils.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The user id travels as params[0]; the address id comes from the bean
							// the task holds.
							new AddressSetDefaultTask(bean)
									.execute(AppContext.getUserId());
						}
					});
		}
	}

	class AddressSetDefaultTask extends
			JJBProgressTask<String, Void, CommonBean> {

		AddressBean bean;

		public AddressSetDefaultTask(AddressBean bean) {
			super(MyAddressFragment.this, "AddressSetDefaultTask");
			this.bean = bean;
		}

		@Override
		public CommonBean workInBackground(String... params)
				throws TaskException {
			return JJBBizlogic.getInstance().addressSetDefault(params[0],
					bean.getId());
		}

		@Override
		public void doSuccess(String data) {
			showMessage("默认地址设置成功！");
			// Updates the loaded rows in place instead of reloading: the address with the chosen
			// id becomes default and every other one is cleared, e.g. ids 3, 5, 7 with 5 chosen
			// end as 0, 1, 0.
			List<AddressBean> list = getAdapterItems();
			for (AddressBean ab : list) {
				if (ab.getId() == bean.getId()) {
					ab.setIsDefault(1);
				} else {
					ab.setIsDefault(0);
				}
			}
			notifyDataSetChanged();
		}
	}

	private void delAddress(final AddressBean bean) {
		DialogUtils.confirm(getActivity(), "是否删除？", new DialogUtils.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DelAddressTask(bean).execute();
			}
		});

	}

	class DelAddressTask extends JJBProgressTask<Void, Void, CommonBean> {
		AddressBean bean;

		public DelAddressTask(AddressBean bean) {
			super(MyAddressFragment.this, "DelAddressTask");
			this.bean = bean;
		}

		@Override
		public CommonBean workInBackground(Void... params) throws TaskException {
			// The user id is read from AppContext when the background work runs, unlike the
			// default task, which receives it as a parameter.
			return JJBBizlogic.getInstance().addressDelete(
					AppContext.getUserId(), bean.getId());
		}

		@Override
		public void doSuccess(String data) {
			showMessage("删除地址成功！");
			// The row disappears from the local list at once, and the reset request then refetches
			// the full list through MyAddressTask.
			getAdapterItems().remove(bean);
			notifyDataSetChanged();
			requestData(ARefreshFragment.RefreshMode.reset);

		}

	}

	@Override
	public void onClick(View v) {
		// The add button is the only view registered with this listener, so every click opens
		// AddressFragment without an address bundle.
		AddressFragment.launch(MyAddressFragment.this,
				REQUEST_CODE_ADDRESSFRAGMENT);
	}

	@Override
	protected void requestData(ARefreshFragment.RefreshMode mode) {
		new MyAddressTask(mode).execute();
	}

	class MyAddressTask extends ARefreshFragment<AddressBean, AddressBeans, ListView>.PagingTask<Void, Void, AddressBeans> {

		public MyAddressTask(ARefreshFragment.RefreshMode mode) {
			super("MyAddressTask", mode);
		}

		@Override
		protected AddressBeans workInBackground(ARefreshFragment.RefreshMode mode,
				String previousPage, String nextPage, Void... params)
				throws TaskException {
			// Paging arguments are ignored; each request fetches the user's full list, using the
			// cache mode the base class picks for this task.
			return JJBBizlogic.getInstance(getTaskCacheMode(this))
					.addressGetList(AppContext.getUserId());
		}

		@Override
		protected List<AddressBean> parseResult(AddressBeans result) {
			// The response's data list becomes the adapter items.
			return result.getData();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with isRefresh true triggers a reset reload; cancelled or
		// unflagged returns keep the current list.
		if (resultCode == Activity.RESULT_OK) {
			boolean isRefresh;
			if (requestCode == REQUEST_CODE_ADDRESSFRAGMENT) {
				isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					requestData(ARefreshFragment.RefreshMode.reset);
				}
			}
		}
	}
}
