/*
 * Shows the earnings detail for one record chosen by "pid": name, amount, days and interest.
 * launch passes pid in the arguments only for a logged-in user. layoutInit finds the four text
 * views and then, if arguments exist, starts a MyInterestDetailsTask with that pid. onSuccess
 * routes a "no" API status or missing data to onFailure with a no-data message, and otherwise
 * fills the views.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.LixidetailBean;
import cn.belrevex.money.entity.LixidetailBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;

public class MyInterestDetailsFragment extends ABaseFragment{
	/**
	 * Text views filled by onSuccess; layoutInit assigns them before the request starts.
	 */
	TextView tvName;
	TextView tvMoney;
	TextView tvDay;
	TextView tvLixi;
	
	public static void launch(Activity from, int pid) {
        // Opens this screen only for a logged-in user; otherwise nothing happens.
        if (AppContext.isHavaLogined(from)) {
            JJBFragmentContainerActivity.getInstance().launch(
                    from, MyInterestDetailsFragment.class,
                    new FragmentArgs("pid", pid));
        }
    }
	
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_myinterest_detail;
	}

	@Override
	public int inflateTitle() {
		return R.string.earnings_details;
	} 
	
	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate){
		super.layoutInit(inflater, savedInstanceSate);
		tvName=(TextView) findViewById(R.id.tv_name);
		tvMoney=(TextView) findViewById(R.id.tv_money);
		tvDay=(TextView) findViewById(R.id.tv_day);
		tvLixi=(TextView) findViewById(R.id.tv_lixi);
		Bundle bundle = getArguments();
		// Without arguments no request is made and the views keep their layout contents.
		if(bundle!=null){
			int pid = bundle.getInt("pid");
			new MyInterestDetailsTask().execute(pid);
		}
	}
	
	class MyInterestDetailsTask extends ABaseTask<Integer,Void,LixidetailBeans>{

		public MyInterestDetailsTask() {
			super("MyInterestDetailsTask");
		}

		@Override
		public LixidetailBeans workInBackground(Integer... params)
				throws TaskException {
			// params[0] is the pid read from the arguments in layoutInit.
			return JJBBizlogic.getInstance().getLiXiDetail(
	                    AppContext.getUserId(), params[0]);
		}
		
		@Override
		protected void onSuccess(LixidetailBeans result) {
			super.onSuccess(result);
			
			// A "no" status and missing data are both sent to onFailure with the same message, so
			// they are handled like any other failed request, and the return stops the views from
			// being bound.
			if(result.getStatus()==AppConstants.API_STATUS_NO){
				onFailure(new TaskException(null,"无数据"));
				return;
			}
			LixidetailBean data = result.getData();
			if (data == null)
			{
				onFailure(new TaskException(null,"无数据"));
				return;
			}
				
			tvName.setText(data.getName());
			tvMoney.setText(data.getMoney());
			tvDay.setText(data.getDay());
			tvLixi.setText(data.getLixi());
		}
	}
}
