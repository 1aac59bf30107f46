/*
 * Lets the user move an amount of gold (type 1) or silver (type 2) into a fixed-term product and
 * shows the cost and expected earnings as they type. launch passes productId and productType, and
 * onResume loads the product data through DingQiShowTask. Limits, hint, cost and the confirm path
 * all read the loaded bean mDingQi, and they do nothing while it is null. Confirming runs a
 * trade-time check, then the min/max check, a password popup and a key request, and finally
 * DingQiCommitTask. On success that task opens the result screen and closes this one.
 */
package cn.belrevex.money.ui.fragment.money;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.common.utils.NumberUtils;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.DingQiBean;
import cn.belrevex.money.entity.DingQiBeans;
import cn.belrevex.money.task.RequestKey;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.amount.AmountSuccessFragment;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;
import cn.belrevex.support.verifyform.AmountWatcher;

/**
 * 转入定期
 */
public class DingQiFragment extends ABaseFragment implements
		View.OnClickListener {
	private Button mBtnOk;
	private EditText mBuyCount;
	private AmountWatcher amountWatcher;
	private int mType = 1; // 1=黄金，2=白银
	/**
	 * Last value parsed from the amount field, or 0 when the field is empty or not a number. It
	 * feeds updateCost and is sent to the commit as a string.
	 */
	private float mCount;
	private DingQiBean mDingQi;
	TextView tvQigou;
	AmountTextView tvShouyi;
	private double mCost; // 成本费用

	public static void launch(Activity activity, String productId,
			int productType) {
		// If the verified-and-password check fails, the fragment is not opened at all.
		if (!AppContext.isHavaVerifiedAndPassword(activity)) {
			return;
		}
		FragmentArgs args = new FragmentArgs();
		args.add("productType", productType);
		args.add("productId", productId);
		JJBFragmentContainerActivity.getInstance().launch(
				activity, DingQiFragment.class, args);
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_dingqi;
	}

	@Override
	public int inflateTitle() {
		return R.string.change_to_dingqi;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		findViewById(R.id.rb_gold).setOnClickListener(this);
		findViewById(R.id.rb_silver).setOnClickListener(this);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mBtnOk.setEnabled(false);
		mBtnOk.setOnClickListener(this);
		mBuyCount = (EditText) findViewById(R.id.et_buy_count);
		// The watcher starts with bounds 0 and 100000. updateProduct replaces them with the loaded
		// product's minimum and maximum.
		amountWatcher = new AmountWatcher(mBtnOk, mBuyCount, 0, 100000);
		amountWatcher.setOtherListener(new AmountWatcher.OtherListener() {
			@Override
			public void onOther(CharSequence s, int start, int before, int count) {
				// Empty text and parse failures both give 0. For example "2.5" sets mCount to 2.5,
				// and "abc" sets it to 0.
				String text = s.toString().trim();
				if (text == null || text.length() == 0) {
					mCount = 0;
				} else {
					try {
						mCount = Float.parseFloat(text);
					} catch (Exception e) {
						mCount = 0;
					}
				}
				// Recomputes cost and earnings on every edit. This only takes effect once mDingQi
				// is loaded.
				updateCost();

			}

		});
		mBuyCount.addTextChangedListener(amountWatcher);
		tvShouyi = (AmountTextView) findViewById(R.id.tv_shouyi);
		tvQigou = (TextView) findViewById(R.id.tv_qigou);
		setOnClickListener(R.id.tv_all, this);
	}

	@Override
	public void requestData() {
		super.requestData();
		// productType from the launch arguments replaces the default of 1 and selects the matching
		// radio buttons.
		mType = getArguments().getInt("productType");
		initBtn(mType);
	}

	/**
	 * Checks both the selector button and the tab button for the type. Any value other than 1 or 2
	 * leaves both unchecked.
	 */
	private void initBtn(int type) {
		if (type == 1) {
			((RadioButton) findViewById(R.id.rb_gold)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_tab_gold)).setChecked(true);
		} else if (type == 2) {
			((RadioButton) findViewById(R.id.rb_silver)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_tab_silver)).setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Applies the product switch first, then mirrors the choice on the tab button so both
		// groups agree.
		case R.id.rb_gold:
			updateProduct(1);
			RadioButton rbTabGold = (RadioButton) findViewById(R.id.rb_tab_gold);
			rbTabGold.setChecked(true);
			break;
		case R.id.rb_silver:
			updateProduct(2);
			RadioButton rbTabSilver = (RadioButton) findViewById(R.id.rb_tab_silver);
			rbTabSilver.setChecked(true);
			break;
		case R.id.btn_ok:
			// The min/max checks run inside the trade-time callback. They read mDingQi, which is
			// null until DingQiShowTask succeeds; until then nothing happens.
			CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[]{CommonTradeTime.KAIPAN}, true, new TradeTimeCallBack() {
				@Override
				public void callBack(int passStatus, String msg) {
					if (mDingQi == null) {
						return;
					}
					// Example: with silver selected, a silver minimum of 10 and a silver maximum
					// of 15, an entry of 5 shows the minimum error and 20 shows the maximum error.
					// Only values from 10 to 15 reach the password popup.
					float least = mType == 1
							? mDingQi.getGold_min() : mDingQi.getSilver_min();
					if (mCount < least) {
						showErrorMessage("购买数量不能小于"+AmountUtils.moneyNumber(least)+"克！");
					} else if(mCount>(mType==1
							?mDingQi.getGoldnum():mDingQi.getSelivernum())){
						showErrorMessage("已经超出了最大克重！");
					} else {
						PopUtils.showPwdWindow(getActivity(), new PopUtils.PopCallBack() {
							@Override
							public void positiveCallBack() {
								RequestKey.GetKey(getActivity(), new RequestKey.CallBackListener() {
									@Override
									public void onCallBack(String key) {
										// Argument order is user id, product id, amount, type and
										// key, and it must match params[0] to params[4] in
										// DingQiCommitTask.workInBackground.
										new DingQiCommitTask()
										.execute(AppContext.getUserId(),
												getArguments()
												.getString(
														"productId"),
														"" + mCount,
														mType + "",
														key);
									}
								});
							}
						});
					}
				}
			});
			break;
		case R.id.tv_all:
			if (mDingQi == null) {
				break;
			}
			// Fills the field with the full available amount for the current type. The text
			// watcher then updates mCount and the cost as for typed input.
			String goldNumber=AmountUtils.moneyNumber(
					mType== 1
					? mDingQi.getGoldnum() : mDingQi.getSelivernum());
			mBuyCount.setText(null);
			mBuyCount.setText(goldNumber);
			// Moves the cursor to the end of the inserted amount.
			mBuyCount.setSelection(mBuyCount.getText().toString().length());
			break;
		default:
			break;
		}
	}

	/**
	 * Submits the transfer in the background and is tied to this fragment under the tag
	 * "DingQiCommitTask".
	 */
	class DingQiCommitTask extends JJBProgressTask<String, Void, CommonBean> {
		public DingQiCommitTask() {
			super(DingQiFragment.this, "DingQiCommitTask");
		}

		@Override
		public CommonBean workInBackground(String... params)
				throws TaskException {
			return JJBBizlogic.getInstance().DingQiCommit(params[0], params[1],
					params[2], params[3], params[4]);
		}

		@Override
		public void doSuccess(String data) {
			// The success message quotes the field text as the user typed it, not the parsed
			// mCount.
			AmountSuccessFragment.launch(DingQiFragment.this.getActivity(), "定投成功",
					"恭喜，您已成功转入"
							+ mBuyCount.getText().toString()
							+"克"
							+(mType == 1 ? "黄金"
									: "白银") + "。");
			// Closes the hosting activity after the result screen is launched, so the form is not
			// left open behind it.
			DingQiFragment.this.getActivity().finish();
		}
	}

	/**
	 * mType is stored before the null check, so a choice made before the data arrives is kept.
	 * DingQiShowTask later applies it through updateProduct(mType). Any type other than 1 is
	 * treated as silver.
	 */
	private void updateProduct(int type) {
		mType = type;
		if (mDingQi != null) {
			if (type == 1) {
				mType = 1;
				tvQigou.setText(AmountUtils.moneyNumber(mDingQi.getGold_min())+" 克");
				setHint(mDingQi.getGoldnum());
				amountWatcher.setMaxValue(mDingQi.getGoldnum());
				amountWatcher.setMinValue(mDingQi.getGold_min());
			} else {
				mType = 2;
				tvQigou.setText(AmountUtils.moneyNumber(mDingQi.getSilver_min())+" 克");
				setHint( mDingQi.getSelivernum());
				amountWatcher.setMinValue(mDingQi.getSilver_min());
				amountWatcher.setMaxValue(mDingQi.getSelivernum());
			}
			updateCost();
		}
	}

	/**
	 * Cost is the selected product's price times mCount, rounded by NumberUtils.numDecimals.
	 * Earnings are cost × shouyi × days / 365 / 100. For example, price 300 and count 2 give cost
	 * 600, and with shouyi 5 and 73 days: 600×5×73/365/100 = 6.0.
	 */
	private void updateCost() {
		if (mDingQi != null) {
			float number = mCount;
			mCost = (mType == 1 ? mDingQi
					.getGoldprice() : mDingQi.getSeliverprice()) * number;
			mCost=NumberUtils.numDecimals(mCost);
			double defaultShouyi = mCost * mDingQi.getShouyi() * mDingQi.getDays() / 365 / 100;
			defaultShouyi=NumberUtils.numDecimals(defaultShouyi);
			tvShouyi.setText(defaultShouyi);
		}
	}

	/**
	 * The hint names gold or silver from mType, so mType must already be set, as updateProduct
	 * does before calling this.
	 */
	private void setHint(Float maxNum) {
		mBuyCount.setHint("最大可转入"
				+ ((mType == 1) ? "黄金"
						: "白银") + " "+AmountUtils.moneyNumber(maxNum.floatValue())+" 克");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Data loads only for logged-in users. Without it mDingQi stays null, and the confirm and
		// "all" actions do nothing.
		if(AppContext.isLogedin())
		new DingQiShowTask().execute();
	}

	class DingQiShowTask extends WorkTask<Void, Void, DingQiBeans> {
		@Override
		public DingQiBeans workInBackground(Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance().DingQiShow(
							AppContext.getUserId(),
							getArguments().getString("productId"));
		}

		@Override
		protected void onSuccess(DingQiBeans result) {
			super.onSuccess(result);
			// Once the bean is stored, updateProduct applies limits, hint and cost for whichever
			// type is selected now.
			mDingQi = result.getData();
			TextView tvIperyear = (TextView) findViewById(R.id.tv_iperyear);
			tvIperyear.setText(mDingQi.getShouyi() + "%");
			TextView tvDays = (TextView) findViewById(R.id.tv_days);
			tvDays.setText(mDingQi.getDays() + "天");
			updateProduct(mType);

		}

		@Override
		protected void onFailure(TaskException exception) {
			super.onFailure(exception);
			// On failure the rate and term show zero, and any previously loaded mDingQi stays in
			// place.
			TextView tvIperyear = (TextView) findViewById(R.id.tv_iperyear);
			tvIperyear.setText("0%");
			TextView tvDays = (TextView) findViewById(R.id.tv_days);
			tvDays.setText("0天");
		}
	}
}
