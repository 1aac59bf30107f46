/*
 * Replacement backend (test stub): money and trading endpoints of stubserver.BackendServer — wallet
 * (recharge, withdraw, cash records), 金钱袋 buy/sell, 金宝箱 (fixed-term) buy and transfer, holdings,
 * assets, interest, transaction records, daily statements and bills, physical goods exchange and orders,
 * deposit (入库) and buy-back (回购) applications.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.BackendServer.Route;
import stubserver.State.User;

import static stubserver.State.g;
import static stubserver.State.m;
import static stubserver.State.metal;
import static stubserver.State.r2;
import static stubserver.State.r4;

final class TradeApi {

    private static final String[] TRADE = {"", "买入", "卖出", "定投", "兑换"};

    static void register(BackendServer b) {
        // ---- wallet ----
        b.onSecret("memberRecharge", r -> {
            User u = r.verified(true);
            r.gate(10, 11);
            String order = r.s.orderNo("CZ");
            JSONObject o = new JSONObject();
            o.put("userid", u.id);
            r.s.recharges.put(order, o);
            JSONObject data = new JSONObject();
            data.put("orderNum", order);
            return data;
        });
        b.on("rechargeOverBack", r -> {
            String order = r.need("orderNo", "订单号不能为空！");
            JSONObject o = r.s.recharges.get(order);
            if (o == null) throw new Fail("订单不存在！");
            if (o.getBooleanValue("paid")) throw new Fail("订单已处理！");
            double amount = r2(r.num("payAmount", "充值金额不正确！"));
            if (amount <= 0 || amount > 50000) throw new Fail("充值金额不正确！");
            if (!r.need("timeStamp", "时间戳不正确！").matches("\\d{10}")) throw new Fail("时间戳不正确！");
            User u = r.s.users.get(o.getString("userid"));
            o.put("paid", true);
            u.balance = r2(u.balance + amount);
            r.s.add(u.cash, "type", 1, "name", "充值", "order_num", order, "status", "充值成功", "money", amount);
            r.s.snap(u);
            r.info = "充值成功";
            return m(amount);
        });
        b.onSecret("getMemberAmount", r -> {
            JSONObject d = new JSONObject();
            d.put("amount", m(r.user().balance));
            return d;
        });
        b.on("memberWithdrawCash", r -> {
            User u = r.verified(true);
            r.gate(10, 11);
            double amount = r2(r.num("amount", "提现金额不正确！"));
            if (amount <= 0) throw new Fail("提现金额必须大于0！");
            if (amount > u.balance) throw new Fail("提现金额不能大于可提金额！");
            u.balance = r2(u.balance - amount);
            r.s.add(u.cash, "type", 2, "name", "提现", "order_num", r.s.orderNo("TX"), "status", "提现成功", "money", amount);
            r.s.snap(u);
            r.info = "提现成功";
            return m(amount);
        });
        b.onSecret("churujinlist", r -> {
            int type = r.integer("type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : State.page(ofType(r.user().cash, type), r.page("p")))
                rows.add(pick(c, "id", "name", "day", "money:m"));
            return rows;
        });
        b.onSecret("churujindetail", r -> pick(record(r.user().cash, r), "name", "order_num", "day", "status", "money:m"));

        // ---- 金钱袋 ----
        b.onSecret("buyshow", r -> {
            User u = r.user();
            return obj("shouyi", huoqi(r).getString("rate"), "gold", r.s.price[1], "seliver", r.s.price[2], "yuer", u.balance);
        });
        b.on("buycommit", r -> {
            User u = r.trader();
            int mt = r.mtype();
            double num = r4(r.num("num", "购买数量必须大于0！"));
            double min = huoqi(r).getDoubleValue("qigou");
            if (num <= 0) throw new Fail("购买数量必须大于0！");
            if (num < min) throw new Fail("购买数量不能小于" + g(min) + "克！");
            double price = r.s.price[mt], money = r2(num * price);
            if (money > u.balance) throw new Fail("账户余额不足！");
            u.balance = r2(u.balance - money);
            u.grams[mt] = r4(u.grams[mt] + num);
            u.cost[mt] = r2(u.cost[mt] + money);
            trade(r, u, 1, mt, "金钱袋" + metal(mt), price, num, money, 0, "");
            r.info = "买入成功";
            return g(num);
        });
        b.onSecret("sellshow", r -> {
            User u = r.user();
            return obj("goldprice", r.s.price[1], "seliverprice", r.s.price[2], "hasgold", u.grams[1],
                    "hasseliver", u.grams[2], "goldfee", r.s.sellFee[1], "seliverfee", r.s.sellFee[2]);
        });
        b.on("sellcommit", r -> {
            User u = r.trader();
            int mt = r.mtype();
            double num = r4(r.num("num", "卖出数量必须大于0！"));
            if (num <= 0) throw new Fail("卖出数量必须大于0！");
            if (num > u.grams[mt]) throw new Fail("已经超出了最大克重！");
            double price = r.s.price[mt], money = r2(num * price), fee = Math.max(r2(num * r.s.sellFee[mt]), 0.01);
            if (money <= fee) throw new Fail("卖出数量太小！");
            double cost = takeCost(u, mt, num);
            u.balance = r2(u.balance + money - fee);
            trade(r, u, 2, mt, "金钱袋" + metal(mt), price, num, money, fee, m(money - fee - cost));
            r.info = "卖出成功";
            return g(num);
        });
        b.onSecret("jinqiandai_secret", r -> {
            User u = r.user();
            int mt = r.mtype();
            double value = r.s.huoqiValue(u, mt);
            return obj("money", m(value), "chengben", m(u.cost[mt]), "price", m(r.s.price[mt]),
                    "shuliang", g(u.grams[mt]), "yingkui", m(value - u.cost[mt]));
        });

        // ---- 金宝箱 ----
        Route show = r -> {
            User u = r.user();
            JSONObject p = product(r);
            double rate = p.getDoubleValue("rate"), days = p.getIntValue("days");
            return obj("id", p.getIntValue("id"), "shouyi", rate, "days", p.getIntValue("days"),
                    "gold_min", p.getDoubleValue("gold_min"), "silver_min", p.getDoubleValue("silver_min"),
                    "goldprice", r.s.price[1], "seliverprice", r.s.price[2], "goldnum", u.grams[1], "selivernum", u.grams[2],
                    "goldfee_yinzi", p.getDoubleValue("goldfee_yinzi"), "silverfee_yinzi", p.getDoubleValue("silverfee_yinzi"),
                    "goldshouyi_yinzi", r4(r.s.price[1] * rate * days / 36500),
                    "silvershouyi_yinzi", r4(r.s.price[2] * rate * days / 36500), "money", u.balance);
        };
        b.onSecret("dingqi", show);
        b.onSecret("dtmairu", show);
        b.on("dingqi_commit", r -> {
            User u = r.trader();
            JSONObject p = product(r);
            int mt = r.mtype();
            double num = fixedTermNum(r, p, mt, "转入数量不正确！");
            if (num > u.grams[mt]) throw new Fail("已经超出了最大克重！");
            double cost = takeCost(u, mt, num);
            position(r, u, p, mt, num, cost);
            trade(r, u, 3, mt, p.getString("name") + metal(mt), r.s.price[mt], num, 0, 0, "");
            r.info = "定投成功";
            return g(num);
        });
        b.on("dtmairuhandle", r -> {
            User u = r.trader();
            JSONObject p = product(r);
            int mt = r.mtype();
            double num = fixedTermNum(r, p, mt, "购买数量不正确！");
            double price = r.s.price[mt], money = r2(num * price);
            double fee = r2(num * p.getDoubleValue(mt == 1 ? "goldfee_yinzi" : "silverfee_yinzi"));
            if (money > u.balance) throw new Fail("账户余额不足！");
            u.balance = r2(u.balance - money);
            position(r, u, p, mt, num, money);
            trade(r, u, 3, mt, p.getString("name") + metal(mt), price, num, money, fee, "");
            r.info = "买入成功";
            return g(num);
        });
        b.onSecret("jinbaoxiang_secret", r -> {
            User u = r.user();
            int mt = r.mtype();
            double[] t = r.s.dingqi(u, mt);
            return obj("name", "金宝箱" + metal(mt), "chengben", m(t[1]), "num", g(t[0]), "lixi", m(t[3]),
                    "shizhi", m(t[2]), "yinkui", m(t[2] - t[1]));
        });
        b.onSecret("jinbaoxianglist", r -> {
            User u = r.user();
            int mt = r.mtype(), status = r.integer("status", 0) == 0 ? 0 : 1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : State.page(filter(filter(u.positions, "mtype", mt), "status", status), r.page("p")))
                rows.add(obj("id", p.getIntValue("id"), "name", p.getString("name"), "weight", g(p.getDoubleValue("weight")),
                        "msg", positionMsg(r, p)));
            return obj("dingtou", rows);
        });
        b.onSecret("jinbaoxiangdetail_secret", r -> {
            JSONObject p = record(r.user().positions, r);
            double w = p.getDoubleValue("weight"), today = r.s.price[p.getIntValue("mtype")], value = r2(w * today);
            return obj("price", m(today), "weight", g(w), "shizhi", m(value),
                    "chengben", m(p.getDoubleValue("cost")), "yinkui", m(value - p.getDoubleValue("cost")),
                    "lixi", m(p.getDoubleValue("lixi")), "msg", positionMsg(r, p));
        });
        b.onSecret("member_dingtou", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : State.newest(filter(r.user().positions, "status", 0))) {
                int mt = p.getIntValue("mtype");
                double value = p.getDoubleValue("weight") * r.s.price[mt];
                rows.add(obj("type", metal(mt), "name", p.getString("name"), "day", State.daysLeft(p, r.s.today()),
                        "shuliang", g(p.getDoubleValue("weight")), "chengben", m(p.getDoubleValue("cost")),
                        "yingkui", m(value - p.getDoubleValue("cost")), "ctime", p.getString("day")));
            }
            return rows;
        });

        // ---- assets and interest ----
        b.onSecret("index_index", r -> {
            User u = r.s.byPhone(r.need("username", "请重新登录！"));
            if (u == null || !u.password.equals(r.str("password"))) throw new Fail("密码错误！");
            return obj("interest", m(r.s.interestOn(u, -1, State.date(r.s.today().minusDays(1)))), "assets", m(r.s.assets(u)));
        });
        b.onSecret("myzichan", r -> {
            User u = r.user();
            String y = State.date(r.s.today().minusDays(1));
            double[] dg = r.s.dingqi(u, 1), ds = r.s.dingqi(u, 2);
            return obj("zongzichan", m(r.s.assets(u)), "yuer", m(u.balance),
                    "jinqiandailixi", m(r.s.interestOn(u, 0, y)), "jinbaoxianglixi", m(r.s.interestOn(u, 1, y)),
                    "jinqiandai_gold_money", m(r.s.huoqiValue(u, 1)), "jinqiandai_gold_weight", g(u.grams[1]),
                    "jinqiandai_silver_money", m(r.s.huoqiValue(u, 2)), "jinqiandai_silver_weight", g(u.grams[2]),
                    "jinbaoxiang_gold_money", m(dg[2]), "jinbaoxiang_gold_weight", g(dg[0]),
                    "jinbaoxiang_silver_money", m(ds[2]), "jinbaoxiang_silver_weight", g(ds[0]));
        });
        b.onSecret("myzichanmap_secret", r -> {
            User u = r.user();
            return obj("zongzichan", m(r.s.assets(u)), "yuer", u.balance,
                    "jinqiandai", r2(r.s.huoqiValue(u, 1) + r.s.huoqiValue(u, 2)), "jinbaoxiang", r.s.dingqi(u, 0)[2]);
        });
        b.onSecret("member_allzichan", r -> {
            User u = r.user();
            String today = State.date(r.s.today()), y = State.date(r.s.today().minusDays(1));
            double huoqi = r2(r.s.huoqiValue(u, 1) + r.s.huoqiValue(u, 2));
            return obj("id", Integer.parseInt(u.id), "zichan", r.s.assets(u), "jinmi", u.balance,
                    "chongzhi", sum(filter(u.cash, "type", 1), today, "money"), "tixian", sum(filter(u.cash, "type", 2), today, "money"),
                    "yesterlixi", m(r.s.interestOn(u, -1, y)), "dingqi", m(r.s.dingqi(u, 0)[2]), "chicang", huoqi,
                    "ccyingkui", r2(huoqi - u.cost[1] - u.cost[2]), "dongjiezijin", 0, "shiwuhuokuan", 0,
                    "pcyingkui", sum(filter(u.trades, "type", 2), null, "yinkui"),
                    "shouxufei", sum(u.trades, null, "fee"), "jiagongfei", sum(filter(u.trades, "type", 4), null, "money"));
        });
        b.onSecret("member_chicang", r -> {
            User u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (int mt = 1; mt <= 2; mt++)
                if (u.grams[mt] > 0)
                    rows.add(obj("name", "金钱袋" + metal(mt), "shuliang", g(u.grams[mt]), "chengben", m(u.cost[mt]),
                            "price", m(r.s.price[mt]), "yingkui", m(r.s.huoqiValue(u, mt) - u.cost[mt])));
            return rows;
        });
        b.onSecret("lixilist_secret", r -> {
            User u = r.user();
            int type = r.integer("type", 0) == 0 ? 0 : 1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject i : State.page(filter(u.interest, "type", type), r.page("p")))
                rows.add(obj("id", i.getIntValue("id"), "day", i.getString("day").substring(0, 10), "lixi", m(i.getDoubleValue("lixi"))));
            return obj("zrlixi", m(r.s.interestOn(u, type, State.date(r.s.today().minusDays(1)))),
                    "all", m(r.s.interestOn(u, type, null)), "list", rows);
        });
        b.onSecret("lixidetail_secret", r -> {
            JSONObject i = record(r.user().interest, r);
            return obj("name", i.getString("name"), "money", m(i.getDoubleValue("money")),
                    "day", i.getString("day").substring(0, 10), "lixi", m(i.getDoubleValue("lixi")));
        });
        b.onSecret("member_lixi", r -> {
            User u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject i : State.page(u.interest, r.page("more")))
                rows.add(obj("ctime", i.getString("day"), "interest", m(i.getDoubleValue("lixi"))));
            return obj("lixi", m(r.s.interestOn(u, -1, null)), "mingxi", rows);
        });

        // ---- transaction records, statements, bills ----
        b.onSecret("jiaoyilist", r -> {
            User u = r.user();
            int type = r.integer("type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : State.page(ofType(filter(u.trades, "mtype", r.mtype()), type), r.page("p")))
                rows.add(obj("id", t.getIntValue("id"), "name", t.getString("name"), "day", t.getString("day"),
                        "num", g(t.getDoubleValue("num"))));
            return rows;
        });
        b.onSecret("jiaoyidetail", r -> {
            JSONObject t = record(r.user().trades, r);
            return obj("type", TRADE[t.getIntValue("type")], "name", t.getString("name"), "order_num", t.getString("order_num"),
                    "day", t.getString("day"), "status", t.getString("status"), "price", m(t.getDoubleValue("price")),
                    "num", g(t.getDoubleValue("num")));
        });
        b.on("zhangdanfirst", r -> statement(r, r.user(), null));
        b.on("zhangdan", r -> statement(r, r.user(), r.need("day", "请选择日期！").replace("-", "")));
        b.on("mairu", r -> bill(r, 1));
        b.on("maichu", r -> bill(r, 2));
        b.on("dingtou", r -> bill(r, 3));
        b.on("tiqu", r -> bill(r, 4));
        b.on("rukumingxi", r -> {
            User u = r.user();
            String day = r.need("day", "请选择日期！").replace("-", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : u.rukus)
                if (a.getString("date").equals(day))
                    rows.add(obj("name", "入库" + metal(a.getIntValue("mtype")) + "（" + a.getString("shop") + "）", "jiage", "",
                            "shuliang", g(a.getDoubleValue("num")), "jine", "", "yinkui", "", "shijian", a.getString("day")));
            return rows;
        });

        // ---- physical goods ----
        b.onSecret("dingtou_tiqu", r -> {
            User u = r.user();
            JSONObject goods = goods(r);
            int mt = goods.getIntValue("mtype");
            JSONObject addr = null;
            for (JSONObject a : u.addresses) if (a.getIntValue("isDefault") == 1) addr = a;
            return obj("productid", goods.getString("id"), "productname", goods.getString("name"),
                    "url", b.img(goods.getString("thumb")), "chundu", goods.getString("chundu"),
                    "weight", g(goods.getDoubleValue("weight")), "fee_by_weight", m(goods.getDoubleValue("fee_by_weight")),
                    "yinzi", goods.getDoubleValue("yinzi"), "chicang", u.grams[mt], "yue", u.balance,
                    "stock", goods.getIntValue("stock"), "mtype", String.valueOf(mt),
                    "name", addr == null ? "" : addr.getString("consignee"), "phone", addr == null ? "" : addr.getString("phone_number"),
                    "address", addr == null ? "" : addr.getString("detailed_address"), "addressId", addr == null ? "" : addr.getString("id"));
        });
        b.on("dingtou_tijiao", r -> {
            User u = r.verified(false);
            r.spendKey(u);
            r.gate(10, 11);
            JSONObject goods = goods(r);
            int mt = goods.getIntValue("mtype"), count = r.integer("num", 0);
            if (count <= 0) throw new Fail("兑换数量必须大于0！");
            String man = r.need("man", "没有添加地址！"), phone = r.need("phone", "没有添加地址！"),
                    address = r.need("address", "没有添加地址！");
            double weight = r4(goods.getDoubleValue("weight") * count);
            double perGram = goods.getDoubleValue("fee_by_weight") + goods.getDoubleValue("yinzi");
            double money = Math.max(r2(perGram * weight), 0.01);
            if (weight > u.grams[mt]) throw new Fail("你的持仓不足！");
            if (money > u.balance) throw new Fail("你的钱包余额不足！");
            if (goods.getIntValue("stock") < count) throw new Fail("库存不足！");
            goods.put("stock", goods.getIntValue("stock") - count);
            takeCost(u, mt, weight);
            u.balance = r2(u.balance - money);
            JSONObject t = trade(r, u, 4, mt, goods.getString("name"), perGram, weight, money, 0, "");
            r.s.add(u.orders, "order_num", t.getString("order_num"), "gid", goods.getIntValue("id"), "name", goods.getString("name"),
                    "mtype", mt, "count", count, "weight", weight, "money", money, "status", "待发货",
                    "url", b.img(goods.getString("thumb")), "man", man, "phone", phone, "address", address);
            r.info = "兑换成功";
            return g(weight);
        });
        b.onSecret("dingtou_mytiqu", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : State.page(r.user().orders, r.page("p")))
                rows.add(obj("id", o.getIntValue("id"), "order_num", o.getString("order_num"), "name", o.getString("name"),
                        "num", o.getString("count"), "ctime", o.getString("day"), "status", o.getString("status"), "url", o.getString("url")));
            return rows;
        });
        b.onSecret("mytihuo", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : State.newest(r.user().orders))
                rows.add(obj("ctime", o.getString("day"), "mtype", metal(o.getIntValue("mtype")), "num", g(o.getDoubleValue("weight"))));
            return rows;
        });

        // ---- deposit and buy-back applications ----
        b.on("ruku", r -> apply(r, r.verified(false).rukus, "入库"));
        b.on("huigou", r -> apply(r, r.verified(false).huigous, "回购"));
        b.onSecret("rukushenqing", r -> applications(r, r.user().rukus));
        b.onSecret("huigoushenqing", r -> applications(r, r.user().huigous));
    }

    // ---- helpers ----

    /** A JSON object from alternating names and values, in order. */
    static JSONObject obj(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    /** A copy with the named fields; "name:m" formats a money field. */
    private static JSONObject pick(JSONObject from, String... names) {
        JSONObject j = new JSONObject(true);
        for (String n : names) {
            if (n.endsWith(":m")) j.put(n.substring(0, n.length() - 2), m(from.getDoubleValue(n.substring(0, n.length() - 2))));
            else j.put(n, from.get(n));
        }
        return j;
    }

    /** Rows whose int field equals value. */
    private static List<JSONObject> filter(List<JSONObject> rows, String field, int value) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject j : rows) if (j.getIntValue(field) == value) l.add(j);
        return l;
    }

    /** Rows of a record type; 0 = all. */
    private static List<JSONObject> ofType(List<JSONObject> rows, int type) {
        return type == 0 ? rows : filter(rows, "type", type);
    }

    private static double sum(List<JSONObject> rows, String date, String field) {
        double t = 0;
        for (JSONObject j : rows) if (date == null || date.equals(j.getString("date"))) t += j.getDoubleValue(field);
        return r2(t);
    }

    private static JSONObject record(List<JSONObject> rows, Req r) {
        JSONObject j = State.byId(rows, r.need("pid", "无数据"));
        if (j == null) throw new Fail("无数据");
        return j;
    }

    private static JSONObject huoqi(Req r) {
        return r.s.seed.getJSONObject("huoqi");
    }

    static JSONObject product(Req r) {
        JSONObject p = r.s.find("products", r.need("pid", "产品不存在！"));
        if (p == null) throw new Fail("产品不存在！");
        return p;
    }

    private static JSONObject goods(Req r) {
        JSONObject gd = r.s.find("goods", r.need("pid", "商品不存在！"));
        if (gd == null) throw new Fail("商品不存在！");
        return gd;
    }

    /** Removes grams from the 金钱袋 holding with their share of its cost; returns that cost. */
    private static double takeCost(User u, int mt, double num) {
        double cost = u.grams[mt] <= 0 ? 0 : r2(u.cost[mt] * num / u.grams[mt]);
        u.grams[mt] = r4(u.grams[mt] - num);
        u.cost[mt] = u.grams[mt] <= 0 ? 0 : r2(u.cost[mt] - cost);
        return cost;
    }

    private static JSONObject trade(Req r, User u, int type, int mt, String product, double price, double num, double money,
                                    double fee, String yinkui) {
        JSONObject t = r.s.add(u.trades, "type", type, "mtype", mt, "name", TRADE[type] + product,
                "order_num", r.s.orderNo("JY"), "status", "交易成功",
                "price", r2(price), "num", num, "money", r2(money), "fee", r2(fee), "yinkui", yinkui);
        r.s.snap(u);
        return t;
    }

    private static void position(Req r, User u, JSONObject p, int mt, double num, double cost) {
        LocalDate today = r.s.today();
        r.s.add(u.positions, "pid", p.getIntValue("id"), "name", p.getString("name"), "mtype", mt, "weight", num,
                "cost", r2(cost), "price", r2(r.s.price[mt]), "rate", p.getDoubleValue("rate"), "lixi", 0.0, "status", 0,
                "end", today.plusDays(p.getIntValue("days")).toString());
    }

    /** Grams of a 金宝箱 buy or transfer: at least the product's minimum for the metal. */
    private static double fixedTermNum(Req r, JSONObject p, int mt, String msg) {
        double num = r4(r.num("num", msg));
        double min = p.getDoubleValue(mt == 1 ? "gold_min" : "silver_min");
        if (num < min || num <= 0) throw new Fail("购买数量不能小于" + g(min) + "克！");
        return num;
    }

    private static String positionMsg(Req r, JSONObject p) {
        return p.getIntValue("status") != 0 ? "已到期"
                : "到期日" + p.getString("end") + "，剩余" + State.daysLeft(p, r.s.today()) + "天";
    }

    /** The statement of a day (null = the latest one), from the day's records and closing figures. */
    private static JSONObject statement(Req r, User u, String day) {
        r.notSettling();
        if (day == null) day = u.daily.isEmpty() ? null : u.daily.lastKey();
        Map.Entry<String, double[]> end = day == null ? null : u.daily.floorEntry(day);
        if (end == null) throw new Fail("该日暂无账单！");
        Map.Entry<String, double[]> prev = u.daily.lowerEntry(day);
        double[] p = prev == null ? new double[4] : prev.getValue(), e = end.getValue();
        return obj("shangqizc", m(p[1]), "shangqiye", m(p[0]), "benqilixi", m(r.s.interestOn(u, -1, day)),
                "chongzhi", m(sum(filter(u.cash, "type", 1), day, "money")), "tixian", m(sum(filter(u.cash, "type", 2), day, "money")),
                "chicangqy", m(e[2]), "chicangyk", m(e[3]), "pingcangyk", m(sum(filter(u.trades, "type", 2), day, "yinkui")),
                "shouxufei", m(sum(u.trades, day, "fee")), "jiagongfei", m(sum(filter(u.trades, "type", 4), day, "money")),
                "benqiye", m(e[0]), "benqizc", m(e[1]), "tradedate", day);
    }

    /** Bill rows of one trade type on one day. */
    private static List<JSONObject> bill(Req r, int type) {
        User u = r.user();
        String day = r.need("day", "请选择日期！").replace("-", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : filter(u.trades, "type", type))
            if (t.getString("date").equals(day))
                rows.add(obj("name", t.getString("name"), "jiage", m(t.getDoubleValue("price")), "shuliang", g(t.getDoubleValue("num")),
                        "jine", t.getDoubleValue("money") > 0 ? m(t.getDoubleValue("money")) : "", "yinkui", t.getString("yinkui"),
                        "shijian", t.getString("day")));
        return rows;
    }

    private static Object apply(Req r, List<JSONObject> into, String what) {
        r.spendKey(r.user());
        r.gate(10, 11);
        int mt = r.mtype();
        double num = r.num("num", "请输入克重！");
        if (num < 1) throw new Fail("输入克重必须大于1！");
        if (r2(num) != num) throw new Fail("克重最多两位小数！");
        JSONObject shop = r.s.find("branches", r.need("sid", "请选择网点！"));
        if (shop == null) throw new Fail("请选择网点！");
        r.s.add(into, "mtype", mt, "num", num, "sid", shop.getIntValue("id"), "shop", shop.getString("shopname"), "status", "未完成");
        r.info = "恭喜您，" + what + "申请提交成功！";
        return r.info;
    }

    private static JSONObject applications(Req r, List<JSONObject> from) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : State.page(from, r.page("p")))
            rows.add(obj("metal", metal(a.getIntValue("mtype")), "time", a.getString("day"), "shop", a.getString("shop"),
                    "amount", g(a.getDoubleValue("num")), "status", "申请" + a.getString("status")));
        return obj("jieguo", rows);
    }
}
