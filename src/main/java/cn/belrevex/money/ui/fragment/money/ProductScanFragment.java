/*
 * Detail screen for the current-deposit product, opened without arguments. It shares
 * jjb_ui_product_scan with JinBaoXiangScanFragment but hides the transfer button. Each onResume
 * reloads the fields through getHuoQiData. The yield, minimum-purchase and product rows open web
 * pages whose addresses come from the named settings, and buy opens BuyInFragment.
 */
package cn.belrevex.money.ui.fragment.money;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.HuoQiDataBean;
import cn.belrevex.money.entity.HuoQiDataBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

/**
 * 产品查看界面
 */
public class ProductScanFragment extends ABaseFragment implements
		View.OnClickListener {
	public static void launch(Activity activity) {
		JJBFragmentContainerActivity.getInstance().launch(activity,
				ProductScanFragment.class);
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_product_scan;
	}

	@Override
	public int inflateTitle() {
		return R.string.jinqiandai;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		setOnClickListener(R.id.btn_buy, this);
		setOnClickListener(R.id.layout_qigou, this);
		setOnClickListener(R.id.layout_shouyi, this);
		setOnClickListener(R.id.layout_product_msg, this);
		// Only the buy action applies here, so the transfer button in the shared layout is hidden.
		setVisibility(R.id.btn_zhuanru, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shouyi:
				WebIntroductionsFragment.launchForSetting(getActivity(), "earnings_url",
						getResourcesString(R.string.earnings_introductions));
			break;
		case R.id.layout_qigou:
			// Unlike the fixed-term screen, the minimum-purchase row is clickable here and opens
			// its explanation page.
			WebIntroductionsFragment.launchForSetting(getActivity(), "qigou_shuoming_url",
					"起购克重说明");
			break;
		case R.id.layout_product_msg:
			WebIntroductionsFragment.launchForSetting(getActivity(), "huoqiinfo_url",
					getResourcesString(R.string.product_details));
			break;
		case R.id.btn_buy:
			// The buy screen is always opened with type 1.
			BuyInFragment.launch(getActivity(), 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Refreshes the product fields each time the screen returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		new HuoQiShowTask().execute();
	}
	
	/**
	 * 活期产品数据字段
	 * */
	class HuoQiShowTask extends WorkTask<Void, Void, HuoQiDataBeans> {
		@Override
		public HuoQiDataBeans workInBackground(Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance().getHuoQiData();
		}

		@Override
		protected void onSuccess(HuoQiDataBeans result) {
			super.onSuccess(result);
			HuoQiDataBean data = result.getData();
			((TextView)findViewById(R.id.tv_shouyi)).setText(data.getShouyi());
			((TextView)findViewById(R.id.tv_fengxian)).setText(data.getFeixian());	
			((TextView)findViewById(R.id.tv_weight)).setText(data.getQigou()+"克");
			((TextView)findViewById(R.id.tv_showyi_time)).setText(data.getQueren());
		}

	}
}
