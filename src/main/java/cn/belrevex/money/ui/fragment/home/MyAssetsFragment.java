/*
 * Shows the user's assets: total value, wallet balance, yesterday's interest for two product
 * lines, and the market value and weight of gold and silver held in the HuoQi and DingQi lines.
 * layoutInit finds shared sub-layouts that reuse the same child ids inside each container, then
 * retitles and re-icons them. onResume and pull-to-refresh both call refreshData, which runs
 * MyAssetsTask when the user is logged in and otherwise resets every value to a placeholder. The
 * task writes the results in onSuccess and stops the spinner in onFinished. Taps navigate only
 * while CommonTradeTime.NowFlg is KAIPAN or XIUSHI.
 */
package cn.belrevex.money.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.component.amount.AmountHelper;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.MyAssetsBean;
import cn.belrevex.money.entity.MyAssetsBeans;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.ui.activity.report.ChurujinActivity;
import cn.belrevex.money.ui.fragment.myassets.AllAssestsFragment;
import cn.belrevex.money.ui.fragment.myassets.MyDingQiFragment;
import cn.belrevex.money.ui.fragment.myassets.MyHuoQiFragment;
import cn.belrevex.money.ui.fragment.myassets.MyInterestFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

public class MyAssetsFragment extends ABaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These value views stay null until layoutInit runs, and setDefaultValue and onSuccess write
     * to them.
     */
    private TextView mTvAllAssets;
    private AmountTextView mTvYuE;
    private AmountTextView mTvDingQiLiXi;
    private AmountTextView mTvHuoQiLiXi;
    private AmountTextView mTvHqGoldShiZhi;
    private AmountTextView mTvHqGoldKeZhong;
    private AmountTextView mTvHqSilverShiZhi;
    private AmountTextView mTvHqSilverKeZhong;
    private AmountTextView mTvDqGoldShiZhi;
    private AmountTextView mTvDqGoldKeZhong;
    private AmountTextView mTvDqSilverShiZhi;
    private AmountTextView mTvDqSilverKeZhong;

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_my_assets;
    }

    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        //刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.lay_refresh);
        // A pull gesture calls onRefresh, which goes through the same login check as onResume.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        //总资产
        setTextView(R.id.tv_assets_title, "总资产市值（元）");
        mTvAllAssets = (TextView) findViewById(R.id.tv_assets_value);
        // Only the total's value text is clickable, not its title, and a tap on it opens the
        // all-assets screen.
        mTvAllAssets.setOnClickListener(this);
        //余额
        View yue = findViewById(R.id.lay_yue);
        yue.setOnClickListener(this);
        ((TextView) yue.findViewById(R.id.tv_title1)).setText("钱包余额（元）");
        // The lookup is scoped to the yue container because every container holds views with the
        // same ids, tv_title1 and tv_value1. A fragment-wide findViewById would return only the
        // first match in the hierarchy.
        mTvYuE = (AmountTextView) yue.findViewById(R.id.tv_value1);
        //活期利息(昨日金钱袋利息)
        View huoqi_lixi = findViewById(R.id.lay_huoqi_lixi);
        huoqi_lixi.setOnClickListener(this);
        ((TextView) huoqi_lixi.findViewById(R.id.tv_title1)).setText("昨日金钱袋利息（元）");
        mTvHuoQiLiXi = (AmountTextView) huoqi_lixi.findViewById(R.id.tv_value1);
        //定期利息(昨日金宝箱利息)
        View dingqi_lixi = findViewById(R.id.lay_dingqi_lixi);
        dingqi_lixi.setOnClickListener(this);
        ((TextView) dingqi_lixi.findViewById(R.id.tv_title1)).setText("昨日金宝箱利息（元）");
        mTvDingQiLiXi = (AmountTextView) dingqi_lixi.findViewById(R.id.tv_value1);
        //活期黄金、白银
        View lay_huoqi_gold = findViewById(R.id.lay_huoqi_gold);
        View lay_huoqi_silver = findViewById(R.id.lay_huoqi_silver);
        lay_huoqi_gold.setOnClickListener(this);
        lay_huoqi_silver.setOnClickListener(this);
        ((TextView) lay_huoqi_silver.findViewById(R.id.tv_shizhi_title)).setText("白银市值（元）");
        ((ImageView) lay_huoqi_silver.findViewById(R.id.iv_product)).setImageResource(R.drawable.order2);
        // The gold blocks keep the layout's default title, and HuoQi gold keeps its default image.
        // Only the silver titles, the HuoQi silver image and both DingQi images are overridden.
        mTvHqGoldShiZhi = (AmountTextView) lay_huoqi_gold.findViewById(R.id.tv_shizhi);
        mTvHqGoldKeZhong = (AmountTextView) lay_huoqi_gold.findViewById(R.id.tv_kezhong);
        mTvHqSilverShiZhi = (AmountTextView) lay_huoqi_silver.findViewById(R.id.tv_shizhi);
        mTvHqSilverKeZhong = (AmountTextView) lay_huoqi_silver.findViewById(R.id.tv_kezhong);
        //定期黄金、白银
        View lay_dingqi_gold = findViewById(R.id.lay_dingqi_gold);
        View lay_dingqi_silver = findViewById(R.id.lay_dingqi_silver);
        lay_dingqi_gold.setOnClickListener(this);
        lay_dingqi_silver.setOnClickListener(this);
        ((TextView) lay_dingqi_silver.findViewById(R.id.tv_shizhi_title)).setText("白银市值（元）");
        ((ImageView) lay_dingqi_gold.findViewById(R.id.iv_product)).setImageResource(R.drawable.box);
        ((ImageView) lay_dingqi_silver.findViewById(R.id.iv_product)).setImageResource(R.drawable.box2);
        mTvDqGoldShiZhi = (AmountTextView) lay_dingqi_gold.findViewById(R.id.tv_shizhi);
        mTvDqGoldKeZhong = (AmountTextView) lay_dingqi_gold.findViewById(R.id.tv_kezhong);
        mTvDqSilverShiZhi = (AmountTextView) lay_dingqi_silver.findViewById(R.id.tv_shizhi);
        mTvDqSilverKeZhong = (AmountTextView) lay_dingqi_silver.findViewById(R.id.tv_kezhong);
    }

    @Override
    public void onClick(View v) {
        //仅在交易状态为 10 或 11 时响应点击
        if (CommonTradeTime.NowFlg != CommonTradeTime.KAIPAN &&
                CommonTradeTime.NowFlg != CommonTradeTime.XIUSHI) {
            return;
        }
        // The switch runs on the clicked view's id, and every case opens a screen with the current
        // activity.
        switch (v.getId()) {
            //总资产
            case R.id.tv_assets_value:
                AllAssestsFragment.lunch(getActivity());
                break;
            //定期黄金
            case R.id.lay_dingqi_gold:
                // The kind codes are goldKind 1 and silverKind 2, and the same codes go to both
                // the DingQi and HuoQi screens.
                MyDingQiFragment.lunch(getActivity(), goldKind);
                break;
            //定期白银
            case R.id.lay_dingqi_silver:
                MyDingQiFragment.lunch(getActivity(), silverKind);
                break;
            //活期黄金
            case R.id.lay_huoqi_gold:
                MyHuoQiFragment.lunch(getActivity(), goldKind);
                break;
            //活期白银
            case R.id.lay_huoqi_silver:
                MyHuoQiFragment.lunch(getActivity(), silverKind);
                break;
            //余额
            case R.id.lay_yue:
                ChurujinActivity.launch(getActivity());
                break;
            //活期利息
            case R.id.lay_huoqi_lixi:
                // MyInterestFragment receives 0 from the HuoQi interest row and 1 from the DingQi
                // interest row.
                MyInterestFragment.lunch(getActivity(), 0);
                break;
            //定期利息
            case R.id.lay_dingqi_lixi:
                MyInterestFragment.lunch(getActivity(), 1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        // Data reloads each time the fragment resumes, so a login or logout made on another screen
        // shows up on return.
        refreshData();
    }

    /**
     * Instance constants that are handed to the DingQi and HuoQi screens as the metal kind.
     */
    final int goldKind = 1;
    final int silverKind = 2;

    /**
     * Writes "---" into all twelve value views, including the plain TextView for the total.
     */
    private void setDefaultValue() {
        mTvAllAssets.setText("---");
        mTvYuE.setText("---");
        mTvHuoQiLiXi.setText("---");
        mTvDingQiLiXi.setText("---");
        mTvHqGoldShiZhi.setText("---");
        mTvHqGoldKeZhong.setText("---");
        mTvHqSilverShiZhi.setText("---");
        mTvHqSilverKeZhong.setText("---");
        mTvDqGoldShiZhi.setText("---");
        mTvDqGoldKeZhong.setText("---");
        mTvDqSilverShiZhi.setText("---");
        mTvDqSilverKeZhong.setText("---");
    }

    /**
     * Data is fetched only when logged in. Otherwise placeholders replace any values left from an
     * earlier login, and a pull's spinner stops.
     */
    private void refreshData() {
        if (AppContext.isLogedin()) {
            // A fresh task is made on every call, because each run needs its own instance.
            new MyAssetsTask().execute();
        } else {
            setDefaultValue();
            // No task runs on this branch, so a spinner started by a pull is stopped here
            // directly.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    class MyAssetsTask extends WorkTask<Void, Void, MyAssetsBeans> {

        public MyAssetsTask() {
            if (CommonTradeTime.NowFlg != CommonTradeTime.KAIPAN &&
                    CommonTradeTime.NowFlg != CommonTradeTime.XIUSHI) {
            }
        }

        @Override
        public MyAssetsBeans workInBackground(Void... params) throws TaskException {
            // The request is keyed by the user id taken from AppContext at the time the task runs.
            return JJBBizlogic.getInstance().getMyAssets(AppContext.getUserId());
        }

        @Override
        protected void onSuccess(MyAssetsBeans myAssetsBeans) {
            super.onSuccess(myAssetsBeans);
            // Every field below comes from the single MyAssetsBean inside the response.
            MyAssetsBean data = myAssetsBeans.getData();
            // The total is animated onto the plain TextView through AmountHelper. The other values
            // are set directly on their AmountTextViews.
            AmountHelper.moneyAnimation(data.getZongzichan(), mTvAllAssets);                  //总资产
            mTvYuE.setText(data.getYuer());                                                     //余额
            mTvHuoQiLiXi.setText(data.getJinqiandailixi());                                     //活期利息
            mTvDingQiLiXi.setText(data.getJinbaoxianglixi());                                   //定期利息


            mTvHqGoldShiZhi.setText(data.getJinqiandai_gold_money());                    //金钱袋-黄金市值
            mTvHqGoldKeZhong.setText(data.getJinqiandai_gold_weight());                  //金钱袋-黄金克重

            mTvHqSilverShiZhi.setText(data.getJinqiandai_silver_money());                  //金钱袋-白银市值
            mTvHqSilverKeZhong.setText(data.getJinqiandai_silver_weight());                //金钱袋-白银克重

            mTvDqGoldShiZhi.setText(data.getJinbaoxiang_gold_money());                    //金宝箱-黄金市值
            mTvDqGoldKeZhong.setText(data.getJinbaoxiang_gold_weight());                  //金宝箱-黄金克重

            mTvDqSilverShiZhi.setText(data.getJinbaoxiang_silver_money());                  //金宝箱-白银市值
            mTvDqSilverKeZhong.setText(data.getJinbaoxiang_silver_weight());                 //金宝箱-白银克重
        }

        @Override
        protected void onFinished() {
            super.onFinished();
            // The spinner is cleared when the task finishes, whether or not onSuccess ran, so a
            // pull does not leave it spinning.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }
}
