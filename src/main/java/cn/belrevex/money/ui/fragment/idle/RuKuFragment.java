/*
 * Form screen that collects a metal type (gold or silver), a weight and a chosen branch, then
 * submits them as one application. Every clickable row routes through onClick, which opens a
 * PopUtils picker whose callback writes the choice back into a TwoTextArrow row. The OK button
 * stays disabled until both the weight row and the branch row hold text. Submitting runs a chain
 * of steps: the CommonTradeTime check, then validation in commitRuKu, then a password popup, then
 * a key from RequestKey, and finally ApplyRuKuTask in the background. The fields mType, branch and
 * mDates carry state between the click handlers and the submit step.
 */
package cn.belrevex.money.ui.fragment.idle;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.BranchBean;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.task.RequestKey;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.account.MessageGuideFragment;
import cn.belrevex.money.ui.fragment.basic.INavbarRightButtonListener;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.money.ui.widget.TwoTextArrow;
import cn.belrevex.money.utils.DatePicker;
import cn.belrevex.money.utils.FilterUtils;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;

import java.util.Arrays;

public class RuKuFragment extends ABaseFragment implements
		INavbarRightButtonListener, View.OnClickListener {
	/**
	 * Sent as the second request parameter, and set only through updateProduct.
	 */
	private int mType = 1;// 1、黄金；2、白银
	/**
	 * Stays null until the branch popup calls back, and commitRuKu refuses to submit while it is
	 * null; its id is what the request sends, not the displayed shop name.
	 */
	private BranchBean branch; //当前选中的网点
	private Button mBtnOk;
	private TwoTextArrow mTtaWeight;
	private TwoTextArrow mTtaSaveWays;
	private TwoTextArrow mTtaArea, mTtaMenDian;
	private TwoTextArrow mTtaTime;
	/**
	 * Holds -1 entries until the first pick and is passed to the date picker as its starting
	 * value; after a pick it holds year, month, day and hour, with the minute dropped.
	 */
	private int[] mDates = { -1, -1, -1, -1 };
	private TwoTextArrow mTtaAccountNum, mTtaIdNum, mTtaName, mTtaFrom,
			mTtaPhone;

	private TwoTextArrow mTtaWangDian;

	/**
	 * Opens the screen only when AppContext.isHavaVerified returns true for the calling activity;
	 * otherwise this does nothing.
	 */
	public static void launch(Activity from) {
		if (AppContext.isHavaVerified(from)) {
			JJBFragmentContainerActivity.getInstance().launch(from,
					RuKuFragment.class);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_xianzhi;
	}

	@Override
	public int inflateTitle() {
		return R.string.ruku;
	}

	@Override
	public int buttonNameRes() {
		return R.string.ruku_explain;
	}

	@Override
	public boolean isVisibility() {
		return true;
	}

	@Override
	public void onAction(View v) {
		// The navigation bar's right button opens a web page looked up by the key "ruku_url",
		// passing the explain string alongside it.
		WebIntroductionsFragment.launchForSetting(getActivity(), "ruku_url",
				getResourcesString(R.string.ruku_explain));
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		// Starts disabled; only the weight text watcher and the branch callback change it
		// afterwards.
		mBtnOk.setEnabled(false);
		mBtnOk.setOnClickListener(this);
		findViewById(R.id.rb_gold).setOnClickListener(this);
		findViewById(R.id.rb_silver).setOnClickListener(this);
		findViewById(R.id.layout_branch).setOnClickListener(this);
		mTtaSaveWays = (TwoTextArrow) findViewById(R.id.tta_save_gold_ways);
		mTtaSaveWays.setOnClickListener(this);
		mTtaArea = (TwoTextArrow) findViewById(R.id.tta_select_area);
		mTtaArea.setOnClickListener(this);

		mTtaMenDian = (TwoTextArrow) findViewById(R.id.tta_select_mendian);
		mTtaMenDian.setOnClickListener(this);

		mTtaTime = (TwoTextArrow) findViewById(R.id.tta_select_time);
		mTtaTime.setOnClickListener(this);
		mTtaFrom = (TwoTextArrow) findViewById(R.id.tta_pro_from);
		mTtaFrom.setOnClickListener(this);
		mTtaPhone = (TwoTextArrow) findViewById(R.id.tta_phone_number);	
		mTtaAccountNum = (TwoTextArrow) findViewById(R.id.tta_account_number);
		mTtaName = (TwoTextArrow) findViewById(R.id.tta_name);
		mTtaIdNum = (TwoTextArrow) findViewById(R.id.tta_id_number);
		mTtaAccountNum.setValue(AppContext.getUsername());
		mTtaName.setValue(AppContext.getTrueName());
		// The ID number row always shows a fixed run of asterisks before the value from
		// AppContext.
		mTtaIdNum.setValue("********" + AppContext.getIDCardNum());
		
		mTtaWeight = (TwoTextArrow) findViewById(R.id.tta_count);
		mTtaWangDian = (TwoTextArrow) findViewById(R.id.tta_wangdian);
		mTtaWangDian.setOnClickListener(this);
		mTtaWeight.setFilter(FilterUtils.float2());
		mTtaWeight.addTextChangeListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both rows must be non-empty, with the weight trimmed first: typing "5" before
				// picking a branch keeps the button disabled, and clearing the weight disables it
				// again.
				if (!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(mTtaWangDian.getValue())) {
					mBtnOk.setEnabled(true);
				} else {
					mBtnOk.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Refreshes the shared branch list that the branch popup later reads through
		// AppContext.getBranchLists.
		AppContext.refreshWangDianList();
		// Resets a static selection index on PopUtils to -1 each time the layout is built.
		PopUtils.currentItem = -1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_gold:
			updateProduct(1);
			((RadioButton) findViewById(R.id.rb_tab_gold)).setChecked(true);
			break;
		case R.id.rb_silver:
			updateProduct(2);
			((RadioButton) findViewById(R.id.rb_tab_silver)).setChecked(true);
			break;
		case R.id.btn_ok: //马上入库
			// Whether the callback fires is decided inside CommonTradeTime with the KAIPAN and
			// XIUSHI flags; when it fires, the flag and message are not inspected and commitRuKu
			// runs directly.
			CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[]{CommonTradeTime.KAIPAN, CommonTradeTime.XIUSHI}, true, new TradeTimeCallBack() {
				
				@Override
				public void callBack(int flg, String msg) {
					commitRuKu();
				}
			});
			break;
		case R.id.tta_save_gold_ways://存金方式
			PopUtils.showStrsWindow(getActivity(), "存金方式", Arrays.asList("邮寄","门店"), new PopUtils.StringCallBack() {
				@Override
				public void callBack(String text) {
					mTtaSaveWays.setValue(text);
				}
			});
			break;
		case R.id.tta_select_area://选择地区
			PopUtils.showStrsWindow(getActivity(), "选择地区", Arrays.asList("深圳","烟台","广州"), new PopUtils.StringCallBack() {
				@Override
				public void callBack(String text) {
					mTtaArea.setValue(text);
				}
			});
			break;
		case R.id.tta_select_mendian://选择门店
		// Both rows open the same branch popup, and the result is always written into the wangdian
		// row.
		case R.id.tta_wangdian://选择网点
			// Hides the soft keyboard before the popup so it does not cover the list.
			SystemUtils.hideSoftInput(mTtaPhone);
			PopUtils.showPOSWindow(getActivity(), AppContext.getBranchLists(), new PopUtils.BranchCallBack() {
				
				@Override
				public void callBack(BranchBean bean) {
					branch = bean;
					mTtaWangDian.setValue(bean.getShopname());
					// Unlike the text watcher, this only ever enables the button and checks the
					// weight untrimmed.
					if (!TextUtils.isEmpty(mTtaWeight.getValue()) && !TextUtils.isEmpty(mTtaWangDian.getValue())) {
						mBtnOk.setEnabled(true);
					} 
				}
			});
			break;
		case R.id.tta_select_time://选择时间
			// Passing mDates lets the picker open on the last chosen time, or on its own default
			// while the entries are -1.
			PopUtils.showDatepickerWindow(getActivity(), 1, mDates, new DatePicker.OnDateChangeListener() {
				
				@Override
				public void onDateChange(int year, int month, int day, int hour,
						int minute) {
					// Month, day and hour are zero-padded to two digits, so month 3, day 7, hour 9
					// become "03", "07" and "09"; the minute is not shown.
					String data = String.format("%s年%02d月%02d日%02d时", year, month, day, hour);
					mTtaTime.setValue(data);
					mDates = new int[] { year, month, day, hour };
				}
			});
			break;
		case R.id.tta_pro_weight://存金克重
			PopUtils.showStrsWindow(getActivity(), "选择克重", Arrays.asList("0-10", "10-30", "30-80"), new PopUtils.StringCallBack() {
				@Override
				public void callBack(String text) {
					mTtaWeight.setValue(text);
				}
			});
			break;
		case R.id.tta_pro_from: //产品来源
			PopUtils.showStrsWindow(getActivity(), "产品来源", Arrays.asList("品牌金店","银行","朋友给的", "捡的", "其他"), new PopUtils.StringCallBack() {
				@Override
				public void callBack(String text) {
					mTtaFrom.setValue(text);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Any type other than 1 is treated as silver.
	 */
	private void updateProduct(int type) {
		if (type == 1) { // 黄金
			mType = 1;	
			mTtaFrom.setTitle("黄金来源");
		} else { // 白银
			mType = 2;
			mTtaFrom.setTitle("白银来源");
		}
	}

	private void commitRuKu() {
		final String weight = mTtaWeight.getValue();
		final String saveWay = mTtaSaveWays.getValue();
		String area = mTtaArea.getValue();
		String wangdian = mTtaWangDian.getValue();
		String time = mTtaTime.getValue();
		String phone = mTtaPhone.getValue();
		String from = mTtaFrom.getValue();
		// Checks run in order (empty weight, weight below 1, no branch); each one shows an error
		// and returns before the password popup opens.
		if (TextUtils.isEmpty(weight)) {
			showErrorMessage("请输入克重！");
			return;
		}
		// For example, "0.5" parses to 0.5 and is rejected, while "1" passes.
		if (Float.parseFloat(weight) < 1) {
			showErrorMessage("输入克重必须大于1！");
			return;
		}
		if (branch == null) {
			showErrorMessage("请选择网点！");
			return;
		}
		// The request starts only after the password popup's positive callback and a key from
		// RequestKey, and the key goes in as the last task parameter.
		PopUtils.showPwdWindow(getActivity(), new PopUtils.PopCallBack() {
			
			@Override
			public void positiveCallBack() {
				RequestKey.GetKey(RuKuFragment.this.getActivity(), new RequestKey.CallBackListener() {
					
					@Override
					public void onCallBack(String key) {
						// The parameter order (user id, type, weight, branch id, key) must match
						// the indexes that workInBackground reads.
						new ApplyRuKuTask().execute(AppContext.getUserId(), mType+"",weight, branch.getId()+"",key);
					}
				});
			}
		});
		
	}

	class ApplyRuKuTask extends JJBProgressTask<String, Void, CommonBean> {

		/**
		 * Binds the progress task to this fragment under the name "ApplyRuKuTask".
		 */
		public ApplyRuKuTask() {
			super(RuKuFragment.this, "ApplyRuKuTask");
		}

		@Override
		public CommonBean workInBackground(String... params)
				throws TaskException {
			// Forwards the five varargs to applyRuKu by position, so a shorter array would fail
			// here.
			return JJBBizlogic.getInstance().applyRuKu(params[0], params[1],
					params[2], params[3], params[4]);
		}

		@Override
		public void doSuccess(String result) {
			// On success this opens the message guide screen with a fixed title and text; the form
			// itself is not cleared.
			MessageGuideFragment.launch(RuKuFragment.this.getActivity(), "入库", "恭喜您，入库申请提交成功！");
		}
	}
}
