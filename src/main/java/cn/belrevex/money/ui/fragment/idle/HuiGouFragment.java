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
import cn.belrevex.money.utils.FilterUtils;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;

import java.util.Arrays;
import java.util.List;

/**
 *
 * @desc 回购申请
 *
 */
public class HuiGouFragment extends ABaseFragment implements INavbarRightButtonListener, View.OnClickListener {

    private TwoTextArrow mTtaAccountNum;
    private TwoTextArrow mTtaName;
    private TwoTextArrow mTtaIdNum;
    private TwoTextArrow mTtaPhone;

    private Button mBtnOk;

    private TwoTextArrow mTtaArea;
    private TwoTextArrow mTtaMenDian;
    private TwoTextArrow mTtaTime;
    private TwoTextArrow mTtaWeight;
    private TwoTextArrow mTtaWangDian;
    private TwoTextArrow mTtaSaveWays;
    private TwoTextArrow mTtaFrom;
    private BranchBean branch;

    private int[] mDates = { -1, -1, -1, -1 };
    /**
     * mType is 1 for gold and 2 for silver. It starts as gold, matching updateProduct(1).
     */
    private int mType = 1;

    /**
     * The screen opens only for a verified user, because the form is pre-filled from the account
     * data set below.
     */
    public static void launch(Activity from) {
        if (AppContext.isHavaVerified(from)) {
            JJBFragmentContainerActivity.getInstance().launch(from, HuiGouFragment.class);
        }
    }

    @Override
    public int inflateTitle() {
        return R.string.huigou;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_xianzhi;
    }

    @Override
    public int buttonNameRes() {
        return R.string.huigou_explain;
    }

    @Override
    public boolean isVisibility() {
        return true;
    }

    @Override
    public void onAction(View v) {
        // "huigou_url" is the setting key for the explanation page that the navbar button opens.
        WebIntroductionsFragment.launchForSetting(getActivity(), "huigou_url", getResourcesString(R.string.huigou_explain));
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        mBtnOk = (Button) findViewById(R.id.btn_ok);
        // The button stays disabled until both a weight and a branch are filled in. See the text
        // watcher and the branch callback.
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
        // The ID number is shown behind a fixed run of eight asterisks.
        mTtaIdNum.setValue("********" + AppContext.getIDCardNum());

        mTtaWeight = (TwoTextArrow) findViewById(R.id.tta_count);
        mTtaWeight.setTitle("回购克重");
        mTtaWangDian = (TwoTextArrow) findViewById(R.id.tta_wangdian);
        mTtaWangDian.setOnClickListener(this);
        mTtaWangDian.setTitle("回购网点");
        // Limits what can be typed into the weight field.
        mTtaWeight.setFilter(FilterUtils.float2());
        mTtaWeight.addTextChangeListener(new TextWatcher() {
            /**
             * This method is called to notify you that, within s, the count
             * characters beginning at start are about to be replaced by new text
             * with length after. It is an error to attempt to make changes to s
             * from this callback.
             *
             * @param s
             * @param start
             * @param count
             * @param after
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * This method is called to notify you that, within s, the count
             * characters beginning at start have just replaced old text that had
             * length before. It is an error to attempt to make changes to s from
             * this callback.
             * 改变变输入框内容的回调方法
             *
             * @param s
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when the trimmed weight is not empty and a branch has
                // been picked. Otherwise it is disabled again.
                if (!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(mTtaWangDian.getValue())) {
                    mBtnOk.setEnabled(true);
                } else {
                    mBtnOk.setEnabled(false);
                }
            }

            /**
             * This method is called to notify you that, somewhere within s, the
             * text has been changed. It is legitimate to make further changes to s
             * from
             * this callback, but be careful not to get yourself into an infinite
             * loop,
             * because any changes you make will cause this method to be called
             * again
             * recursively. (You are not told where the change took place because
             * other
             * afterTextChanged() methods may already have made other changes and
             * invalidated the offsets. But if you need to know here, you can use
             * Spannable#setSpan in onTextChanged(CharSequence, int, int, int) to
             * mark your place and then look up from here where the span ended
             * up.
             *
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Reloads the branch list so the branch popup offers current entries.
        AppContext.refreshWangDianList();
        // currentItem is a static field on PopUtils, so it is reset each time this layout is
        // built.
        PopUtils.currentItem = -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rb_gold:
            // 黄金
            updateProduct(1);
            ((RadioButton) findViewById(R.id.rb_tab_gold)).setChecked(true);
            break;
        case R.id.rb_silver:
            // 白银
            updateProduct(2);
            ((RadioButton) findViewById(R.id.rb_tab_silver)).setChecked(true);
            break;
        case R.id.btn_ok:
            // commitHuiGou runs only from inside the trade-time callback, so the form is never
            // validated or sent outside this check. The flags KAIPAN and XIUSHI are passed as they are.
            CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[] { CommonTradeTime.KAIPAN, CommonTradeTime.XIUSHI }, true, new TradeTimeCallBack() {
                @Override
                public void callBack(int flg, String msg) {
                    commitHuiGou();
                }
            });

            break;
        case R.id.tta_save_gold_ways:
            final List<String> mlist = Arrays.asList("邮寄", "门店");
            PopUtils.showStrsWindow(getActivity(), "存金方式", mlist, new PopUtils.StringCallBack() {
                @Override
                public void callBack(String text) {
                    mTtaSaveWays.setValue(text);
                }
            });
            break;
        case R.id.tta_select_area:
            final List<String> mAreaList = Arrays.asList("深圳", "烟台", "广州");
            PopUtils.showStrsWindow(getActivity(), "选择地区", mAreaList, new PopUtils.StringCallBack() {
                @Override
                public void callBack(String text) {
                    mTtaArea.setValue(text);
                }
            });
            break;
        case R.id.tta_select_mendian:
        case R.id.tta_wangdian:

            // Hides the soft keyboard first so it does not cover the branch popup.
            SystemUtils.hideSoftInput(mTtaPhone);
            PopUtils.showPOSWindow(getActivity(), AppContext.getBranchLists(), new PopUtils.BranchCallBack() {

                @Override
                public void callBack(BranchBean bean) {
                    // The whole bean is kept because commitHuiGou checks it for null and sends its
                    // id.
                    branch = bean;
                    mTtaWangDian.setValue(bean.getShopname());
                    // This callback only ever enables the button. Disabling is left to the weight
                    // text watcher.
                    if (!TextUtils.isEmpty(mTtaWeight.getValue()) && !TextUtils.isEmpty(mTtaWangDian.getValue())) {
                        mBtnOk.setEnabled(true);
                    }
                }
            });
            break;
        case R.id.tta_pro_weight:
            final List<String> mWeightList = Arrays.asList("0-10", "10-30", "30-80");
            PopUtils.showStrsWindow(getActivity(), "选择克重", mWeightList, new PopUtils.StringCallBack() {
                @Override
                public void callBack(String text) {
                    mTtaWeight.setValue(text);
                }
            });
            break;
        case R.id.tta_pro_from:
            final List<String> mfromList = Arrays.asList("品牌金店", "银行", "朋友给的", "捡的", "其他");
            PopUtils.showStrsWindow(getActivity(), "产品来源", mfromList, new PopUtils.StringCallBack() {
                @Override
                public void callBack(String text) {
                    mTtaFrom.setValue(text);
                }
            });
            break;
        }
    }

    /**
     * 切换产品
     *
     * @param type
     */
    private void updateProduct(int type) {
        if (type == 1) {
            mType = 1;
            mTtaFrom.setTitle("黄金来源");
        } else {
            mType = 2;
            mTtaFrom.setTitle("白银来源");
        }
    }

    private void commitHuiGou() {
        // The value is final because the nested password and key callbacks read it later.
        final String weight = mTtaWeight.getValue();

        // Checks run in order: empty weight, then weight below 1 (so "0.5" is rejected), then no
        // branch. Only the first failing check shows a message.
        if (TextUtils.isEmpty(weight)) {
            showErrorMessage("请输入克重！");
        } else if (Float.parseFloat(weight) < 1) {
            showErrorMessage("输入克重必须大于1！");
        } else if (branch == null) {
            showErrorMessage("请选择网点！");
        } else {
            // Steps run in order: the password popup, then RequestKey fetches a key, and only then
            // the request is sent.
            PopUtils.showPwdWindow(getActivity(), new PopUtils.PopCallBack() { // 弹出输入密码框

                @Override
                public void positiveCallBack() {
                    RequestKey.GetKey(HuiGouFragment.this.getActivity(), new RequestKey.CallBackListener() {

                        @Override
                        public void onCallBack(String key) {
                            // The argument order is user id, product type, weight, branch id, key.
                            // ApplyHuiGouTask passes them on by position, so this order must match
                            // applyHuiGou.
                            new ApplyHuiGouTask().execute(AppContext.getUserId(), mType + "", weight, branch.getId() + "", key);
                        }
                    });
                }
            });
        }
    }

    class ApplyHuiGouTask extends JJBProgressTask<String, Void, CommonBean> {

        public ApplyHuiGouTask() {
            super(HuiGouFragment.this, "ApplyHuiGouTask");
        }

        @Override
        public CommonBean workInBackground(String... params) throws TaskException {
            // params[0] to params[4] follow the order given to execute in commitHuiGou.
            return JJBBizlogic.getInstance().applyHuiGou(params[0], params[1], params[2], params[3], params[4]);
        }

        @Override
        public void doSuccess(String data) {
            // On success, the user goes to the message guide screen with a confirmation text.
            MessageGuideFragment.launch(HuiGouFragment.this.getActivity(), "回购", "恭喜您，回购申请提交成功！");
        }

    }

}
