/*
 * Drives the product screens through the UI: the Invest tab's list, the 金钱袋 page with its
 * explanation links, and the 金宝箱 list and product page. Each test opens a screen and joins several
 * view texts with spaces into one string, so a single assertion checks name, rate, risk and term
 * together. It then taps rows or buttons and checks which fragment the next started screen hosts,
 * or which page address it loaded.
 */
package cn.belrevex.money.ui.fragment.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.home.InvestFragment;

/** Jobs 28, 29 and 32: the Invest tab, the 金钱袋 product page and the 金宝箱 products. */
public class ProductBrowseTest extends TradeTestCase {

    @Test
    public void investTabListsTheProductsAndOpensThem() {
        MainActivity main = main();
        click(main, R.id.rb_invest);
        // The list stays null unless an InvestFragment is among the main screen's fragments, so a
        // missing tab fails with a NullPointerException on the count check below.
        ListView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvestFragment) list = ((InvestFragment) f).getListView();
        }
        // The Invest list has four rows: row 0 is the 金钱袋 product and row 1 is the first 金宝箱
        // product.
        assertEquals(4, list.getAdapter().getCount());
        View huoqi = row(list, 0), dingqi = row(list, 1);
        assertEquals("金钱袋 3.50% 灵活存取", text(huoqi, R.id.tv_iname) + " " + text(huoqi, R.id.tv_iperyear)
                + " " + text(huoqi, R.id.tv_days));
        assertEquals("金宝箱 金宝箱30天 4.80% 30天", text(dingqi, R.id.tv_product_title) + " " + text(dingqi, R.id.tv_iname)
                + " " + text(dingqi, R.id.tv_iperyear) + " " + text(dingqi, R.id.tv_days));
        // view1 is visible on the 金钱袋 row, whereas the 金宝箱 list's first row hides it (see the
        // third test).
        assertEquals(View.VISIBLE, huoqi.findViewById(R.id.view1).getVisibility());

        // Row 0 opens the 金钱袋 scan screen and row 1 opens the 金宝箱 one. The 30-day term on the
        // second screen shows the tapped row's product was passed along.
        tap(list, 0);
        assertTrue(fragment(next(main)) instanceof ProductScanFragment);
        tap(list, 1);
        JJBFragmentContainerActivity product = next(main);
        assertTrue(product.fragment instanceof JinBaoXiangScanFragment);
        assertEquals("30天", text(product, R.id.tv_qixian));
    }

    @Test
    public void huoqiProductShowsItsTermsAndExplanations() {
        customer(0);
        // A method reference serves as the launcher, so the scan fragment opens in its own
        // container activity without going through the Invest tab.
        JJBFragmentContainerActivity scan = launch(ProductScanFragment::launch);
        assertEquals("金钱袋 3.50% 低风险 0.01克 买入后次日起计算收益", text(scan, R.id.txtTitle) + " "
                + text(scan, R.id.tv_shouyi) + " " + text(scan, R.id.tv_fengxian) + " " + text(scan, R.id.tv_weight)
                + " " + text(scan, R.id.tv_showyi_time));
        // The transfer-in button is hidden for 金钱袋 but is used on a 金宝箱 product below.
        assertEquals(View.GONE, scan.findViewById(R.id.btn_zhuanru).getVisibility());

        // Each explanation link loads a page from the server's page/ folder, named after its
        // setting key.
        String base = server.getBaseUrl() + "page/";
        click(scan, R.id.layout_qigou);
        assertEquals("起购克重说明 " + base + "qigou_shuoming_url.html", page(next(scan)));
        click(scan, R.id.layout_shouyi);
        assertEquals("收益说明 " + base + "earnings_url.html", page(next(scan)));
        click(scan, R.id.layout_product_msg);
        assertEquals("产品详情 " + base + "huoqiinfo_url.html", page(next(scan)));
        click(scan, R.id.btn_buy);
        assertTrue(fragment(next(scan)) instanceof BuyInFragment);
    }

    @Test
    public void jinBaoXiangListOpensAProductWithItsBuyAndTransfer() {
        customer(0);
        // The argument 1 is passed through unchanged. The list it produces has three 金宝箱 products,
        // and row 1 is the 90-day one.
        JJBFragmentContainerActivity box = launch(a -> JinBaoXiangFragment.launch(a, 1));
        ListView list = ((JinBaoXiangFragment) box.fragment).getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("金宝箱90天 5.60% 90天", text(row(list, 1), R.id.tv_iname) + " "
                + text(row(list, 1), R.id.tv_iperyear) + " " + text(row(list, 1), R.id.tv_days));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.view1).getVisibility());

        tap(list, 1);
        JJBFragmentContainerActivity product = next(box);
        assertEquals("金宝箱 5.60% 低风险 90天", text(product, R.id.txtTitle) + " " + text(product, R.id.tv_shouyi)
                + " " + text(product, R.id.tv_fengxian) + " " + text(product, R.id.tv_qixian));
        click(product, R.id.layout_product_msg);
        // The detail page address carries the tapped product's pid, so row 1 resolves to pid=2.
        assertEquals("产品详细 " + server.getBaseUrl() + "page/dingtouwebmsg.html?pid=2", page(next(product)));
        click(product, R.id.btn_buy);
        assertTrue(fragment(next(product)) instanceof DingQiBuyInFragment);
        // On a 金宝箱 product, the transfer-in button opens DingQiFragment, a different screen from
        // the one the buy button opens.
        click(product, R.id.btn_zhuanru);
        assertTrue(fragment(next(product)) instanceof DingQiFragment);
    }
}
