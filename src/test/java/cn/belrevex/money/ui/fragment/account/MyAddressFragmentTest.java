/*
 * Seeds a member with two addresses through JJBBizlogic and opens the address list from the fourth
 * Security Center row. It checks listing, adding, editing, deleting, setting the default and
 * refused input, against both the server member's address list and the rows on screen. Add and
 * edit run in a form that the list starts for a result. Since the test drives each screen by hand,
 * save passes the form's result back to the list itself so the list can refresh. Delete and
 * set-default go through a confirmation dialog on the list.
 */
package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.belrevex.money.R;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.account.AddressBean;
import stubserver.State;

/** Jobs 16-20: view, add, edit, delete delivery addresses and set the default; and the form's checks. */
public class MyAddressFragmentTest extends AccountCase {

    /**
     * Set by addresses(), so each test reads back the server member it seeded.
     */
    private State.User user;

    /** A member with two addresses (the first is the default), and the address list opened from the Security Center. */
    private Activity addresses() throws Exception {
        user = member(false, 0);
        // Both addresses reach the server before the list opens, so the list loads them on its
        // first request; the first one added is the default.
        JJBBizlogic.getInstance().addressAdd(user.id, "李四", "13800000001", "北京市东城区一号");
        JJBBizlogic.getInstance().addressAdd(user.id, "王五", "13800000002", "上海市黄浦区二号");
        Activity center = securityCenter(user);
        tap(list(center), 3);
        return next(center);
    }

    private static View rowView(Activity list, int position) {
        // Indexes the row views on screen, not adapter positions; the tests rely on these short
        // lists fitting without scrolling.
        return list(list).getChildAt(position);
    }

    /** Opens the form the list started for a result, and hands its result back to the list once it closed. */
    private static Activity form(Activity list) {
        // Takes the intent the list last started for a result and builds that form from it.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        return open(started.intent);
    }

    private static void save(Activity list, Activity form) {
        click(form, R.id.btn_save);
        // Only a closed form has a result to return; after a refused save the form stays open and
        // the list receives nothing.
        if (form.isFinishing()) {
            // The result is delivered to the list under the form's own intent. Then idle(list)
            // runs what the list posts, so its rows are current before the test reads them.
            shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
            idle(list);
        }
    }

    @Test
    public void viewAddresses() throws Exception {
        Activity list = addresses();
        ListView rows = list(list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("李四", text(rows.getChildAt(0), R.id.tv_consignee));
        assertEquals("13800000002", text(rows.getChildAt(1), R.id.tv_phone_number));
        assertEquals("上海市黄浦区二号", text(rows.getChildAt(1), R.id.tv_detail_address));
        assertTrue(((AddressBean) rows.getAdapter().getItem(0)).isDefault());
    }

    @Test
    public void addAddress() throws Exception {
        Activity list = addresses();
        click(list, R.id.btn_add);
        Activity form = form(list);
        type(form, R.id.et_consignee, "赵六");
        type(form, R.id.et_phone_number, "13800000003");
        type(form, R.id.et_detailed_address, "广州市天河区三号");
        save(list, form);

        assertEquals("添加成功！", toast());
        // The new address is appended as the third entry, index 2, both on the server and in the
        // list.
        assertEquals("赵六", user.addresses.get(2).getString("consignee"));
        assertEquals("赵六", text(rowView(list, 2), R.id.tv_consignee));
    }

    @Test
    public void editAddress() throws Exception {
        Activity list = addresses();
        rowView(list, 1).findViewById(R.id.tv_edit).performClick();
        Activity form = form(list);
        // Opening the form from a row's edit link titles it for editing and fills it with that
        // row's address.
        assertEquals(form.getString(R.string.edit_address), text(form, R.id.txtTitle));
        assertEquals("王五", text(form, R.id.et_consignee));
        type(form, R.id.et_detailed_address, "上海市黄浦区九号");
        save(list, form);

        assertEquals("修改成功！", toast());
        assertEquals("上海市黄浦区九号", user.addresses.get(1).getString("detailed_address"));
        assertEquals("上海市黄浦区九号", text(rowView(list, 1), R.id.tv_detail_address));
    }

    @Test
    public void deleteAddress() throws Exception {
        Activity list = addresses();
        rowView(list, 0).findViewById(R.id.tv_del).performClick();
        assertEquals("是否删除？", dialogText());
        confirm();

        assertEquals("删除地址成功！", toast());
        // Deleting row 0 leaves only the second address, which is now first.
        assertEquals(1, user.addresses.size());
        assertEquals(1, list(list).getAdapter().getCount());
        assertEquals("王五", text(rowView(list, 0), R.id.tv_consignee));
    }

    @Test
    public void setDefaultAddress() throws Exception {
        Activity list = addresses();
        rowView(list, 1).findViewById(R.id.lay_default).performClick();
        assertEquals("是否设为默认地址？", dialogText());
        confirm();

        assertEquals("默认地址设置成功！", toast());
        JSONObject second = user.addresses.get(1);
        // Setting row 1 as default moves the flag: row 1 gets 1 and the former default gets 0, on
        // the server and in the list's beans alike.
        assertEquals(1, second.getIntValue("isDefault"));
        assertEquals(0, user.addresses.get(0).getIntValue("isDefault"));
        assertTrue(((AddressBean) list(list).getAdapter().getItem(1)).isDefault());
        assertFalse(((AddressBean) list(list).getAdapter().getItem(0)).isDefault());
    }

    @Test
    public void badAddressIsRefused() throws Exception {
        Activity list = addresses();
        rowView(list, 0).findViewById(R.id.tv_edit).performClick();
        Activity form = form(list);
        // Saving an unchanged form is refused before any field check.
        save(list, form);
        assertEquals("请修改信息后再保存！", toast());
        type(form, R.id.et_phone_number, "1380000000");
        save(list, form);
        assertEquals("手机号码长度必须是11位！", toast());
        // The phone is still 10 digits and the consignee is now empty, yet the consignee message
        // is shown, so that field is checked before the phone.
        type(form, R.id.et_consignee, "");
        save(list, form);
        assertEquals("收货人不能为空！", toast());
        assertFalse(form.isFinishing());
        // The first address's phone on the server is unchanged after all three refusals.
        assertEquals("13800000001", user.addresses.get(0).getString("phone_number"));
    }
}
