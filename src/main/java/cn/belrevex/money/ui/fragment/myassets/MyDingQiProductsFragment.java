/*
 * Tab host for the user's fixed-investment holdings of one product type, split into a not-yet-due
 * tab and a due tab. generateTabs defines each tab's key and label, and newFragment turns the key
 * into a MyDingQiProductFragment carrying the "productType" argument and a status. The title
 * follows the type in the same way as the summary screen.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import cn.belrevex.common.ui.fragment.AStripTabsFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;

import java.util.ArrayList;

public class MyDingQiProductsFragment extends AStripTabsFragment<AStripTabsFragment.StripTabItem>
{

    public static void lunch(Activity from, int type)
    {
    	if (AppContext.isHavaLogined(from))
    	{
    	    FragmentArgs args = new FragmentArgs("productType", type);
            JJBFragmentContainerActivity.getInstance().launch(from,
                    MyDingQiProductsFragment.class, args);
    	}                                       
    }

    @Override
    protected int inflateContentView()
    {
        return R.layout.jjb_comm_ui_tabs;
    }

    @Override
    public String initTitle()
    {
    	int type = getArguments().getInt("productType");
        return type == 1 ? "金宝箱黄金" : "金宝箱白银";
    }

    @Override
    protected StripParams configStripParams()
    {
        return new StripParams(R.layout.comm_lay_tab_indicator1,
                getResourcesColor(R.color.title_bar_color), Color.WHITE);
    }

    @Override
    protected Fragment newFragment(StripTabItem bean)
    {
    	int type = getArguments().getInt("productType");
    	// Maps the tab key to a status: "200" gives 0 and "201" gives 1. Any other key returns
    	// null, so a tab added in generateTabs needs a matching case here.
    	switch (bean.getType())
    	{
			case "200":
				return new MyDingQiProductFragment(type,0);
			case "201":
				return new MyDingQiProductFragment(type,1);
			default:
				break;
		}
		return null;
    }

    @Override
    protected ArrayList<StripTabItem> generateTabs()
    {
        ArrayList<StripTabItem> beans = new ArrayList<StripTabItem>();
        // The keys here must match the cases in newFragment.
        beans.add(new StripTabItem("200", "未到期"));
        beans.add(new StripTabItem("201", "已到期"));
        return beans;
    }

}
