/*
 * Adds a new delivery address or edits an existing one. On success, it returns RESULT_OK with
 * "isRefresh" set to true to the launching fragment. An arguments bundle carrying an AddressBean
 * under TAG prefills the three fields and selects edit mode; without arguments, the save button
 * starts disabled. Three CharacterWatchers each watch one field and are given the other two, tying
 * the save button to all three fields. onClick validates, then runs AddressTask for a new address
 * or EditAddressTask for an edit.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.account.AddressBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.verifyform.CharacterWatcher;

public class AddressFragment extends ABaseFragment implements View.OnClickListener {
	public static final String TAG = AddressFragment.class.getSimpleName();

	EditText mEtConsignee;
	EditText mEtPhoneNumber;
	EditText mEtDetailedAddress;

	/**
	 * Started for a result so the caller can receive the "isRefresh" flag.
	 */
	public static void launch(Fragment from, int requestCode) {
		JJBFragmentContainerActivity.getInstance().launchForResult(from, AddressFragment.class, requestCode);
	}
	
	/**
	 * The bundle is converted to FragmentArgs and must hold an AddressBean under TAG for
	 * layoutInit to read.
	 */
	public static void launch(Fragment from,Bundle bundle, int requestCode) {
		FragmentArgs args = FragmentArgs.transToArgs(bundle);
		JJBFragmentContainerActivity.getInstance().launchForResult(from, AddressFragment.class, args, requestCode);
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_ui_more_add_address;
	}

	@Override
	public int inflateTitle() {
		return R.string.add_address;
	}

	CharacterWatcher tweConsignee, twePhoneNumber, tweDetailedAddress;
	/**
	 * Null in add mode; holds the address being edited in edit mode.
	 */
	AddressBean data;

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		Bundle bundle = getArguments();

		mEtConsignee = (EditText) findViewById(R.id.et_consignee);
		mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
		mEtDetailedAddress = (EditText) findViewById(R.id.et_detailed_address);
		Button mBtnSave = (Button) findViewById(R.id.btn_save);
		mBtnSave.setOnClickListener(this);
		if (bundle != null) {
			// Any non-null arguments bundle is treated as edit mode, and its AddressBean is used
			// directly, so it must be present under TAG.
			data = (AddressBean) bundle.getSerializable(TAG);
			mEtConsignee.setText(data.getConsignee());
			mEtPhoneNumber.setText(data.getPhone_number());
			mEtDetailedAddress.setText(data.getDetailed_address());
		} else {
			// Add mode starts with empty fields, so save is off until the watchers see input.
			mBtnSave.setEnabled(false);
		}
		tweConsignee = new CharacterWatcher(mBtnSave, mEtPhoneNumber, mEtDetailedAddress);
		mEtConsignee.addTextChangedListener(tweConsignee);

		twePhoneNumber = new CharacterWatcher(mBtnSave, mEtConsignee, mEtDetailedAddress);
		mEtPhoneNumber.addTextChangedListener(twePhoneNumber);

		tweDetailedAddress = new CharacterWatcher(mBtnSave, mEtConsignee, mEtPhoneNumber);
		mEtDetailedAddress.addTextChangedListener(tweDetailedAddress);
	}

	@Override
	public void onClick(View v) {
		String consignee = mEtConsignee.getText().toString();
		String phoneNumber = mEtPhoneNumber.getText().toString();
		String detailedAddress = mEtDetailedAddress.getText().toString();
		// Checks run in order, and the first failure shows its message. The phone number is
		// checked only for length 11.
		if (consignee.length() <= 0) {
			showErrorMessage("收货人不能为空！");
		} else if (phoneNumber.length() != 11) {
			showErrorMessage("手机号码长度必须是11位！");
		} else if (detailedAddress.length() <= 0) {
			showErrorMessage("详细地址不能为空！");
		} else {
			if(data == null){
				//添加
				new AddressTask().execute(AppContext.getUserId(), consignee, phoneNumber, detailedAddress);

			}else{
				//编辑
				if(consignee.equals(data.getConsignee()) && phoneNumber.equals(data.getPhone_number()) && detailedAddress.equals(data.getDetailed_address())){
					showErrorMessage("请修改信息后再保存！");	
				}else{
					// The address id is inserted as the second argument, so EditAddressTask
					// receives it as params[1].
					new EditAddressTask().execute(AppContext.getUserId(),String.valueOf(data.getId()), consignee, phoneNumber, detailedAddress);
				}
			}
		}
	}

	class EditAddressTask extends JJBProgressTask<String, Void, CommonBean> {
		public EditAddressTask() {
			super(AddressFragment.this, "EditAddressTask");
		}

		@Override
		public CommonBean workInBackground(String... params) throws TaskException {
			// params are user id, address id, consignee, phone and detailed address, in that
			// order.
			return JJBBizlogic.getInstance().addressSave(params[0], params[1], params[2], params[3], params[4]);
		}

		@Override
		public void doSuccess(String data) {
			Intent intent = new Intent();
			// The "isRefresh" extra tells the caller to reload its address data.
			intent.putExtra("isRefresh", true);
			getActivity().setResult(Activity.RESULT_OK, intent);

			showMessage("修改成功！");
			getActivity().finish();
		}
	}

	class AddressTask extends JJBProgressTask<String, Void, CommonBean> {
		public AddressTask() {
			super(AddressFragment.this, "AddressTask");
		}

		@Override
		public CommonBean workInBackground(String... params) throws TaskException {
			return JJBBizlogic.getInstance().addressAdd(params[0], params[1], params[2], params[3]);
		}

		@Override
		public void doSuccess(String data) {
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			getActivity().setResult(Activity.RESULT_OK, intent);

			showMessage("添加成功！");
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		// The watcher references are cleared when the fragment is destroyed.
		tweConsignee = null;
		twePhoneNumber = null;
		tweDetailedAddress = null;
		super.onDestroy();
	}

}
