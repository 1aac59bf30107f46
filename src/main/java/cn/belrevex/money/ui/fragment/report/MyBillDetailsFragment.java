/*
 * Shows a paged list of bill entries for one category on one date. launch packs a title, a type
 * and a date into FragmentArgs, and layoutInit reads the type and date back. requestData runs
 * MyBillDetailsTask with the date. Its workInBackground picks one JJBBizlogic call by _type, and
 * parseResult hands the bean's data list to the list base. Each row sets its texts in bindingData
 * and hides the rows whose values are empty in updateConvertView.
 */
package cn.belrevex.money.ui.fragment.report;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.report.BillDetailBean;
import cn.belrevex.money.entity.report.BillDetailsBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class MyBillDetailsFragment extends AListFragment<BillDetailBean,BillDetailsBean>{

	/**
	 * Argument keys written by launch and read back in layoutInit; the title is stored under the
	 * literal key "resettittle" instead.
	 */
	public static final String TYPE="type";
	public static final String DATE="date";
	/**
	 * Selects which JJBBizlogic call workInBackground makes; it stays 0 when there are no
	 * arguments, and 0 matches none of the MyBillFragment types.
	 */
	private int _type;
	/**
	 * Sent as the only task parameter, so params[0] in workInBackground is this string, or null
	 * when no date was passed.
	 */
	private String _date;
	public static void launch(Activity from, String title, int type, String date) {
		FragmentArgs args=new FragmentArgs();
		args.add("resettittle", title);
		args.add(TYPE, type);
		args.add(DATE, date);
		JJBFragmentContainerActivity.getInstance().launch(from,MyBillDetailsFragment.class,args);
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		// Without arguments, _type and _date keep their defaults of 0 and null; Bundle.getInt also
		// gives 0 for a missing key.
		Bundle bundle=getArguments();
		if (bundle!=null) {
			_type=bundle.getInt(TYPE);
			_date=bundle.getString(DATE);
		}
	}
	@Override
	protected ABaseAdapter.AbstractItemView<BillDetailBean> newItemView() {
		return new MyBillDetailsItemView();
	}
	
	@Override
	protected void requestData(RefreshMode mode) {
		// The refresh mode only reaches the paging base; workInBackground ignores previousPage and
		// nextPage, so every request sends the same date.
		new MyBillDetailsTask(mode).execute(_date);
	}
	
	class MyBillDetailsItemView extends ABaseAdapter.AbstractItemView<BillDetailBean>{
		@ViewInject(id = R.id.tv_name)
		TextView mTvName;
		@ViewInject(id = R.id.tv_shuliang)
		TextView mTvShuliang;
		@ViewInject(id = R.id.tv_jine)
		TextView mTvJine;
		@ViewInject(id = R.id.tv_shijian)
		TextView mTvShijian;
		@ViewInject(id = R.id.tv_jiage)
		TextView mTvJiage;
		@ViewInject(id = R.id.tv_yinkui)
		TextView mTvYinkui;
		@ViewInject(id = R.id.lay_yinkui)
		View mLayYinkui;
		@ViewInject(id = R.id.lay_jine)
		View mLayJine;
		@ViewInject(id = R.id.lay_shijian)
		View mLayShijian;
		@ViewInject(id = R.id.lay_jiage)
		View mLayJiage;
		@ViewInject(id = R.id.lay_shuliang)
		View mLayShuliang;
		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_my_bill_details;
		}

		@Override
		public void bindingData(View convertView, BillDetailBean data) {
			// Empty fields are skipped, so a recycled row can keep text from an earlier item.
			// updateConvertView hides those rows; the name, which has no row of its own, is cleared.
			if (!TextUtils.isEmpty(data.getName())) {
				mTvName.setText(data.getName());
			} else {
				mTvName.setText(null);
			}
			// Numeric values go through AmountUtils.moneyNumber and get a unit suffix: 元/克 for
			// jiage, 克 for shuliang, 元 for jine and yinkui; shijian is shown as is.
			if (!TextUtils.isEmpty(data.getJiage())) {
				mTvJiage.setText(AmountUtils.moneyNumber(data.getJiage())+" 元/克");
			}
			if (!TextUtils.isEmpty(data.getShuliang())) {
				mTvShuliang.setText(AmountUtils.moneyNumber(data.getShuliang())+" 克");
			}
			if (!TextUtils.isEmpty(data.getJine())) {
				mTvJine.setText(AmountUtils.moneyNumber(data.getJine())+" 元");
			}
			if (!TextUtils.isEmpty(data.getYinkui())) {
				mTvYinkui.setText(AmountUtils.moneyNumber(data.getYinkui())+" 元");
			}
			if (!TextUtils.isEmpty(data.getShijian())) {
				mTvShijian.setText(data.getShijian());
			}
		}
		
		@Override
		public void updateConvertView(BillDetailBean data,
				View convertView, int selectedPosition) {
			// These visibility tests mirror the isEmpty checks in bindingData field by field, so a
			// field added to one method needs the matching check in the other.
			super.updateConvertView(data, convertView, selectedPosition);
			if (!TextUtils.isEmpty(data.getJiage())) {
				mLayJiage.setVisibility(View.VISIBLE);
			}else {
				mLayJiage.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(data.getShuliang())) {
				mLayShuliang.setVisibility(View.VISIBLE);
			}else {
				mLayShuliang.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(data.getJine())) {
				mLayJine.setVisibility(View.VISIBLE);
			}else {
				mLayJine.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(data.getYinkui())) {
				mLayYinkui.setVisibility(View.VISIBLE);
			}else {
				mLayYinkui.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(data.getShijian())) {
				mLayShijian.setVisibility(View.VISIBLE);
			}else {
				mLayShijian.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean needLogin() {
		// Marks this screen as needing a signed-in user; launch itself makes no login check,
		// unlike MyBillFragment.launch.
		return true;
	}
	class MyBillDetailsTask extends PagingTask<String, Void, BillDetailsBean>{

		public MyBillDetailsTask(RefreshMode mode) {
			super("MyBillDetailsTask", mode);
		}
		
		@Override
		protected List<BillDetailBean> parseResult(BillDetailsBean result) {
			// The bean's data list becomes the page of rows the paging base adds to the list.
			return result.getData();
		}
		
		@Override
		protected BillDetailsBean workInBackground(RefreshMode mode,
				String previousPage, String nextPage, String... params)
				throws TaskException {
			// Each of the five MyBillFragment types maps to one JJBBizlogic call with the user id
			// and the date. Any other _type, including the default 0, falls through to return
			// null.
			if (_type==MyBillFragment.TYPE_BUY) {
				return JJBBizlogic.getInstance().mairu(AppContext.getUserId(), params[0]);
			}else if (_type==MyBillFragment.TYPE_SELL) {
				 return JJBBizlogic.getInstance().maichu(AppContext.getUserId(), params[0]);
			}else if (_type==MyBillFragment.TYPE_DINGTOU) {
				return JJBBizlogic.getInstance().dingtou(AppContext.getUserId(), params[0]);
			}else if (_type==MyBillFragment.TYPE_RUKU) {
				return JJBBizlogic.getInstance().ruku(AppContext.getUserId(), params[0]);
			}else if (_type==MyBillFragment.TYPE_TIHUO) {
				return JJBBizlogic.getInstance().tiqu(AppContext.getUserId(), params[0]);
			}
			return null;
		}
	}
}
