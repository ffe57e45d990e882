/* Stand-in for the game's account, pay and stats server (the hosts behind UserUrls and StatUrls):
 * one com.sun.net.httpserver server on a free loopback port, started in-process by the example and
 * the tests. Accounts, tokens, SMS codes, orders and stat events are kept in memory only. */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers every path of UserUrls and StatUrls the way the SDK callbacks read it:
 * {"code":1,"data":{...}} on success, or a negative code of LoginResultHelper.getErrorMessage with a
 * "message". Signed requests are checked against SignUtil's scheme (MD5 hex of the sorted
 * "k=v&..." params, "&" and the path's key), Sdk-Param and transdata are decrypted with CryptoUtil's
 * scheme (AES/ECB/PKCS5Padding, key = MD5 of the key string, Base64). Account types ("utype"):
 * "0" guest, "1" member (email or phone; the only type with a non-zero "unionid"), "2" partner
 * (Google "101", Facebook "102").
 */
public final class GameServer {

    private static final String SDK_PARAM_KEY = "YOUR_SDK_PARAM_KEY";
    private static final String TRANS_DATA_KEY = "YOUR_TRANS_DATA_KEY";
    /**
     * The sign key of each signed path, as AccountApi signs it.
     */
    private static final Map<String, String> SIGN_KEYS = new HashMap<>();

    static {
        SIGN_KEYS.put("client/sdk/v1/init", "YOUR_INIT_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/reg", "YOUR_REGISTER_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/login", "YOUR_LOGIN_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/cklogin", "YOUR_CHECK_LOGIN_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/quick_login", "YOUR_QUICK_LOGIN_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/auth_login", "YOUR_AUTH_LOGIN_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/pwd_reset", "YOUR_RESET_PASSWORD_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/sms_code_send", "YOUR_SMS_SEND_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/sms_code_verify", "YOUR_SMS_VERIFY_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/mobile", "YOUR_REGISTER_SIGN_KEY");
        SIGN_KEYS.put("user/sdk/v1/pwd_reset_mobile", "YOUR_RESET_PASSWORD_SIGN_KEY");
        SIGN_KEYS.put("pay/sdk/v1/order", "YOUR_ORDER_SIGN_KEY");
        SIGN_KEYS.put("pay/sdk/v1/notify", "YOUR_PAY_NOTIFY_SIGN_KEY");
    }

    private final HttpServer http;
    private final Random random = new SecureRandom();
    /**
     * Accounts by user id; each holds userid, utype, nickname, email, phone_code, mobile, password
     * (as sent, i.e. encoded), puid (guests) and partner ("auth_id:id", partners).
     */
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    /**
     * Issued tokens and the user id each belongs to.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Issued SMS codes by serial: {phone_code, mobile, code}.
     */
    private final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new LinkedHashMap<>();
    private int nextUserId = 100001;
    private int nextOrderId = 1;

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
    }

    /**
     * Starts a server on a free loopback port.
     */
    public static GameServer start() throws IOException {
        GameServer server = new GameServer();
        server.http.start();
        return server;
    }

    /**
     * The base address, "http://127.0.0.1:PORT/", for UserUrls.setBaseUrl and StatUrls.setBaseUrl.
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The last SMS code issued for the mobile number (what the user would read in the SMS), or null.
     */
    public synchronized String smsCode(String mobile) {
        String code = null;
        for (String[] issued : smsCodes.values()) {
            if (issued[1].equals(mobile)) {
                code = issued[2];
            }
        }
        return code;
    }

    /**
     * Every stat event received, in order: the decrypted Sdk-Param fields, then the decrypted
     * transdata fields (evt, userid, language, ...).
     */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    /**
     * The orders created by pay order: the order's params plus "oid" and "status" ("created" or
     * "paid").
     */
    public synchronized List<Map<String, String>> orders() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> order : orders.values()) {
            copy.add(new LinkedHashMap<>(order));
        }
        return copy;
    }

    /**
     * The params of the last request whose path is pathSuffix or ends with "/" + pathSuffix (so
     * "login" means user/sdk/v1/login, not quick_login), or null when none came.
     */
    public synchronized Map<String, String> lastParams(String pathSuffix) {
        Map<String, String> last = null;
        for (Map.Entry<String, Map<String, String>> entry : lastParams.entrySet()) {
            if (entry.getKey().equals(pathSuffix) || entry.getKey().endsWith("/" + pathSuffix)) {
                last = new LinkedHashMap<>(entry.getValue());
            }
        }
        return last;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = parsePairs(exchange.getRequestURI().getRawQuery(), true);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType == null || !contentType.startsWith("multipart/")) {
                params.putAll(parsePairs(body, true));
            }
            String answer;
            synchronized (this) {
                lastParams.remove(path);
                lastParams.put(path, params);
                if (path.startsWith("floating/")) {
                    reply(exchange, 200, "text/html; charset=utf-8", page(path));
                    return;
                }
                answer = answer(path, params, exchange.getRequestHeaders().getFirst("Sdk-Param"));
            }
            if (answer == null) {
                reply(exchange, 404, "text/plain; charset=utf-8", "not found");
            } else {
                reply(exchange, 200, "application/json; charset=utf-8", answer);
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            reply(exchange, 400, "text/plain; charset=utf-8", "cannot decrypt: " + e);
        } finally {
            exchange.close();
        }
    }

    /**
     * The JSON answer for a path, or null for a path this server does not serve.
     */
    private String answer(String path, Map<String, String> params, String sdkParam)
            throws GeneralSecurityException {
        switch (path) {
            case "tj/sdk/v1/client":
            case "tj/sdk/v1/admob":
                Map<String, String> event = new LinkedHashMap<>();
                event.putAll(parsePairs(decrypt(sdkParam, SDK_PARAM_KEY), false));
                event.putAll(parsePairs(decrypt(params.get("transdata"), TRANS_DATA_KEY), false));
                events.add(event);
                return success(null);
            case "tj/sdk/v1/crash":
                return success(null);
            default:
                break;
        }
        String key = SIGN_KEYS.get(path);
        if (key == null) {
            return null;
        }
        if (!sign(params, key).equals(params.get("sign"))) {
            return error(-1001, "sign error");
        }
        switch (path) {
            case "client/sdk/v1/init":
                return init();
            case "user/sdk/v1/reg":
                return registerByEmail(params);
            case "user/sdk/v1/login":
                return login(params);
            case "user/sdk/v1/cklogin":
                return checkLogin(params);
            case "user/sdk/v1/quick_login":
                return quickLogin(params);
            case "user/sdk/v1/auth_login":
                return authLogin(params);
            case "user/sdk/v1/pwd_reset":
                if (find("email", params.get("email")) == null) {
                    return error(-2303, "email not registered");
                }
                return success(null);
            case "user/sdk/v1/sms_code_send":
                return sendSmsCode(params);
            case "user/sdk/v1/sms_code_verify":
                return smsCodeValid(params) ? success(null) : error(-2903, "sms code invalid");
            case "user/sdk/v1/mobile":
                return registerByPhone(params);
            case "user/sdk/v1/pwd_reset_mobile":
                return resetPasswordByPhone(params);
            case "pay/sdk/v1/order":
                return createOrder(params);
            case "pay/sdk/v1/notify":
                return notifyPay(params);
            default:
                return null;
        }
    }

    private String init() {
        Map<String, Object> agreement = new LinkedHashMap<>();
        agreement.put("state", "1");
        agreement.put("url", url() + "floating/agreement.html");
        List<Object> phoneCodes = new ArrayList<>();
        for (String[] area : Arrays.asList(new String[]{"+1", "United States"},
                new String[]{"+44", "United Kingdom"}, new String[]{"+81", "Japan"},
                new String[]{"+82", "South Korea"}, new String[]{"+86", "China"})) {
            Map<String, Object> phoneCode = new LinkedHashMap<>();
            phoneCode.put("code", area[0]);
            phoneCode.put("name", area[1]);
            phoneCodes.add(phoneCode);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // Empty domains keep the base the SDK already uses, i.e. this server.
        data.put("api_domain", "");
        data.put("tj_domain", "");
        data.put("http_dns", "0");
        data.put("agreement", agreement);
        data.put("floating", "1");
        data.put("bindtips", "1");
        data.put("mobile", "1");
        data.put("password", "1");
        data.put("autologin", "1");
        data.put("phonecode", phoneCodes);
        return success(data);
    }

    private String registerByEmail(Map<String, String> params) {
        String email = params.get("email");
        if (find("email", email) != null) {
            return error(-2302, "email already registered");
        }
        Map<String, String> account = newAccount("1", email);
        account.put("email", email);
        account.put("password", params.get("password"));
        return userData(account, true);
    }

    private String login(Map<String, String> params) {
        Map<String, String> account;
        if (params.containsKey("email")) {
            account = find("email", params.get("email"));
            if (account == null) {
                return error(-2303, "email not registered");
            }
        } else {
            account = findPhone(params.get("phone_code"), params.get("mobile"));
            if (account == null) {
                return error(-3003, "phone number not registered");
            }
        }
        if (!account.get("password").equals(params.get("password"))) {
            return error(-2213, "password incorrect");
        }
        return userData(account, false);
    }

    private String checkLogin(Map<String, String> params) {
        String userId = params.get("userid");
        String token = params.get("token");
        if (userId == null || !userId.equals(tokens.get(token))) {
            return error(-2209, "token invalid");
        }
        return user(accounts.get(userId), token, false);
    }

    private String quickLogin(Map<String, String> params) {
        String puid = params.get("puid");
        Map<String, String> account = find("puid", puid);
        boolean isNew = account == null;
        if (isNew) {
            account = newAccount("0", "");
            account.put("nickname", "Guest" + account.get("userid"));
            account.put("puid", puid);
        }
        return userData(account, isNew);
    }

    /**
     * auth is the partner's query string: Google (101) "id=..&idToken=..", Facebook (102)
     * "userid=..&token=..".
     */
    private String authLogin(Map<String, String> params) {
        String authId = params.get("auth_id");
        Map<String, String> auth = parsePairs(params.get("auth"), true);
        String id;
        String token;
        if ("101".equals(authId)) {
            id = auth.get("id");
            token = auth.get("idToken");
        } else if ("102".equals(authId)) {
            id = auth.get("userid");
            token = auth.get("token");
        } else {
            return error(-2501, "unknown partner");
        }
        if (id == null || id.isEmpty() || token == null || token.isEmpty()) {
            return error(-2501, "partner id or token missing");
        }
        Map<String, String> account = find("partner", authId + ":" + id);
        boolean isNew = account == null;
        if (isNew) {
            account = newAccount("2", id);
            account.put("partner", authId + ":" + id);
        }
        return userData(account, isNew);
    }

    /**
     * Issues a 6-digit code under a new serial; only the serial is answered, the code goes "by
     * SMS" (smsCode). apitype is not checked: registering and resetting check the number later.
     */
    private String sendSmsCode(Map<String, String> params) {
        String serial = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(serial, new String[]{params.get("phone_code"), params.get("mobile"), code});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("serial", serial);
        return success(data);
    }

    private boolean smsCodeValid(Map<String, String> params) {
        String[] issued = smsCodes.get(params.get("serial"));
        return issued != null && issued[0].equals(params.get("phone_code"))
                && issued[1].equals(params.get("mobile")) && issued[2].equals(params.get("smscode"));
    }

    private String registerByPhone(Map<String, String> params) {
        if (!smsCodeValid(params)) {
            return error(-2903, "sms code invalid");
        }
        String phoneCode = params.get("phone_code");
        String mobile = params.get("mobile");
        if (findPhone(phoneCode, mobile) != null) {
            return error(-3002, "phone number already registered");
        }
        smsCodes.remove(params.get("serial"));
        Map<String, String> account = newAccount("1", mobile);
        account.put("phone_code", phoneCode);
        account.put("mobile", mobile);
        account.put("password", params.get("password"));
        return userData(account, true);
    }

    private String resetPasswordByPhone(Map<String, String> params) {
        if (!smsCodeValid(params)) {
            return error(-2903, "sms code invalid");
        }
        Map<String, String> account = findPhone(params.get("phone_code"), params.get("mobile"));
        if (account == null) {
            return error(-3003, "phone number not registered");
        }
        smsCodes.remove(params.get("serial"));
        account.put("password", params.get("password"));
        return success(null);
    }

    private String createOrder(Map<String, String> params) {
        if (!accounts.containsKey(params.get("userid"))) {
            return error(-2202, "user not exist");
        }
        String oid = "OS" + (100000000 + nextOrderId++);
        Map<String, String> order = new LinkedHashMap<>(params);
        order.remove("sign");
        order.put("oid", oid);
        order.put("status", "created");
        orders.put(oid, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("oid", oid);
        data.put("goods_id", params.get("goods_id"));
        return success(data);
    }

    /**
     * Accepts a receipt only when its purchase data carries, as developerPayload, an order this
     * server created (and oid names the same order) for the purchased productId, not paid before.
     */
    private String notifyPay(Map<String, String> params) {
        String payload;
        String productId;
        String googleOrderId;
        try {
            JSONObject receipt = new JSONObject(String.valueOf(params.get("receipt_data")));
            JSONObject purchase = new JSONObject(receipt.getString("purchaseData"));
            payload = purchase.optString("developerPayload");
            productId = purchase.optString("productId");
            googleOrderId = purchase.optString("orderId");
        } catch (JSONException e) {
            return error(-2710, "receipt illegal");
        }
        Map<String, String> order = orders.get(payload);
        if (order == null || !payload.equals(params.get("oid"))) {
            return error(-2702, "order not exist");
        }
        if (!order.get("goods_id").equals(productId)) {
            return error(-2713, "goods id does not match");
        }
        if ("paid".equals(order.get("status"))) {
            return error(-2705, "order already paid");
        }
        order.put("status", "paid");
        order.put("gp_order_id", googleOrderId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("oid", payload);
        return success(data);
    }

    private Map<String, String> newAccount(String utype, String nickname) {
        Map<String, String> account = new LinkedHashMap<>();
        String userId = String.valueOf(nextUserId++);
        account.put("userid", userId);
        account.put("utype", utype);
        account.put("nickname", nickname);
        for (String field : new String[]{"email", "phone_code", "mobile", "password", "puid", "partner"}) {
            account.put(field, "");
        }
        accounts.put(userId, account);
        return account;
    }

    private Map<String, String> find(String field, String value) {
        for (Map<String, String> account : accounts.values()) {
            if (!account.get(field).isEmpty() && account.get(field).equals(value)) {
                return account;
            }
        }
        return null;
    }

    private Map<String, String> findPhone(String phoneCode, String mobile) {
        for (Map<String, String> account : accounts.values()) {
            if (!account.get("mobile").isEmpty() && account.get("mobile").equals(mobile)
                    && account.get("phone_code").equals(phoneCode)) {
                return account;
            }
        }
        return null;
    }

    /**
     * A login answer with a newly issued token.
     */
    private String userData(Map<String, String> account, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.get("userid"));
        return user(account, token, isNew);
    }

    private String user(Map<String, String> account, String token, boolean isNew) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", account.get("userid"));
        data.put("token", token);
        data.put("nickname", account.get("nickname"));
        data.put("email", account.get("email"));
        data.put("email_status", "0");
        data.put("phone_code", account.get("phone_code"));
        data.put("mobile", account.get("mobile"));
        data.put("utype", account.get("utype"));
        data.put("auto_login", "1");
        data.put("is_new", isNew ? "1" : "0");
        // Only members (email or phone, with a password) have a platform account id; guests and
        // partners answer 0, which UserInfo.isVip reads as not a member.
        data.put("unionid", "1".equals(account.get("utype")) ? Integer.parseInt(account.get("userid")) : 0);
        return success(data);
    }

    private static String success(Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        if (data != null) {
            reply.put("data", data);
        }
        return new JSONObject(reply).toString();
    }

    private static String error(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return new JSONObject(reply).toString();
    }

    private String page(String path) {
        if (path.equals("floating/agreement.html")) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>User agreement</title></head>"
                    + "<body><h1>User agreement</h1><p>Terms of the game server stand-in.</p></body></html>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Account center</title></head>"
                + "<body><h1>Account center</h1><p>Game server stand-in.</p></body></html>";
    }

    /**
     * MD5 hex of the params without "sign" in key order as "k=v&...", then "&" and the key.
     */
    private static String sign(Map<String, String> params, String key) throws GeneralSecurityException {
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Base64, then AES/ECB/PKCS5Padding with the MD5 of the key string as the AES key.
     */
    private static String decrypt(String text, String key) throws GeneralSecurityException {
        if (text == null) {
            throw new IllegalArgumentException("missing encrypted parameter");
        }
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * Splits "k=v&k=v" (null gives an empty map); URL-decodes keys and values when asked.
     */
    private static Map<String, String> parsePairs(String text, boolean urlEncoded) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return pairs;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (urlEncoded) {
                try {
                    name = URLDecoder.decode(name, "UTF-8");
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            pairs.put(name, value);
        }
        return pairs;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
