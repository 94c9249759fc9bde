/*
 * Plain stand-in for the sign-in and billing services (not rebuilt): keeps the phones and
 * passwords registered while it runs; a login or registration answers an unsigned token with the
 * claims phone, exp and purchase claims saying that nothing was bought; the price token lists the
 * packages under the names DateController knows; an order stays unpaid unless a test's own call to
 * setPaid says otherwise. Answers go out in the wire form DataEncryptInterceptor reads.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountStandIn {
    static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    /** Order id → paid. */
    public static final Map<String, Boolean> ORDERS = new ConcurrentHashMap<>();
    static final String[][] PACKAGES = {{"半年套餐", "1990"}, {"一年套餐", "2990"}, {"两年套餐", "4990"},
            {"三年套餐", "6990"}, {"四年套餐", "8990"}};

    static void addRoutes(Map<String, StubServer.Handler> routes) {
        String user = "/api/read/ZiDianuser/", pay = "/api/read/pay/";
        routes.put(user + "Register", StubServer.sealed((q, b) -> {
            JsonObject u = StubServer.GSON.fromJson(b, JsonObject.class);
            String phone = u.get("phone").getAsString();
            if (PASSWORDS.putIfAbsent(phone, u.get("passwordcode").getAsString()) != null) return reply("该手机号码已注册", null);
            return reply("注册成功", loginToken(phone));
        }));
        routes.put(user + "PhoneLogin", StubServer.sealed((q, b) -> {
            JsonObject u = StubServer.GSON.fromJson(b, JsonObject.class);
            String phone = u.get("phone").getAsString();
            boolean right = u.get("passwordcode").getAsString().equals(PASSWORDS.get(phone));
            return right ? reply("登录成功", loginToken(phone)) : reply("用户名或密码错误", null);
        }));
        routes.put(user + "shiziUserLogout", StubServer.sealed((q, b) -> {
            JsonObject u = StubServer.GSON.fromJson(b, JsonObject.class);
            boolean removed = PASSWORDS.remove(u.get("phone").getAsString(), u.get("passwordcode").getAsString());
            return removed ? reply("注销成功", "ok") : reply("用户名或密码错误", null);
        }));
        routes.put("/api/read/ZDianpay/GetZidinPrice", StubServer.sealed((q, b) -> {
            Object[] list = new Object[PACKAGES.length];
            for (int i = 0; i < list.length; i++) {
                list[i] = StubServer.obj("packagename", PACKAGES[i][0], "price", Integer.parseInt(PACKAGES[i][1]));
            }
            return reply("ok", token(StubServer.obj("price", StubServer.GSON.toJson(list))));
        }));
        routes.put(pay + "createOrder", StubServer.sealed((q, b) -> {
            String id = "order" + (ORDERS.size() + 1);
            ORDERS.put(id, false);
            return StubServer.GSON.toJson(StubServer.obj("code", 0, "msg", "ok", "data", StubServer.obj(
                    "appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", "prepay-" + id,
                    "package", "Sign=WXPay", "noncestr", id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "unsigned", "orderid", id)));
        }));
        routes.put(pay + "queryOrder", StubServer.sealed((q, b) -> {
            String id = StubServer.GSON.fromJson(b, JsonObject.class).get("orderid").getAsString();
            boolean paid = ORDERS.getOrDefault(id, false);
            return StubServer.GSON.toJson(StubServer.obj("code", 0, "msg", "ok", "data", paid ? "SUCCESS" : "NOTPAY"));
        }));
    }

    /** For a test's own use only: marks an order paid. */
    public static void setPaid(String orderId) {
        ORDERS.put(orderId, true);
    }

    static String reply(String msg, String data) {
        return StubServer.GSON.toJson(StubServer.obj("msg", msg, "data", data));
    }

    static String loginToken(String phone) {
        return token(StubServer.obj("phone", phone, "exp", System.currentTimeMillis() / 1000 + 7 * 24 * 3600,
                "buyarryproductid", new String[]{"no buy"}, "buyarryproductid_bytime", new String[]{"no buy"}));
    }

    /** An unsigned token (alg none) with these claims; a test may build one with its own claims. */
    public static String token(Map<String, Object> claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(StubServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
