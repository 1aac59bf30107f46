/*
 * Help and about list built from MoreConfig's menu beans; each tap is dispatched by the bean's
 * type. layoutInit creates cacheClear and then builds the list, because getData needs cacheClear
 * to start measuring the cache. The cache size arrives later through a callback that updates the
 * same bean and refreshes the list. requestData is empty, so layoutInit is the only place items
 * are set.
 */
package cn.belrevex.money.ui.fragment.more;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.belrevex.common.context.GlobalContext;
import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.common.ui.fragment.ARefreshFragment;
import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.component.bitmaploader.CacheClear;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.config.MoreConfig;
import cn.belrevex.money.entity.MoreBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.activity.more.ShareYourFriendActivity;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.ArrayList;

public class AboutHelpFragment extends AListFragment<MoreBean, ArrayList<MoreBean>> {
	public static void launch(Activity from){
		JJBFragmentContainerActivity.getInstance().launch(from, AboutHelpFragment.class);
	}
	
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_about_help;
	}

	@Override
	public int inflateTitle() {
		return R.string.more_about_help;
	}

	@Override
	protected ABaseAdapter.AbstractItemView<MoreBean> newItemView() {
		return new AboutHelpItemView();
	}
	@Override
	protected void requestData(ARefreshFragment.RefreshMode mode) {

	}
	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		// Has to run before getData, which calls calculate on cacheClear for cache-size entries.
		cacheClear=new CacheClear(getActivity());
		ArrayList<MoreBean> list=getData();
		setItems(list);
	}
	CacheClear cacheClear;
	private ArrayList<MoreBean> getData(){
		ArrayList<MoreBean> list=MoreConfig.getMoreOtherMenu();
		for (final MoreBean bean : list) {
			// 版本号
			if(MoreConfig.TYPE_VERSION_CHECK==bean.getType()){
				// The version entry shows "v" followed by the installed version name.
				bean.setRightText("v"+SystemUtils.getVersionName(getActivity()));
			}
			// 缓存大小
			if(MoreConfig.TYPE_CACHE_CLEAR==bean.getType()){
				// Placeholder shown until the calculate callback supplies the measured size.
				bean.setRightText("0 Kb");
				cacheClear.calculate(GlobalContext.getInstance().getImagePath(), new CacheClear.CallBackListener() {
					@Override
					public void onCallBack(String value) {
						// The bean is the same object held in the list given to setItems, so
						// updating it and notifying redraws that row with the new size.
						bean.setRightText(value);
						notifyDataSetChanged();
					}
				});
			}
		}
		return list;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are subtracted; with one header, tapping position 0 gives -1 and is ignored.
		int index = position - getListView().getHeaderViewsCount();
		if (index >= 0) {
			MoreBean moreBean = getAdapterItems().get(index);
			if (moreBean != null) {
				// Types with no case here do nothing on tap.
				switch (moreBean.getType()) {
				case MoreConfig.TYPE_VERSION_CHECK:
					AppContext.versionCheck(getActivity());
					break;
				case MoreConfig.TYPE_CACHE_CLEAR:
					cacheClear.clear();
					break;
				case MoreConfig.TYPE_COMMON_PROBLEM:
					WebIntroductionsFragment.launchForSetting(getActivity(), "help_url", getResourcesString(R.string.more_common_problem));
					break;
				case MoreConfig.TYPE_ABOUT_ME:
					WebIntroductionsFragment.launchForSetting(getActivity(), "about_url", getResourcesString(R.string.more_about_me));
					break;
				case MoreConfig.TYPE_USER_FEEDBACK:
					UserFeedbackFragment.launch(getActivity());
					break;
				case MoreConfig.TYPE_SHARE_YOUR_FRIEND:
					ShareYourFriendActivity.launch(getActivity());
					break;
				}
			}
		}
	}
	
	
	class AboutHelpItemView extends ABaseAdapter.AbstractItemView<MoreBean> {
		@ViewInject(id = R.id.layItem)
		View layItem;
		@ViewInject(id = R.id.txtTitle)
		TextView txtTitle;
		@ViewInject(id = R.id.layDivider)
		View layDivider;
		@ViewInject(id = R.id.tv_msg)
		TextView tvMsg;

		@Override
		public int inflateViewId() {
			return R.layout.jjb_item_about_help;
		}

		@Override
		public void bindingData(View convertView, MoreBean data) {
			// A title resource of -1 marks a bean with no title, and the title view is then left
			// untouched.
			if (data.getTitleRes() != -1) {
				txtTitle.setText(data.getTitleRes());
			} 
			// A null or empty right text is shown as a blank message.
			if(TextUtils.isEmpty(data.getRightText())){
				tvMsg.setText("");
			}else{
				tvMsg.setText(data.getRightText());
			}
		}
	}
	
	
}
