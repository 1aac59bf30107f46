/*
 * Lets a signed-in user buy gold or silver by entering a count. BuyShowTask loads the balance,
 * both prices and the yield into mBuyShow on each resume or refresh. Each edit of the count field
 * recomputes the cost and the remaining balance. The confirm button checks trading time, the count
 * and the balance, then shows the PopUtils popup, fetches a key and sends everything through
 * BuyCommitTask. mBuyShow stays null until the first load succeeds, so the price-dependent steps
 * skip quietly until then, while mType and mCount are kept for when it arrives.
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
import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.BuyShowBean;
import cn.belrevex.money.entity.BuyShowBeans;
import cn.belrevex.money.entity.CommonBean;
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

/**
 * 购入界面<br>
 */
public class BuyInFragment extends ABaseFragment implements View.OnClickListener{

    /** 输入框监听器 */
    AmountWatcher amountWatcher;
    /** 按钮 */
    private Button mBtnOk;
    /** 购入收益文本框 */
    private TextView mTvIperyear;
    /** 购入价格文本框 */
    private AmountTextView mTvPrice;
    /** 购入花费文本框 */
    private AmountTextView mTvCost;
    /** 购入数量输入框 */
    private EditText mBuyCount;
    /** 购入金额不足时的提示点 */
    private TextView mTvPoint;
    /** 购入之后账户余额文本框 */
    private AmountTextView mTvYue;
    /** 刷新按钮 */
    private ImageView mIvRefresh;
    /** 刷新时的动画 */
    private Animation refreshAnim;
    /** 用户输入的购入数量 */
    private float mCount;
    /** 购入黄金或白银的收益, 价格, 用户余额等信息 */
    private BuyShowBean mBuyShow;
    /** 购入花费的钱 */
    private double mCost;
    /** 购入产品的类型 1:黄金, 2:白银 */
    private int mType = 1;

    /**
     * 启动这个界面
     * @param context Activity
     * @param productType 产品种类
     */
    public static void launch(Activity context, final int productType){
        // The screen opens only when AppContext.isHavaVerifiedAndPassword returns true, otherwise
        // the call does nothing; the product type travels as the "productType" argument that
        // requestData reads back.
        if(AppContext.isHavaVerifiedAndPassword(context)){
            FragmentArgs args = new FragmentArgs("productType", productType);
            JJBFragmentContainerActivity.getInstance().launch(
                    context,
                    BuyInFragment.class,
                    args);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_buy_in;
    }

    @Override
    public int inflateTitle() {
        return R.string.buy_in;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setOnClickListener(R.id.rb_gold, this);
        setOnClickListener(R.id.rb_silver, this);
        setOnClickListener(R.id.tv_agreement, this);
        setOnClickListener(R.id.tv_all, this);

        mBtnOk = (Button)findViewById(R.id.btn_ok);
        // The button starts disabled and is handed to the AmountWatcher built below together with
        // the count field.
        mBtnOk.setEnabled(false);
        mBtnOk.setOnClickListener(this);
        mTvIperyear = (TextView)findViewById(R.id.tv_iperyear);
        mTvPrice = (AmountTextView)findViewById(R.id.tv_per_price);
        mTvCost = (AmountTextView)findViewById(R.id.tv_zhanyong_cost);
        mBuyCount = (EditText)findViewById(R.id.et_buy_count);
        mTvPoint = (TextView)findViewById(R.id.tv_point);
        mTvYue = (AmountTextView)findViewById(R.id.tv_yu_e);
        mIvRefresh = (ImageView)findViewById(R.id.iv_refresh);
        mIvRefresh.setOnClickListener(this);
        amountWatcher = new AmountWatcher(mBtnOk, mBuyCount);
        amountWatcher.setOtherListener(new AmountWatcher.OtherListener() {

            /**
             * 在金额改变之后需要实时计算购入花费的金额
             */
            @Override
            public void onOther(CharSequence s, int start, int before,
                    int count) {
                // An empty or unparsable entry counts as 0, for example "abc" gives 0 and "1.5"
                // gives 1.5, and the cost and balance shown are recalculated either way.
                String str = s.toString().trim();
                if(str == null || str.length() == 0){
                    mCount = 0;
                }else{
                    try {
                        mCount = Float.parseFloat(str);
                    } catch (Exception e) {
                        mCount = 0;
                    }
                }
                updateCost();
            }

        });
        // The watcher is attached last, after every view it touches has been looked up, because
        // each text change calls updateCost.
        mBuyCount.addTextChangedListener(amountWatcher);
    }

    @Override
    public void requestData() {
        super.requestData();
        // getInt returns 0 when the key is absent, and a value other than 1 or 2 leaves both radio
        // pairs unchecked in initBtn.
        mType = getArguments().getInt("productType");
        initBtn(mType);
        // The refresh click only animates once this animation has been loaded.
        refreshAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_anim);
        LinearInterpolator lin = new LinearInterpolator();
        refreshAnim.setInterpolator(lin);
    }

    private void initBtn(int type){
        // Both the product radio button and its matching tab radio button are checked, so the two
        // groups start in step; onClick keeps them in step afterwards.
        if(type == 1){
            ((RadioButton)findViewById(R.id.rb_gold)).setChecked(true);
            ((RadioButton)findViewById(R.id.rb_tab_gold)).setChecked(true);
        }else if(type == 2){
            ((RadioButton)findViewById(R.id.rb_silver)).setChecked(true);
            ((RadioButton)findViewById(R.id.rb_tab_silver)).setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.tv_agreement:
            WebIntroductionsFragment.launchForSetting(getActivity(), "buy_agreement_url", "购买协议");
            break;
        case R.id.rb_gold:
            updateProduct(1);
            ((RadioButton)findViewById(R.id.rb_tab_gold)).setChecked(true);
            break;
        case R.id.rb_silver:
            updateProduct(2);
            ((RadioButton)findViewById(R.id.rb_tab_silver)).setChecked(true);
            break;
        case R.id.btn_ok:
            // The purchase checks run inside the callback from CommonTradeTime, which is given the
            // KAIPAN flag.
            CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[]{CommonTradeTime.KAIPAN}, true, new TradeTimeCallBack() {
                
                @Override
                public void callBack(int flg, String msg) {
                    // 购入; nothing happens until the balance and prices have loaded
                    if(mBuyShow == null){
                        return;
                    }
                    // A count of 0 also covers an empty or unreadable entry. The balance test uses
                    // mCost from the last updateCost: with a balance of 100, a gold price of 300
                    // and a count of 0.5, the cost is 150, so the recharge dialog appears.
                    if(mCount == 0){
                        showErrorMessage("购买数量必须大于0！");
                    }else if(mBuyShow.getYuer() < mCost){
                        DialogUtils.confirm(getActivity(), "账户余额不足！", "立即去充值", "取消", new DialogUtils.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                RechargeActivity.launch(getActivity());
                            }

                        });
                    }else{
                        PopUtils.showPwdWindow(getActivity(), new PopUtils.PopCallBack() {
                            
                            @Override
                            public void positiveCallBack() {
                                
                                // The key from RequestKey becomes the fourth task parameter, after
                                // the user id, the count and the type.
                                RequestKey.GetKey(getActivity(), new RequestKey.CallBackListener() {
                                    
                                    @Override
                                    public void onCallBack(String key) {
                                        // The count and type are sent as strings, for example 1.5f
                                        // becomes "1.5" and gold becomes "1".
                                        new BuyCommitTask().execute(AppContext.getUserId(), mCount+"", mType+"", key);
                                    }
                                });
                            }
                        });  
                    }
                }
            });
            break;
        case R.id.iv_refresh:
            // Refresh works only when logged in; the icon stays disabled while it spins and is
            // re-enabled in BuyShowTask.onFinished.
            if(AppContext.isLogedin()){
                if(refreshAnim != null){
                    mIvRefresh.setEnabled(false);
                    mIvRefresh.startAnimation(refreshAnim);
                }
                new BuyShowTask().execute();
            }
            break;
        case R.id.tv_all:
            if(mBuyShow == null){
                break;
            }
            String text;
            // 根据产品种类获取全部购入份数
            if(mType == 1){
                // The maximum count is the balance divided by the current price, formatted by
                // AmountUtils.moneyNumber; a balance of 1000 at a price of 250 gives 4.
                text = AmountUtils.moneyNumber(String.valueOf(mBuyShow.getYuer()/mBuyShow.getGold()));
            }else{
                text = AmountUtils.moneyNumber(String.valueOf(mBuyShow.getYuer()/mBuyShow.getSeliver()));
            }
            mBuyCount.setText(null);
            // Text that is not a decimal number is replaced by "0". Setting the text fires the
            // watcher, which reparses the count and updates the cost.
            mBuyCount.setText(StringUtils.isDecimalNumber(text)?text:"0");
            // This moves the cursor to the end of the filled-in value.
            mBuyCount.setSelection(mBuyCount.getText().length());
            break;
        default:
            break;
        }
    }

    /**
     * 根据产品种类更新购入价格和持有份数等信息<br>
     * @param type 产品种类
     */
    private void updateProduct(int type) {
        // mType is stored even before data arrives, so the first BuyShowTask result shows the
        // chosen product.
        mType = type;
        if(mBuyShow != null){
            if(type == 1){
                mType = 1;
                mTvPrice.setText(mBuyShow.getGold());
                // The hint shows the same balance-divided-by-price maximum that the "all" action
                // fills in.
                mBuyCount.setHint(String.format("最多可购买黄金 %s 克", AmountUtils.moneyNumber(String.valueOf(mBuyShow.getYuer()/mBuyShow.getGold()))));
            }else{
                mType = 2;
                mTvPrice.setText(mBuyShow.getSeliver());
                mBuyCount.setHint(String.format("最多可购买白银 %s 克", AmountUtils.moneyNumber(String.valueOf(mBuyShow.getYuer()/mBuyShow.getSeliver()))));
            }
            updateCost();
        }
    }

    /**
     * 更新花费金额<br>
     * 实时地更新购入花费, 和账户余额<br>
     */
    private void updateCost() {
        if(mBuyShow != null){
            float count = mCount;
            // Cost is the count times the price of the selected product, rounded to two decimals,
            // for example 2.5 × 301.236 = 753.09.
            mCost = count * (mType==1? mBuyShow.getGold() : mBuyShow.getSeliver());
            mCost = NumberUtils.roundDecimals(mCost, 2);
            mTvCost.setText(mCost, true); 
            // A negative remainder turns the balance red and shows the shortage point; with a
            // balance of 700 and the cost above, it shows -53.09.
            double yu_e = mBuyShow.getYuer()-mCost;
            yu_e = NumberUtils.numDecimals(yu_e);
            mTvYue.setText(yu_e, true);
            if(yu_e<0){
                mTvYue.setTextColor(getResourcesColor(android.R.color.holo_red_light));
                mTvPoint.setVisibility(View.VISIBLE);
            }else{
                mTvYue.setTextColor(getResourcesColor(R.color.dialog_negative_color));
                mTvPoint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume when logged in, so returning from the recharge screen
        // shows the current balance.
        if(AppContext.isLogedin()){
            new BuyShowTask().execute();
        }
    }

    /**
     * 获取用户余额, 白银价格, 黄金价格和收益等值<br>
     */
    class BuyShowTask extends AProgressTask<Void, Void, BuyShowBeans>{

        public BuyShowTask() {
            super("BuyShowTask");
        }

        @Override
        public BuyShowBeans workInBackground(Void... params) throws TaskException {
            // Balance, prices and yield come from one JJBBizlogic call for the current user.
            return JJBBizlogic.getInstance().getBuyShow(AppContext.getUserId());
        }

        @Override
        protected void onSuccess(BuyShowBeans result) {
            super.onSuccess(result);
            // The new data replaces mBuyShow, the yield is shown with a percent sign, and
            // updateProduct reapplies the price, hint and cost for the product already selected.
            mBuyShow = result.getData();
            setTextView(mTvIperyear, mBuyShow.getShouyi()+"%");
            updateProduct(mType);
        }

        @Override
        protected void onFinished() {
            super.onFinished();
            // The refresh icon is stopped and re-enabled here, after both success and failure.
            mIvRefresh.clearAnimation();
            mIvRefresh.setEnabled(true);
        }

    }

    /**
     * 发送购入数据到服务端, 等待服务端确认<br>
     */
    class BuyCommitTask extends JJBProgressTask<String, Void, CommonBean>{

         
        public BuyCommitTask() {
            super(BuyInFragment.this, "BuyCommitTask");
        }

        @Override
        public void doSuccess(String result) {
            // The success text quotes the count field as typed, not the parsed mCount. The
            // activity is then finished, so the buy screen closes.
            AmountSuccessFragment.launch(getActivity(), "买入成功", "恭喜，您已成功买入"+mBuyCount.getText().toString()+"克"+(mType==1?"黄金":"白银")+"。");
            getActivity().finish();
        }

        @Override
        public CommonBean workInBackground(String... params)
                throws TaskException {
            // The parameter order is user id, count, type and key, as passed to execute in
            // onClick.
            return JJBBizlogic.getInstance().BuyCommit(params[0], params[1], params[2], params[3]);
        }

    }
}
