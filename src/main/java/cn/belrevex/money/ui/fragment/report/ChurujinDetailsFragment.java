/*
 * Shows one deposit or withdrawal record (出入金详情). launch opens the screen only when AppContext
 * reports a logged-in user, and it stores the record number under NUM. layoutInit finds the text
 * views and then starts ChurujinDetailsTask with that number. onSuccess fills the views, or passes
 * a "无数据" TaskException to onFailure when the response has no data.
 */
package cn.belrevex.money.ui.fragment.report;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.report.JiaoyidetailBean;
import cn.belrevex.money.entity.report.JiaoyidetailBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;

/**
 * 出入金详情
 */
public class ChurujinDetailsFragment extends ABaseFragment {
	/**
	 * One key shared by launch, which writes the record number, and layoutInit, which reads it.
	 */
	public static final String NUM= "num";
	TextView tvName;
	TextView tvOrderNum;
	TextView tvDay;
	TextView tvStatus;
	TextView tvMoney;
	
	public static void launch(Activity from, int num) {
		// When AppContext.isHavaLogined returns false, launch returns without opening anything.
		if (AppContext.isHavaLogined(from)) {
			FragmentArgs args = new FragmentArgs(NUM, num);
			JJBFragmentContainerActivity.getInstance()
					.launch(from, ChurujinDetailsFragment.class, args);
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_more_churujin_detail;
	}

	@Override
	public int inflateTitle() {
		return R.string.transaction_detail;
	}

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		tvName=(TextView) findViewById(R.id.tv_name);
		tvOrderNum=(TextView) findViewById(R.id.tv_order_num);
		tvDay=(TextView) findViewById(R.id.tv_day);
		tvStatus=(TextView) findViewById(R.id.tv_status);
		tvMoney=(TextView) findViewById(R.id.tv_money);

		// The views are bound before the task starts, so onSuccess can fill them; with no
		// arguments, no request is made.
		Bundle bundle=getArguments();
		if(bundle!=null){
			int num=bundle.getInt(NUM);
			new ChurujinDetailsTask().execute(num);
		}
	}
	
	
	class ChurujinDetailsTask extends ABaseTask<Integer, Void, JiaoyidetailBeans>{

		public ChurujinDetailsTask() {
			super("TransactionDetailsTask");
		}

		@Override
		public JiaoyidetailBeans workInBackground(Integer... params)
				throws TaskException {
			// params[0] is the record number passed to execute(num), sent together with the
			// current user id.
			return JJBBizlogic.getInstance().churujindetail(AppContext.getUserId(),params[0]);
		}
		
		@Override
		protected void onSuccess(JiaoyidetailBeans result) {
			super.onSuccess(result);
			// A status equal to API_STATUS_NO and a null data bean both go to onFailure with the
			// same "无数据" message.
			if(result.getStatus()==AppConstants.API_STATUS_NO){
				onFailure(new TaskException(null, "无数据"));
			}else{
				JiaoyidetailBean bean=result.getData();
				if(bean==null){
					onFailure(new TaskException(null, "无数据"));
				}else{
					tvName.setText(bean.getName());
					tvOrderNum.setText(bean.getOrder_num());
					tvDay.setText(bean.getDay());
					tvStatus.setText(bean.getStatus());
					// Status text containing 成功 turns green and text containing 失败 turns red; any
					// other status keeps the layout's colour.
					if(bean.getStatus().contains("成功")){
						tvStatus.setTextColor(Color.parseColor("#28c336"));
					}else if(bean.getStatus().contains("失败")){
						tvStatus.setTextColor(Color.parseColor("#e54613"));
					}
					// The amount is shown with a " 元" suffix.
					tvMoney.setText(bean.getMoney()+" 元");
				}
			}
		}
		
	}

	

}
