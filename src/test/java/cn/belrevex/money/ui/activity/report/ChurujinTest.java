/*
 * Seeds a member with fourteen cash records, logs in and opens the record list from the wallet row
 * of the third main tab. It checks the first page, the loading of the rest by scrolling, a type
 * filter and one record's detail screen. Record i alternates by parity: even numbers are top-ups
 * of i × 10 with a success status, and odd numbers are withdrawals with a failed status.
 */
package cn.belrevex.money.ui.activity.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.report.ChurujinFragment;
import stubserver.State;

/** Job 23: the cash in/out records from My Assets' wallet row: filter, paging, one record's detail. */
public class ChurujinTest extends AppTestCase {

    @Test
    public void recordsAreFilteredPagedAndOpened() throws Exception {
        State.User user = member(true, 0);
        for (int i = 1; i <= 14; i++) {
            JSONObject r = new JSONObject();
            r.put("id", 7000 + i);
            // i % 2 + 1 gives type 1 for even i and type 2 for odd i, and the name and status
            // below follow the same parity.
            r.put("type", i % 2 + 1);
            r.put("name", i % 2 == 0 ? "充值" : "提现");
            r.put("order_num", "NO" + i);
            r.put("day", String.format("2024-05-%02d 10:00:00", i));
            r.put("status", i % 2 == 0 ? "充值成功" : "提现失败");
            r.put("money", i * 10.0);
            user.cash.add(r);
        }
        logIn(user);
        MainActivity main = main();
        main.setCurrentItem(2);
        settle();
        click(main, R.id.lay_yue);
        ChurujinActivity records = next(main);
        ChurujinFragment list = (ChurujinFragment) records.getSupportFragmentManager().findFragmentByTag(ChurujinActivity.TAG);
        // Only ten of the fourteen records arrive on the first page.
        assertEquals(10, list.getAdapterItems().size());
        ListView listView = (ListView) records.findViewById(R.id.listView);
        // ListView positions count header rows, so the first record row comes after them. That row
        // is record 14, which shows the list is newest first, and its money of 14 × 10 shows as
        // 140.00.
        View newest = row(listView, listView.getHeaderViewsCount());
        assertEquals("充值 2024-05-14 10:00:00 140.00", text(newest, R.id.tv_name) + " "
                + text(newest, R.id.tv_time) + " " + text(newest, R.id.tv_money));

        // Selecting the last row makes the list fetch the next page, which brings the remaining
        // four records.
        listView.setSelection(listView.getCount() - 1);
        settle();
        assertEquals(14, list.getAdapterItems().size());

        click(records, R.id.dbtn_Title);
        // The third dropdown entry leaves the seven odd-numbered records, all withdrawals; since
        // the list is newest first, index 6 is record 1.
        click(((ViewGroup) records.findViewById(R.id.dropdownLabel)).getChildAt(2));
        assertEquals(7, list.getAdapterItems().size());
        assertEquals("提现", list.getAdapterItems().get(6).getName());

        // The header offset applies again: position headers + 6 opens record 1, whose money of 10
        // shows as 10.00 followed by the currency unit.
        listView.performItemClick(null, listView.getHeaderViewsCount() + 6, 0);
        Activity detail = next(records);
        assertEquals("提现 NO1 2024-05-01 10:00:00 10.00 元", text(detail, R.id.tv_name) + " " + text(detail, R.id.tv_order_num)
                + " " + text(detail, R.id.tv_day) + " " + text(detail, R.id.tv_money));
        TextView status = (TextView) detail.findViewById(R.id.tv_status);
        assertEquals("提现失败", status.getText().toString());
        // A failed status is drawn in this reddish color.
        assertEquals(Color.parseColor("#e54613"), status.getCurrentTextColor());
    }
}
