/*
 * Replacement backend (test stub, not the real service): the in-memory state of stubserver.BackendServer,
 * seeded from seed.json beside it (prices, trade sessions, products, banks, branches, goods, news, banners,
 * pages). Accounts and everything they own are created through the API or by tests (addUser).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class State {

    /** A member. Array indexes of grams/cost are the metal type: 1 gold, 2 silver. */
    public static class User {
        public final String id, phone;
        public String password, tradePassword, cookie;
        public String trueName = "", idCard = "", bankName = "", bankCard = "";
        public double balance;
        public final double[] grams = new double[3], cost = new double[3];
        /** Records, oldest first; each carries id, day (yyyy-MM-dd HH:mm:ss) and date (yyyyMMdd). */
        public final List<JSONObject> positions = new ArrayList<>(), addresses = new ArrayList<>(),
                trades = new ArrayList<>(), cash = new ArrayList<>(), interest = new ArrayList<>(),
                orders = new ArrayList<>(), rukus = new ArrayList<>(), huigous = new ArrayList<>(),
                feedback = new ArrayList<>();
        /** End-of-day figures per yyyyMMdd: balance, total assets, holdings value, holdings profit. */
        public final TreeMap<String, double[]> daily = new TreeMap<>();
        public boolean signedUp;
        long idCheckedAt;

        User(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Price and sell fee per gram, by metal type. */
    public final double[] price = new double[3], sellFee = new double[3];
    public final JSONObject seed;
    public int zhuangtai;
    public final List<String> sessions = new ArrayList<>();
    public Clock clock = Clock.systemDefaultZone();

    final Map<String, String> smsCode = new HashMap<>();
    final Map<String, Long> smsSent = new HashMap<>(), smsVerified = new HashMap<>();
    final Map<String, String> requestKeys = new HashMap<>();
    final Map<String, JSONObject> recharges = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private LocalDate settled;
    private int seq = 1;

    State() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            seed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stubserver: seed.json not readable", e);
        }
        JSONObject p = seed.getJSONObject("prices");
        price[1] = p.getDoubleValue("gold");
        price[2] = p.getDoubleValue("silver");
        sellFee[1] = p.getDoubleValue("goldFee");
        sellFee[2] = p.getDoubleValue("silverFee");
        zhuangtai = seed.getIntValue("zhuangtai");
        sessions.addAll(seed.getJSONArray("sessions").toJavaList(String.class));
        settled = today().minusDays(1);
    }

    // ---- accounts ----

    /** Creates a member (no certification, card or money); the phone must be new. */
    public synchronized User addUser(String phone, String password) {
        User u = new User(String.valueOf(10000 + users.size() + 1), phone, password);
        newSession(u);
        users.put(u.id, u);
        snap(u);
        return u;
    }

    /** Gives the member a new session cookie; requests with the old one are answered 401. */
    void newSession(User u) {
        u.cookie = "SID=" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    synchronized boolean holds(String cookie) {
        for (User u : users.values()) if (cookie.equals(u.cookie)) return true;
        return false;
    }

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCode.get(phone);
    }

    JSONObject account(User u) {
        JSONObject a = new JSONObject(true);
        a.put("userid", u.id);
        a.put("username", u.phone);
        a.put("truename", u.trueName);
        a.put("idcardnum", u.idCard.length() > 4 ? u.idCard.substring(u.idCard.length() - 4) : u.idCard);
        a.put("bankname", u.bankName);
        a.put("bankid", u.bankCard);
        a.put("tradepassword", u.tradePassword == null ? 0 : 1);
        a.put("cookie", u.cookie);
        return a;
    }

    // ---- catalogue ----

    JSONObject find(String list, Object id) {
        for (Object o : seed.getJSONArray(list)) {
            JSONObject j = (JSONObject) o;
            if (j.getString("id").equals(String.valueOf(id))) return j;
        }
        return null;
    }

    static String metal(int mtype) {
        return mtype == 1 ? "黄金" : "白银";
    }

    // ---- valuation ----

    double huoqiValue(User u, int mt) {
        return r2(u.grams[mt] * price[mt]);
    }

    /** Open fixed-term positions of a metal (0 = both): {grams, cost, value, accrued interest}. */
    double[] dingqi(User u, int mt) {
        double[] t = new double[4];
        for (JSONObject p : u.positions) {
            int pm = p.getIntValue("mtype");
            if (p.getIntValue("status") != 0 || (mt != 0 && pm != mt)) continue;
            t[0] += p.getDoubleValue("weight");
            t[1] += p.getDoubleValue("cost");
            t[2] += p.getDoubleValue("weight") * price[pm];
            t[3] += p.getDoubleValue("lixi");
        }
        t[2] = r2(t[2]);
        return t;
    }

    double assets(User u) {
        return r2(u.balance + huoqiValue(u, 1) + huoqiValue(u, 2) + dingqi(u, 0)[2]);
    }

    /** Stores today's closing figures for the statement. */
    void snap(User u) {
        snap(u, date(today()));
    }

    private void snap(User u, String day) {
        double value = huoqiValue(u, 1) + huoqiValue(u, 2) + dingqi(u, 0)[2];
        double cost = u.cost[1] + u.cost[2] + dingqi(u, 0)[1];
        u.daily.put(day, new double[]{r2(u.balance), assets(u), r2(value), r2(value - cost)});
    }

    double interestOn(User u, int type, String date) {
        double t = 0;
        for (JSONObject i : u.interest)
            if ((type < 0 || i.getIntValue("type") == type) && (date == null || date.equals(i.getString("date"))))
                t += i.getDoubleValue("lixi");
        return r2(t);
    }

    // ---- interest and maturity ----

    /** Runs the daily settlement for every day since the last one up to yesterday. */
    synchronized void tick() {
        LocalDate last = today().minusDays(1);
        for (int i = 0; settled.isBefore(last) && i < 366; i++) {
            settled = settled.plusDays(1);
            settleDay(settled);
        }
    }

    /** Pays the interest of one day: 金钱袋 into the wallet, 金宝箱 into the position until it matures. */
    public synchronized void settleDay(LocalDate day) {
        String date = date(day), stamp = day.atTime(23, 59, 59).format(TS);
        double rate = Double.parseDouble(seed.getJSONObject("huoqi").getString("rate"));
        for (User u : users.values()) {
            for (int mt = 1; mt <= 2; mt++) {
                double money = huoqiValue(u, mt), lixi = r2(money * rate / 36500);
                if (lixi < 0.01) continue;
                u.balance = r2(u.balance + lixi);
                add(u.interest, stamp, "type", 0, "name", "金钱袋" + metal(mt), "money", money, "lixi", lixi);
            }
            for (JSONObject p : u.positions) {
                if (p.getIntValue("status") != 0) continue;
                double lixi = r2(p.getDoubleValue("cost") * p.getDoubleValue("rate") / 36500);
                if (lixi >= 0.01) {
                    p.put("lixi", r2(p.getDoubleValue("lixi") + lixi));
                    add(u.interest, stamp, "type", 1, "name", p.getString("name"), "money", p.getDoubleValue("cost"), "lixi", lixi);
                }
                if (!day.plusDays(1).isBefore(LocalDate.parse(p.getString("end")))) {
                    int mt = p.getIntValue("mtype");
                    p.put("status", 1);
                    u.balance = r2(u.balance + p.getDoubleValue("lixi"));
                    u.grams[mt] = r4(u.grams[mt] + p.getDoubleValue("weight"));
                    u.cost[mt] = r2(u.cost[mt] + p.getDoubleValue("cost"));
                }
            }
            snap(u, date);
        }
    }

    // ---- trade time ----

    /** 0 = by sessions; else 1 收市, 2 清算, 3 收盘, 10 开盘, 11 休市. */
    synchronized int tradeState() {
        if (zhuangtai != 0) return zhuangtai;
        int now = Integer.parseInt(now().replace(":", ""));
        for (String s : sessions) {
            String[] w = s.split("-");
            if (now >= Integer.parseInt(w[0].replace(":", "")) && now < Integer.parseInt(w[1].replace(":", ""))) return 10;
        }
        return 11;
    }

    String now() {
        return LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    // ---- records and helpers ----

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    LocalDate today() {
        return LocalDate.now(clock);
    }

    String ts() {
        return LocalDateTime.now(clock).format(TS);
    }

    static String date(LocalDate d) {
        return d.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    synchronized int nextId() {
        return seq++;
    }

    /** An order number: the prefix, the time now and a fresh id. */
    String orderNo(String prefix) {
        return prefix + ts().replaceAll("\\D", "") + nextId();
    }

    /** Appends a record stamped now; kv are alternating names and values. */
    JSONObject add(List<JSONObject> list, Object... kv) {
        return add(list, ts(), kv);
    }

    private JSONObject add(List<JSONObject> list, String stamp, Object... kv) {
        JSONObject j = new JSONObject(true);
        j.put("id", nextId());
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        j.put("day", stamp);
        j.put("date", stamp.substring(0, 10).replace("-", ""));
        list.add(j);
        return j;
    }

    static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject j : list) if (j.getString("id").equals(id)) return j;
        return null;
    }

    /** Page p (0-based, 10 rows) of the list, newest first. */
    static List<JSONObject> page(List<JSONObject> rows, int p) {
        List<JSONObject> l = newest(rows);
        int from = Math.min(p * 10, l.size());
        return l.subList(from, Math.min(from + 10, l.size()));
    }

    static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> l = new ArrayList<>(rows);
        Collections.reverse(l);
        return l;
    }

    static long daysLeft(JSONObject position, LocalDate today) {
        return Math.max(0, ChronoUnit.DAYS.between(today, LocalDate.parse(position.getString("end"))));
    }

    static double r2(double x) {
        return BigDecimal.valueOf(x).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double r4(double x) {
        return BigDecimal.valueOf(x).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    /** Money text, 2 decimals. */
    static String m(double x) {
        return String.format(Locale.ROOT, "%.2f", x);
    }

    /** Grams text: 2 to 4 decimals. */
    static String g(double x) {
        BigDecimal b = BigDecimal.valueOf(r4(x)).stripTrailingZeros();
        return b.scale() < 2 ? b.setScale(2).toPlainString() : b.toPlainString();
    }
}
