/*
 * Shows gold and silver prices on a two-page ChildViewPager, with a pair of radio buttons and a
 * sliding cursor image kept in step with the page, plus two news lists below. layoutInit wires the
 * views, works out the cursor geometry in InitImageView and then starts LineChartTask and
 * NewsTask, whose onSuccess callbacks fill the price text, the line charts and the list adapters.
 * A radio button click sets the pager page, which in turn drives onPageSelected to move the cursor
 * and check the matching button. Tapping a news row opens its URL in WebIntroductionsFragment.
 */
package cn.belrevex.money.ui.fragment.home;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.adapter.HeadNewsAdapter;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.LineChartBeans;
import cn.belrevex.money.entity.News;
import cn.belrevex.money.entity.NewsBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.money.ui.widget.LineChart;
import cn.belrevex.money.viewpager.ChildViewPager;
import cn.belrevex.money.viewpager.ViewPagerAdapter;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 金价
 * 
 */
public class PriceFragment extends ABaseFragment implements ChildViewPager.OnPageChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 图片游标
	private ImageView imgCursor;// 动画图片
	/**
	 * Left margin that centres the cursor inside one half of the screen; InitImageView sets it,
	 * and onPageSelected reads it to size the slide.
	 */
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 动画图片宽度
	private ChildViewPager mViewPager;// 页卡内容
	private TextView mGoldCost;
	private TextView mSilverCost;
	private LineChart mLineChartGold;
	private LineChart mLineChartSilver;
	private RadioButton mRbGold;
	private RadioButton mRbSilver;

	private ListView mLvHeadNews; // 头条新闻
	private ListView mLvPlot;

	/**
	 * The order here fixes the page indexes: index 0 is the gold page and index 1 the silver page,
	 * which layoutInit, onPageSelected and onClick all assume.
	 */
	private int[] mLayouts = { R.layout.jjb_ui_gold_msg, R.layout.jjb_ui_silver_msg };
	private LayoutInflater mLayoutInflater;

	public static PriceFragment newInstance() {
		return new PriceFragment();
	}

	public static void launch(Activity from) {
		JJBFragmentContainerActivity.getInstance().launch(from, PriceFragment.class);
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_price;
	}

	@Override
	public int inflateTitle() {
		return R.string.price_msg;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		mLayoutInflater = inflater;

		InitImageView();

		mRbGold = (RadioButton) findViewById(R.id.rb_gold);
		mRbGold.setOnClickListener(this);
		mRbSilver = (RadioButton) findViewById(R.id.rb_silver);
		mRbSilver.setOnClickListener(this);

		mViewPager = (ChildViewPager) findViewById(R.id.child_vp);
		mViewPager.setOnPageChangeListener(this);

		mLvHeadNews = (ListView) findViewById(R.id.lv_head_news);
		mLvHeadNews.setOnItemClickListener(this);

		mLvPlot = (ListView) findViewById(R.id.lv_plot);
		mLvPlot.setOnItemClickListener(this);

		List<View> listViews = new ArrayList<View>();

		for (int i = 0; i < mLayouts.length; i++) {
			listViews.add(mLayoutInflater.inflate(mLayouts[i], null));
		}
		mViewPager.setAdapter(new ViewPagerAdapter(listViews));

		// Looked up inside each inflated page rather than from the fragment root, because both
		// pages use the same id tv_cost.
		mGoldCost = (TextView) listViews.get(0).findViewById(R.id.tv_cost);
		mSilverCost = (TextView) listViews.get(1).findViewById(R.id.tv_cost);

		mLineChartGold = (LineChart) listViews.get(0).findViewById(R.id.lc_gold);
		mLineChartSilver = (LineChart) listViews.get(1).findViewById(R.id.lc_silver);

		// Started only after the page views and charts are assigned, since the tasks' onSuccess
		// callbacks write straight into those fields.
		new LineChartTask().execute();

		new NewsTask().execute();
	}

	/**
	 * 初始化动画图片
	 */
	private void InitImageView() {
		imgCursor = (ImageView) findViewById(R.id.img_cursor);// 获取图片
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.current).getWidth();// 获取图片宽度

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率
		int screenW = dm.widthPixels;// 获取屏幕分辩率宽度
		// Example: screenW 1080 and bmpW 100 give offset (540 - 100) / 2 = 220, so the cursor
		// starts centred in the left half.
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 设置初始位置
		imgCursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// One half-screen step: with offset 220 and bmpW 100, one = 220 * 2 + 100 = 540, the start
		// of the right half.
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		Animation animation = null;
		switch (position) {
		case 0: {
			// Slides from the right half back to 0; the start point is fixed, so it does not
			// depend on where the cursor was drawn before.
			animation = new TranslateAnimation(one, 0, 0, 0);
			mRbGold.setChecked(true);
			break;
		}
		case 1: {
			animation = new TranslateAnimation(0, one, 0, 0);
			mRbSilver.setChecked(true);
			break;
		}

		}
		// The animation moves only the drawing, not the view, so without fill-after the cursor
		// would jump back to its start when it ends.
		animation.setFillAfter(true);// true:图片停在动画结束位置
		animation.setDuration(300);
		imgCursor.startAnimation(animation);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_gold:
			// Changing the page fires onPageSelected, which animates the cursor and re-checks this
			// same button.
			mViewPager.setCurrentItem(0);
			break;
		case R.id.rb_silver:
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves both lists; both use HeadNewsAdapter, so each item is read as a
		// News.
		News news = (News) parent.getItemAtPosition(position);
		WebIntroductionsFragment.launch(getActivity(), news.getUrl(), news.getTitle());
	}

	class LineChartTask extends WorkTask<Void, Void, LineChartBeans> {

		@Override
		public LineChartBeans workInBackground(Void... params) throws TaskException {
			return JJBBizlogic.getInstance().getLineChart();
		}

		@Override
		protected void onSuccess(LineChartBeans result) {
			super.onSuccess(result);
			// The numeric price is turned into a string by concatenation before
			// AmountUtils.moneyNumber formats it.
			mGoldCost.setText(AmountUtils.moneyNumber(result.getData().getGoldPrice() + ""));
			mSilverCost.setText(AmountUtils.moneyNumber(result.getData().getSilverPrice() + ""));
			mLineChartGold.setYDatas(result.getData().getGoldData());
			mLineChartSilver.setYDatas(result.getData().getSilverData());
		}
	}

	class NewsTask extends WorkTask<Void, Void, NewsBeans> {

		@Override
		public NewsBeans workInBackground(Void... params) throws TaskException {
			return JJBBizlogic.getInstance().getNews();
		}

		@Override
		protected void onSuccess(NewsBeans result) {
			super.onSuccess(result);
			// getHuangjinnews feeds the head-news list and getTouzinews feeds mLvPlot.
			mLvHeadNews.setAdapter(new HeadNewsAdapter(PriceFragment.this.getActivity(), result.getData().getHuangjinnews()));
			mLvPlot.setAdapter(new HeadNewsAdapter(PriceFragment.this.getActivity(), result.getData().getTouzinews()));
		}
	}

}
