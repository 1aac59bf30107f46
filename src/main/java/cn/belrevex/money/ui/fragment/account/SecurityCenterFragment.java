/*
 * Shows the account security menu as a list with a logout button in the footer. layoutInit hands
 * an empty list to the adapter and stores this instance in a static field. refresh, which
 * requestData calls, clears that list and refills it from MoreConfig, setting the right-hand text
 * from the certification and bank card state in AppContext. A tap on an item opens a screen chosen
 * by the bean's type, and the footer button logs out after the user confirms.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.common.ui.fragment.ARefreshFragment;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.config.MoreConfig;
import cn.belrevex.money.entity.MoreBean;
import cn.belrevex.money.task.LoadLogoutTask;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.ArrayList;

/**
 * 账号安全中心
 */
public class SecurityCenterFragment extends
		AListFragment<MoreBean, ArrayList<MoreBean>> implements
		View.OnClickListener {

	/**
	 * Returned by getInstance; it is null until layoutInit has run.
	 */
	private static SecurityCenterFragment mInstance;
	public static final String TAG = SecurityCenterFragment.class
			.getSimpleName();
	/**
	 * This is the list passed to setItems, and refresh changes its contents in place.
	 */
	private ArrayList<MoreBean> data = null;

	public static void launch(Activity from) {
		// Launches only when AppContext reports a logged-in user; otherwise this method does
		// nothing further.
		if (AppContext.isHavaLogined(from)) {
			JJBFragmentContainerActivity.getInstance().launch(from,
					SecurityCenterFragment.class);
		}
	}

	public static SecurityCenterFragment getInstance() {
		return mInstance;
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_about_help;
	}

	@Override
	public int inflateTitle() {
		return R.string.more_security_center;
	}

	@Override
	protected ABaseAdapter.AbstractItemView<MoreBean> newItemView() {
		return new SecurityCenterItemView();
	}

	@Override
	protected void requestData(ARefreshFragment.RefreshMode mode) {
		refresh();//列表刷新
	}

	@Override
	protected void setInitRefreshView(AbsListView refreshView, Bundle savedInstanceSate) {
		super.setInitRefreshView(refreshView, savedInstanceSate);
		// The logout button sits in a list footer, so taps on it go to onClick, while
		// onItemClick's bounds check ignores the footer row.
		View moreFooterView = View.inflate(getActivity(), R.layout.jjb_lay_account_logoutbtn, null);
		Button mBtnLogout = (Button) moreFooterView.findViewById(R.id.btn_logout);
		mBtnLogout.setOnClickListener(this);
		getListView().addFooterView(moreFooterView);
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mInstance = this;
		data = new ArrayList<MoreBean>();
		setItems(data);
	}
	
	private String setRealCertification() {
		// A true name that is empty or the literal "无" counts as not certified; onItemClick uses
		// the same test.
		return TextUtils.isEmpty(AppContext.getTrueName()) || AppContext.getTrueName().equals("无") ? getResourcesString(R.string.uncertificate)
				: getResourcesString(R.string.certificated);
	}
	
	private String setBankcardNum() {
		// With no bank card number this shows the unbound text; otherwise it shows "尾号" followed
		// by the value StringUtils.getEndSubstring returns for a length of 4.
		return TextUtils.isEmpty(AppContext.getBankcardNum()) ? getResourcesString(R.string.unbinding)
				: "尾号"+StringUtils.getEndSubstring(AppContext.getBankcardNum(),4);
	}
	
	private ArrayList<MoreBean> getData() {
		// Only the certification and bank card entries get right-hand text here; every other entry
		// keeps what MoreConfig supplied.
		ArrayList<MoreBean> list = MoreConfig.getMoreMyCenterMenu();
		for(MoreBean bean : list){
			// 实名认证
			if (MoreConfig.TYPE_CERTIFICATION == bean.getType()) {
				bean.setRightText(setRealCertification());
			}
			// 银行卡管理
			if (MoreConfig.TYPE_MY_BANKCARD == bean.getType()) {
				bean.setRightText(setBankcardNum());
			}
		}
		return list;
	}

	public void refresh() {
		// Clearing first keeps rows from being duplicated when refresh runs more than once.
		data.clear();
		ArrayList<MoreBean> list = getData();
		for (MoreBean bean : list) {
			data.add(bean);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include header rows; subtracting them gives the adapter index. A tap on a header
		// goes negative and one on the logout footer runs past the items; both are ignored.
		position -= getListView().getHeaderViewsCount();
		if (position < 0 || position >= getAdapterItems().size()) {
			return;
		}
		
		MoreBean moreBean = getAdapterItems().get(position);
		if (moreBean == null) {
			return;
		}

		switch (moreBean.getType()) {
		case MoreConfig.TYPE_CERTIFICATION:
			// An uncertified user goes to the certification screen, and a certified one goes to
			// the certified-details screen.
			if (TextUtils.isEmpty(AppContext.getTrueName())
					|| AppContext.getTrueName().equals("无")) {
				CertificationFragment.launch(getActivity());
			} else {
				CertificationedFragment.launch(getActivity());
			}
			break;// 实名认证

		case MoreConfig.TYPE_CHANGE_PASSWORD:
			ChangePasswordSelectFragment.launch(getActivity());
			break;// 修改密码

		case MoreConfig.TYPE_MY_BANKCARD:
				// Bank card management requires certification first. A certified user with no card
				// number is sent to add a card, and otherwise to the card list.
				if (TextUtils.isEmpty(AppContext.getTrueName())
						|| AppContext.getTrueName().equals("无")) {
					CertificationFragment.launch(getActivity());
				}else {
					if (TextUtils.isEmpty(AppContext.getBankcardNum())) {
						AddBankCardFragment.launch(getActivity());
					} else {
						MyBankCardFragment.launch(getActivity());
					}
				}
			break;// 银行卡管理

		case MoreConfig.TYPE_MY_ADDRESS:
			MyAddressFragment.launch(getActivity());
			break;// 收货地址

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			// Logout runs only after the user confirms. It starts the logout task and finishes the
			// container activity without waiting for the task.
			DialogUtils.confirm(getActivity(), "是否退出？", new DialogUtils.OnClickListener() {
				@Override
				public void onClick(View v) {
					new LoadLogoutTask().execute();
					getActivity().finish();
				}
			});
			break;
		}
	}

	/**
	 * 安全中心列表项
	 */
	class SecurityCenterItemView extends ABaseAdapter.AbstractItemView<MoreBean> {

		@ViewInject(id = R.id.txtTitle)
		TextView txtTitle;

		@ViewInject(id = R.id.tv_msg)
		TextView tvMsg;

		@ViewInject(id = R.id.layDivider)
		View layDivider;

		@ViewInject(id = R.id.layItem)
		View layItem;

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_about_help;
		}

		@Override
		public void bindingData(View convertView, MoreBean data) {
			// A title resource of -1 means there is no title, so the title text is left unchanged.
			if (data.getTitleRes() != -1) {
				txtTitle.setText(data.getTitleRes());
			}
			// Empty right-hand text is written as an empty string so that a reused row view does
			// not keep another item's status.
			if (TextUtils.isEmpty(data.getRightText())) {
				tvMsg.setText("");
			} else {
				tvMsg.setText(data.getRightText());
			}

		}
	}
}
