/*
 * Replacement backend (test stub): public endpoints of stubserver.BackendServer — prices and the week's
 * chart, home data, news, trade time, product lists, banks, branches, goods, app version, the activity
 * sign-up — and the small HTML pages served at /page/<name>.html.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Fail;
import stubserver.State.User;

import static stubserver.State.g;
import static stubserver.State.m;
import static stubserver.State.metal;
import static stubserver.TradeApi.obj;

final class PublicApi {

    static void register(BackendServer b) {
        b.on("index_nologin", r -> {
            List<JSONObject> pics = new ArrayList<>();
            for (Object o : r.s.seed.getJSONArray("banners")) {
                JSONObject banner = (JSONObject) o;
                pics.add(obj("name", b.img(banner.getString("img")), "url", b.pageUrl(banner.getString("page"))));
            }
            String best = "0.00";
            for (Object o : r.s.seed.getJSONArray("products")) {
                String rate = ((JSONObject) o).getString("rate");
                if (Double.parseDouble(rate) > Double.parseDouble(best)) best = rate;
            }
            return obj("goldPrice", m(r.s.price[1]), "silverPrice", m(r.s.price[2]),
                    "jinqiandai", r.s.seed.getJSONObject("huoqi").getString("rate"), "jinbaoxiang", best, "pic", pics);
        });
        b.on("timeMetalPrice", r -> {
            JSONObject p = r.s.seed.getJSONObject("prices");
            List<Double> gold = p.getJSONArray("goldWeek").toJavaList(Double.class);
            List<Double> silver = p.getJSONArray("silverWeek").toJavaList(Double.class);
            gold.add(r.s.price[1]);
            silver.add(r.s.price[2]);
            return obj("goldPrice", m(r.s.price[1]), "silverPrice", m(r.s.price[2]), "goldData", gold, "silverData", silver);
        });
        b.on("metal_newslist", r -> {
            JSONObject news = r.s.seed.getJSONObject("news"), out = new JSONObject(true);
            for (String list : news.keySet()) {
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : news.getJSONArray(list)) {
                    JSONObject n = (JSONObject) o;
                    rows.add(obj("title", n.getString("title"), "url", b.pageUrl(n.getString("id")), "time", n.getString("time")));
                }
                out.put(list, rows);
            }
            return out;
        });
        b.on("trade_time", r -> {
            JSONObject t = new JSONObject(true);
            for (int i = 0; i < 4; i++) {
                String[] w = i < r.s.sessions.size() ? r.s.sessions.get(i).split("[-:]") : new String[]{"00", "00", "00", "00"};
                t.put("BeginHour" + (i + 1), w[0]);
                t.put("BeginMinute" + (i + 1), w[1]);
                t.put("EndHour" + (i + 1), w[2]);
                t.put("EndMinute" + (i + 1), w[3]);
            }
            return obj("zhuangtai", r.s.zhuangtai, "now", r.s.now(), "tradetime", t);
        });

        b.on("finance", r -> {
            JSONObject h = r.s.seed.getJSONObject("huoqi");
            List<JSONObject> rows = products(r.s);
            rows.add(0, obj("id", h.getIntValue("id"), "itype", 0, "iname", h.getString("name"), "iperyear", h.getString("rate"), "days", 0));
            return rows;
        });
        b.on("jinbaoxiang", r -> products(r.s));
        b.on("dingtou_msg", r -> {
            JSONObject p = TradeApi.product(r);
            return obj("id", p.getIntValue("id"), "shouyi", p.getString("rate") + "%", "feixian", p.getString("feixian"),
                    "queren", p.getString("queren"), "days", String.valueOf(p.getIntValue("days")),
                    "queren_url", "", "xiangqing", "");
        });
        b.on("huoqishow", r -> {
            JSONObject h = r.s.seed.getJSONObject("huoqi");
            return obj("id", h.getIntValue("id"), "shouyi", h.getString("rate") + "%", "feixian", h.getString("feixian"),
                    "qigou", h.getString("qigou"), "queren", h.getString("queren"), "xiangqing", h.getString("xiangqing"), "days", "0");
        });

        b.on("getBankList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : r.s.seed.getJSONArray("banks")) {
                JSONObject bank = (JSONObject) o;
                rows.add(obj("id", bank.getIntValue("id"), "bankname", bank.getString("bankname"), "thumb", b.img(bank.getString("thumb"))));
            }
            return rows;
        });
        b.on("wangdian", r -> r.s.seed.getJSONArray("branches"));
        b.on("dingtou_goodslist", r -> {
            int mt = r.integer("mtype", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : r.s.seed.getJSONArray("goods")) {
                JSONObject gd = (JSONObject) o;
                if (mt == 0 || gd.getIntValue("mtype") == mt)
                    rows.add(obj("id", gd.getString("id"), "name", gd.getString("name"), "weight", g(gd.getDoubleValue("weight")),
                            "chundu", gd.getString("chundu"), "fee_by_weight", m(gd.getDoubleValue("fee_by_weight")),
                            "thumb", b.img(gd.getString("thumb"))));
            }
            return rows;
        });

        b.on("androipversion", r -> String.valueOf(r.s.seed.getIntValue("version")));
        b.on("huodong_pdbaoming", r -> obj("bm", r.user().signedUp ? 1 : 0));
        b.on("huodong_baoming", r -> {
            User u = r.user();
            if (u.signedUp) throw new Fail("您已报名！");
            u.signedUp = true;
            r.info = "报名成功！";
            return r.info;
        });
    }

    private static List<JSONObject> products(State s) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.seed.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            rows.add(obj("id", p.getIntValue("id"), "itype", 1, "iname", p.getString("name"), "iperyear", p.getString("rate"),
                    "days", p.getIntValue("days")));
        }
        return rows;
    }

    /** The HTML of /page/<name>.html, or null when there is no such page. */
    static String page(BackendServer b, String name, Map<String, String> q) {
        State s = b.getState();
        JSONObject seeded = s.seed.getJSONObject("pages").getJSONObject(name);
        if (seeded != null) return html(seeded.getString("title"), seeded.getString("body"));
        for (Object list : s.seed.getJSONObject("news").values())
            for (Object o : (JSONArray) list) {
                JSONObject n = (JSONObject) o;
                if (n.getString("id").equals(name)) return html(n.getString("title"), n.getString("time") + " " + n.getString("body"));
            }
        if (name.equals("dingtouwebmsg")) {
            JSONObject p = s.find("products", q.get("pid"));
            return p == null ? null : html(p.getString("name"), "年化收益" + p.getString("rate") + "%，期限" + p.getIntValue("days")
                    + "天，黄金" + g(p.getDoubleValue("gold_min")) + "克起，白银" + g(p.getDoubleValue("silver_min")) + "克起。"
                    + p.getString("feixian") + "，" + p.getString("queren") + "。");
        }
        if (name.equals("goodsDetails_url")) {
            JSONObject gd = s.find("goods", q.get("gid"));
            return gd == null ? null : html(gd.getString("name"), metal(gd.getIntValue("mtype")) + " " + g(gd.getDoubleValue("weight"))
                    + "克，纯度" + gd.getString("chundu") + "，加工费" + m(gd.getDoubleValue("fee_by_weight")) + "元/克，库存"
                    + gd.getIntValue("stock") + "件。");
        }
        if (name.equals("goodsDetail_url")) {
            for (User u : s.users.values()) {
                JSONObject o = State.byId(u.orders, String.valueOf(q.get("orderId")));
                if (o != null) return html("订单" + o.getString("order_num"), o.getString("name") + " × " + o.getString("count")
                        + "，共" + g(o.getDoubleValue("weight")) + "克，费用" + m(o.getDoubleValue("money")) + "元，" + o.getString("status")
                        + "。收货人：" + o.getString("man") + " " + o.getString("phone") + "，" + o.getString("address"));
            }
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(body) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
