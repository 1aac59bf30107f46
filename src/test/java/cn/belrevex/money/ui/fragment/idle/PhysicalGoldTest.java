/*
 * Covers deposit and buy-back applications for physical metal. Each test fills a weight and a
 * branch on a Home form, submits through the trade-password prompt when it appears, and checks the
 * record stored on the server user. The form's validation toasts are covered too. The list tests
 * put records straight into the user's lists and check the rows, including deposits paging from 10
 * rows to 12.
 */
package cn.belrevex.money.ui.fragment.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.myassets.ScreenTestCase;
import stubserver.State;

/** Jobs 37-40: deposit and buy-back applications and their lists. */
public class PhysicalGoldTest extends ScreenTestCase {

    /**
     * Set by form or by the list tests and read by the asserts on the records the server received.
     */
    private State.User user;

    /** Logs a verified member in and opens the form behind a Home tile. */
    private Activity form(int homeTile) throws Exception {
        user = member(true, 0);
        return fromHome(user, homeTile);
    }

    /**
     * Types the weight, then for a branch of 0 or more opens the branch dialog and picks that row;
     * -1 leaves the branch field as it was.
     */
    private static void fill(Activity form, String weight, int branch) {
        ((EditText) form.findViewById(R.id.tta_count).findViewById(R.id.et_value)).setText(weight);
        if (branch >= 0) {
            form.findViewById(R.id.tta_wangdian).performClick();
            ListView branches = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_lv);
            branches.performItemClick(null, branch, branch);
        }
    }

    /** Taps OK, then answers the trade-password prompt if it comes. */
    private static void submit(Activity form) {
        click(form, R.id.btn_ok);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The password is entered only when the latest dialog is showing and holds a password
        // field, so a submit stopped by validation has nothing to answer.
        if (prompt != null && prompt.isShowing() && prompt.findViewById(R.id.pop_et_pwd) != null) {
            tradePassword("123456");
        }
    }

    @Test
    public void depositApplicationIsSent() throws Exception {
        Activity form = form(R.id.layout_ruku);
        // Picking silver is what yields mtype 2 below.
        form.findViewById(R.id.rb_silver).performClick();
        fill(form, "12.5", 1);
        assertEquals("广州天河网点", ((EditText) form.findViewById(R.id.tta_wangdian).findViewById(R.id.et_value)).getText().toString());
        assertTrue(form.findViewById(R.id.btn_ok).isEnabled());
        submit(form);

        assertTrue(screen(next(form)).contains("恭喜您，入库申请提交成功！"));
        assertEquals(1, user.rukus.size());
        JSONObject sent = user.rukus.get(0);
        // mtype 2 matches the silver choice; the buy-back test, left on the default, stores 1.
        assertEquals(2, sent.getIntValue("mtype"));
        assertEquals(12.5, sent.getDoubleValue("num"), 0);
        assertEquals("广州天河网点", sent.getString("shop"));
    }

    @Test
    public void buyBackApplicationIsSent() throws Exception {
        Activity form = form(R.id.layout_huigou);
        fill(form, "3", 0);
        submit(form);

        assertTrue(screen(next(form)).contains("恭喜您，回购申请提交成功！"));
        assertEquals(1, user.huigous.size());
        assertEquals(1, user.huigous.get(0).getIntValue("mtype"));
        assertEquals(3, user.huigous.get(0).getDoubleValue("num"), 0);
        // Branch row 0 gives this branch, while row 1 gave the deposit's.
        assertEquals("深圳罗湖网点", user.huigous.get(0).getString("shop"));
        assertTrue(user.rukus.isEmpty());
    }

    @Test
    public void depositFormStopsOnMissingOrSmallWeightAndMissingBranch() throws Exception {
        Activity form = form(R.id.layout_ruku);
        fill(form, "", 0);
        // An empty weight disables OK, yet clicking it still raises the toast asking for a weight.
        assertFalse(form.findViewById(R.id.btn_ok).isEnabled());
        submit(form);
        assertEquals("请输入克重！", toast());

        // -1 keeps the branch from the previous fill, so only the 0.5 g weight fails, below the
        // minimum the toast names.
        fill(form, "0.5", -1);
        assertTrue(form.findViewById(R.id.btn_ok).isEnabled());
        submit(form);
        assertEquals("输入克重必须大于1！", toast());

        // A new form has no branch yet, which is what the last case needs.
        form = form(R.id.layout_ruku);
        fill(form, "5", -1);
        assertFalse(form.findViewById(R.id.btn_ok).isEnabled());
        submit(form);
        assertEquals("请选择网点！", toast());
        // None of the cases started the success screen or stored a record.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(user.rukus.isEmpty());
    }

    @Test
    public void depositApplicationsPageByPage() throws Exception {
        user = member(true, 0);
        // Twelve records weighing 1 to 12 g; the list shows them in reverse order of insertion, 12
        // g first.
        for (int i = 1; i <= 12; i++) {
            record(user.rukus, "mtype", 1, "num", i, "shop", "深圳罗湖网点", "status", "未完成");
        }
        logIn(user);
        MainActivity main = main();
        RukuApplyOrderFragment.launch(main);
        RukuApplyOrderFragment list = fragment(next(main));
        ListView rows = list.getListView();
        // The first page holds 10 rows.
        assertEquals(10, rows.getAdapter().getCount());
        assertTrue(texts(row(rows, 0)).matches("黄金\\|申请未完成\\|深圳罗湖网点\\|12\\.00 克\\|.+"));

        // Selecting the last row loads the next page, which adds the remaining 2 rows.
        rows.setSelection(rows.getCount() - 1);
        settle();
        assertEquals(12, rows.getAdapter().getCount());
        assertTrue(texts(row(rows, 11)).contains("|1.00 克|"));
    }

    @Test
    public void buyBackApplicationsAreListed() throws Exception {
        user = member(true, 0);
        record(user.huigous, "mtype", 2, "num", 200, "shop", "烟台芝罘网点", "status", "已完成");
        record(user.huigous, "mtype", 1, "num", 4, "shop", "深圳罗湖网点", "status", "未完成");
        logIn(user);
        MainActivity main = main();
        HuiGouApplyOrderFragment.launch(main);
        HuiGouApplyOrderFragment list = fragment(next(main));
        ListView rows = list.getListView();
        // Rows come in reverse order of insertion, so the second record is row 0; mtype 1 shows as
        // gold and 2 as silver.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(texts(row(rows, 0)).matches("黄金\\|申请未完成\\|深圳罗湖网点\\|4\\.00 克\\|.+"));
        assertTrue(texts(row(rows, 1)).matches("白银\\|申请已完成\\|烟台芝罘网点\\|200\\.00 克\\|.+"));
        TextView status = (TextView) row(rows, 0).findViewById(R.id.tv_status);
        // An unfinished status is drawn in this highlight color.
        assertEquals(Color.parseColor("#e33b00"), status.getCurrentTextColor());
    }
}
