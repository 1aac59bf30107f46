/*
 * Shows the signed-in user's demand-product holdings for one product type: market value, cost,
 * current price, quantity and profit or loss. initTitle reads the type from the "productType"
 * argument into mtype, and each onResume starts a HuoQiTask whose onSuccess writes the returned
 * bean into the views found in layoutInit. Buttons open the buy, sell, fixed-investment and
 * exchange screens. The transaction list opens only from the callback of a trade-time check.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.HuoQiBean;
import cn.belrevex.money.entity.HuoQiBeans;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.tradetime.TradeTimeCallBack;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.activity.report.TransactionActivity;
import cn.belrevex.money.ui.fragment.money.BuyInFragment;
import cn.belrevex.money.ui.fragment.money.JinBaoXiangFragment;
import cn.belrevex.money.ui.fragment.money.SellOutFragment;
import cn.belrevex.money.ui.fragment.product.ProductAreaFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

public class MyHuoQiFragment extends ABaseFragment implements View.OnClickListener
{
    private AmountTextView mTvShiZhi;
    private AmountTextView    mTvShuLiang;
    private AmountTextView    mTvYingKui;
    private AmountTextView    mTvChengBen;
    private AmountTextView    mTvCurrentPrice;
    /**
     * Product type used for the request and for the screens opened from here; it stays 1 when
     * there are no arguments.
     */
    private int             mtype = 1;

    public static void lunch(Activity from,int type)
    {
    	if (AppContext.isHavaLogined(from))
    	{
    		FragmentArgs args = new FragmentArgs("productType", type);
            JJBFragmentContainerActivity.getInstance().launch(from,
                    MyHuoQiFragment.class, args);
    	}
    }

    @Override
    protected int inflateContentView()
    {
        return R.layout.jjb_ui_my_huoqi;
    }

    @Override
    public String initTitle()
    {
    	String title;
    	Bundle bundle = getArguments();
    	// Without arguments the plain title is used and mtype keeps its default of 1; otherwise 1
    	// selects the gold title and any other value the silver one.
    	if (bundle == null)
    		title = "金钱袋";
    	else
    	{
    		mtype = getArguments().getInt("productType");
    		title = mtype == 1 ? "金钱袋黄金" : "金钱袋白银";
    	}
    	
        
        return title;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate)
    {
        super.layoutInit(inflater, savedInstanceSate);
        findViewById(R.id.btn_buy_in).setOnClickListener(this);
        findViewById(R.id.btn_sell_out).setOnClickListener(this);
        findViewById(R.id.btn_dingtou).setOnClickListener(this);
        findViewById(R.id.btn_duihuan).setOnClickListener(this);
        findViewById(R.id.lay_shuliang).setOnClickListener(this);
        mTvShiZhi = (AmountTextView) findViewById(R.id.tv_assets_value);
        // In this layout the left value view holds the cost and the right one holds the current
        // price.
        mTvChengBen = (AmountTextView) findViewById(R.id.tv_value_left);
        mTvCurrentPrice = (AmountTextView) findViewById(R.id.tv_value_right);
        mTvShuLiang = (AmountTextView) findViewById(R.id.tv_shuliang);
        mTvYingKui = (AmountTextView) findViewById(R.id.tv_yingkui);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.lay_shuliang:
        	{
        		// The transaction screen is launched from the trade-time callback with mtype,
        		// whatever flag and message the callback receives.
        		CommonTradeTime.getTradeTimeByFailFlg(getActivity(),
		                new int[]{CommonTradeTime.QINGSUAN,CommonTradeTime.SHOUPAN}, true, new TradeTimeCallBack() {

		            @Override
		            public void callBack(int flg, String message) {
		                TransactionActivity.launch(
		                        MyHuoQiFragment.this.getActivity(),
		                        mtype);
		            }
		        });
        	}
            break;
            case R.id.btn_dingtou:
                JinBaoXiangFragment.launch(getActivity(), mtype);
                break;
            case R.id.btn_buy_in:
	            // Buy and sell read the type straight from the arguments instead of mtype, so they
	            // depend on the fragment having been launched with a "productType" argument.
	            BuyInFragment.launch(getActivity(),
	                    getArguments().getInt("productType"));
                break;
            case R.id.btn_sell_out:
            	SellOutFragment.launch(getActivity(), getArguments().getInt("productType"));
                break;
            case R.id.btn_duihuan:
                // The exchange button opens the product area with 0, regardless of mtype.
                ProductAreaFragment.launch(getActivity(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
    	super.onResume();
    	// Runs on every resume, so the figures are reloaded when the user returns from a buy or
    	// sell screen; it is skipped while logged out.
    	if (AppContext.isHavaLogined(getActivity()))
        {
    		 new HuoQiTask().execute(mtype + "");
        }
    }

    class HuoQiTask extends WorkTask<String, Void, HuoQiBeans>
    {

        @Override
        public HuoQiBeans workInBackground(String... params)
                throws TaskException
        {
            // params[0] is mtype as text, e.g. "1".
            return JJBBizlogic.getInstance().getHuoQi(AppContext.getUserId(),
            		params[0]);
        }
        
        @Override
        protected void onSuccess(HuoQiBeans result)
        {
        	super.onSuccess(result);
        	HuoQiBean bean = result.getData();
        	mTvShiZhi.setText(bean.getMoney());
        	mTvChengBen.setText(bean.getChengben());
        	mTvCurrentPrice.setText(bean.getPrice());
        	mTvShuLiang.setText(bean.getShuliang());
        	// A value without a minus sign gets a leading plus, e.g. "5.20" becomes "+5.20" while
        	// "-1.10" stays as it is; null is passed through unchanged.
        	String yk = bean.getYingkui();
        	if (yk != null && !yk.contains("-"))
        		yk = String.format("+%s", yk);
        	mTvYingKui.setText(yk);
        }
    }
}
