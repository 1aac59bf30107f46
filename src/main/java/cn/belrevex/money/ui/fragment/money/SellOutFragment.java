/*
 * Sell screen for two product types: type 1 uses the gold fields of the holdings data and type 2
 * the silver fields. As a quantity is typed, it shows the unit price, the cost and the fee.
 * SellShowTask runs on resume and on the refresh icon, and fills mSellShow with the user's
 * holdings and prices. Until that load lands, switching type or typing only stores mType and
 * mCount; once it lands, updateProduct and updateCost redraw the figures. Confirming goes through
 * a trade-time check, quantity validation, a password window and a RequestKey fetch, and only then
 * runs SellCommitTask.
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

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.SellShowBean;
import cn.belrevex.money.entity.SellShowBeans;
import cn.belrevex.money.task.RequestKey;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.amount.AmountSuccessFragment;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.AmountWatcher;

public class SellOutFragment extends ABaseFragment implements
		View.OnClickListener  {
	
	private Button        mBtnOk;
	private ImageView     mIvRefresh;
	private EditText      mSellCount;
	private AmountTextView      mTvPrice;
	private AmountTextView      mTvCost;
	private AmountTextView      mTvFee;
	
	/**
	 * Stays null until the first successful SellShowTask; updateProduct, updateCost, the confirm
	 * check and the "all" shortcut each return or skip while it is null.
	 */
	private SellShowBean   mSellShow;
	/**
	 * Quantity typed by the user; it is 0 when the field is empty or does not parse as a float.
	 */
	private float         mCount;
	/**
	 * Last computed cost, which is mCount times the unit price of the current type.
	 */
	private double        mCost;
	/**
	 * Any value other than 1 reads the silver fields in updateCost, the confirm check and the
	 * "all" shortcut; requestData replaces this default with the launch argument.
	 */
	private int           mType=1; // 默认 黄金

	private Animation refreshAnim;
	
	/**
	 * Opens the screen only when AppContext.isHavaVerifiedAndPassword returns true, and passes the
	 * type under "productType", which requestData reads back.
	 */
	public static void launch(Activity from,int productType){
		if(AppContext.isHavaVerifiedAndPassword(from)){
			FragmentArgs args = new FragmentArgs("productType", productType);
			JJBFragmentContainerActivity.getInstance().launch(from, SellOutFragment.class, args);
		}
	}
	
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_sell_out;
	}

	@Override
	public int inflateTitle() {
		return R.string.sell_out;
	}

	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		
		setOnClickListener(R.id.rb_gold, this);
		setOnClickListener(R.id.rb_silver, this);
		setOnClickListener(R.id.tv_all, this);
		
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mBtnOk.setEnabled(false);
		mBtnOk.setOnClickListener(this);
		mTvPrice = (AmountTextView) findViewById(R.id.tv_per_price);
		mTvCost = (AmountTextView) findViewById(R.id.tv_zhanyong_cost);
		mTvFee=(AmountTextView) findViewById(R.id.tv_fee);
		mSellCount = (EditText) findViewById(R.id.et_sell_out_count);
		mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
		mIvRefresh.setOnClickListener(this);
		
		amountWatcher = new AmountWatcher(mBtnOk, mSellCount);
		// Turns every text change into mCount and refreshes the cost: "2.5" gives 2.5f, while ""
		// or "abc" gives 0.
		amountWatcher.setOtherListener(new AmountWatcher.OtherListener() {
					@Override
					public void onOther(CharSequence s,int start, int before, int count) {
						String input=s.toString().trim();
						if(input==null||input.length()==0){
							mCount=0;
						}else{
							try {
								mCount = Float.parseFloat(input);
							}catch (Exception e) {
								mCount = 0;
							}
						}
						updateCost();
					}
				});
		mSellCount.addTextChangedListener(amountWatcher);
	}
	AmountWatcher amountWatcher;
	
	@Override
	public void requestData() {
		super.requestData();
		// Both radio groups are left unchecked when the argument is neither 1 nor 2, but mType
		// still keeps that value.
		mType=getArguments().getInt("productType");
		initBtn(mType);
		// 创建动画
		refreshAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.refresh_anim);
		LinearInterpolator lin = new LinearInterpolator();
		refreshAnim.setInterpolator(lin);
	}
	/**
	 * Checks the selector radio and its matching tab radio together so the two groups show the
	 * same type.
	 */
	private  void initBtn(int type){
		if(type==1){
			((RadioButton) findViewById(R.id.rb_gold)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_tab_gold)).setChecked(true);
		}else if(type==2){
			((RadioButton) findViewById(R.id.rb_silver)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_tab_silver)).setChecked(true);
		}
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
		case R.id.btn_ok:
			CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[]{CommonTradeTime.KAIPAN},true,new TradeTimeCallBack() {
				@Override
				public void callBack(int flg,String msg) {
					// The flg and msg arguments are not read; both checks run whenever the
					// trade-time callback fires, once the holdings have loaded.
					if(mSellShow==null){
						return;
					}
					// An exact zero covers both an empty field and unparsable input, because the
					// watcher maps both to 0.
					if(mCount==0){
						showErrorMessage("卖出数量必须大于0！");
						return;
					}
					// Compares against the holding of the current type; for example, with 3.0
					// held, 3.5 is rejected and 3.0 passes.
					if(mCount > (mType==1?mSellShow.getHasgold():mSellShow.getHasseliver())){
						showErrorMessage("已经超出了最大克重！");
						return;
					}
					
					// The key fetch and the commit are only built inside positiveCallBack, so
					// nothing is submitted unless that callback runs.
					PopUtils.showPwdWindow(getActivity(), new PopUtils.PopCallBack(){
						@Override
						public void positiveCallBack() {
							// 获取 加密串 在提交
							RequestKey.GetKey(getActivity(), new RequestKey.CallBackListener() {
								@Override
								public void onCallBack(String key) {
									// Arguments are user id, quantity, type and key, in the order
									// SellCommit reads params[0] to params[3]; a quantity of 2.5f
									// is sent as "2.5".
									new SellCommitTask().execute(AppContext.getUserId()
											,String.valueOf(mCount)
											,String.valueOf(mType)
											,key);
								}
							});
						}
					});
				}
			});
			
			break;
			
		case R.id.iv_refresh:
			// The icon stays disabled while it spins, so further taps cannot start another load
			// until SellShowTask.onFinished re-enables it.
			if(AppContext.isLogedin()){
				if (refreshAnim != null) {
					mIvRefresh.setEnabled(false);
					mIvRefresh.startAnimation(refreshAnim);
				}
				new SellShowTask().execute();
			}
			break;
			
		case R.id.tv_all:
			if(mSellShow==null){
				break;
			}
			// Fills the field with the full holding of the current type; the watcher then
			// recomputes mCount and the cost from that text.
			String text=AmountUtils.moneyNumber(mType==1?mSellShow.getHasgold():mSellShow.getHasseliver());
			mSellCount.setText(null);
			mSellCount.setText(text);
			// Puts the cursor after the inserted text.
			mSellCount.setSelection(text.length());
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hint naming the current type and the largest amount that can be sold, formatted by
	 * AmountUtils.moneyNumber.
	 */
	private void setHint(float num){
		mSellCount.setHint(new StringBuilder("最大可卖出")
		                              .append(mType==1?"黄金":"白银")
		                              .append(" ")
		                              .append(AmountUtils.moneyNumber(num))
		                              .append(" 克").toString());
	}
	
	/**
	 * Only stores the type until SellShowTask has filled mSellShow; the load then applies it.
	 */
	private void updateProduct(int productType){
		mType=productType;
		if(mSellShow!=null){
			// Any type other than 1 is treated as 2, and mType is set to match.
			if(productType == 1){
				mType=1;
				mTvPrice.setText(mSellShow.getGoldprice());
				setHint(mSellShow.getHasgold());
			}else{
				mType=2;
				mTvPrice.setText(mSellShow.getSeliverprice());
				setHint(mSellShow.getHasseliver());
			}
			updateCost();
		}
	}
	
	/**
	 * Cost is count times unit price, and fee is count times the per-unit fee with a floor of
	 * 0.01; for example, 2 × 0.003 = 0.006 is raised to 0.01.
	 */
	private void updateCost(){
		if(mSellShow!=null){
			double fee;
			if(mType == 1){
				mCost = mCount*mSellShow.getGoldprice();
				fee=mCount*mSellShow.getGoldfee();
			} else{
				mCost = mCount*mSellShow.getSeliverprice();
				fee=mCount*mSellShow.getSeliverfee();  
			}
			// Written as a negation so that a NaN fee also falls back to 0.01.
			if(!(fee>0.01)){
				fee=0.01;
			}
			mTvCost.setText(mCost, true);
			mTvFee.setText(fee, true);
			
			
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so holdings are fetched again when the user comes back to this
		// screen.
		if(AppContext.isLogedin())
			new SellShowTask().execute();
	}
	
	/**
	 * Loads holdings and prices for the current user; onSuccess reapplies them under whichever
	 * mType is current.
	 */
	class  SellShowTask extends AProgressTask<Void, Void, SellShowBeans>{
		public SellShowTask() {
			super("SellShowTask");
		}

		@Override
		public SellShowBeans workInBackground(Void... params)
				throws TaskException {
			return JJBBizlogic.getInstance().getSellShow(AppContext.getUserId());
		}
		
		@Override
		protected void onSuccess(SellShowBeans result) {
			super.onSuccess(result);
            mSellShow=result.getData();
            updateProduct(mType);
		}
		
		@Override
		protected void onFinished() {
			super.onFinished();
			mIvRefresh.clearAnimation();
			mIvRefresh.setEnabled(true);
		}
	}
	/**
	 * Submits the sale; doSuccess reads the field text for the success message before clearing it,
	 * and clearing the field sends mCount back to 0 through the watcher.
	 */
	class SellCommitTask extends JJBProgressTask<String, Void, CommonBean>{
		public SellCommitTask() {
			super(SellOutFragment.this, "SellCommitTask");
		}
		@Override
		public void doSuccess(String data) {
			AmountSuccessFragment.launch(getActivity(), "卖出成功", new StringBuilder("恭喜，您已成功卖出")
			                                                     .append(mSellCount.getText().toString())
			                                                     .append("克")
			                                                     .append(mType==1?"黄金":"白银")
			                                                     .append("。").toString());
			mSellCount.setText("");
			
		}
		@Override
		public CommonBean workInBackground(String... params) throws TaskException {
			return JJBBizlogic.getInstance().SellCommit(params[0],params[1],params[2],params[3]);
		}
		
	}
	
}
