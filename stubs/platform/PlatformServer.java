// Stand-in for the game platform's account/update/payment server, used by runs and tests.
// It keeps its state in memory and computes every answer from the request and that state.
// Clients reach it through the JVM proxy settings, so each path is served the same for every host.
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class PlatformServer {

    // err_code values of failure answers (1003 is fixed by the client's protocol)
    public static final int MISSING_PARAM = 1001;
    public static final int BAD_CLIENT = 1002;
    public static final int NAME_TAKEN = 1003;
    public static final int UNKNOWN_USER = 1004;
    public static final int WRONG_PASSWORD = 1005;
    public static final int BAD_CODE = 1006;
    public static final int BAD_TOKEN = 1007;
    public static final int BAD_AMOUNT = 1008;
    public static final int NOT_FOUND = 404;
    public static final int INTERNAL = 500;

    /**
     * Every access token is reported to last this many seconds, but no token in this stub ever
     * lapses. An OAuth 2.0 server stops accepting a token once the lifetime it stated has passed.
     */
    static final long EXPIRES = 7200;

    private final String clientId;
    private final String clientSecret;
    private final String gameVersion;
    private final String sdkVersion;
    private final boolean forceUpdate;
    private final Map<String, User> usersByName = new HashMap<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, User> devices = new HashMap<>();
    private final Map<String, User> authCodes = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Object[]> payMethods = new LinkedHashMap<>();
    private long nextUid = 1;
    private int nextOrderId = 1;
    private HttpServer server;

    static final class User {
        long uid;
        String userName, password, openId, registerTime;
    }

    /** A failure answer: err_code and err_msg. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public PlatformServer(String clientId, String clientSecret, String gameVersion,
            String sdkVersion, boolean forceUpdate) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.gameVersion = gameVersion;
        this.sdkVersion = sdkVersion;
        this.forceUpdate = forceUpdate;
        putPayMethod(1, "sms", 1);
        putPayMethod(2, "card", 2);
        putPayMethod(3, "wallet", 3);
    }

    /** Adds or replaces one entry of the pay-method table that v1/order/get_pay_list reads. */
    public synchronized void putPayMethod(int id, String name, int priority) {
        payMethods.put(id, new Object[] {name, priority});
    }

    /** Binds 127.0.0.1 on the port (0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        int status = 200;
        Map<String, Object> answer;
        try {
            Map<String, String> p = readParams(exchange);
            synchronized (this) {
                answer = obj("err_code", 0, "result", route(path, p));
            }
        } catch (Failure f) {
            status = f.code == NOT_FOUND ? 404 : 200;
            answer = obj("err_code", f.code, "err_msg", f.getMessage());
        } catch (RuntimeException e) {
            answer = obj("err_code", INTERNAL, "err_msg", String.valueOf(e));
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, plus a form body, or the members of a JSON object body. */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.trim().startsWith("{") && !type.contains("x-www-form-urlencoded")) {
            try {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.put(
                        e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString()));
            } catch (RuntimeException e) {
                // not a JSON object: the body gives no parameters
            }
        } else if (type.contains("x-www-form-urlencoded") || type.equals("null")) {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Map<String, String> p) throws Failure {
        return switch (path) {
            case "v1/user/register" -> register(p);
            case "v1/oauth2/authorize" -> authorize(p);
            case "v1/oauth2/access_token" -> accessToken(p);
            case "v1/user/get_basic_info" -> basicInfo(p);
            case "v1/user/third_login" -> thirdLogin(p);
            case "v1/version/check_update" -> checkUpdate(p);
            case "v1/order/get_pay_list" -> payList(p);
            case "v1/order/create" -> createOrder(p);
            default -> throw new Failure(NOT_FOUND, "no such path: " + path);
        };
    }

    private Object register(Map<String, String> p) throws Failure {
        String name = need(p, "userName");
        String password = need(p, "password");
        if (usersByName.containsKey(name)) {
            throw new Failure(NAME_TAKEN, "user name already taken: " + name);
        }
        User user = newUser(name, password, null);
        usersByName.put(name, user);
        return obj("uid", user.uid, "userName", user.userName);
    }

    private Object authorize(Map<String, String> p) throws Failure {
        checkClient(p);
        User user;
        if ("device".equals(p.get("type"))) {
            // One account per device identity; requests without one share a single account.
            user = devices.computeIfAbsent(p.getOrDefault("device_id", ""),
                    d -> newUser("device_" + nextUid, null, null));
        } else {
            user = usersByName.get(need(p, "userName"));
            if (user == null) {
                throw new Failure(UNKNOWN_USER, "unknown user: " + p.get("userName"));
            }
            if (user.password == null || !user.password.equals(p.get("password"))) {
                throw new Failure(WRONG_PASSWORD, "wrong password");
            }
        }
        String code = newId();
        authCodes.put(code, user);
        return obj("auth_code", code);
    }

    private Object accessToken(Map<String, String> p) throws Failure {
        checkClient(p);
        // An authorization code stays valid here until it is used once. Under OAuth 2.0, an unused
        // code also expires after a short time.
        User user = authCodes.remove(need(p, "code"));
        if (user == null) {
            throw new Failure(BAD_CODE, "unknown or used authorization code");
        }
        return obj("access_token", issueToken(user), "expires", EXPIRES);
    }

    private Object basicInfo(Map<String, String> p) throws Failure {
        User user = tokens.get(need(p, "access_token"));
        if (user == null) {
            throw new Failure(BAD_TOKEN, "invalid access token");
        }
        return obj("client", obj("name", "client " + clientId, "des", "platform stand-in"),
                "user", obj("uid", user.uid, "userName", user.userName, "openId", user.openId,
                        "nickName", user.userName, "register_time", user.registerTime));
    }

    private Object thirdLogin(Map<String, String> p) throws Failure {
        String openId = need(p, "openid");
        need(p, "access_token");
        User user = usersByOpenId.get(openId);
        if (user == null) {
            user = newUser("third_" + openId, null, openId);
        }
        return obj("access_token", issueToken(user), "openid", openId, "expires", EXPIRES);
    }

    private Object checkUpdate(Map<String, String> p) throws Failure {
        boolean latest = atLeast(need(p, "game_version"), gameVersion)
                && atLeast(need(p, "sdk_version"), sdkVersion);
        String msg = latest ? "already the latest version"
                : "game " + gameVersion + " with sdk " + sdkVersion + " is available";
        String url = "http://open.platform.example/download/"
                + p.getOrDefault("package_name", "game") + "-" + gameVersion + ".apk";
        return obj("is_latest", latest, "is_wifi_download", true, "game_version", gameVersion,
                "sdk_version", sdkVersion, "is_force", forceUpdate, "msg", msg, "url", url,
                "is_install", true);
    }

    private Object payList(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : new LinkedHashSet<>(List.of(p.getOrDefault("payList", "").split("_")))) {
            Object[] method = id.matches("-?\\d+") ? payMethods.get(Integer.valueOf(id)) : null;
            if (method != null) {
                list.add(obj("id", Integer.valueOf(id), "name", method[0], "priority", method[1]));
            }
        }
        return obj("pay_list", list);
    }

    private Object createOrder(Map<String, String> p) throws Failure {
        if (!need(p, "pay_amount").matches("\\d+(\\.\\d+)?")) {
            throw new Failure(BAD_AMOUNT, "pay_amount is not an amount: " + p.get("pay_amount"));
        }
        String sn = p.get("order_sn");
        if (sn == null || sn.isEmpty()) {
            sn = newId();
        }
        return obj("order_id", nextOrderId++, "pay_status", 0, "order_sn", sn, "ext", p);
    }

    private static String need(Map<String, String> p, String key) throws Failure {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Failure(MISSING_PARAM, "missing parameter: " + key);
        }
        return value;
    }

    private void checkClient(Map<String, String> p) throws Failure {
        if (!clientId.equals(p.get("client_id")) || !clientSecret.equals(p.get("client_secret"))) {
            throw new Failure(BAD_CLIENT, "unknown client or wrong client secret");
        }
    }

    private User newUser(String name, String password, String openId) {
        User user = new User();
        user.uid = nextUid++;
        user.userName = name;
        user.password = password;
        user.openId = openId != null ? openId : newId();
        user.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        usersByOpenId.put(user.openId, user);
        return user;
    }

    /** An ordered JSON object from alternating keys and values. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String issueToken(User user) {
        String token = newId();
        tokens.put(token, user);
        return token;
    }

    /** Dotted-number comparison: non-digits separate numbers, missing numbers count as 0. */
    static boolean atLeast(String asked, String current) {
        String[] a = asked.replaceAll("^\\D+", "").split("\\D+");
        String[] c = current.replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(a.length, c.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < c.length && !c[i].isEmpty() ? Long.parseLong(c[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    /** Args: [port [client_id [client_secret [game_version [sdk_version [force_update]]]]]]. */
    public static void main(String[] args) throws IOException {
        String[] a = {"8765", "1001", "alnoren-demo-secret", "1.0", "1.0.0", "false"};
        System.arraycopy(args, 0, a, 0, Math.min(args.length, a.length));
        PlatformServer server = new PlatformServer(a[1], a[2], a[3], a[4], Boolean.parseBoolean(a[5]));
        // The server's own (non-daemon) thread keeps the JVM running until it is killed.
        System.out.println("PlatformServer listening on 127.0.0.1:" + server.start(Integer.parseInt(a[0])));
    }
}
