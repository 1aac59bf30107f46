/*
 * Handles cash withdrawal from the user's balance to the bound bank card. When the layout is
 * built, GetMemberAmountTask fetches the withdrawable amount into canWithdrawcash and shows it in
 * the input hint. On OK, onClick checks the input against that amount, then runs a trade-time
 * check and a password popup. Only the popup's positive callback starts WithDrawCashTask. On
 * success the task opens AmountSuccessFragment with a message that contains the amount. The nav
 * bar's right button opens a web page that explains withdrawals.
 */
package cn.belrevex.money.ui.fragment.amount;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.utils.CommonUtil;
import cn.belrevex.common.utils.StringUtils;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.INavbarRightButtonListener;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;
import cn.belrevex.support.verifyform.AmountWatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 提现
 */
public class WithDrawCashFragment extends ABaseFragment implements View.OnClickListener, INavbarRightButtonListener {
    EditText mEtAmount;
    TextView mTvBank;
    /**
     * Stays null until GetMemberAmountTask succeeds; while it is null, onClick does no upper-limit
     * check.
     */
    String canWithdrawcash = null;

    public static void launch(Activity from) {
        // The screen opens only when this AppContext check passes; otherwise launch does nothing
        // here.
        if (AppContext.isHavaVerifiedAndPasswordAndBangingBank(from))
            JJBFragmentContainerActivity.getInstance().launch(from, WithDrawCashFragment.class);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_amount_withdrawcash;
    }

    @Override
    public int inflateTitle() {
        return R.string.withdrawcash;
    }

    /**
     * Shows the nav bar right button; buttonNameRes and onAction set its label and what it does.
     */
    @Override
    public boolean isVisibility() {
        return true;
    }

    @Override
    public int buttonNameRes() {
        return R.string.roll_out_introductions;
    }

    @Override
    public void onAction(View v) {
        // Opens the web introduction page for the "explain_url" setting, titled with the same
        // string as the button.
        WebIntroductionsFragment.launchForSetting(getActivity(),"explain_url",getResourcesString(R.string.roll_out_introductions));
    }
    
    
    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        Button mBtnOk = (Button) findViewById(R.id.btn_ok);
        // Disabled at first; the AmountWatcher attached below receives the button along with the
        // field.
        mBtnOk.setEnabled(false);
        mBtnOk.setOnClickListener(this);
        mTvBank = (TextView) findViewById(R.id.tv_bank);
        mEtAmount = (EditText) findViewById(R.id.et_amount);
        mEtAmount.addTextChangedListener(new AmountWatcher(mBtnOk, mEtAmount));

        if (!TextUtils.isEmpty(AppContext.getBankcardNum()))
            mTvBank.setText(AppContext.getBankName() + "（尾号" + StringUtils.getEndSubstring(AppContext.getBankcardNum(), 4)
                    + "）");
        // The withdrawable amount is fetched only for a logged-in user; the user id arrives in the
        // task as params[0].
        if (AppContext.isLogedin()) {
            new GetMemberAmountTask().execute(AppContext.getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        // Final because the trade-time and popup callbacks capture it.
        final String withdrawcash = mEtAmount.getText().toString();

        if (TextUtils.isEmpty(withdrawcash)) {
            showErrorMessage("提现金额不能为空！");
        } else {
            Double value = CommonUtil.parseDouble(withdrawcash);
            if (value == null) {
                showErrorMessage("充值金额必须是数字！");
            } else if (value <= 0) {
                showErrorMessage("充值金额必须大于0！");
            } else {
                // Example: with canWithdrawcash "100.50", an input of "200" shows the error and
                // returns, while "100.50" passes because only strictly greater values fail.
                if (canWithdrawcash != null) {
                    try {
                        if (value > CommonUtil.parseDouble0(canWithdrawcash)) {
                            showErrorMessage("提现金额不能大于可提金额！");
                            return;// 如果大于可提金额直接返回
                        }
                    } catch (Exception e) {
                        // This branch shows the error but does not return, so execution goes on to
                        // the trade-time check below.
                        showErrorMessage("提现金额不能大于可提金额！");
                    }
                }

                // Passes trade-time flags KAIPAN and XIUSHI, then shows the password popup. The withdrawal
                // runs only on the popup's positive callback. withdrawcash is final so the nested
                // callbacks can capture it.
                CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[] { CommonTradeTime.KAIPAN,
                        CommonTradeTime.XIUSHI }, true, new TradeTimeCallBack() {
                    @Override
                    public void callBack(int flg, String msg) {   
                        PopUtils.showPwdWindow(WithDrawCashFragment.this.getActivity(), new PopUtils.PopCallBack() {
                            @Override
                            public void positiveCallBack() {
                                new WithDrawCashTask(withdrawcash).execute(AppContext.getUserId());
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Progress task that sends the withdrawal; the amount is kept for both the request and the
     * success message.
     */
    class WithDrawCashTask extends JJBProgressTask<String, Void, CommonBean> {
        String amount;

        public WithDrawCashTask(String amount) {
            super(WithDrawCashFragment.this, "WithDrawCashTask");
            this.amount = amount;
        }

        @Override
        public CommonBean workInBackground(String... params) throws TaskException {

            // params[0] is the user id that the popup callback passes to execute.
            return JJBBizlogic.getInstance().memberWithdrawCash(params[0], amount);
        }

        @Override
        public void doSuccess(String data) {

            // The title has no "兑换", so the success screen shows the coins image; the amount is
            // inserted as typed, and the success screen reformats it.
            AmountSuccessFragment.launch(WithDrawCashFragment.this.getActivity(), "提现成功", "恭喜，您已成功提现" + amount + "元。");
        }
    }

    class GetMemberAmountTask extends WorkTask<String, Void, CommonBean> {
        @Override
        public CommonBean workInBackground(String... params) throws TaskException {
            return JJBBizlogic.getInstance().getMemberAmount(params[0]);
        }

        @Override
        protected void onSuccess(CommonBean result) {
            // For any other status the hint is not set and canWithdrawcash stays null, so no limit
            // is checked.
            if (result.getStatus() == AppConstants.API_STATUS_OK) {
                JSONObject jsonObject = JSON.parseObject(result.getData());
                // Kept as the raw string; onClick parses it for the limit check, and the hint
                // shows it formatted by AmountUtils.
                canWithdrawcash = jsonObject.getString("amount");
                mEtAmount.setHint("最多可提取资金 " + AmountUtils.moneyNumber(canWithdrawcash) + " 元");
            }
        }
    }
}
