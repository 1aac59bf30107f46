/*
 * Main tabbed screen: a ViewPager with four fragments (home, invest, my assets, more) kept in step
 * with four bottom radio buttons and a title bar. Tapping a button moves the pager and sets the
 * title, and swiping fires onPageSelected, which checks the matching button. Page 2 needs a login:
 * when logged out, a confirm dialog offers LoginActivity, and cancelling it or a non-OK result
 * returns to prePosition. On create it starts a network check and the umeng helper, then, if a
 * network is present, re-validates the stored login and compares version codes to choose the
 * argument of umeng.update.
 */
package cn.belrevex.money.ui.activity.basic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.belrevex.common.context.GlobalContext;
import cn.belrevex.common.ui.activity.BaseActivity;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.component.network.NetworkCheck;
import cn.belrevex.money.component.umeng.Umeng;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.account.AccountBean;
import cn.belrevex.money.entity.account.AccountBeans;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import cn.belrevex.money.ui.fragment.home.HomeFragment;
import cn.belrevex.money.ui.fragment.home.InvestFragment;
import cn.belrevex.money.ui.fragment.home.MoreFragment;
import cn.belrevex.money.ui.fragment.home.MyAssetsFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sensor.controller.UMShakeService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements JJBActivityHelper.EnableSwipeback, ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPager;
    private RadioButton mRbHome; // 首页
    private RadioButton mRbInvest;// 我要投资
    private RadioButton mRbMyAssets;// 我的资产
    private RadioButton mRbMore; // 更多
    private TextView mTitle;

    public static void launch(Activity from) {
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //把网络检测这个储存在这
        networkCheck = new NetworkCheck(this);
        // networkCheck and umeng are set up before super.onCreate. networkCheck is stopped again
        // in onDestroy.
        networkCheck.start();
        umeng = new Umeng(this);
        umeng.run();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_ui_main);
        initUI();
        initData();
        //check token
        SystemUtils.NetWorkType netWorkType = SystemUtils.getNetworkType();

        //（登陆成功情况）若token验证失败，清除本地登录记录
        if (AppContext.isLogedin() && netWorkType != SystemUtils.NetWorkType.none) {
            // The token check runs only when a login is stored and a network is present. Posting
            // to the GlobalContext handler queues the task start instead of running it inline.
            GlobalContext.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    new CheckTokenInfoTask().execute();
                }
            });
        }

        // check version
        if (netWorkType != SystemUtils.NetWorkType.none) {
            // Runs whenever a network is present, whether or not the user is logged in.
            new CheckVersionTask().execute();
        }
    }

    private void initUI() {

        mTitle = (TextView) findViewById(R.id.tv_title); // 首页
        String s = mTitle.getText().toString();
        mTitle.setText(s);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setOnPageChangeListener(this);

        mRbHome = (RadioButton) findViewById(R.id.rb_home); // 首页
        mRbHome.setOnClickListener(this);

        mRbMyAssets = (RadioButton) findViewById(R.id.rb_my_assets);// 我的资产
        mRbMyAssets.setOnClickListener(this);

        mRbInvest = (RadioButton) findViewById(R.id.rb_invest); // 我要投资
        mRbInvest.setOnClickListener(this);

        mRbMore = (RadioButton) findViewById(R.id.rb_more); // 更多
        mRbMore.setOnClickListener(this);
    }

    /**
     * Pages in fixed order. Indexes 0 to 3 must match selectBtn, onClick and the position == 2
     * login check.
     */
    private List<Fragment> mFragments;

    private void initData() {
        mFragments = new ArrayList<Fragment>();
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(InvestFragment.newInstance());
        mFragments.add(new MyAssetsFragment());
        mFragments.add(MoreFragment.newInstance());
        // The adapter reads mFragments, so it is attached only after the list is filled.
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Returns to the page recorded in prePosition. This undoes a move to page 2 when login is
     * refused.
     */
    public void setPreItem() {
        setCurrentItem(prePosition);
    }

    // 选择底部按钮
    private void selectBtn(int position) {
        // Positions outside 0 to 3 change neither the buttons nor the title.
        switch (position) {
            case 0:
                mRbHome.setChecked(true);
                mTitle.setText(getResources().getString(R.string.home_pager));
                break;
            case 1:
                mRbInvest.setChecked(true);
                mTitle.setText(getResources().getString(R.string.i_want_invest));
                break;
            case 2:
                mRbMyAssets.setChecked(true);
                mTitle.setText(getResources().getString(R.string.more_my_assets));
                break;
            case 3:
                mRbMore.setChecked(true);
                mTitle.setText(getResources().getString(R.string.more));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Captured when a drag starts, so it holds the page being left. Taps on the buttons record
        // it in setViewPager instead.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            prePosition = mViewPager.getCurrentItem();
        }
    }

    private int prePosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectBtn(position);
        // Example: a logged-out user on page 1 swipes to page 2. prePosition is 1, the dialog
        // appears, and cancelling it moves the pager back to page 1. Confirming launches
        // LoginActivity with request code 0, and its result arrives in onActivityResult.
        if (position == 2) {
            if (!AppContext.isLogedin()) {
                DialogUtils.confirm(this, "你还未登录，请先登录！", new DialogUtils.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LoginActivity.launch(MainActivity.this, 0);
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setPreItem();
                    }
                });
            }
        }
    }

    /**
     * Records the current page before moving, so setPreItem can undo the move. When the page
     * actually changes, selectBtn sets the same title again through onPageSelected.
     */
    private void setViewPager(int position, int strId) {
        prePosition = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(position);
        mTitle.setText(getResources().getString(strId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home: // 首页
                setViewPager(0, R.string.home_pager);
                break;
            case R.id.rb_invest: // 我要投资
                setViewPager(1, R.string.i_want_invest);
                break;
            case R.id.rb_my_assets: // 我的资产
                setViewPager(2, R.string.more_my_assets);
                break;
            case R.id.rb_more: // 更多
                setViewPager(3, R.string.more);
                break;
        }
    }

    /**
     * Serves the prebuilt fragments in mFragments by position, so the pager never creates pages
     * itself.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for any request code, sends the pager back to
        // prePosition.
        if (resultCode != RESULT_OK) {
            setPreItem();
        }
    }

    /**
     * Logs in again with the stored username and password to test whether the saved login still
     * holds.
     */
    class CheckTokenInfoTask extends WorkTask<Void, Void, AccountBeans> {

        @Override
        public AccountBeans workInBackground(Void... params) throws TaskException {
            return JJBBizlogic.getInstance().accountLogin(AppContext.getUsername(), AppContext.getPassword());
        }

        @Override
        protected void onSuccess(AccountBeans result) {
            // The login is kept only when the status is OK and the returned username equals the
            // stored one. The stored password is copied onto the returned bean before
            // AppContext.refresh. Any other status, a null or different stored username, or a task
            // failure logs out.
            if (result.getStatus() == AppConstants.API_STATUS_OK) {
                AccountBean user = result.getData();
                user.setPassword(AppContext.getPassword());
                if (AppContext.getUsername() != null && AppContext.getUsername().equals(user.getUsername())) {
                    AppContext.refresh(user);
                } else {
                    AppContext.logout();
                }
            } else {
                AppContext.logout();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            AppContext.logout();
        }
    }

    class CheckVersionTask extends WorkTask<Void, Void, CommonBean> {

        @Override
        public CommonBean workInBackground(Void... params) throws TaskException {
            return JJBBizlogic.getInstance().androipversion();
        }

        @Override
        protected void onSuccess(CommonBean result) {
            // umeng.update(true) is reached only when the server returns a nonzero parseable code
            // above the installed one, for example installed 12 and server "13". An empty string,
            // unparseable text, "0", or an installed code of 0 all fall through to update(false),
            // which the early return otherwise skips.
            if (result.getStatus() == AppConstants.API_STATUS_OK) {
                String versionCodeStr = result.getData();
                if (!TextUtils.isEmpty(versionCodeStr)) {
                    int currentVersionCode = SystemUtils.getVersionCode(MainActivity.this);
                    if (currentVersionCode != 0) {
                        int versionCode = 0;
                        try {
                            // A parse failure leaves versionCode at 0, which is then treated as no
                            // version.
                            versionCode = Integer.parseInt(versionCodeStr);
                        } catch (Exception e) {

                        }
                        if (versionCode != 0) {
                            if (currentVersionCode < versionCode) {
                                umeng.update(true);
                                return;
                            }
                        }
                    }
                }
            }
            umeng.update(false);
        }

        @Override
        protected void onFailure(TaskException exception) {
            umeng.update(false);
        }
    }

    //===============按两次退出程序================

    private static long DOUBLE_CLICK_TIME = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The static DOUBLE_CLICK_TIME keeps the last back-press time beyond this instance. It
        // starts at 0, so the first press always just shows the hint.
        boolean ret = false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Example: presses at t=0 and t=1500 ms exit, reporting to MobclickAgent before
            // finish. Presses at t=0 and t=2500 ms only show the hint again. A back press is
            // always consumed, and other keys go to the superclass.
            if ((System.currentTimeMillis() - DOUBLE_CLICK_TIME) > 2000) {
                showMessage(getString(R.string.double_click_exit));
                DOUBLE_CLICK_TIME = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(this);
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    //=================重力感应================

    UMShakeService mShakeController; // 重力感应
    /**
     * Assigned in onCreate. It must be non-null by onDestroy, which calls stop on it.
     */
    NetworkCheck networkCheck;
    Umeng umeng;

    @Override
    public boolean canSwipe() {
        // Opts this screen out of swipe-back through JJBActivityHelper.EnableSwipeback.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        networkCheck.stop();
    }
}
