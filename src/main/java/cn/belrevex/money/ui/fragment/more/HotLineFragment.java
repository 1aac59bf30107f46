/*
 * List screen with a single hotline entry. requestData builds that entry locally, with no network
 * call, and HotLineItemView binds each bean's text and value into a row.
 */
package cn.belrevex.money.ui.fragment.more;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.common.ui.fragment.ARefreshFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.entity.HotLineBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.ArrayList;

public class HotLineFragment extends AListFragment<HotLineBean, ArrayList<HotLineBean>> {

	public static void launch(Activity from){
		JJBFragmentContainerActivity.getInstance().launch(from, HotLineFragment.class);
	}
	@Override
	public int inflateTitle() {
		return R.string.more_hotline;
	}
	@Override
	protected ABaseAdapter.AbstractItemView<HotLineBean> newItemView() {
		return new HotLineItemView();
	}
	
	@Override
	protected void requestData(ARefreshFragment.RefreshMode mode) {
		// Every refresh replaces the items with the same one-entry list.
		ArrayList<HotLineBean> list=new ArrayList<HotLineBean>();
		list.add(new HotLineBean("电话客服","0000-00000000"));
		setItems(list);
	} 
	class HotLineItemView extends ABaseAdapter.AbstractItemView<HotLineBean>  {
		 @ViewInject(id = R.id.imgv_icon)ImageView   imgv_icon;
		 @ViewInject(id = R.id.tv_text)  TextView    tv_text;
		 @ViewInject(id = R.id.tv_value) TextView    tv_value;
		
		 
		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_hotline;
		}
	 
		@Override
		public void bindingData(View convertView,HotLineBean data) {
			// Label on the left, value on the right; the icon view is not set here.
			tv_text.setText(data.getText());
			tv_value.setText(data.getValue());
		}
	}
	
}
