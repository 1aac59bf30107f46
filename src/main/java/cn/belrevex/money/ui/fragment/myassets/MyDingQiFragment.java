/*
 * Shows the signed-in user's fixed-term holdings summary for one product type: market value,
 * interest due at maturity, cost, quantity and profit or loss. initTitle reads the type from the
 * "productType" argument into mType. Each onResume starts a DingQiTask with that type as a string,
 * and its onSuccess writes the returned bean's fields into the amount views found in layoutInit.
 * Tapping the quantity row opens the tabbed holdings list for the same type, and the
 * fixed-investment button opens JinBaoXiangFragment for it.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.DingQi1Bean;
import cn.belrevex.money.entity.DingQi1Beans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.money.JinBaoXiangFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

public class MyDingQiFragment extends ABaseFragment implements View.OnClickListener
{
    private AmountTextView mTvShiZhi;
    private AmountTextView    mTvLiXi;
    private AmountTextView    mTvShuLiang;
    private AmountTextView    mTvYingKui;
    private AmountTextView    mTvChengBen;
    /**
     * Product type sent to the server and passed to the screens opened from here; 1 selects the
     * gold title, any other value the silver one. It stays 1 until initTitle reads the argument.
     */
    private int             mType                       = 1;

    /**
     * Opens this fragment inside the container activity only when the user is logged in, and
     * otherwise does nothing; the type travels under the "productType" key that initTitle reads.
     */
    public static void lunch(Activity from,int type)
    {
    	if (AppContext.isHavaLogined(from))
    	{
    	    FragmentArgs args = new FragmentArgs("productType", type);
            JJBFragmentContainerActivity.getInstance().launch(from,
                    MyDingQiFragment.class, args);
    	}
    }

    @Override
    protected int inflateContentView()
    {
        return R.layout.jjb_ui_my_dingqi;
    }

    @Override
    public String initTitle()
    {
    	// Reading the argument here is what sets mType, which onResume and onClick use later.
    	mType = getArguments().getInt("productType");
        return mType == 1 ? "金宝箱黄金" : "金宝箱白银";
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate)
    {
        super.layoutInit(inflater, savedInstanceSate);
        ((TextView) findViewById(R.id.tv_title_left)).setText("到期利息");
        ((TextView) findViewById(R.id.tv_title_right)).setText("定投成本");
        ((TextView) findViewById(R.id.tv_unit_left)).setText("元");
        ((TextView) findViewById(R.id.tv_unit_right)).setText("元");
        // The left value view holds the interest and the right one holds the cost, matching the
        // labels set just above.
        mTvShiZhi = (AmountTextView) findViewById(R.id.tv_assets_value);
        mTvLiXi = (AmountTextView) findViewById(R.id.tv_value_left);
        mTvChengBen = (AmountTextView) findViewById(R.id.tv_value_right);
        mTvShuLiang = (AmountTextView) findViewById(R.id.tv_shuliang);
        mTvYingKui = (AmountTextView) findViewById(R.id.tv_yingkui);
        findViewById(R.id.btn_dingtou).setOnClickListener(this);
        findViewById(R.id.lay_shuliang).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        	case R.id.lay_shuliang:
                MyDingQiProductsFragment.lunch(getActivity(), mType);
                break;
            case R.id.btn_dingtou:
                JinBaoXiangFragment.launch(getActivity(), mType);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// The query runs on every resume, not just the first, so the figures are reloaded when the
    	// user comes back from a screen opened by onClick; it is skipped while logged out.
    	if (AppContext.isHavaLogined(getActivity()))
        {
        	 new DingQiTask().execute(mType + "");
        }
    }
    
    /**
     * Fetches the summary with workInBackground and binds the result to the views in onSuccess.
     */
    class DingQiTask extends WorkTask<String, Void, DingQi1Beans>
    {

        @Override
        public DingQi1Beans workInBackground(String... params)
                throws TaskException
        {
            // params[0] is the type as text, e.g. "1" when mType is 1.
            return JJBBizlogic.getInstance().getDingQi(
                    AppContext.getUserId(), params[0]);
        }
        
        @Override
        protected void onSuccess(DingQi1Beans result)
        {
        	super.onSuccess(result);
        	DingQi1Bean bean = result.getData();
        	mTvShiZhi.setText(bean.getShizhi());
        	mTvLiXi.setText(bean.getLixi());
        	mTvChengBen.setText(bean.getChengben());
        	mTvShuLiang.setText(bean.getNum());
        	// A value without a minus sign gets a leading plus: "12.50" becomes "+12.50" and
        	// "0.00" becomes "+0.00", while "-3.00" stays as it is and null is passed through
        	// unchanged.
        	String yk = bean.getYinkui();
        	if (yk != null && !yk.contains("-"))
        		yk = String.format("+%s", yk);
        	mTvYingKui.setText(yk);
        }
    }
}
