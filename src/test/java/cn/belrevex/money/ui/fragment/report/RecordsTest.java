/*
 * Checks the transaction list with its type filter and detail page, and the bill screen with its
 * detail lists and day picker. Tests write trades, deposits and daily figures into the user's
 * state before logIn. They then open each screen from the main activity and compare row texts.
 */
package cn.belrevex.money.ui.fragment.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.activity.report.TransactionActivity;
import cn.belrevex.money.ui.fragment.myassets.ScreenTestCase;
import stubserver.State;

/** Job 45, 金钱袋 transaction records with the filter and a detail, and MyBillFragment with its details. */
public class RecordsTest extends ScreenTestCase {

    /**
     * Must be set at the top of each test before trade is called, because trade writes into this
     * user's trades.
     */
    private State.User user;

    /**
     * Records a trade whose order number is JY followed by type and mtype, so a buy of type 1 and
     * mtype 1 gives JY11. Money is price times amount, for example 386.52 × 2 = 773.04.
     */
    private JSONObject trade(int type, int mtype, String name, double num) {
        return record(user.trades, "type", type, "mtype", mtype, "name", name, "order_num", "JY" + type + mtype,
                "status", "交易成功", "price", 386.52, "num", num, "money", 386.52 * num, "fee", 0.0, "yinkui", "");
    }

    @Test
    public void huoqiTransactionsFilteredByTypeAndADetail() throws Exception {
        user = member(true, 0);
        JSONObject buy = trade(1, 1, "买入金钱袋黄金", 2);
        JSONObject sell = trade(2, 1, "卖出金钱袋黄金", 0.5);
        trade(1, 2, "买入金钱袋白银", 100);
        logIn(user);
        MainActivity main = main();
        // Launched with 1, so the mtype 2 trade is left out and only two of the three trades show.
        TransactionActivity.launch(main, 1);
        Activity records = next(main);
        TransactionFragment list = (TransactionFragment) ((TransactionActivity) records).getSupportFragmentManager()
                .findFragmentByTag(TransactionActivity.TAG);
        ListView rows = list.getListView();
        assertEquals(2, list.getAdapterItems().size());
        // The two items sit at positions 1 and 2, with the sell, recorded last, ahead of the buy.
        assertEquals("卖出金钱袋黄金|" + sell.getString("day") + "|0.50 克|", texts(row(rows, 1)));
        assertEquals("买入金钱袋黄金|" + buy.getString("day") + "|2.00 克|", texts(row(rows, 2)));

        records.findViewById(R.id.dbtn_Title).performClick();
        ViewGroup types = (ViewGroup) records.findViewById(R.id.dropdownLabel);
        assertEquals("买入", ((TextView) types.getChildAt(1)).getText().toString());
        // Choosing the second dropdown label, 买入, leaves only the buy trade.
        types.getChildAt(1).performClick();
        settle();
        assertEquals(1, list.getAdapterItems().size());
        assertEquals("买入金钱袋黄金|" + buy.getString("day") + "|2.00 克|", texts(row(rows, 1)));

        rows.performItemClick(null, 1, 1);
        Activity detail = next(records);
        assertEquals("买入产品", text(detail, R.id.txt_name));
        assertEquals("买入金钱袋黄金", text(detail, R.id.tv_name));
        assertEquals("JY11", text(detail, R.id.tv_order_num));
        TextView status = (TextView) detail.findViewById(R.id.tv_status);
        assertEquals("交易成功", status.getText().toString());
        // A successful trade shows its status in this green.
        assertEquals(Color.parseColor("#28c336"), status.getCurrentTextColor());
        assertEquals("386.52 元/克", text(detail, R.id.tv_price));
        assertEquals("2.00 克", text(detail, R.id.tv_num));

        // Recreating the activity from the same intent lists both trades again, so the chosen
        // filter is not kept.
        TransactionActivity again = Robolectric.buildActivity(TransactionActivity.class, records.getIntent()).setup().recreate().get();
        idle(again);
        list = (TransactionFragment) again.getSupportFragmentManager().findFragmentByTag(TransactionActivity.TAG);
        assertEquals(2, list.getAdapterItems().size());
    }

    @Test
    public void billOfTheLatestDayItsDetailRowsAndAnotherDay() throws Exception {
        user = member(true, 0);
        trade(1, 1, "买入金钱袋黄金", 2);
        record(user.rukus, "mtype", 1, "num", 5.0, "shop", "深圳罗湖网点", "status", "未完成");
        // Daily figures are keyed by day. The later key is the day the bill opens on, and the
        // earlier key supplies the previous total.
        user.daily.put("20240506", new double[]{500, 500, 0, 0});
        user.daily.put("20240508", new double[]{1000, 1000, 0, 0});
        logIn(user);
        MainActivity main = main();
        MyBillFragment.launch(main);
        JJBFragmentContainerActivity bill = next(main);
        MyBillFragment list = fragment(bill);
        ListView rows = list.getListView();
        assertEquals("2024年05月08日", text(bill, R.id.tv_bill_date));
        // The bill has 19 rows. Row 0 shows the earlier day's total and row 17 the latest day's
        // wallet balance. Row 5, which opens a detail list, shows an arrow, while row 0 does not.
        assertEquals(19, rows.getAdapter().getCount());
        assertEquals("上期总资产|500.00|", texts(row(rows, 0)));
        assertEquals("买入数量||", texts(row(rows, 5)));
        assertEquals(View.VISIBLE, row(rows, 5).findViewById(R.id.imgv_arrow).getVisibility());
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.imgv_arrow).getVisibility());
        // Row 10 still counts in the adapter, but its item layout is hidden.
        assertEquals(View.GONE, row(rows, 10).findViewById(R.id.layItem).getVisibility());
        assertEquals("本期钱包余额|1000.00|", texts(row(rows, 17)));

        rows.performItemClick(null, 5, 5);
        JJBFragmentContainerActivity buys = next(bill);
        assertEquals("买入数量", text(buys, R.id.txtTitle));
        MyBillDetailsFragment details = fragment(buys);
        assertEquals(1, details.getListView().getAdapter().getCount());
        // The buy row lists amount, price and money, with 2.00 × 386.52 = 773.04.
        assertTrue(texts(row(details.getListView(), 0)).startsWith("买入金钱袋黄金|2.00 克|386.52 元/克|773.04 元|"));

        rows.performItemClick(null, 8, 8);
        MyBillDetailsFragment deposits = fragment(next(bill));
        View deposit = row(deposits.getListView(), 0);
        // Deposit rows hide the price and amount sections and put the shop in the name.
        assertEquals(View.GONE, deposit.findViewById(R.id.lay_jiage).getVisibility());
        assertEquals(View.GONE, deposit.findViewById(R.id.lay_jine).getVisibility());
        assertTrue(texts(row(deposits.getListView(), 0)).startsWith("入库黄金（深圳罗湖网点）|5.00 克|"));

        bill.findViewById(R.id.tv_bill_date).performClick();
        // DatePicker counts months from zero, so month 4 is the fifth month. The date set here
        // selects the earlier daily entry.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2024, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2024年05月06日", text(bill, R.id.tv_bill_date));
        // The wallet balance now comes from the earlier entry's figures.
        assertEquals("本期钱包余额|500.00|", texts(row(rows, 17)));
    }
}
