/*
 * Replacement backend (test stub): account endpoints of stubserver.BackendServer — SMS codes, register,
 * login, login and trade passwords, real-name certification and bank card, delivery addresses, feedback and
 * the one-time request key of trade commits.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.State.User;

final class AccountApi {

    private static final long SMS_VALID = 30 * 60 * 1000L;

    static void register(BackendServer b) {
        b.on("registSendVerifiCode", r -> sendCode(r, false));
        b.on("sendMessageVerifiCode", r -> sendCode(r, true));
        b.on("registCheckVerifiCode", AccountApi::checkCode);
        b.on("checkMessageVerifiCode", AccountApi::checkCode);

        b.onSecret("registSetPassword", r -> {
            String phone = phone(r);
            if (r.s.byPhone(phone) != null) throw new Fail("该手机号已注册！");
            String pwd = newPassword(r, "password", "passwordTwo");
            useVerified(r, phone);
            User u = r.s.addUser(phone, pwd);
            r.info = "注册成功";
            return r.s.account(u);
        });
        b.onSecret("accountLogin", r -> {
            String phone = r.need("username", "请输入用户名！");
            User u = r.s.byPhone(phone);
            if (u == null) throw new Fail("用户不存在！");
            if (!u.password.equals(r.str("password"))) throw new Fail("密码错误！");
            r.s.newSession(u);
            r.info = "登录成功";
            return r.s.account(u);
        });
        b.on("resetLoginPassword", r -> {
            User u = member(r);
            String pwd = newPassword(r, "password", "passwordTwo");
            useVerified(r, u.phone);
            u.password = pwd;
            return ok(r, "密码重置成功！");
        });
        b.on("saveLoginPassword", r -> {
            User u = member(r);
            if (!u.password.equals(r.str("passwordOld"))) throw new Fail("原密码错误！");
            String pwd = newPassword(r, "password", "passwordTwo");
            if (pwd.equals(u.password)) throw new Fail("新旧密码不能一致！");
            u.password = pwd;
            return ok(r, "登录密码修改成功！");
        });

        b.on("saveTradePassword", r -> {
            User u = r.user();
            if (u.tradePassword == null) throw new Fail("你还未设置交易密码！");
            if (!u.tradePassword.equals(r.str("tradePasswordOld"))) throw new Fail("原交易密码错误！");
            String pwd = tradePassword(r);
            if (pwd.equals(u.tradePassword)) throw new Fail("新旧密码不能一致！");
            u.tradePassword = pwd;
            return ok(r, "交易密码修改成功！");
        });
        b.on("checkIdCard", r -> {
            User u = r.user();
            if (u.idCard.isEmpty()) throw new Fail("你还未实名认证！");
            if (!u.idCard.equalsIgnoreCase(r.need("idCard", "身份证不能为空！"))) throw new Fail("身份证号码不正确！");
            u.idCheckedAt = System.currentTimeMillis();
            return ok(r, "身份验证成功！");
        });
        b.on("findTradePassword", r -> {
            User u = r.user();
            if (System.currentTimeMillis() - u.idCheckedAt > SMS_VALID) throw new Fail("请先验证身份证号码！");
            String pwd = tradePassword(r);
            useVerified(r, u.phone);
            u.tradePassword = pwd;
            u.idCheckedAt = 0;
            return ok(r, "交易密码设置成功！");
        });
        b.on("checkTradePassword", r -> {
            User u = r.user();
            if (u.tradePassword == null) throw new Fail("你还未设置交易密码！");
            if (!u.tradePassword.equals(r.str("tradePassword"))) throw new Fail("交易密码错误！");
            return ok(r, "交易密码正确");
        });

        b.on("bankCardCheck", r -> {
            checkCard(r, r.user());
            return ok(r, "银行卡验证成功！");
        });
        b.on("bindingBankcard", r -> {
            User u = r.user();
            String[] c = checkCard(r, u);
            String tpwd = u.tradePassword;
            if (tpwd == null || r.str("tradePassword") != null) tpwd = tradePassword(r);
            useVerified(r, u.phone);
            u.trueName = c[0];
            u.idCard = c[1];
            u.bankName = c[2];
            u.bankCard = c[3];
            u.tradePassword = tpwd;
            return ok(r, "银行卡绑定成功！");
        });
        b.on("relieveBankcard", r -> {
            User u = r.user();
            if (u.bankCard.isEmpty()) throw new Fail("你还未绑定银行卡！");
            u.bankCard = "";
            u.bankName = "";
            return ok(r, "银行卡解绑成功！");
        });
        b.onSecret("getMemBankCard", r -> {
            User u = r.user();
            if (u.bankCard.isEmpty()) throw new Fail("你还未绑定银行卡！");
            JSONObject bank = new JSONObject(true);
            bank.put("bankname", u.bankName);
            bank.put("bankcardNum", u.bankCard.substring(u.bankCard.length() - 4));
            bank.put("thumb", b.img(bank(r.s, u.bankName).getString("thumb")));
            return bank;
        });

        b.onSecret("addressGetList", r -> new ArrayList<>(r.user().addresses));
        b.on("addressAdd", r -> {
            User u = r.user();
            String[] f = addressFields(r);
            r.s.add(u.addresses, "mid", Integer.parseInt(u.id), "consignee", f[0], "phone_number", f[1],
                    "detailed_address", f[2], "isDefault", u.addresses.isEmpty() ? 1 : 0);
            return ok(r, "添加成功！");
        });
        b.on("addressSave", r -> {
            JSONObject a = address(r);
            String[] f = addressFields(r);
            a.put("consignee", f[0]);
            a.put("phone_number", f[1]);
            a.put("detailed_address", f[2]);
            return ok(r, "修改成功！");
        });
        b.on("addressDelete", r -> {
            User u = r.user();
            JSONObject a = address(r);
            u.addresses.remove(a);
            if (a.getIntValue("isDefault") == 1 && !u.addresses.isEmpty()) u.addresses.get(0).put("isDefault", 1);
            return ok(r, "删除地址成功！");
        });
        b.on("addressSetDefault", r -> {
            JSONObject a = address(r);
            for (JSONObject o : r.user().addresses) o.put("isDefault", o == a ? 1 : 0);
            return ok(r, "默认地址设置成功！");
        });

        b.on("feedback", r -> {
            User u = r.user();
            String content = r.need("content", "反馈内容不能为空！");
            if (content.length() <= 10) throw new Fail("反馈内容至少10个字！");
            r.s.add(u.feedback, "content", content);
            return ok(r, "感谢您的反馈，我们会尽快处理！");
        });
        b.on("getRequestKey", r -> {
            User u = r.user();
            String key = newKey(r.s);
            r.s.requestKeys.put(u.id, key);
            return key;
        });
    }

    /** A DES key like the app's: 3 letters, 3 digits and 2 symbols, mixed. */
    static String newKey(State s) {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", digits = "0123456789", symbols = "!@#$%^&*";
        StringBuilder k = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            String from = i < 3 ? letters : i < 6 ? digits : symbols;
            k.insert(s.random.nextInt(k.length() + 1), from.charAt(s.random.nextInt(from.length())));
        }
        return k.toString();
    }

    private static String ok(Req r, String text) {
        r.info = text;
        return text;
    }

    // ---- SMS codes ----

    private static String phone(Req r) {
        String phone = r.need("username", "手机号码不能为空！");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确！");
        return phone;
    }

    private static User member(Req r) {
        User u = r.s.byPhone(phone(r));
        if (u == null) throw new Fail("该手机号未注册！");
        return u;
    }

    private static Object sendCode(Req r, boolean registered) {
        String phone = registered ? member(r).phone : phone(r);
        String code = String.valueOf(100000 + r.s.random.nextInt(900000));
        r.s.smsCode.put(phone, code);
        r.s.smsSent.put(phone, System.currentTimeMillis());
        System.out.println("[stubserver] SMS to " + phone + ": 验证码 " + code);
        return ok(r, "发送验证码成功！");
    }

    private static Object checkCode(Req r) {
        String phone = phone(r);
        String code = r.s.smsCode.get(phone);
        if (code == null) throw new Fail("请先获取验证码！");
        if (System.currentTimeMillis() - r.s.smsSent.get(phone) > SMS_VALID) throw new Fail("验证码已过期，请重新获取！");
        if (!code.equals(r.str("smsCode"))) throw new Fail("验证码错误！");
        r.s.smsCode.remove(phone);
        r.s.smsVerified.put(phone, System.currentTimeMillis());
        return ok(r, "验证成功！");
    }

    /** Spends a recent successful code check of this phone. */
    private static void useVerified(Req r, String phone) {
        Long at = r.s.smsVerified.get(phone);
        if (at == null || System.currentTimeMillis() - at > SMS_VALID) throw new Fail("请先验证手机验证码！");
        r.s.smsVerified.remove(phone);
    }

    // ---- passwords ----

    private static String newPassword(Req r, String k1, String k2) {
        String p = r.need(k1, "密码不能为空！");
        if (p.length() < 6) throw new Fail("密码长度至少6个字符！");
        if (p.length() > 32) throw new Fail("密码长度最多32个字符！");
        if (!p.equals(r.str(k2))) throw new Fail("两次密码必须一样！");
        return p;
    }

    private static String tradePassword(Req r) {
        String p = r.need("tradePassword", "交易密码不能为空！");
        if (!p.matches("\\d{6}")) throw new Fail("交易密码必须是6位数字！");
        if (!p.equals(r.str("tradePasswordTwo"))) throw new Fail("两次密码必须一样！");
        return p;
    }

    // ---- certification and card ----

    /** The four-element check; returns {true name, ID number, bank name, card number}. */
    private static String[] checkCard(Req r, User u) {
        if (!u.bankCard.isEmpty()) throw new Fail("已绑定银行卡，请先解除绑定！");
        if (!u.phone.equals(r.str("username"))) throw new Fail("手机号码与注册手机号不一致！");
        String name = r.str("trueName") != null ? r.str("trueName") : u.trueName;
        String id = r.str("idCard") != null ? r.str("idCard").toUpperCase() : u.idCard;
        if (name.isEmpty()) throw new Fail("持卡人不能为空！");
        if (!u.trueName.isEmpty() && !u.trueName.equals(name)) throw new Fail("持卡人必须是本人！");
        if (!validId(id)) throw new Fail("身份证号码不正确！");
        if (!u.idCard.isEmpty() && !u.idCard.equals(id)) throw new Fail("身份证号码与实名信息不一致！");
        for (User o : r.s.users.values())
            if (o != u && o.idCard.equals(id)) throw new Fail("该身份证已被其他账号使用！");
        String bankName = r.need("bankName", "请选择一个银行！");
        if (bank(r.s, bankName) == null) throw new Fail("不支持该银行！");
        String card = r.need("bankcardNum", "卡号不能为空！").replace(" ", "");
        if (!card.matches("\\d{16,19}") || !luhn(card)) throw new Fail("银行卡号不正确！");
        return new String[]{name, id, bankName, card};
    }

    static JSONObject bank(State s, String name) {
        for (Object o : s.seed.getJSONArray("banks"))
            if (((JSONObject) o).getString("bankname").equals(name)) return (JSONObject) o;
        return null;
    }

    /** 18-character resident ID: birth date and ISO 7064 check character. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.getYear() < 1900 || birth.isAfter(LocalDate.now())) return false;
        } catch (Exception e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static boolean luhn(String card) {
        int sum = 0;
        for (int i = card.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = card.charAt(i) - '0';
            if (k % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    // ---- addresses ----

    private static String[] addressFields(Req r) {
        String name = r.need("consignee", "收货人不能为空！");
        String phone = r.need("phoneNumber", "手机号码不能为空！");
        if (phone.length() != 11) throw new Fail("手机号码长度必须是11位！");
        return new String[]{name, phone, r.need("detailedAddress", "详细地址不能为空！")};
    }

    private static JSONObject address(Req r) {
        JSONObject a = State.byId(r.user().addresses, r.need("addressId", "请选择地址！"));
        if (a == null) throw new Fail("地址不存在！");
        return a;
    }
}
