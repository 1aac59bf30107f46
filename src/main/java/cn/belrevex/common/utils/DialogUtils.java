/*
 * Shows app dialogs through MaterialDialog and AlertDialog: a loading dialog shared and
 * reference-counted across callers, confirm dialogs on the comm_message_dialog layout, and a date
 * picker that reports yyyyMMdd. The confirm overloads fill in the title 提示 and the labels 确定/取消,
 * and all of them end in the seven-argument confirm. Progress calls must be paired: each
 * showProgressDialog needs one hideProgressDialog.
 */
package cn.belrevex.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.belrevex.common.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

/**
 * 工具类的封装
 */
public class DialogUtils {
    /**
     * The one loading dialog shared by all callers; it and loadProgressCount are guarded by the
     * class lock of the synchronized show and hide methods.
     */
    private static MaterialDialog progressDialog;

    public static interface OnClickListener {
        void onClick(View view);
    }

    public static interface OnSureClickListener {
        void onClick(String date);
    }


    /**
     * Number of showProgressDialog calls not yet matched by hideProgressDialog.
     */
    private static int loadProgressCount = 0;

    //显示ProgressDialog
    public static synchronized void showProgressDialog(Context context,final String message) {
        // A new dialog is built only when none exists or no caller holds one; otherwise the open
        // one is reused and only its message changes. Show, show gives a count of 2; the first
        // hide leaves it open at 1, and the second dismisses it.
        if (progressDialog == null || loadProgressCount == 0) {
            progressDialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.comm_loading_dialog, true)
                    .show();
        }
        TextView tipTextView = (TextView) progressDialog.getCustomView().findViewById(R.id.tipTextView);
        tipTextView.setText(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        loadProgressCount++;
    }

    public static synchronized void hideProgressDialog() {
        // Dismissed only when this hide is the last outstanding one; the count drops on every
        // call.
        if (progressDialog != null && loadProgressCount == 1) {
            progressDialog.dismiss();
        }
        loadProgressCount--;
    }

    //确认框
    public static void confirm(Context context, final String message, final OnClickListener listener) {
        confirm(context, message, "确定", "取消", listener);
    }

    public static void confirm(Context context, final String message, final OnClickListener listener, final DialogInterface.OnCancelListener cancelListener) {
        confirm(context, message, "确定", "取消", listener, cancelListener);
    }

    public static void confirmOfOneBtn(Context context, final String message, final OnClickListener listener) {
        // A null negative label hides the second button and its divider.
        confirm(context, message, "确定", null, listener);
    }

    /**
     * 一个确认dialog
     *
     * @param message     提示信息
     * @param positiveButtonName 正按钮
     * @param negativeButtonName 负按钮
     */
    public static void confirm(Context context, final String message, final String positiveButtonName, final String negativeButtonName, final OnClickListener listener) {
        confirm(context,"提示", message, positiveButtonName, negativeButtonName, listener,null);
    }

    /**
     * 一个确认dialog
     *
     * @param message            提示信息
     * @param positiveButtonName 正按钮
     * @param negativeButtonName 负按钮
     * @param completeListener   正按钮点击事件
     */
    public static void confirm(Context context, final String message, final String positiveButtonName, final String negativeButtonName, final OnClickListener completeListener, final DialogInterface.OnCancelListener cancelListener) {
        confirm(context,"提示", message, positiveButtonName, negativeButtonName, completeListener, cancelListener);
    }

    /**
     * 一个确认dialog
     *
     * @param title               对话框标题
     * @param message             提示信息
     * @param positiveButtonName  正按钮
     * @param negativeButtonName  负按钮
     * @param positiveButtonClickListener 正按钮点击事件
     * @param negativeButtonClickListener 负按钮点击事件
     */
    public static void confirm(Context context, final String title, final String message,
                                final String positiveButtonName, final String negativeButtonName,
                                final OnClickListener positiveButtonClickListener,
                                final DialogInterface.OnCancelListener negativeButtonClickListener) {
        final MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.comm_message_dialog, false)
                .show();
        // Not cancelable, so the dialog closes only through its buttons.
        materialDialog.setCancelable(false);
        View customView = materialDialog.getCustomView();
        TextView mTitle = (TextView) customView.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        TextView mContent = (TextView) customView.findViewById(R.id.tv_content);
        mContent.setText(message);
        Button mBtnPositive = (Button) customView.findViewById(R.id.btn_positive);
        mBtnPositive.setText(positiveButtonName);
        // The listener runs first, and the dialog is dismissed whether or not a listener was
        // given.
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.onClick(v);
                }
                materialDialog.dismiss();
            }
        });

        final Button mBtnNegative = (Button) customView.findViewById(R.id.btn_negative);
        View divider = customView.findViewById(R.id.divider);
        if (TextUtils.isEmpty(negativeButtonName)) {
            mBtnNegative.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            mBtnNegative.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            mBtnNegative.setText(negativeButtonName);
            mBtnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeButtonClickListener != null) {
                        // The cancel listener is called directly with a null DialogInterface
                        // rather than through the dialog's cancel, so implementations must not use
                        // that argument.
                        negativeButtonClickListener.onCancel(null);
                    }
                    materialDialog.dismiss();
                }
            });
        }

    }


    public static void showDatePicker(Context context, String date, final OnSureClickListener onSureClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.date_dialog, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);

        builder.setView(view);
        Calendar cal = Calendar.getInstance();

        if (!TextUtils.isEmpty(date)) {
            // A non-empty date is read as yyyyMMdd (TYPE_06); otherwise the picker starts at the
            // current day.
            cal.setTime(DateUtils.parseDate(DateUtils.TYPE_06, date));
        } else {
            cal.setTimeInMillis(System.currentTimeMillis());
        }
        // No date-changed listener is attached; the value is read from the picker when 确  定 is
        // pressed.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
        builder.setTitle("选取日期");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //修改日期显示Label
                StringBuffer sb = new StringBuffer();
                // DatePicker months are zero-based, so one is added; month index 2 and day 5
                // become 0305 after the year.
                sb.append(String.format("%d%02d%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

                // onSureClickListener is called without a null check, before the dialog is
                // cancelled.
                onSureClickListener.onClick(sb.toString());
                dialog.cancel();
            }
        });
        builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
