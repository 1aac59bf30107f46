/*
 * Recharges the user's balance through the Allinpay payment assistant. onClick checks the typed
 * amount, then runs a trade-time check, and only its callback starts RechargeTask. The task gets
 * an order from JJBBizlogic in the background. On success it reads orderNum from the reply and
 * passes PaaCreator's payment parameters to APPayAssistEx.startPay. orderNum is written to the
 * saved state and read back in layoutInit, so getOrderNum still returns it after the fragment is
 * recreated.
 */
package cn.belrevex.money.ui.fragment.amount;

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
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.config.PaaCreator;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.AmountWatcher;

import com.allinpay.appayassistex.APPayAssistEx;

import org.json.JSONObject;

public class RechargeFragment extends ABaseFragment implements View.OnClickListener {
    /**
     * Amount input; onClick reads its text when OK is pressed.
     */
    EditText mEtRechargeAmount;
    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_amount_recharge;
    }

    @Override
    public int inflateTitle() {
        return R.string.recharge;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        Button mBtnOk = (Button) findViewById(R.id.btn_ok);
        // The button starts disabled; the AmountWatcher below is given both the button and the
        // field so it can change that state as the user types.
        mBtnOk.setEnabled(false);
        mBtnOk.setOnClickListener(this);

        // Only a recreated fragment has a saved bundle; a fresh one leaves orderNum null until a
        // recharge succeeds.
        if (savedInstanceSate != null) {
            orderNum = savedInstanceSate.getString("orderNum");
        }
        mEtRechargeAmount = (EditText) findViewById(R.id.et_recharge_amount);
        mEtRechargeAmount.addTextChangedListener(new AmountWatcher(mBtnOk, mEtRechargeAmount));

        TextView mTvBank = (TextView) findViewById(R.id.tv_bank);
        // The bank line is filled only when a card number exists, showing the bank name and the
        // card's last 4 digits.
        if (!TextUtils.isEmpty(AppContext.getBankcardNum()))
        mTvBank.setText(AppContext.getBankName() + "（尾号" + StringUtils.getEndSubstring(AppContext.getBankcardNum(), 4) + "）");
    }

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Final so the trade-time callback can capture it.
                final String rechargeAmount = mEtRechargeAmount.getText().toString();
                if (TextUtils.isEmpty(rechargeAmount)) {
                    showErrorMessage("充值金额不能为空！");
                } else if (rechargeAmount.startsWith("0") && !rechargeAmount.startsWith("0.")) {
                    showErrorMessage("请填写正确的充值金额！");
                } else {
                    // parseDouble gives null for text it cannot parse, which the next check
                    // reports.
                    Double value = CommonUtil.parseDouble(rechargeAmount);
                    if (value == null) {
                        showErrorMessage("充值金额必须是数字！");
                    } else if (value <= 0) {
                        showErrorMessage("充值金额必须大于0！");
                    } else if (value > 50000) {
                        showErrorMessage("单笔充值最多金额5万元！");
                    } else {
                        // Passes trade-time flags KAIPAN and XIUSHI. The recharge task starts only inside
                        // the callback, and the callback's flg and msg are not read.
                        CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[] { 
                        		CommonTradeTime.KAIPAN, CommonTradeTime.XIUSHI }, true, new TradeTimeCallBack() {
							@Override
							public void callBack(int flg, String msg) {
								new RechargeTask(rechargeAmount).execute();
							}
						});
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the order request as a progress task tied to this fragment; the amount is held for
     * doSuccess.
     */
    class RechargeTask extends JJBProgressTask<String, Void, CommonBean> {
        private String rechargeAmount;

        public RechargeTask(String rechargeAmount) {
            super(RechargeFragment.this, "WithDrawCashTask");
            this.rechargeAmount = rechargeAmount;
        }

        @Override
        public CommonBean workInBackground(String... params) throws TaskException {

            // Only the user id is sent; the amount is not part of this request and is used only
            // when payment starts.
            return JJBBizlogic.getInstance().memberRecharge(AppContext.getUserId());
        }

        @Override
        public void doSuccess(String data) {
            try {
                // The success data must be JSON that has an "orderNum" key; otherwise getString
                // throws and the catch below shows the error.
                JSONObject resultJson = new JSONObject(data);
                // Stored in the fragment field, so onSaveInstanceState keeps it and getOrderNum
                // exposes it.
                orderNum = resultJson.getString("orderNum");
                String inpayid = null;

                // The payment parameters combine amount, label, order number and bank card number;
                // inpayid is always null here.
                Object payParams = PaaCreator.randomPaa(rechargeAmount, "充值金额", orderNum, AppContext.getBankcardNum(), inpayid);
                APPayAssistEx.startPay(RechargeFragment.this.getActivity(), payParams.toString(), PaaCreator.APPAY_MODE);
            } catch (Exception e) {
                RechargeFragment.this.showErrorMessage(e.getMessage());
            }
        }

    }

    /**
     * Order number of the latest recharge; written in doSuccess, saved in onSaveInstanceState,
     * restored in layoutInit.
     */
    String orderNum;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in layoutInit; both use the key "orderNum".
        outState.putString("orderNum", orderNum);
    }

    public String getOrderNum() {
        return orderNum;
    }


}
