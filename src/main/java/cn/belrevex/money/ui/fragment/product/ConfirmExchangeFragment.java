/*
 * A confirmation page for exchanging held metal for a physical product. ConfirmShowTask loads the
 * order data for the current user and product and fills the labels. The plus and minus buttons or
 * typed input change mCount, and updateCount recomputes the total weight, the cost and the
 * remaining holding and balance. The confirm button goes through a trade-time check, local checks
 * in commitDuiHuan, a fresh reload and a stock check, then a password popup and a key request, and
 * finally ApplyDuiHuanTask. The recipient can be changed through the address selector, whose
 * result arrives in onActivityResult.
 */
package cn.belrevex.money.ui.fragment.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.bitmaploader.BitmapLoader;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.config.ImageLoadConfig;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.OrderConfirmBean;
import cn.belrevex.money.entity.OrderConfirmBeans;
import cn.belrevex.money.task.RequestKey;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.account.MyAddressSelectFragment;
import cn.belrevex.money.ui.fragment.amount.AmountSuccessFragment;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

/**
 * 确认提取实物页面
 *
 */
public class ConfirmExchangeFragment extends ABaseFragment implements View.OnClickListener {
	
	/**
	 * Recipient labels are filled from the loaded order or from the selector result, and
	 * commitDuiHuan reads their text back to build the exchange request.
	 */
	private TextView mTvName;
	private TextView mTvAddress;
	private TextView mTvPhone;

	private TextView mTvTitle;
	private ImageView mImgProduct;

	private TextView mTvKeZhong;
	private TextView mTvChunDu;
	private TextView mTvGongFei;


	
	private EditText mEtCount;
	private AmountTextView mTvChiCangCount;
	private AmountTextView mTvYuE;
	private AmountTextView mTvCost;
	
	/**
	 * Latest order confirmation data. It is null until the first successful load, and while it is
	 * null updateCount does nothing and commitDuiHuan refuses to submit.
	 */
	private OrderConfirmBean mOrder;
	
	private AmountTextView mTvHeJi;
	
	/**
	 * Weight of one unit, parsed from the order's weight string; updateCount multiplies it by
	 * mCount.
	 */
	private float mWeight;
	
	/**
	 * Fee per gram, parsed from the order's fee_by_weight string.
	 */
	private float mGongFei;
	
	Button mBtnOk;
	private String mUserId;
	
	/**
	 * Unit count, kept in step with mEtCount both ways: the buttons write it into the text, and
	 * InputListener parses the text back into it.
	 */
	private int mCount;
	
	/**
	 * Derived in updateCount as mWeight * mCount, then used for the holding check and the success
	 * message.
	 */
	private float mAllWeight;
	
	/**
	 * Derived in updateCount and compared with the wallet balance before submitting.
	 */
	private float mCost;
	
	/**
	 * Set from the order on the first fill or from the selector result, and handed to the selector
	 * when it is opened.
	 */
	private String addressId;
	
	/**
	 * onActivityResult uses this code to recognise the address selector's result.
	 */
	public static final int REQUEST_CODE_CONFIRMEXCHANGEFRAGMENT = 1;
	
	/**
	 * The page opens only when AppContext.isHavaVerified returns true; the product id travels as
	 * the "product_id" argument that ConfirmShowTask reads.
	 */
	public static void launch(Activity activity, String productId) {
		if (AppContext.isHavaVerified(activity)) {
			JJBFragmentContainerActivity.getInstance().launch(activity, ConfirmExchangeFragment.class, 
	    			new FragmentArgs("product_id", productId));
		}
	}
	
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_confirm_exchange;
	}

	@Override
	public int inflateTitle() {
		return R.string.confirm_exchange;
	}
	
	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mBtnOk.setOnClickListener(this);
		findViewById(R.id.img_subtract).setOnClickListener(this);
		findViewById(R.id.img_add).setOnClickListener(this);
		findViewById(R.id.layout_addr).setOnClickListener(this);
		
		mEtCount = (EditText) findViewById(R.id.et_amount);
		mEtCount.addTextChangedListener(new InputListener());
	
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvAddress = (TextView) findViewById(R.id.tv_addr);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);

		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImgProduct = (ImageView) findViewById(R.id.img_product);
	
		mTvKeZhong = (TextView) findViewById(R.id.tv_kezhong);
		mTvChunDu = (TextView) findViewById(R.id.tv_cundu);
		mTvGongFei = (TextView) findViewById(R.id.tv_gongfei);
		
		mTvChiCangCount = (AmountTextView) findViewById(R.id.tv_chicang_count);
		mTvYuE = (AmountTextView) findViewById(R.id.tv_yu_e);
		mTvHeJi = (AmountTextView) findViewById(R.id.tv_total_weight);
		mTvCost = (AmountTextView) findViewById(R.id.tv_cost);
		
		SystemUtils.controlKeyboardLayout(findViewById(R.id.layout_parent), findViewById(R.id.layout_buttom));
		mUserId = AppContext.getUserId();
		
		// First load, with no listener, so it only fills the page.
		new ConfirmShowTask(null).execute();
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// The callback runs commitDuiHuan whatever flg and msg it receives, so submission
			// happens only once the trade-time check calls back.
			CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[] {CommonTradeTime.KAIPAN, CommonTradeTime.XIUSHI}, true, new TradeTimeCallBack() {
				
				@Override
				public void callBack(int flg, String msg) {
					commitDuiHuan();
				}
			});
			break;
		case R.id.layout_addr:
			MyAddressSelectFragment.launch(this, addressId, REQUEST_CODE_CONFIRMEXCHANGEFRAGMENT);
			break;
			
		case R.id.img_add:
			// Setting the text also fires InputListener, which re-parses the count and calls
			// updateCount; for example, 2 becomes 3 and the totals use 3.
			mCount++;
			mEtCount.setText(mCount + "");
			updateCount();
			int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
			v.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
			ImageView ball = new ImageView(getActivity());// ball是动画的图片
			ball.setImageResource(R.drawable.cart);// 设置ball的图片
			setAnim(ball, start_location);// 开始执行动画
			break;
		case R.id.img_subtract:
			// The count is clamped at zero, so pressing minus at 0 gives -1, which is reset to 0.
			mCount--;
			mCount = mCount <= 0 ? 0 : mCount;
			mEtCount.setText(mCount + "");
			updateCount();
			break;

		default:
			break;
		}
	}

	/**
	 * Holds the most recently created layer; each plus tap replaces it with a new one.
	 */
	private ViewGroup anim_mask_layout;//动画层
	
	/**
	 * @Description: 创建动画层
	 */
	private ViewGroup createAnimLayout() {
		// Each call adds a new full-screen transparent layer to the window's decor view, above the
		// page content; the animation's end removes it.
		ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE-1);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
	
	/**
	 * @Description: 将View添加到动画层
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view, 
			int[] location) {
		// The window coordinates become left and top margins, so inside the full-screen layer the
		// ball sits where the tapped button is. The view must already be in the layer, as setAnim
		// ensures.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		
		return view;
	}
	
	/** 
	 * 加入购物车动画  
	 * @param v  动画执行的view
	 * @param start_location  动画开始时的坐标
	 */
	public void setAnim(final View v, int[] start_location){
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);//把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout,v,start_location);
		int[] end_location = new int[2];//这是用来存储确定按钮的在屏幕的X、Y坐标
		mBtnOk.getLocationInWindow(end_location);// 这是获取确定按钮的在屏幕的X、Y坐标（动画结束点的坐标）
	 
		// The offsets run from the plus button to the confirm button. For example, a start of
		// (600,1200) and an end of (300,1500) give endX -300 and endY 300.
		int endX = 0 - start_location[0] + end_location[0];// 动画位移的X坐标
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		// The horizontal move is linear while the vertical one accelerates, so the ball travels
		// along a curve. AnimationSet(false) lets each child keep its own interpolator.
		TranslateAnimation translate_animation_x = new TranslateAnimation(0, endX, 0, 0);
		translate_animation_x.setInterpolator(new LinearInterpolator());
		translate_animation_x.setRepeatCount(0);//动画重复执行的次数
		translate_animation_x.setFillAfter(true);
		
		TranslateAnimation translate_animation_y = new TranslateAnimation(0, 0, 0, endY);
		translate_animation_y.setInterpolator(new AccelerateInterpolator());
		translate_animation_y.setRepeatCount(0);//动画重复执行的次数
		translate_animation_x.setFillAfter(true);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
		alphaAnimation.setStartOffset(200);
		alphaAnimation.setDuration(50);
		
		// The set's 600 ms duration applies to the whole move and fade.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translate_animation_y);
		set.addAnimation(translate_animation_x);
		set.addAnimation(alphaAnimation);
		set.setDuration(600);// 动画的执行时间 
		view.startAnimation(set);
		//动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			 
			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// The ball is hidden when the animation ends, and its layer leaves the decor view.
				v.setVisibility(View.GONE);
				// The removal is posted rather than done inside the callback, so the layer leaves
				// the decor view after the current animation and draw pass has finished.
				final ViewGroup layer = (ViewGroup) v.getParent();
				layer.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) layer.getParent()).removeView(layer);
					}
				});
			}
			 
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}
	
	/**
	 * Loads the confirmation data. The optional listener lets commitDuiHuan continue only after
	 * fresh data has been applied.
	 */
	class ConfirmShowTask extends WorkTask<View , View, OrderConfirmBeans> {
		
		DuiHuanListener listener;
		
		public ConfirmShowTask(DuiHuanListener listener) {
			this.listener = listener;
			
		}

		@Override
		public OrderConfirmBeans workInBackground(View... params)
				throws TaskException {
			// Uses the user id captured in layoutInit and the product id from the launch
			// arguments.
			return JJBBizlogic.getInstance().getOrderConfirm(mUserId, 
					getArguments().getString("product_id"));
		}
		
		@Override
		protected void onSuccess(OrderConfirmBeans result) {
			super.onSuccess(result);
			// Any status other than API_STATUS_NO counts as success. Otherwise nothing changes and
			// the listener is not called, so a submission in progress stops silently.
			if (result.getStatus() != AppConstants.API_STATUS_NO) {
				mOrder = result.getData();
				// Name, phone, address and addressId are filled in only while the name still shows
				// the "--" placeholder. A later refresh then keeps an address picked in the selector.
				if (mTvName.getText().toString().trim().contains("--")) {
					if (!TextUtils.isEmpty(mOrder.getName()))
						mTvName.setText(mOrder.getName());
					if (TextUtils.isEmpty(mOrder.getAddress())) {
						mTvAddress.setText("没有可用的地址，请添加地址。");
					}else
						mTvAddress.setText(mOrder.getAddress());
					addressId = mOrder.getAddressId();
					mTvPhone.setText(mOrder.getPhone());
				}
				BitmapLoader.getInstance().display(ConfirmExchangeFragment.this, mOrder.getUrl(), 
						mImgProduct, ImageLoadConfig.getProductConfig());
				mTvTitle.setText(mOrder.getProductname());
				mTvChunDu.setText(mOrder.getChundu());
				mTvGongFei.setText(AmountUtils.moneyNumber(mOrder.getFee_by_weight()) + "元/克");
				mTvKeZhong.setText(AmountUtils.moneyNumber(mOrder.getWeight()) + "克");
				mTvChiCangCount.setText(mOrder.getChicang());
				mTvYuE.setText(mOrder.getYue());
				// The unit weight and fee are refreshed before updateCount, so the totals reflect
				// the latest prices for the current count.
				mWeight = Float.parseFloat(mOrder.getWeight());
				mGongFei = Float.parseFloat(mOrder.getFee_by_weight());
				updateCount();
				// The listener fires only after mOrder is replaced, so onLoaded checks stock
				// against the new data.
				if (listener != null)
					listener.onLoaded();
			}
		}
		
		@Override
		protected void onFailure(TaskException exception) {
			super.onFailure(exception);
			// On failure the labels are reset, but mOrder keeps whatever was loaded before. The name
			// goes back to the "--" placeholder, so the next load fills the address in again.
			mTvName.setText("--");
			mTvAddress.setText("请选择地址");
			mTvTitle.setText("无商品");
			mTvChunDu.setText("纯度：");
			mTvGongFei.setText("工费：");
			mTvKeZhong.setText("克重：");
			mTvChiCangCount.setText("0.00");
			mTvYuE.setText("0.00");
			
		}
		
	}

	
	
	/**
	 * The checks run in order, and the first failing one shows its message and stops. For example,
	 * with mAllWeight 30 and a holding of 20, the holding dialog appears. If every check passes,
	 * the data is reloaded before stock is checked.
	 */
	private void commitDuiHuan() {
		if (AppContext.isHavaVerifiedAndPassword(getActivity())) {
			if (mOrder == null) {
				showErrorMessage("信息有误！");
			} else if (TextUtils.isEmpty(mTvPhone.getText())) {
				showErrorMessage("没有添加地址！");
			}  else if (mCount <= 0) {
				showErrorMessage("兑换数量必须大于0！");
			} else if (mAllWeight > mOrder.getChicang()) {
				DialogUtils.confirmOfOneBtn(getActivity(), "你的持仓不足！", null);
			} else if (mCost > mOrder.getYue()) {
				DialogUtils.confirmOfOneBtn(getActivity(), "你的钱包余额不足！", null);
			} else {
				updateMsg(new DuiHuanListener() {
					
					@Override
					public void onLoaded() {
						// Stock is compared with the unit count, not the weight, and only after
						// the reload.
						if (mOrder.getStock() < mCount) {
							DialogUtils.confirmOfOneBtn(getActivity(), "库存不足！", null);
						} else
							PopUtils.showPwdWindow(getActivity(), new PopUtils.PopCallBack() {
								
								@Override
								public void positiveCallBack() {
									RequestKey.GetKey(getActivity(), new RequestKey.CallBackListener() {
										
										@Override
										public void onCallBack(String key) {
											// The arguments follow the positions applyDuiHuan
											// reads: user, product, count, name, phone, address,
											// key. The recipient values are taken from whatever
											// the labels currently show.
											new ApplyDuiHuanTask().execute(mUserId, mOrder.getProductid(), mCount + "", mTvName.getText().toString().trim(), 
													mTvPhone.getText().toString().trim(), mTvAddress.getText().toString().trim(), key);
										}
									});
									
								}
							});
					}
				});
				
			}
		}
	}
	
	interface DuiHuanListener {
		void onLoaded();
	}
	
	/**
	 * Reloads the order and hands the listener to ConfirmShowTask, which calls it after a
	 * successful load.
	 */
	private void updateMsg(DuiHuanListener listener) {
		new ConfirmShowTask(listener).execute();
	}
	
	/**
	 * Example: a unit weight of 10 g and a count of 3 give 30 g; a fee of 5 plus yinzi 2 gives 7 *
	 * 30 = 210. The remaining holding is chicang - 30 and the balance is yue - 210, each shown in
	 * red when negative and otherwise in gray.
	 */
	private void updateCount() {
		if (mOrder != null) {
			mAllWeight = mWeight * mCount;
			mCost = (mGongFei + mOrder.getYinzi()) * mAllWeight;
			// The cost never drops below 0.01, so a count of 0 still shows a cost of 0.01 and a
			// balance of yue - 0.01.
			if (mCost < 0.01) {
				mCost = 0.01f;
			}
			mTvHeJi.setText(mAllWeight);
			mTvCost.setText(mCost, true);
			float tempChiCang = mOrder.getChicang() - mAllWeight;
			float tempYu_e = mOrder.getYue() - mCost;
			mTvChiCangCount.setTextColor(tempChiCang < 0 ? getResourcesColor(android.R.color.holo_red_light) : 0xff555555);
			mTvYuE.setTextColor(tempYu_e < 0 ? getResourcesColor(android.R.color.holo_red_light) : 0xff555555);
			mTvChiCangCount.setText(tempChiCang, true);
			mTvYuE.setText(tempYu_e);
		}
	}
	
	class InputListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The text is read from mEtCount instead of s; empty or blank text counts as 0.
			String str = mEtCount.getText().toString().trim();
			if (str!= null && str.length() > 0) {
				mCount = Integer.parseInt(str);
			} else {
				mCount = 0;
			}
			updateCount();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	/**
	 * Starts as true, so onResume loads once and then clears it. A successful exchange sets it
	 * again, so the page reloads when it next resumes.
	 */
	private boolean isRefresh = true;
	
	@Override
	public void onResume() {
		super.onResume();
		if (AppContext.isLogedin() && isRefresh) {
			isRefresh = false;
			new ConfirmShowTask(null).execute();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the address request is used, and the labels change only when the
		// extras carry isRefresh true.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CONFIRMEXCHANGEFRAGMENT) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
		    if (isRefresh) {
		    	// The id arrives as an int, defaulting to 0, and is stored as a string.
		    	addressId = String.valueOf(data.getIntExtra("id", 0));
		    	mTvName.setText(data.getStringExtra("name"));
		    	mTvAddress.setText(data.getStringExtra("address"));
		    	mTvPhone.setText(data.getStringExtra("phone_num"));
		    }
		}
	}
	
	/**
	 * Submits the exchange while JJBProgressTask handles progress display, then shows the success
	 * screen.
	 */
	class ApplyDuiHuanTask extends JJBProgressTask<String, Void, CommonBean> {

		public ApplyDuiHuanTask() {
			super(ConfirmExchangeFragment.this, "ApplyDuiHuanTask");
		}

		@Override
		public CommonBean workInBackground(String... params)
				throws TaskException {
			return JJBBizlogic.getInstance().applyDuiHuan(params[0], 
					params[1], params[2], params[3], params[4], 
					params[5],
					params[6]);
		}
		
		@Override
		public void doSuccess(String data) {
			
	    	// The message uses the computed total weight, and mtype "1" selects 黄金 while any other
	    	// value selects 白银. Clearing the field afterwards sets mCount to 0 through
	    	// InputListener.
	    	AmountSuccessFragment.launch(getActivity(), "兑换成功", "恭喜，您已成功兑换" + mAllWeight + "克" + (mOrder.getMtype().equals("1") ? "黄金" : "白银") + "。");
	    	mEtCount.setText("");
	    	isRefresh = true;
		}
		
	}
	

	
}
