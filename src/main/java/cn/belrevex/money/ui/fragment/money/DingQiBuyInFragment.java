/*
 * Runs the screen for buying a fixed-term gold or silver product. launch passes the product type
 * and id, and layoutInit reads them back, wires the views and attaches a watcher that parses the
 * quantity field into mCount. ShowDataTask loads the product data (prices, minimums, balance) on
 * each logged-in resume and on refresh, stores it in bean and applies the selected metal through
 * updateProduct. The confirm button checks trade time, minimum quantity and balance, then asks for
 * a password, fetches a key and runs BuyCommitTask. The fields bean, mType, mCount and mCost are
 * shared by all of these steps.
 */
package cn.belrevex.money.ui.fragment.money;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.common.utils.DialogUtils;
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
import cn.belrevex.money.ui.activity.amount.RechargeActivity;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.amount.AmountSuccessFragment;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.AmountWatcher;

public class DingQiBuyInFragment extends ABaseFragment implements View.OnClickListener {

	private int mType = 1;// 1=黄金，2=白银,
	
	// 1=黄金，2=白银
	public static void launch(Activity from, String pid, int type) {
		// The screen opens only when isHavaVerifiedAndPassword returns true; otherwise the call
		// does nothing.
		if (AppContext.isHavaVerifiedAndPassword(from)) {
			FragmentArgs args = new FragmentArgs();
			// The keys "productType" and "pid" must match the ones read back in layoutInit.
			args.add("productType", type);
			args.add("pid", pid);
			JJBFragmentContainerActivity.getInstance()
					.launch(from, DingQiBuyInFragment.class, args);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_dingqi_buy_in;
	}

	@Override
	public int inflateTitle() {
		return R.string.buy_to_dingqi;
	}

	Animation refreshAnim;

	private void refreshAnimation() {
		refreshAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.refresh_anim);
		LinearInterpolator lin = new LinearInterpolator();
		// A LinearInterpolator replaces any easing, so the refresh animation runs at a constant
		// rate.
		refreshAnim.setInterpolator(lin);
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		// getInt returns 0 when the key is absent, and initBtn then checks neither radio button.
		mType = getArguments().getInt("productType");
		mPid = getArguments().getString("pid");
		initBtn(mType);
		refreshAnimation();
		tvShouyi = (TextView) findViewById(R.id.tv_iperyear);
		tvdays = (TextView) findViewById(R.id.tv_days);
		tvQigou = (TextView) findViewById(R.id.tv_qigou);
		mTvYujishouyi = (AmountTextView) findViewById(R.id.tv_yujishouyi);
		mTvShouxufei = (AmountTextView) findViewById(R.id.tv_shouxufei);
		setOnClickListener(R.id.rb_gold, this);
		setOnClickListener(R.id.rb_silver, this);
		setOnClickListener(R.id.tv_agreement, this);
		setOnClickListener(R.id.tv_all, this);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		// The button stays disabled until the AmountWatcher enables it against its current
		// minimum.
		mBtnOk.setEnabled(false);
		mBtnOk.setOnClickListener(this);
		mTvPrice = (AmountTextView) findViewById(R.id.tv_per_price);
		mBuyCount = (EditText) findViewById(R.id.et_buy_count);
		mTvPoint = (TextView) findViewById(R.id.tv_point);
		mTvYue = (AmountTextView) findViewById(R.id.tv_yu_e);
		mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
		mIvRefresh.setOnClickListener(this);
		amountWatcher = new AmountWatcher(mBtnOk, 0, mBuyCount);// 初始最小值为0,跟着产品而变
		amountWatcher.setOtherListener(new AmountWatcher.OtherListener() {

			@Override
			public void onOther(CharSequence s, int start, int before, int count) {
				// 更新价格
				String str = s.toString().trim();
				// For example, "12.5" sets mCount to 12.5, while an empty or unparsable entry sets
				// it to 0, so the costs shown drop to zero.
				if (str != null && str.length() != 0) {
					try {
						mCount = Float.parseFloat(str);
					} catch (Exception e) {
						mCount = 0;
					}
				} else {
					mCount = 0;
				}
				// updateCost returns at once until the first load has filled bean.
				updateCost();
			}
		});
		mBuyCount.addTextChangedListener(amountWatcher);
	}

	AmountWatcher amountWatcher;

	ImageView mIvRefresh;

	TextView tvShouyi, tvdays, tvQigou;// 年收益、天数、起购

	@Override
	public void requestData() {
	}

	/**
	 * Two radio pairs are checked together, rb_gold/rb_silver and rb_tab_gold/rb_tab_silver, so
	 * both groups show the same metal; a type other than 1 or 2 checks neither.
	 */
	private void initBtn(int type) {// 初始类型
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
		case R.id.tv_agreement:// 购买协议
			WebIntroductionsFragment.launchForSetting(getActivity(),
					"buy_agreement_url", "购买协议");
			break;
		case R.id.rb_gold:// 黄金
			// The tab button has to be checked by hand because updateProduct changes only the data
			// views.
			updateProduct(1);
			((RadioButton) findViewById(R.id.rb_tab_gold)).setChecked(true);
			break;
		case R.id.rb_silver:// 白银
			updateProduct(2);
			((RadioButton) findViewById(R.id.rb_tab_silver)).setChecked(true);
			break;
		case R.id.btn_ok:// 确定按钮
			// The purchase checks run inside this callback, after the trade-time check for
			// CommonTradeTime.KAIPAN.
			CommonTradeTime.getTradeTimeByPassFlg(getActivity(),
					new int[] { CommonTradeTime.KAIPAN }, true, new TradeTimeCallBack() {

						@Override
						public void callBack(int flg, String msg) {
							// Nothing happens until the product data has loaded.
							if (bean == null) {
								return;
							}
							// 判断数量
							float count = mCount;
							// The minimum depends on the current metal; with a minimum of 1 g, a
							// count of 0.5 shows the error and stops the purchase.
							float ke = mType == 1 ? bean.getGold_min()
									: bean.getSilver_min();
							if (count < ke) {
								showErrorMessage("购买数量不能小于"
										+ AmountUtils.moneyNumber(ke) + "克！");
							} else if (bean.getMoney() < mCost) {
								DialogUtils.confirm(getActivity(), "账户余额不足！",
										"立即去充值", "取消",
										new DialogUtils.OnClickListener() {

											@Override
											public void onClick(View v) {
												RechargeActivity
														.launch(getActivity());
											}
										});
							} else {
								// 提交购买
								PopUtils.showPwdWindow(getActivity(),
										new PopUtils.PopCallBack() {

											@Override
											public void positiveCallBack() {
												// A key is requested only after the password
												// window's positive callback, and it is the fifth
												// task parameter.
												RequestKey
														.GetKey(getActivity(),
																new RequestKey.CallBackListener() {
																	@Override
																	public void onCallBack(
																			String key) {
																		// The arguments go in the order user id, pid, count,
																		// type, key, and BuyCommitTask passes them on to
																		// dtmairuhandle in that same order.
																		new BuyCommitTask()
																				.execute(
																						AppContext
																								.getUserId(),
																						mPid,
																						mCount
																								+ "",
																						mType
																								+ "",
																						key);
																	}
																});
											}
										});
							}
						}
					});
			break;
		case R.id.iv_refresh:
			if (AppContext.isLogedin()) {
				// The refresh icon is disabled while loading, and ShowDataTask.onFinished clears
				// the animation and enables it again.
				if (refreshAnim != null) {
					mIvRefresh.setEnabled(false);
					mIvRefresh.startAnimation(refreshAnim);
				}
				new ShowDataTask().execute();
			}
			break;
		case R.id.tv_all:
			// 全仓，计算能购买多少，然后填入
			if (bean == null) {
				break;
			}
			String text;
			// 设置数量
			if (mType == 1) {
				// The maximum grams equal the balance divided by the unit price, so a balance of
				// 1000 at a price of 250 fills in 4, formatted by moneyNumber.
				text = AmountUtils.moneyNumber(bean.getMoney()
						/ bean.getGoldprice());
			} else {
				text = AmountUtils.moneyNumber(bean.getMoney()
						/ bean.getSeliverprice());
			}
			mBuyCount.setText("");
			mBuyCount.setText(text);
			// The cursor is moved to the end of the new text so that further typing appends to it.
			mBuyCount.setSelection(mBuyCount.getText().toString().length());
			break;
		default:
			break;
		}
	}

	private void updateProduct(int type) {// 更新产品信息
		// Before the first successful load only the type is stored; the load then applies it.
		mType = type;
		if (bean != null) {
			if (type == 1) {
				mType = 1;
				tvQigou.setText(AmountUtils.moneyNumber(bean.getGold_min())
						+ " 克");
				// The unit price shown here is the same value updateCost multiplies by mCount.
				mTvPrice.setText(bean.getGoldprice());// 更新每克价格
				mBuyCount.setHint(String.format("最多可购买黄金 %s 克",
						AmountUtils.moneyNumber(bean.getMoney()
								/ bean.getGoldprice())));
				// The watcher's minimum follows the product, and it replaces the 0 set in
				// layoutInit.
				amountWatcher.setMinValue(bean.getGold_min());
			} else {
				mType = 2;
				tvQigou.setText(AmountUtils.moneyNumber(bean.getSilver_min())
						+ " 克");
				mTvPrice.setText(bean.getSeliverprice());// 更新每克价格
				mBuyCount.setHint(String.format("最多可购买白银 %s 克", AmountUtils
						.moneyNumber(bean.getMoney() / bean.getSeliverprice())));
				amountWatcher.setMinValue(bean.getSilver_min());
			}
			// The totals are recomputed so that an existing quantity is priced with the newly
			// selected metal.
			updateCost();
		}
	}

	private void updateCost() {
		if (bean == null) {
			return;
		}
		// 更新预计受益，总费用，手续费等
		float num = mCount;
		double price = mType == 1 ? bean.getGoldprice() : bean
				.getSeliverprice();
		// For example, 2 g at a price of 250 gives a cost of 500 before rounding to two decimals.
		mCost = num * price;
		mCost = NumberUtils.roundDecimals(mCost, 2);
		// 手续费
		double shouxufei = (mType == 1 ? bean.getGoldfee_yinzi() : bean
				.getSilverfee_yinzi()) * num;
		mTvShouxufei.setText(shouxufei);
		// 预计受益
		double shouyi = (mType == 1 ? bean.getGoldshouyi_yinzi() : bean
				.getSilvershouyi_yinzi()) * num;
		mTvYujishouyi.setText(shouyi, true);
		
		// 余额
		double yu_e = bean.getMoney() - mCost;
		yu_e=NumberUtils.numDecimals(yu_e);
		mTvYue.setText(yu_e, true);
		if (yu_e <= 0) {
			mTvYue.setTextColor(getResourcesColor(android.R.color.holo_red_light));
			mTvPoint.setVisibility(View.VISIBLE);
		} else {
			mTvYue.setTextColor(getResourcesColor(R.color.dialog_negative_color));
			mTvPoint.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppContext.isLogedin()) {
			// The data is reloaded on every resume, so the balance shown stays current after the
			// user returns from another screen.
			new ShowDataTask().execute();
		}
	}

	private DingQiBean bean;
	private Button mBtnOk;
	private TextView mTvPoint;
	private AmountTextView mTvPrice;
	private EditText mBuyCount;
	private float mCount;
	private double mCost;
	String mPid;
	AmountTextView mTvYue;
	AmountTextView mTvShouxufei;
	AmountTextView mTvYujishouyi;

	class ShowDataTask extends AProgressTask<Void, Void, DingQiBeans> {
		public ShowDataTask() {
			super("DingQiBuyInShowDataTask");
		}

		@Override
		public DingQiBeans workInBackground(Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance().dtmairu(AppContext.getUserId(),
					mPid);
		}

		@Override
		protected void onSuccess(DingQiBeans result) {
			super.onSuccess(result);
			// bean is replaced with the new data, and every later calculation uses it.
			bean = result.getData();
			// 显示年收益、天数
			tvShouyi.setText(bean.getShouyi() + "%");
			tvdays.setText(bean.getDays() + "天");
			// This applies the stored mType, including a metal chosen before the first load, which
			// updateProduct could only record at the time.
			updateProduct(mType);// 更新金银类型信息
		}

		@Override
		protected void onFinished() {
			super.onFinished();
			// The refresh icon is reset here rather than in onSuccess so that it recovers after a
			// failed load as well.
			mIvRefresh.clearAnimation();
			mIvRefresh.setEnabled(true);
		}
	}

	class BuyCommitTask extends JJBProgressTask<String, Void, CommonBean> {
		public BuyCommitTask() {
			super(DingQiBuyInFragment.this, "BuyCommitTask");
		}

		@Override
		public CommonBean workInBackground(String... params)
				throws TaskException {
			// The parameters must arrive in the order built in onClick.
			return JJBBizlogic
					.getInstance()
					.dtmairuhandle(params[0], params[1], params[2], params[3],
							params[4]);
		}

		@Override
		public void doSuccess(String data) {
			// The success message reads the quantity from the input field, so it shows the text
			// exactly as the user typed it.
			AmountSuccessFragment.launch(
					getActivity(),
					"买入成功",
					new StringBuilder()
							.append("恭喜，您已成功买入")
							.append(mBuyCount.getText().toString())
							.append("克")
							.append(mType == 1 ? "黄金" : "白银")
							.append("。")
							.toString());
			// The host activity is finished, so this buy screen closes behind the success screen.
			getActivity().finish();
		}
	}

}
