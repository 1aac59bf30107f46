/*
 * Each public show method builds a bottom-anchored dialog through createDialog, fills in its
 * layout and reports the user's choice through one of the three callback interfaces. List pop-ups
 * share showListWindow, and the date pop-up delegates to DatePicker. The static currentItem is
 * shared by the bank and branch lists, so the checked row carries over from one pop-up to the next
 * until reset. showPwdWindow alone talks to the server, checking the password in a WorkTask before
 * calling back.
 */
package cn.belrevex.money.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.ToastUtil;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.BranchBean;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.account.BankBean;
import cn.belrevex.money.ui.fragment.account.RetrieveTransactionPasswordFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-ups of the forms: trade password, bank / branch / string lists, date and delete confirm.
 * Each is a Dialog at the bottom of the screen.
 */
public class PopUtils {

	/** Checked row of the bank or branch list; the forms reset it to -1. */
	public static int currentItem = -1;

	/**
	 * Only the positive action is reported; cancelling calls nothing.
	 */
	public interface PopCallBack {
		void positiveCallBack();
	}

	public interface StringCallBack {
		void callBack(String text);
	}

	public interface BranchCallBack {
		void callBack(BranchBean bean);
	}

	/**
	 * Every layout passed here must contain pop_btn_cancel, otherwise findViewById returns null
	 * and setting the listener throws.
	 */
	private static Dialog createDialog(Activity activity, int layoutId) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		// A tap outside dismisses the dialog without any callback.
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Full width and content height, anchored to the bottom edge.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.findViewById(R.id.pop_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Trade-password prompt. The password is checked with the server; only a correct one reaches
	 * callBack, a wrong one shows the server's message and the prompt stays open.
	 */
	public static void showPwdWindow(final Activity activity, final PopCallBack callBack) {
		final Dialog dialog = createDialog(activity, R.layout.pop_pwd);
		final EditText etPwd = (EditText) dialog.findViewById(R.id.pop_et_pwd);
		final Button btnOk = (Button) dialog.findViewById(R.id.pop_btn_ok);
		// OK stays disabled until the text watcher sees exactly six characters.
		btnOk.setEnabled(false);
		etPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// trade passwords are exactly 6 digits
				btnOk.setEnabled(s.length() == 6);
			}
		});
		// The forget link closes the prompt and opens password retrieval; callBack is not called.
		dialog.findViewById(R.id.pop_tv_forget).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RetrieveTransactionPasswordFragment.launch(activity);
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password is read when OK is tapped, not while typing.
				final String pwd = etPwd.getText().toString();
				// Created with the no-argument constructor, so no manager holds the task and
				// nothing here cancels it.
				new WorkTask<Void, Void, CommonBean>() {
					@Override
					protected void onPrepare() {
						// The progress dialog shows before the background call, and onFinished
						// hides it after either outcome.
						DialogUtils.showProgressDialog(activity, "请稍后...");
					}

					@Override
					public CommonBean workInBackground(Void... params) throws TaskException {
						// Checks the password against the logged-in user id from AppContext.
						return JJBBizlogic.getInstance().checkTradePassword(AppContext.getUserId(), pwd);
					}

					@Override
					protected void onSuccess(CommonBean result) {
						// Only a reply whose status equals API_STATUS_OK counts; a null result
						// goes to the else branch.
						if (result != null && result.getStatus() == AppConstants.API_STATUS_OK) {
							dialog.dismiss();
							if (callBack != null) {
								callBack.positiveCallBack();
							}
						} else {
							// Clearing the field also disables OK again through the watcher, since
							// the length drops to 0.
							etPwd.setText("");
							ToastUtil.showMessage(activity, result == null ? null : result.getInfo());
						}
					}

					@Override
					protected void onFailure(TaskException exception) {
						// On a network or parse failure the message is shown, while the field and
						// the dialog stay as they are.
						ToastUtil.showMessage(activity, exception.getMessage());
					}

					@Override
					protected void onFinished() {
						DialogUtils.hideProgressDialog();
					}
				}.execute();
			}
		});
		dialog.show();
	}

	/** Confirm pop-up with one action button labelled actionText. */
	public static void showDelWindow(Activity activity, String actionText, final PopCallBack callBack) {
		// The pop_del layout must contain pop_btn_action as well as pop_btn_cancel.
		final Dialog dialog = createDialog(activity, R.layout.pop_del);
		Button btnAction = (Button) dialog.findViewById(R.id.pop_btn_action);
		btnAction.setText(actionText);
		btnAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback; unlike showPwdWindow, callBack must
				// not be null here.
				dialog.dismiss();
				callBack.positiveCallBack();
			}
		});
		dialog.show();
	}

	/** Bank list of AppContext.getBankList(); calls back with the chosen bank name. */
	public static void showBankWindow(Activity activity, final StringCallBack callBack) {
		final List<String> names = new ArrayList<String>();
		// Names are built in bank-list order, so the tapped position maps straight back to a name.
		for (BankBean bank : AppContext.getBankList()) {
			names.add(bank.getBankname());
		}
		// currentItem pre-checks the last row chosen, and the branch list writes the same field.
		showListWindow(activity, "选择银行", names, currentItem, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is stored before the callback, so the next bank or branch pop-up
				// opens with this row checked.
				currentItem = position;
				callBack.callBack(names.get(position));
			}
		});
	}

	/** Branch list; shows the shop names and calls back with the chosen branch. */
	public static void showPOSWindow(Activity activity, final List<BranchBean> branches, final BranchCallBack callBack) {
		List<String> names = new ArrayList<String>();
		for (BranchBean branch : branches) {
			names.add(branch.getShopname());
		}
		// The branches list must not change while the dialog is open, because the tapped position
		// indexes it directly.
		showListWindow(activity, "选择网点", names, currentItem, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentItem = position;
				callBack.callBack(branches.get(position));
			}
		});
	}

	/** Titled single-choice list of strings. */
	public static void showStrsWindow(Activity activity, String title, final List<String> items, final StringCallBack callBack) {
		// -1 leaves no row pre-checked, and currentItem is neither read nor written here.
		showListWindow(activity, title, items, -1, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callBack.callBack(items.get(position));
			}
		});
	}

	private static void showListWindow(Activity activity, String title, List<String> items, int checked,
			final AdapterView.OnItemClickListener listener) {
		final Dialog dialog = createDialog(activity, R.layout.pop_list);
		((TextView) dialog.findViewById(R.id.pop_tv_title)).setText(title);
		ListView listView = (ListView) dialog.findViewById(R.id.pop_lv);
		// The empty view replaces the list when items is empty.
		listView.setEmptyView(dialog.findViewById(R.id.pop_tv_empty));
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, items));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// An out-of-range index is ignored, for example -1 or an index left over from a longer
		// list.
		if (checked >= 0 && checked < items.size()) {
			listView.setItemChecked(checked, true);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed first, then the tap is forwarded to the caller's
				// listener.
				dialog.dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});
		dialog.show();
	}

	/**
	 * Date picker; initDate is {year, month (1-12), day, hour}, -1 values mean now. mode 1 picks
	 * the date and the hour.
	 */
	public static void showDatepickerWindow(Activity activity, int mode, int[] initDate,
			final DatePicker.OnDateChangeListener listener) {
		final Dialog dialog = createDialog(activity, R.layout.pop_date);
		// The pop_date layout must contain a DatePicker with the id pop_date_picker.
		final DatePicker picker = (DatePicker) dialog.findViewById(R.id.pop_date_picker);
		// init runs before show; DatePicker only treats a -1 year as "now".
		picker.init(mode, initDate);
		dialog.findViewById(R.id.pop_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Values are read right after dismiss; the picker still holds them, so the
				// listener gets the wheels' final state.
				picker.notifyDate(listener);
			}
		});
		dialog.show();
	}
}
