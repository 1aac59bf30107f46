/*
 * Shows a one-day bill summary as a list of text and value rows, under a date header the user can
 * tap. layoutInit puts today's date in the header, and requestData starts MyBillTask. On success,
 * the server's tradedate replaces both the date and the header. Tapping a category row opens
 * MyBillDetailsFragment with that type and the current date. Tapping the header opens a date
 * picker, and the picked date reloads the list.
 */
package cn.belrevex.money.ui.fragment.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.common.utils.DateUtils;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.ExtraBean;
import cn.belrevex.money.entity.ExtraBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;
import java.util.Map;

/**
 * 我的账单
 */
public class MyBillFragment extends AListFragment<ExtraBean,ExtraBeans> implements View.OnClickListener{

	/**
	 * The screen opens only when isHavaLogined returns true for the calling activity.
	 */
	public static void launch(Activity from) {
		if (AppContext.isHavaLogined(from)) {
			JJBFragmentContainerActivity.getInstance().launch(from, MyBillFragment.class);
		}
	}
	
	/**
	 * Row types from ExtraBean.getType. TYPE_DIVIDER draws a separator, 1 to 5 are categories
	 * whose values MyBillDetailsFragment maps to its backend calls, and 0 is a plain row without
	 * an arrow.
	 */
	public static final int TYPE_DIVIDER=1048576;//分割线
	public static final int TYPE_BUY=1;//买入数量
	public static final int TYPE_SELL=2;//卖出数量
	public static final int TYPE_DINGTOU=3;//定投数量
	public static final int TYPE_RUKU=4;//入库数量
	public static final int TYPE_TIHUO=5;//提货数量
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_my_bill;
	}
	
	@Override
	public int inflateTitle() {
		return R.string.more_my_bill;
	}
	@Override
	protected ABaseAdapter.AbstractItemView<ExtraBean> newItemView() {
		return new MyBillItemView();
	}
	
	@Override
	protected void layoutInit(LayoutInflater inflater,
			Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mTvBillDate = (TextView) findViewById(R.id.tv_bill_date);
		// date keeps the yyyyMMdd form used for requests and by the picker; getCNDate is used only
		// for the header text.
		date=DateUtils.getCurrentDate("yyyyMMdd");
		mTvBillDate.setText(DateUtils.getCNDate(date,"yyyyMMdd"));
		mTvBillDate.setOnClickListener(this);
	}
	
	@Override
	protected void configRefresh(RefreshConfig config) {
		super.configRefresh(config);
		config.animEnable=true;
	}
	
	@Override
	protected void requestData(RefreshMode mode) {
		// The first load (reset) passes no date, so the server's returned tradedate becomes the
		// shown date. A refresh or a further page keeps the date shown, picked or returned.
		new MyBillTask(mode).execute(mode == RefreshMode.reset ? null : date);
	}
	
	class MyBillTask extends PagingTask<String, Void, ExtraBeans>{

		public MyBillTask(RefreshMode mode) {
			super("MyBillTask", mode);
		}
		@Override
		public boolean isAlwaysShowLoading() {
			return true;
		}
		@Override
		protected List<ExtraBean> parseResult(ExtraBeans result) {
			return result.getData();
		}
		
		@Override
		protected ExtraBeans workInBackground(RefreshMode mode,
				String previousPage, String nextPage, String... params)
				throws TaskException {
			String date =null;
			// A reset executes with a single null element, so date stays null here; the check also
			// covers a null or empty params array.
			if (params!=null&&params.length>0) {
				date=params[0];
			}
			// zhangdan receives null on the first load and a yyyyMMdd string after a date is
			// known.
			return JJBBizlogic.getInstance().zhangdan(AppContext.getUserId(),date);
		}
		
		@Override
		protected void onSuccess(ExtraBeans result) {
			super.onSuccess(result);
			// The header and date change only when extra data is present. If the map has no
			// tradedate key, date becomes null, and later detail launches and refreshes send null.
			Map<String, Object> data=result.getExtraData();
			if (data!=null) {
				date=(String) data.get("tradedate");
				mTvBillDate.setText(DateUtils.getCNDate(date, "yyyyMMdd"));
			}
		}
	}
	
	class MyBillItemView extends ABaseAdapter.AbstractItemView<ExtraBean>{

		@ViewInject(id=R.id.tv_text)
		TextView mTvText;
		@ViewInject(id=R.id.tv_value)
		TextView mTvValue;
		@ViewInject(id=R.id.layItem)
		View layItem;
		@ViewInject(id=R.id.layDivider)
		View layDivider;
		@ViewInject(id=R.id.imgv_arrow)
		ImageView mImgvArrow;
		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_more_my_bill;
		}

		@Override
		public void bindingData(View convertView, ExtraBean data) {
			mTvText.setText(data.getText());
			mTvValue.setText(data.getValue());
		}
		
		@Override
		public void updateConvertView(ExtraBean data, View convertView,
				int selectedPosition) {
			super.updateConvertView(data, convertView, selectedPosition);
			// Divider rows hide the item layout and clear the divider's click listener. Other rows
			// show the item layout, with the arrow hidden only for type 0, so every nonzero type,
			// known or not, shows it.
			if (TYPE_DIVIDER==data.getType()) {
				layDivider.setVisibility(View.VISIBLE);
				layDivider.setOnClickListener(null);
				layItem.setVisibility(View.GONE);
			}else {
				layDivider.setVisibility(View.GONE);
				layItem.setVisibility(View.VISIBLE);
				if (data.getType()==0) {
					mImgvArrow.setVisibility(View.GONE);
				}else {
					mImgvArrow.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	TextView mTvBillDate;
	/**
	 * Written by layoutInit, onSuccess and the picker callback; read by requestData, onItemClick
	 * and the picker as its starting value.
	 */
	String date;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Types 1 to 5 each open the details screen with a matching title and the current date;
		// type 0, the divider and unknown types do nothing.
		ExtraBean bean= getAdapterItems().get(position);
		if (bean!=null) {
			switch (bean.getType()) {
			case TYPE_BUY:
				MyBillDetailsFragment.launch(getActivity(), "买入数量", TYPE_BUY,date);
				break;
			case TYPE_SELL:
				MyBillDetailsFragment.launch(getActivity(), "卖出数量", TYPE_SELL,date);
				break;
			case TYPE_DINGTOU:
				MyBillDetailsFragment.launch(getActivity(), "定投数量", TYPE_DINGTOU,date);
				break;
			case TYPE_RUKU:
				MyBillDetailsFragment.launch(getActivity(), "入库数量", TYPE_RUKU,date);
				break;
			case TYPE_TIHUO:
				MyBillDetailsFragment.launch(getActivity(), "提货数量", TYPE_TIHUO,date);
				break;
			case 0:
				break;
			case TYPE_DIVIDER:
				break;
			default:
				break;
			}
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bill_date:
			// The picked result is treated as yyyyMMdd, the same pattern passed to getCNDate, and
			// is stored before the reload so the request and later taps use it.
			DialogUtils.showDatePicker(getActivity(), date, new DialogUtils.OnSureClickListener() {
				
				@Override
				public void onClick(String result) {
					date=result;
					mTvBillDate.setText(DateUtils.getCNDate(date, "yyyyMMdd"));
					// A picked date replaces the list through reset mode and passes the date
					// explicitly.
					new MyBillTask(RefreshMode.reset).execute(date);
				}
			});
			break;

		default:
			break;
		}
	}
	

}
