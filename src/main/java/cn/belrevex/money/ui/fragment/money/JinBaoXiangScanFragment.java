/*
 * Detail screen for one fixed-term product, identified by the pid launch argument. It reuses the
 * jjb_ui_product_scan layout and, in layoutInit, shows the transfer button and the term row and
 * hides the minimum-purchase row and a label. Each onResume reloads the product fields through
 * getDingTouMsg(pid). Buy and transfer pass pid and productType on to DingQiBuyInFragment or
 * DingQiFragment, and the info rows open web pages.
 */
package cn.belrevex.money.ui.fragment.money;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.component.container.FragmentArgs;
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
public class JinBaoXiangScanFragment extends ABaseFragment implements
		View.OnClickListener {
	public static void launch(Activity activity, String pid,int productType) {
		FragmentArgs args = new FragmentArgs();
		args.add("pid", pid);
		args.add("productType", productType);
		JJBFragmentContainerActivity instance = JJBFragmentContainerActivity
				.getInstance();
		instance.launch(activity, JinBaoXiangScanFragment.class, args);
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_product_scan;
	}

	@Override
	public int inflateTitle() {
		return R.string.jinbaoxiang;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		setOnClickListener(R.id.btn_buy, this);
		setOnClickListener(R.id.btn_zhuanru, this);
		setOnClickListener(R.id.layout_shouyi, this);
		setOnClickListener(R.id.layout_product_msg, this);
		// ProductScanFragment hides btn_zhuanru in the same layout; here it is shown so the user
		// can move holdings into this product.
		setVisibility(R.id.btn_zhuanru, true);
		setVisibility(R.id.layout_qigou, false);
		setVisibility(R.id.tv_label2, false);
		setVisibility(R.id.ll_qixian, true);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shouyi:
				WebIntroductionsFragment.launchForSetting(getActivity(), "earnings_url",
						getResourcesString(R.string.earnings_introductions));
			break;
		
		case R.id.layout_product_msg:	// 产品详细
			// The detail page address is the "dingtouwebmsg" setting with the product id appended.
			String webUrl = SettingUtility
					.getStringSettingWithBaseUrl("dingtouwebmsg");
			WebIntroductionsFragment.launch(getActivity(), webUrl+getArguments().getString("pid"),
					"产品详细");
			break;
		case R.id.btn_buy:
			DingQiBuyInFragment.launch(getActivity(), getArguments().getString("pid"),getArguments().getInt("productType"));
			break;
		case R.id.btn_zhuanru:
			DingQiFragment.launch(getActivity(), getArguments().getString("pid"),getArguments().getInt("productType"));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so the fields refresh after returning from the buy or transfer
		// screens.
		new HuoQiShowTask().execute();
	}
	
	class HuoQiShowTask extends WorkTask<Void, Void, HuoQiDataBeans> {
		@Override
		public HuoQiDataBeans workInBackground(Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance().getDingTouMsg(getArguments().getString("pid"));
		}

		@Override
		protected void onSuccess(HuoQiDataBeans result) {
			super.onSuccess(result);
			HuoQiDataBean data = result.getData();
			((TextView)findViewById(R.id.tv_shouyi)).setText(data.getShouyi());
			((TextView)findViewById(R.id.tv_fengxian)).setText(data.getFeixian());
			((TextView)findViewById(R.id.tv_showyi_time)).setText(data.getQueren());
			((TextView)findViewById(R.id.tv_qixian)).setText(data.getDays()+"天");
		}

	}
}
