/*
 * Entry screen that shows either a splash or an image guide, chosen by AppContext.isFirstOpen and
 * inflated from one of two ViewStubs. When isFirstOpen returns true, a three-second timer opens
 * MainActivity and finishes. Otherwise a pager of three images is shown with a row of indicator
 * dots, and a button animates in on the last page. Tapping it opens MainActivity, calls
 * AppContext.firstOpen and finishes. showGuide fills listViews, mGroup and tips, and
 * setImageBackground relies on tips already being built.
 */
package cn.belrevex.money.ui.activity.basic;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belrevex.money.R;
import cn.belrevex.money.adapter.ChildViewPager1;
import cn.belrevex.money.adapter.MyViewPagerAdp;
import cn.belrevex.money.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    // 底部小点图片
    ImageView[] tips;
    // 装底部小点的ViewGroup
    ViewGroup mGroup;

    ChildViewPager1 viewPager;
    MyViewPagerAdp viewpagerAdp;
    /**
     * Guide pages. showGuide fills it and passes it to MyViewPagerAdp, and its size sets the
     * number of dots.
     */
    List<View> listViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_ui_welcome);

        ViewStub stub;
        boolean isOpened = AppContext.isFirstOpen();
        // True selects the splash stub and false the guide stub. Only the chosen stub is inflated,
        // so only its views can be found afterwards.
        if (isOpened) {
            stub = (ViewStub) findViewById(R.id.vs_welcome_splash);
        } else {
            stub = (ViewStub) findViewById(R.id.vs_welcome);
        }
        stub.inflate();
        if (isOpened) {
            showSplash();
        } else {
            showGuide();
        }
    }

    /**
     * 程序第一次运行（展示引导页，点击按钮进入主页面）
     */
    private void showGuide() {

        // 进入主页面的按钮
        final Button btnGo = (Button) findViewById(R.id.img_go);
        btnGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the listener after the first tap makes any further taps do nothing.
                MainActivity.launch(WelcomeActivity.this);
                AppContext.firstOpen();
                finish();
                btnGo.setOnClickListener(null);
            }
        });
        // Hidden until the last page is selected.
        btnGo.setVisibility(View.GONE);

        // Cleared so a repeated call does not append a second set of pages.
        listViews.clear();

        // 初始化引导图片列表
        int[] pics = {R.drawable.yd1, R.drawable.yd2, R.drawable.yd3};
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(pics[i]);
            listViews.add(iv);
        }

        final Animation dropdown_in = AnimationUtils.loadAnimation(this, R.anim.popbottom_in_anim);

        final Animation dropdown_out = AnimationUtils.loadAnimation(this, R.anim.popbottom_out_anim);

        mGroup = (ViewGroup) findViewById(R.id.ll_viewGroup);

        viewPager = (ChildViewPager1) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the dot index within tips. With three pages it equals position.
                setImageBackground(position % listViews.size());
                // Example: selecting page 2 of 0 to 2 shows the button and plays the in animation.
                // Moving back to page 1 plays the out animation and hides the button once it ends.
                // A button that is already hidden is left alone.
                if (position == listViews.size() - 1) {
                    btnGo.setVisibility(View.VISIBLE);
                    btnGo.clearAnimation();
                    btnGo.startAnimation(dropdown_in);
                } else {
                    if (btnGo.getVisibility() == View.VISIBLE) {
                        btnGo.clearAnimation();
                        btnGo.startAnimation(dropdown_out);
                        dropdown_out.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The hide is posted rather than done inside onAnimationEnd, so
                                // the visibility change happens in a later message on this
                                // thread's looper.
                                new Handler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        btnGo.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpagerAdp = new MyViewPagerAdp(listViews);
        viewPager.setAdapter(viewpagerAdp);
        viewPager.setCurrentItem(0);

        // 用来存放底部小圆点图片的数组
        mGroup.removeAllViews();
        // One dot per page. setImageBackground(0) then marks the first dot as selected.
        tips = new ImageView[listViews.size()];
        for (int i = 0; i < tips.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            // Adds a 15-pixel left padding to space the dots apart.
            imageView.setPadding(15, 0, 0, 0);
            tips[i] = imageView;
            mGroup.addView(imageView);
        }
        setImageBackground(0);
    }

    /**
     * 程序不是第一次运行（展示闪屏页面，3秒后自动跳到主页）
     */
    private void showSplash() {
        // The interval equals the total time, so onTick does no work and only onFinish matters.
        new CountDownTimer(3000, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Skips the launch when the activity is already finishing before the three seconds
                // end.
                if (isFinishing()) return;
                MainActivity.launch(WelcomeActivity.this);
                WelcomeActivity.this.finish();
            }
        }.start();
    }

    /**
     * 设置选中点背景
     *
     * @param selectItemsIndex 选中的页面序号
     */
    private void setImageBackground(int selectItemsIndex) {
        // The selected index gets the star image, and every other dot gets the plain dot.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItemsIndex) {
                tips[i].setImageResource(R.drawable.star);
            } else {
                tips[i].setImageResource(R.drawable.dot);
            }
        }
    }
}
