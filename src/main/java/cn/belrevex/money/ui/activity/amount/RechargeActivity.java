/*
 * Recharge screen that hosts RechargeFragment and handles the payment result that comes back in
 * onActivityResult. Launching is allowed only after the AppContext check passes. A successful
 * payment is reported to the server through RechargeOverTask with the order id, the amount and a
 * time in seconds, and then the screen closes. Any other result leaves the screen open and shows a
 * dialog. The top-right button opens the recharge description page.
 */
package cn.belrevex.money.ui.activity.amount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.activity.BaseActivity;
import cn.belrevex.common.utils.DateUtils;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.LogUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.fragment.amount.RechargeFragment;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 日志打印的Tag
	 */
	public static final String TAG = RechargeActivity.class.getSimpleName();

	public static void launch(Activity from) {
		// When the check fails, nothing is started here.
		if (AppContext.isHavaVerifiedAndPasswordAndBangingBank(from)){
			
		final Intent intent = new Intent(from, RechargeActivity.class);
			from.startActivity(intent);
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_ui_fragment_container);

		final TextView btnFunction = (TextView) findViewById(R.id.btn_function);
		btnFunction.setText("充值说明");
		btnFunction.setOnClickListener(this);
		btnFunction.setVisibility(View.VISIBLE);	
		
		final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(R.string.recharge);

		final ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		if (savedInstanceState == null) {
			fragment = new RechargeFragment();
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment, TAG).commit();
			}
		} else {
			// The fragment reference is recovered by tag after recreation so that onActivityResult
			// can still ask it for the order number.
			fragment = (RechargeFragment) getSupportFragmentManager().findFragmentByTag(TAG);
		}
	}
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_function:
			WebIntroductionsFragment.launchForSetting(RechargeActivity.this,"recharge_url","充值说明");
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1356 that carry an Intent are handled; every result still
		// reaches super below.
		if(1356 ==requestCode && null != data){  

			String payRes = null,payAmount = null,payTime = null,payOrderId = null;
			/**
			 * 解析返回的Json数据
			 * allinpay_pay_res、payAmount、payTime、payOrderId
			 */
			try {
				// A missing key throws a JSONException at that key, so fields read before it keep
				// their values and the rest stay null.
				JSONObject resultJson = new JSONObject(data.getExtras().getString("result"));
				payRes = resultJson.getString("allinpay_pay_res");
				payAmount = resultJson.getString("payAmount");
				payTime = resultJson.getString("payTime");
				payOrderId= resultJson.getString("payOrderId");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(payRes != null && payRes.equals("allinpay_pay_success")){
				//支付完成返回成功支付界面
				Date d = DateUtils.parseUnsignedDateTime(payTime);
				// getTime is in milliseconds, so its first ten digits give seconds: 1700000000123
				// becomes "1700000000".
				String time = String.valueOf(d.getTime()).substring(0, 10);
				// If the payment result has no order id, the one held by RechargeFragment is used
				// instead.
				if(TextUtils.isEmpty(payOrderId)){
					payOrderId = fragment.getOrderNum();
				}
				new RechargeOverTask().execute(payOrderId,payAmount,time);
				// The activity finishes right after the report task starts, so the task's messages
				// come from an activity that is already finishing.
				finish();
			}else{
				
				DialogUtils.confirm(this, "请您在银联界面上完成充值。", "充值遇到问题", "已完成充值", new DialogUtils.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
					}
				});
				
			}
			
			LogUtils.d("payResult", "payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: " + payTime + "  payOrderId: " + payOrderId);
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	class RechargeOverTask extends WorkTask<String, Void, CommonBean>{

		@Override
		public CommonBean workInBackground(String... params)
				throws TaskException {
			// Arguments are positional: order id, amount, then time in seconds, matching the
			// execute call above.
			return JJBBizlogic.getInstance().memberRechargeOver(params[0], params[1], params[2]);
		}
		
		@Override
		protected void onSuccess(CommonBean result) {
			// Only the API_STATUS_NO status shows the server's info, and any other status is
			// silent.
			if(result.getStatus() == AppConstants.API_STATUS_NO){
				RechargeActivity.this.showMessage(result.getInfo());
			}
		}
		
		@Override
		protected void onFailure(TaskException exce) {
			RechargeActivity.this.showMessage(exce.getMessage());
		}
		
	}
	
	RechargeFragment fragment;
	
	
	
}
