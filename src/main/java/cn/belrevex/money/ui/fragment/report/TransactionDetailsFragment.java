/*
 * Shows the details of one transaction, chosen by an integer num. launch passes num only after a
 * login check. layoutInit looks up the nine text views and then runs TransactionDetailsTask with
 * num. onSuccess either routes the empty cases to onFailure or fills in the labels and values.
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

public class TransactionDetailsFragment extends ABaseFragment{

	/**
	 * Argument key shared by launch and layoutInit for the transaction number.
	 */
	public static final String NUM="num";
	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_more_transaction_detail;
	}
	
	@Override
	public int inflateTitle() {
		return R.string.transaction_detail;
	}
	
	public static void launch(Activity from, int num) {
		if (AppContext.isHavaLogined(from)) {
			JJBFragmentContainerActivity.getInstance().launch(from,TransactionDetailsFragment.class,new FragmentArgs(NUM, num));
		}
	}
	
	@Override
	protected void layoutInit(LayoutInflater inflater,
			Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		txtName=(TextView) findViewById(R.id.txt_name);
		txtPrice=(TextView) findViewById(R.id.txt_price);
		txtNum=(TextView) findViewById(R.id.txt_num);
		tvName=(TextView) findViewById(R.id.tv_name);
		tvOrderNum=(TextView) findViewById(R.id.tv_order_num);
		tvDay=(TextView) findViewById(R.id.tv_day);
		tvStatus=(TextView) findViewById(R.id.tv_status);
		tvPrice=(TextView) findViewById(R.id.tv_price);
		tvNum=(TextView) findViewById(R.id.tv_num);
		Bundle bundle=getArguments();
		if (bundle!=null) {
			int num=bundle.getInt(NUM);
			// The request starts only when arguments exist; a missing num key yields 0 from
			// getInt.
			new TransactionDetailsTask().execute(num);
		}
	}
	
	TextView txtName,txtNum,txtPrice,tvName,tvOrderNum,tvDay,tvStatus,tvPrice,tvNum;
	String type;
	class TransactionDetailsTask extends ABaseTask<Integer, Void, JiaoyidetailBeans>{

		public TransactionDetailsTask() {
			super("TransactionDetailsTask");
		}

		@Override
		public JiaoyidetailBeans workInBackground(Integer... params)
				throws TaskException {
			return JJBBizlogic.getInstance().jiaoyidetail(AppContext.getUserId(), params[0]);
		}
		
		@Override
		protected void onSuccess(JiaoyidetailBeans result) {
			super.onSuccess(result);
			// A status equal to API_STATUS_NO, or a null data bean, goes to onFailure with the
			// message 无数据 and leaves the views unfilled.
			if (result.getStatus()==AppConstants.API_STATUS_NO) {
				onFailure(new TaskException(null,"无数据"));
			}else {
				JiaoyidetailBean bean=result.getData();
				if (bean==null) {
					onFailure(new TaskException(null,"无数据"));
				}else {
					// The three labels prefix the bean's type to 产品, 价格 and 数量; a type of 卖出 makes
					// the name label read 卖出产品.
					txtName.setText(bean.getType()+"产品");
					txtPrice.setText(bean.getType()+"价格");
					txtNum.setText(bean.getType()+"数量");
					tvName.setText(bean.getName());
					tvOrderNum.setText(bean.getOrder_num());
					tvDay.setText(bean.getDay());
					tvStatus.setText(bean.getStatus());
					// Status text containing 成功 turns green and text containing 失败 turns red; any
					// other status leaves the text colour unchanged.
					if (bean.getStatus().contains("成功")) {
						tvStatus.setTextColor(Color.parseColor("#28c336"));
					}else if (bean.getStatus().contains("失败")) {
						tvStatus.setTextColor(Color.parseColor("#e54613"));
					}
					// Price and quantity are shown as returned, with the units 元/克 and 克 appended
					// and no number formatting.
					tvPrice.setText(bean.getPrice()+" 元/克");
					tvNum.setText(bean.getNum()+" 克");
				}
			}
		}
	}

}
