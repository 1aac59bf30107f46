/*
 * Drives the home screen, which shows public market data, the logged-in user's figures and a
 * rotating picture banner. HomeTask loads gold and silver prices, two yield rates and the banner
 * pictures. HomePrivateTask loads interest and assets on resume and on pull-to-refresh, then
 * checkTradeTime decides between animating those figures into the TwoButton and showing
 * placeholders with the next opening time. A java.util.Timer posts a message every five seconds
 * and handler turns the pager on the main thread; touches, clicks on the TwoButton and onStop stop
 * the timer, while onResume, initData and a touch release start it again. The static mInstance
 * exposes the live fragment to other code.
 */
package cn.belrevex.money.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.amount.MoneyThread;
import cn.belrevex.component.bitmaploader.BitmapLoader;
import cn.belrevex.money.R;
import cn.belrevex.money.adapter.ChildViewPager1;
import cn.belrevex.money.adapter.MyViewPagerAdp;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.config.ImageLoadConfig;
import cn.belrevex.money.entity.HomeBean;
import cn.belrevex.money.entity.HomeBeans;
import cn.belrevex.money.entity.HomePrivateBean;
import cn.belrevex.money.entity.HomePrivateBeans;
import cn.belrevex.money.entity.pics.PicBean;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.amount.RechargeActivity;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.amount.WithDrawCashFragment;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.money.ui.fragment.idle.HuiGouFragment;
import cn.belrevex.money.ui.fragment.idle.RuKuFragment;
import cn.belrevex.money.ui.fragment.money.JinBaoXiangFragment;
import cn.belrevex.money.ui.fragment.money.ProductScanFragment;
import cn.belrevex.money.ui.fragment.myassets.InterestFragment;
import cn.belrevex.money.ui.fragment.product.ProductAreaFragment;
import cn.belrevex.money.ui.widget.TwoButton;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
@SuppressLint("ResourceAsColor")
public class HomeFragment extends ABaseFragment implements
        ViewPager.OnPageChangeListener, TwoButton.OnViewClickListener,
        View.OnClickListener {


    /**
     * Used as both the first delay and the repeat period of the banner timer, in milliseconds.
     */
    private static final long BANNERTIME = 5 * 1000;

    /**
     * Set in layoutInit and cleared in onDestroy only when it still points at this fragment, so an
     * older instance being destroyed cannot clear a newer one.
     */
    private static HomeFragment mInstance;

    private TwoButton mTwoButton;

    private TextView mTradeTimePoint;

    private TextView mShouYi1;
    private TextView mShouYi2;

    // 管理小圆点
    private ViewGroup mGroup;
    private ChildViewPager1 viewPager;
    /**
     * One dot view per banner page, rebuilt by initData and repainted by setImageBackground.
     */
    private ImageView[] tips;

    private MaterialRefreshLayout materialRefreshLayout;

    /**
     * 网络异常Flag
     */
    View layAlter;


    private List<View> listViews = new ArrayList<View>();
    private List<PicBean> picList = new ArrayList<PicBean>();
    private MyViewPagerAdp viewpagerAdp;

    /**
     * Last page reported by onPageSelected; the single-touch handler uses it to pick which
     * picture's url to open.
     */
    private int mPosition;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public static HomeFragment getInstance() {
        return mInstance;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_home;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        mInstance = this;
        super.layoutInit(inflater, savedInstanceSate);


        layAlter = findViewById(R.id.lay_alter);
        layAlter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SystemUtils.networkSetting(getActivity());
            }
        });
        // The alert appears at startup only when there is no network; tapping it opens the system
        // network settings.
        if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.none) {
            showNoNetwork(true);
        }

        initUI();

        cleatTaskCount("HomeTask");
        new HomeTask().execute();
        // A second HomeTask runs 500 ms after the first. Both register under the name HomeTask and
        // both pass through the same onSuccess, which rewrites the price line and yields and
        // rebuilds the banner.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                new HomeTask().execute();
            }
        }, 500);
    }

    /**
     * 是否显示网络警告
     */
    public void showNoNetwork(boolean isShow) {
        if (layAlter != null) {
            layAlter.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化界面
     */
    private void initUI() {

        findViewById(R.id.btnRecharge).setOnClickListener(this);
        findViewById(R.id.btnWithDrawCash).setOnClickListener(this);

        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh reloads only the private data; HomePrivateTask.onFinished ends the
        // refresh animation whether or not the request succeeded.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                new HomePrivateTask().execute();
            }

        });


        View hotProduct1 = findViewById(R.id.include_hot1);
        hotProduct1.setOnClickListener(this);
        ((TextView) hotProduct1.findViewById(R.id.tv_title)).setText("金钱袋");
        mShouYi1 = (TextView) hotProduct1.findViewById(R.id.tv_year_income);


        View hotProduct2 = findViewById(R.id.include_hot2);
        hotProduct2.setOnClickListener(this);
        ((TextView) hotProduct2.findViewById(R.id.tv_title)).setText("金宝箱");
        ((TextView) hotProduct2.findViewById(R.id.tv_item3)).setText("期限90天起");
        ((TextView) hotProduct2.findViewById(R.id.tv_description)).setText("最高\n收益");
        hotProduct2.findViewById(R.id.layout_shouyi).setBackgroundResource(R.drawable.circle2);

        mShouYi2 = (TextView) hotProduct2.findViewById(R.id.tv_year_income);


        mTradeTimePoint = (TextView) findViewById(R.id.tv_tradetime_point);


        findViewById(R.id.layout_ruku).setOnClickListener(this);
        findViewById(R.id.layout_huigou).setOnClickListener(this);
        findViewById(R.id.layout_more).setOnClickListener(this);
        findViewById(R.id.layout_gold_area).setOnClickListener(this);
        findViewById(R.id.layout_silver_area).setOnClickListener(this);


        mTwoButton = (TwoButton) findViewById(R.id.twoButton);
        mTwoButton.setOnViewClickListener(this);


        mGroup = (ViewGroup) findViewById(R.id.ll_viewGroup);
        viewPager = (ChildViewPager1) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);

        viewPager.setOnSingleTouchListener(new ChildViewPager1.OnSingleTouchListener() {
            @Override
            public void onSingleTouch() {
                if (picList == null || picList.isEmpty()) {
                    return;
                }

                String url = picList.get(mPosition).getUrl();
                // Only urls starting with http open a page, which covers https as well; any other
                // value is ignored.
                if (url.startsWith("http")) {
                    WebIntroductionsFragment.launch(HomeFragment.this.getActivity(), url, "金当家");
                }
            }
        });

        // Pressing stops auto-advance and lifting restarts it. Returning false leaves the touch
        // for the pager to handle, so swiping still works.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        timerCancel();
                        break;
                    case MotionEvent.ACTION_UP:
                        timerStart();
                        break;
                }
                return false;

            }
        });

    }

    /**
     * 设置收益率信息
     */
    private void setShouYiData(TextView tv, String fnum) {
        // The whole value gets a percent sign, and the larger style covers only the integer part.
        // For example, "8.5" becomes "8.5%" with the style on "8" alone, and "12.30" becomes
        // "12.30%" with the style on "12".
        SpannableString spannableString = new SpannableString(new StringBuilder(String.valueOf(fnum)).append("%").toString());
        spannableString.setSpan(new TextAppearanceSpan(this.getActivity(), R.style.home_invest_iperyear), 0, String.valueOf(fnum).split("\\.")[0].length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 金额
        tv.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    private void initData(List<PicBean> _picList) {
        // The list is stored before the check, so a null or empty list empties what single-touch
        // looks up but leaves the existing pages, dots and timer untouched.
        this.picList = _picList;
        if (picList == null || picList.isEmpty()) {
            return;
        }


        // Every call rebuilds all pages and dots from scratch, which is needed because HomeTask
        // can deliver results twice.
        listViews.clear();
        for (PicBean picBean : picList) {
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapLoader.getInstance().display(this, picBean.getName(), iv, ImageLoadConfig.getLargePhotoConfig());

            listViews.add(iv);
        }

        viewpagerAdp = new MyViewPagerAdp(listViews);
        viewPager.setAdapter(viewpagerAdp);

        viewPager.setCurrentItem(0);
        // 显示小圆点
        mGroup.removeAllViews();

        // The first dot starts highlighted to match setCurrentItem(0).
        tips = new ImageView[listViews.size()]; //指示器数组
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(15, 0, 0, 0);//设置圆点直接的间距
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setImageResource(R.drawable.page_now);
            } else {
                tips[i].setImageResource(R.drawable.page);
            }
            mGroup.addView(imageView);
        }

        // This has no effect when a timer is already running.
        timerStart();

    }


    private Timer timer;
    private final int MSG_CHANGE_PHOTO = 110;
    /**
     * The handler is created with the fragment and so uses that thread's looper; the Timer thread
     * only sends a message, and the page change itself happens here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHANGE_PHOTO:
                    // Nothing moves while the pager has one child view or none. With three pages
                    // and index 2, the next item is (2+1)%3 = 0, so the banner wraps to the start.
                    if (viewPager != null && viewPager.getChildCount() > 1) {
                        int index = viewPager.getCurrentItem();// 获取当前
                        viewPager.setCurrentItem((index + 1)
                                % listViews.size(), true);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The null check keeps at most one timer alive, even though this is called from onResume,
     * initData and touch release.
     */
    private void timerStart() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_CHANGE_PHOTO);
                }
            }, BANNERTIME, BANNERTIME);
        }
    }

    private void timerCancel() {
        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and timerStart
            // builds a new one.
            timer.cancel();
            timer = null;
        }
    }


    private void setImageBackground(int selectItemsIndex) {
        if (tips != null) {
            for (int i = 0; i < tips.length; i++) {
                if (i == selectItemsIndex) {
                    tips[i].setImageResource(R.drawable.page_now);
                } else {
                    tips[i].setImageResource(R.drawable.page);
                }
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Positions are mapped onto the page count before the dots are repainted.
        setImageBackground(position % listViews.size());
        mPosition = position;
    }

    @Override
    public void onStop() {
        timerCancel();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance == this) mInstance = null;
    }


    @Override
    public void onResume() {
        // Private data is requested only for a logged-in user; the banner timer restarts on every
        // resume after onStop cancelled it.
        if (AppContext.isLogedin()) {
            new HomePrivateTask().execute();
        }

        timerStart();
        super.onResume();
    }

    @Override
    public void onViewClick(int position) {
        // Clicks count only while CommonTradeTime.NowFlg is KAIPAN or XIUSHI. Position 0 opens the
        // interest screen and position 1 switches MainActivity to tab 2.
        if (CommonTradeTime.NowFlg != CommonTradeTime.KAIPAN
                && CommonTradeTime.NowFlg != CommonTradeTime.XIUSHI) {
            return;
        }

        switch (position) {
            case 0:
                InterestFragment.launch(getActivity());
                break;

            case 1:
                ((MainActivity) getActivity()).setCurrentItem(2);
                break;

            default:
                break;
        }

        // 取消定时
        if (listViews != null && listViews.size() > 1) {
            timerCancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRecharge:
                RechargeActivity.launch(getActivity());
                break;

            case R.id.btnWithDrawCash:
                WithDrawCashFragment.launch(getActivity());
                break;

            case R.id.layout_more:
                ((MainActivity) getActivity()).setCurrentItem(1);
                break;

            case R.id.include_hot1:
                ProductScanFragment.launch(getActivity());
                break;

            case R.id.include_hot2:
                JinBaoXiangFragment.launch(getActivity(), 1);
                break;
            case R.id.layout_gold_area:
                ProductAreaFragment.launch(getActivity(), 1);
                break;
            case R.id.layout_silver_area:
                ProductAreaFragment.launch(getActivity(), 2);
                break;
            case R.id.layout_ruku:
                RuKuFragment.launch(getActivity());
                break;

            case R.id.layout_huigou:
                HuiGouFragment.launch(getActivity());
                break;
        }
    }

    /**
     * KAIPAN is the only flag that counts as a pass. On a pass the notice is hidden and the
     * figures are animated, or dashes are shown if there is no data. On a fail the notice shows
     * the message with "！" replaced by "，", followed by the next opening time.
     */
    private void checkTradeTime(final HomePrivateBean homeBean) {
        CommonTradeTime.getTradeTimeByPassFlg(getActivity(), new int[]{CommonTradeTime.KAIPAN}, false, new TradeTimeCallBack() {
            @Override
            public void callBack(int flg, String msg) {
                // 正常登录交易
                mTradeTimePoint.setVisibility(View.GONE);
                if (homeBean != null) {
                    moneysGo(
                            String.valueOf(homeBean.getInterest()),
                            String.valueOf(homeBean.getAssets()));
                } else {
                    mTwoButton.setValue("---", "---");
                }
            }

            @Override
            public void failCallBack(Context context, int flg, String msg) {
                // 休息时间：显示下一开盘时间
                String s = String.format("%s%s开盘。", msg.replace("！", "，"),
                        CommonTradeTime.getNextKaiPanTime());
                mTradeTimePoint.setText(s);
                mTradeTimePoint.setVisibility(View.VISIBLE);

                // Even outside the passing state, a flag of 11 still shows the user's figures when
                // data is present; any other flag shows dashes.
                if (flg == 11
                        && homeBean != null) {
                    moneysGo(
                            String.valueOf(homeBean.getInterest()),
                            String.valueOf(homeBean.getAssets()));
                } else {
                    mTwoButton.setValue("---", "---");
                }
            }
        });
    }

    /**
     * Interest and total assets go to MoneyThread in that order, and each onMoney callback writes
     * its first two values into the TwoButton's two fields.
     */
    private void moneysGo(String lixi, String allAssets) {
        new MoneyThread(new MoneyThread.MoneysCallBack() {

            @Override
            public void onMoney(final String... moneys) {
                mTwoButton.setValue(moneys[0], moneys[1]);
            }
        }, new String[]{lixi, allAssets});
    }

    class HomePrivateTask extends WorkTask<Void, Void, HomePrivateBeans> {

        /**
         * This is set only in onSuccess; after a failed request it stays null, so onFinished makes
         * checkTradeTime show dashes.
         */
        HomePrivateBean homeBean = null;

        public HomePrivateTask() {
            super("HomePrivateTask", HomeFragment.this);
        }

        @Override
        public HomePrivateBeans workInBackground(Void... params)
                throws TaskException {
            // The stored username and password are sent with every private-data request.
            return JJBBizlogic.getInstance().getHomePrivateData(AppContext.getUsername(), AppContext.getPassword());
        }

        @Override
        protected void onSuccess(HomePrivateBeans result) {
            super.onSuccess(result);
            homeBean = result.getData();

        }

        @Override
        protected void onFinished() {
            super.onFinished();
            if (materialRefreshLayout != null) {
                materialRefreshLayout.finishRefresh();
            }

            checkTradeTime(homeBean);
        }
    }

    class HomeTask extends WorkTask<Void, Void, HomeBeans> {
        public HomeTask() {
            super("HomeTask", HomeFragment.this);
        }

        @Override
        public HomeBeans workInBackground(Void... params)
                throws TaskException {
            // The bizlogic instance is chosen by this task's cache mode, which is why the task is
            // registered under a name.
            return JJBBizlogic.getInstance(getTaskCacheMode(this)).getHomeData();
        }

        @Override
        protected void onSuccess(HomeBeans result) {
            super.onSuccess(result);
            // Both prices are formatted with AmountUtils.moneyNumber before being put into the
            // price sentence.
            HomeBean homeBean = result.getData();

            // 设置实时金银价格
            String priceMsg = String.format("黄金价格：%s元/克，白银价格：%s元/克",
                    AmountUtils.moneyNumber(homeBean.getGoldPrice()),
                    AmountUtils.moneyNumber(homeBean.getSilverPrice()));
            ((TextView) findViewById(R.id.tv_price_news)).setText(priceMsg);


            // 收益率
            setShouYiData(mShouYi1, homeBean.getJinqiandai());
            setShouYiData(mShouYi2, homeBean.getJinbaoxiang());

            // 图片附件
            initData(homeBean.getPic());
        }

    }

}
