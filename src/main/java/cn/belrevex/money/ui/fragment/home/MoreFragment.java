/*
 * Shows a grid menu built from MoreConfig.getMoreMenu(), above which sits a header with login, ID
 * and bank-card status read from AppContext. layoutInit binds the header views, fills them and
 * then sets the grid items. requestData does nothing, so the grid comes only from the config. A
 * tap on a grid item switches on its type to open a screen; assets, orders and bills first pass
 * through a CommonTradeTime check and open only from its callback. The static mInstance lets other
 * code reach the live fragment and call loginAction or logoutAction to redraw the header.
 */
package cn.belrevex.money.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AGridFragment;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.config.MoreConfig;
import cn.belrevex.money.entity.MoreBean;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import cn.belrevex.money.ui.activity.amount.RechargeActivity;
import cn.belrevex.money.ui.activity.more.ShareYourFriendActivity;
import cn.belrevex.money.ui.fragment.account.MyAddressFragment;
import cn.belrevex.money.ui.fragment.account.SecurityCenterFragment;
import cn.belrevex.money.ui.fragment.amount.WithDrawCashFragment;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.money.ui.fragment.idle.HuiGouApplyOrderFragment;
import cn.belrevex.money.ui.fragment.idle.RukuApplyOrderFragment;
import cn.belrevex.money.ui.fragment.more.AboutHelpFragment;
import cn.belrevex.money.ui.fragment.more.HotLineFragment;
import cn.belrevex.money.ui.fragment.more.UserFeedbackFragment;
import cn.belrevex.money.ui.fragment.order.ProductOrderFragment;
import cn.belrevex.money.ui.fragment.report.MyBillFragment;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.ArrayList;

public class MoreFragment extends AGridFragment<MoreBean, ArrayList<MoreBean>>
        implements View.OnClickListener {

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    /**
     * Null until the first layoutInit runs, and each later layoutInit replaces it; cleared when that
     * fragment is destroyed.
     */
    public static MoreFragment mInstance;

    /**
     * Returns null before any layoutInit has run and after the current instance is destroyed, so
     * callers must check for null before use.
     */
    public static MoreFragment getInstance() {
        return mInstance;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_more;
    }

    @Override
    protected ABaseAdapter.AbstractItemView<MoreBean> newItemView() {
        return new MoreItemView();
    }

    /**
     * Nothing is fetched here; the grid items are set once in layoutInit from the local menu
     * config.
     */
    @Override
    protected void requestData(RefreshMode mode) {
    }

    /**
     * These header views are found in layoutInit and then written only by setUsername, setIDCard
     * and setBankCard.
     */
    private ImageView mImgvHead, mImgvIDCard, mImgvBankCard;
    private TextView mTvUsername, mTvIDCard, mTvBankCard;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The static reference is set as soon as the views exist, so an outside caller can refresh
        // the header through getInstance().
        mInstance = this;
        mImgvHead = (ImageView) findViewById(R.id.imgv_head);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mImgvIDCard = (ImageView) findViewById(R.id.imgv_idcard);
        mTvIDCard = (TextView) findViewById(R.id.tv_idcard);
        mImgvBankCard = (ImageView) findViewById(R.id.imgv_bankcard);
        mTvBankCard = (TextView) findViewById(R.id.tv_bankcard);
        // The header is filled only after all six views are found, because the three setters write
        // into them.
        loginAction();
        setItems(MoreConfig.getMoreMenu());
        // A tap on the header block goes to onClick and not to onItemClick.
        setOnClickListener(R.id.lay_mycenter, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list directly. A null bean is ignored, so a tap on
        // such an item does nothing.
        MoreBean bean = getAdapterItems().get(position);
        if (bean != null) {
            switch (bean.getType()) {
                //我的资产
                case MoreConfig.TYPE_MY_ASSETS:
                    // The assets screen opens only inside the callback, so it opens only if
                    // CommonTradeTime calls back. The flg and message it passes are ignored here.
                    CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[]{CommonTradeTime.KAIPAN, CommonTradeTime.XIUSHI}, true, new TradeTimeCallBack() {
                        @Override
                        public void callBack(int flg, String message) {
                            cn.belrevex.money.ui.fragment.myassets.MyAssetsFragment.launch(MoreFragment.this.getActivity());
                        }
                    });
                    break;
                //我的地址
                case MoreConfig.TYPE_MY_ADDRESS:
                    MyAddressFragment.launch(getActivity());
                    break;
                //产品订单
                case MoreConfig.TYPE_PHYSICAL_ORDER:
                    // Orders and bills use getTradeTimeByFailFlg with QINGSUAN and SHOUPAN, while assets
                    // use getTradeTimeByPassFlg with KAIPAN and XIUSHI.
                    CommonTradeTime.getTradeTimeByFailFlg(getActivity(), new int[]{CommonTradeTime.QINGSUAN, CommonTradeTime.SHOUPAN}, true, new TradeTimeCallBack() {
                        @Override
                        public void callBack(int flg, String message) {
                            ProductOrderFragment.launch(MoreFragment.this.getActivity());
                        }
                    });
                    break;
                //入库申请
                case MoreConfig.TYPE_STORAGE:
                    RukuApplyOrderFragment.launch(getActivity());
                    break;
                //回购申请
                case MoreConfig.TYPE_BUY_BACK:
                    HuiGouApplyOrderFragment.launch(getActivity());
                    break;
                //我的账单
                case MoreConfig.TYPE_MY_BILL:
                    CommonTradeTime.getTradeTimeByFailFlg(getActivity(), new int[]{CommonTradeTime.QINGSUAN, CommonTradeTime.SHOUPAN}, true, new TradeTimeCallBack() {
                        @Override
                        public void callBack(int flg, String message) {
                            MyBillFragment.launch(MoreFragment.this.getActivity());
                        }
                    });
                    break;
                //我的金价
                case MoreConfig.TYPE_PRICE_NEWS:
                    PriceFragment.launch(getActivity());
                    break;
                //分享给朋友
                case MoreConfig.TYPE_SHARE_YOUR_FRIEND:
                    ShareYourFriendActivity.launch(getActivity());
                    break;
                //用户反馈
                case MoreConfig.TYPE_USER_FEEDBACK:
                    UserFeedbackFragment.launch(getActivity());
                    break;
                //安全中心
                case MoreConfig.TYPE_SECURITY_CENTER:
                    SecurityCenterFragment.launch(getActivity());
                    break;
                //关于我们
                case MoreConfig.TYPE_ABOUT_ME:
                    // The setting key "about_url" and the localized title are passed through. The
                    // help entry below does the same with "help_url".
                    WebIntroductionsFragment.launchForSetting(getActivity(),
                            "about_url", getResourcesString(R.string.more_about_me));
                    break;
                //常见问题
                case MoreConfig.TYPE_COMMON_PROBLEM:
                    WebIntroductionsFragment.launchForSetting(getActivity(),
                            "help_url", getResourcesString(R.string.more_common_problem));
                    break;
                //版本更新
                case MoreConfig.TYPE_VERSION_CHECK:
                    // Checking for a new version is left to AppContext, and no screen is launched
                    // from here.
                    AppContext.versionCheck(getActivity());
                    break;
                //充值
                case MoreConfig.TYPE_RECHARGE:
                    RechargeActivity.launch(getActivity());
                    break;
                //提现
                case MoreConfig.TYPE_WITHDRAW:
                    WithDrawCashFragment.launch(getActivity());
                    break;
                //官方网站
                case MoreConfig.TYPE_LUCKY_MONEY:
                    // This menu type opens no screen. It shows a one-button dialog with a
                    // maintenance notice and no listener.
                    DialogUtils.confirmOfOneBtn(getActivity(), "维护中，敬请关注官方网站！", null);
                    break;
                //客服热线
                case MoreConfig.TYPE_HOTLINE:
                    HotLineFragment.launch(getActivity());
                    break;
                //关于与帮助
                case MoreConfig.TYPE_ABOUT_HELP:
                    AboutHelpFragment.launch(getActivity());
                    break;
                // An unknown type is ignored, so a new menu entry in MoreConfig needs its own case
                // here.
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_mycenter:
                // A logged-out user goes to login with request argument 0. A logged-in user goes
                // to the security center, the same screen as the grid entry.
                if (!AppContext.isLogedin()) {
                    LoginActivity.launch(getActivity(), 0);
                } else {
                    SecurityCenterFragment.launch(getActivity());
                }
                break;
        }
    }

    /**
     * The defaults are head2 and the please_login string. A non-empty username switches to the
     * head icon and shows the name itself.
     */
    private void setUsername() {
        int id = R.drawable.head2;
        String msg = getResourcesString(R.string.please_login);
        if (!TextUtils.isEmpty(AppContext.getUsername())) {
            id = R.drawable.head;
            msg = AppContext.getUsername();
        }
        setImageView(mImgvHead, id);
        setTextView(mTvUsername, msg);
    }

    /**
     * A non-empty true name counts as verified and switches both the icon and the label.
     */
    private void setIDCard() {
        int id = R.drawable.idcard1;
        String msg = "未认证";
        if (!TextUtils.isEmpty(AppContext.getTrueName())) {
            id = R.drawable.idcard2;
            msg = "已认证";
        }
        setImageView(mImgvIDCard, id);
        setTextView(mTvIDCard, msg);
    }

    /**
     * A non-empty bank-card number counts as added and switches both the icon and the label.
     */
    private void setBankCard() {
        int id = R.drawable.bankcard1;
        String msg = "未添加";
        if (!TextUtils.isEmpty(AppContext.getBankcardNum())) {
            id = R.drawable.bankcard2;
            msg = "已添加";
        }
        setImageView(mImgvBankCard, id);
        setTextView(mTvBankCard, msg);
    }

    /**
     * Login and logout redraw the header the same way. Each setter reads AppContext again, so the
     * header shows whatever state holds at the moment of the call.
     */
    public void loginAction() {
        setUsername();
        setIDCard();
        setBankCard();
    }

    public void logoutAction() {
        setUsername();
        setIDCard();
        setBankCard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only while it still points to this instance. A newer
        // fragment that set it in its own layoutInit keeps its reference when an older one is
        // destroyed.
        if (mInstance == this) mInstance = null;
    }


    class MoreItemView extends ABaseAdapter.AbstractItemView<MoreBean> {

        @ViewInject(id = R.id.tv_title)
        TextView txtTitle;
        @ViewInject(id = R.id.imgv_icon)
        ImageView imgIcon;

        @Override
        public int inflateViewId() {
            return R.layout.jjb_item_more;
        }

        @Override
        public void bindingData(View convertView, MoreBean data) {
            // A value of -1 marks a missing icon or title. In that case the setter is skipped and
            // the view is left as it is.
            if (data.getIconNormalRes() != -1) {
                imgIcon.setImageResource(data.getIconNormalRes());
            }
            if (data.getTitleRes() != -1) {
                txtTitle.setText(data.getTitleRes());
            }
        }
    }
}
