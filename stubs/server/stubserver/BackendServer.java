/*
 * Replacement backend (test stub, not the real service): a small HTTP server on 127.0.0.1 that answers
 * every endpoint key of the app's jjb_actions settings at /api/<key>, the web pages at /page/<name>.html
 * and placeholder images at /img/<name>.png. It has its own RSA key pair, made at start, and speaks the
 * app's request/reply encryption (RSA/ECB/PKCS1Padding + DES). State lives in memory (State).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {

    /** An endpoint: returns the reply's data, or throws Fail for status 0. */
    interface Route {
        Object run(Req r);
    }

    /** A refusal: status 0 with this text. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String info) {
            super(info, null, false, false);
        }
    }

    private final HttpServer http;
    private final KeyPair keys;
    private final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> secretReplies = new HashSet<>();

    private BackendServer(int port) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        AccountApi.register(this);
        TradeApi.register(this);
        PublicApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver: cannot start on port " + port, e);
        }
    }

    /** Runs the server alone, on the settings' default port unless a port is given. */
    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stubserver listening on " + s.getBaseUrl());
        System.out.println("public key: " + s.getPublicKey());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Base64 of the X.509 public key; the app's AppConstants.PUBLICKEY. */
    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    public State getState() {
        return state;
    }

    /** 0 = follow the sessions; 1 收市, 2 清算, 3 收盘, 10 开盘, 11 休市. */
    public void setMarketStatus(int zhuangtai) {
        synchronized (state) {
            state.zhuangtai = zhuangtai;
        }
    }

    void on(String key, Route r) {
        routes.put(key, r);
    }

    /** An endpoint whose reply data the app decrypts (ASecretBeans). */
    void onSecret(String key, Route r) {
        routes.put(key, r);
        secretReplies.add(key);
    }

    String img(String name) {
        return getBaseUrl() + "img/" + name + ".png";
    }

    String pageUrl(String name) {
        return getBaseUrl() + "page/" + name + ".html";
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            if (path.startsWith("/api/")) {
                form(readBody(ex.getRequestBody()), params);
                String reply = api(path.substring(5), params, ex.getRequestHeaders().getFirst("Cookie"));
                if (reply == null) send(ex, 401, "text/plain", "session ended".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                String html;
                synchronized (state) {
                    html = PublicApi.page(this, path.substring(6, path.length() - 5), params);
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The JSON reply, or null when a member's call carries a session cookie that no member holds any more. */
    private String api(String key, Map<String, String> params, String cookie) {
        JSONObject reply = new JSONObject(true);
        Route route = routes.get(key);
        try {
            if (route == null) throw new Fail("未知接口：" + key);
            Req r = new Req(state, params);
            if (params.containsKey("key") && params.containsKey("info")) r.desKey = decryptRequest(params);
            Object data;
            synchronized (state) {
                if (cookie != null && (r.str("mid") != null || r.str("userid") != null) && !state.holds(cookie)) return null;
                state.tick();
                data = route.run(r);
            }
            reply.put("status", 1);
            reply.put("info", r.info);
            reply.put("data", secretReplies.contains(key) ? encryptReply(data) : data);
        } catch (Fail f) {
            reply.put("status", 0);
            reply.put("info", f.getMessage());
        }
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- crypto ----

    /** key = Base64(RSA_pub(desKey)), info = Base64(DES(desKey, JSON params)); merges the params, returns desKey. */
    private String decryptRequest(Map<String, String> params) {
        String desKey;
        JSONObject json;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            desKey = new String(rsa.doFinal(Base64.getMimeDecoder().decode(params.remove("key"))), StandardCharsets.UTF_8);
            byte[] plain = des(Cipher.DECRYPT_MODE, desKey).doFinal(Base64.getMimeDecoder().decode(params.remove("info")));
            json = JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Fail("请求解密失败！");
        }
        if (json != null)
            for (Map.Entry<String, Object> e : json.entrySet())
                if (e.getValue() != null) params.put(e.getKey(), String.valueOf(e.getValue()));
        return desKey;
    }

    /** {"key": Base64(RSA_private(desKey)), "info": Base64(DES(desKey, JSON data))} with a fresh key. */
    private JSONObject encryptReply(Object data) {
        String desKey = AccountApi.newKey(state);
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
            byte[] json = JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            JSONObject d = new JSONObject(true);
            d.put("key", Base64.getEncoder().encodeToString(rsa.doFinal(desKey.getBytes(StandardCharsets.UTF_8))));
            d.put("info", Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, desKey).doFinal(json)));
            return d;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher des(int mode, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return c;
    }

    // ---- placeholder images ----

    private final Map<String, byte[]> pngs = new HashMap<>();

    private synchronized byte[] png(String name) throws IOException {
        byte[] b = pngs.get(name);
        if (b == null) {
            BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int y = 0; y < 40; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pngs.put(name, b = out.toByteArray());
        }
        return b;
    }

    // ---- one request ----

    /** The parameters of one call (query string, form body and decrypted info merged). */
    static final class Req {
        final State s;
        final Map<String, String> p;
        String desKey;
        String info = "成功";

        Req(State s, Map<String, String> p) {
            this.s = s;
            this.p = p;
        }

        /** The value, or null when absent, empty or "null". */
        String str(String k) {
            String v = p.get(k);
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() || v.equals("null") ? null : v;
        }

        String need(String k, String msg) {
            String v = str(k);
            if (v == null) throw new Fail(msg);
            return v;
        }

        double num(String k, String msg) {
            try {
                double d = Double.parseDouble(need(k, msg));
                if (Double.isNaN(d) || Double.isInfinite(d)) throw new Fail(msg);
                return d;
            } catch (NumberFormatException e) {
                throw new Fail(msg);
            }
        }

        int integer(String k, int def) {
            try {
                String v = str(k);
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Metal type 1 gold / 2 silver. */
        int mtype() {
            int m = integer("mtype", 0);
            if (m != 1 && m != 2) throw new Fail("请选择黄金或白银！");
            return m;
        }

        int page(String k) {
            return Math.max(0, integer(k, 0));
        }

        /** The member named by mid or userid. */
        State.User user() {
            String id = str("mid") != null ? str("mid") : str("userid");
            State.User u = id == null ? null : s.users.get(id);
            if (u == null) throw new Fail("用户不存在，请重新登录！");
            return u;
        }

        /** The member with real name, trade password and (if card) a bound card. */
        State.User verified(boolean card) {
            State.User u = user();
            if (u.idCard.isEmpty()) throw new Fail("你还未实名认证，请先实名认证！");
            if (u.tradePassword == null) throw new Fail("你还未设置交易密码，请先设置交易密码！");
            if (card && u.bankCard.isEmpty()) throw new Fail("当前账号未进行绑定银行卡，请先绑定银行卡！");
            return u;
        }

        /** Trade commits: the DES key of this request must be the one-time key issued to the member. */
        void spendKey(State.User u) {
            String k = s.requestKeys.get(u.id);
            if (k == null || !k.equals(desKey)) throw new Fail("交易请求已失效，请重新提交！");
            s.requestKeys.remove(u.id);
        }

        /** A trade commit: a verified member spending the request key while the market is open. */
        State.User trader() {
            State.User u = verified(false);
            spendKey(u);
            gate(10);
            return u;
        }

        /** Refuses unless the trade state is one of the allowed ones. */
        void gate(int... allowed) {
            int t = s.tradeState();
            for (int a : allowed) if (a == t) return;
            throw new Fail(t == 1 ? "系统收市！" : t == 2 ? "系统清算！" : t == 3 ? "系统收盘！" : t == 10 ? "系统开盘中！" : "系统休市！");
        }

        /** Refuses during 清算 and 收盘. */
        void notSettling() {
            int t = s.tradeState();
            if (t == 2 || t == 3) gate(1, 10, 11);
        }
    }
}
