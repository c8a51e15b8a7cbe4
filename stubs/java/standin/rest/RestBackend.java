// Stand-in for the older version's REST backend (the server behind httputil/InterfaceUrl): an HTTP server on
// 127.0.0.1 (JDK HttpServer) with its state in memory. Each path has one Endpoint; every reply is the backend's
// envelope {resultCode, resultMsg, data}. Requests carry msgReq {clientRes, signature, timestamp, randomStr[, token]}:
// the signature must be the one GET_SIGN gave for that timestamp and random string, and a token must belong to a
// signed-in user that has not expired ("00013" otherwise). start() points the app at it (system property
// "zensavex.baseUrl", read where InterfaceUrl.BaseUrl is defined).
package standin.rest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class RestBackend {

    public static final String OK = "00000";
    public static final String FAILED = "00001";
    public static final String TOKEN_EXPIRED = "00013";
    private static final String PATH_PREFIX = "/zensavex/api/app/";

    /** The handler of one path. */
    public interface Endpoint {
        Reply handle(Call call);
    }

    /** A request as an endpoint sees it: the JSON body and, for a token request, the signed-in account. */
    public static class Call {
        public final JsonObject body;
        public final Account account;

        Call(JsonObject body, Account account) {
            this.body = body;
            this.account = account;
        }

        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public int num(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
        }
    }

    /** The envelope of a reply. */
    public static class Reply {
        public final String resultCode;
        public final String resultMsg;
        public final Object data;

        public Reply(String resultCode, String resultMsg, Object data) {
            this.resultCode = resultCode;
            this.resultMsg = resultMsg;
            this.data = data;
        }
    }

    /** A user of the backend. */
    public static class Account {
        public final int id;
        public final String username;
        public String password;
        public String nickname;
        public String avatar = "";
        public int familyId;
        public int familyType;

        Account(int id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.nickname = username;
        }
    }

    private static RestBackend instance;

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final String secret = UUID.randomUUID().toString();
    private final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    private int nextId = 1;
    private HttpServer server;
    private String baseUrl;

    /**
     * Starts the server once per process and points the app at it; later calls return the running one.
     */
    public static synchronized RestBackend start() {
        if (instance == null) {
            instance = new RestBackend();
            instance.listen();
            UserEndpoints.register(instance);
            SceneEndpoints.register(instance);
            RegionEndpoints.register(instance);
            FamilyEndpoints.register(instance);
            MeEndpoints.register(instance);
            DeviceEndpoints.register(instance);
        }
        System.setProperty("zensavex.baseUrl", instance.baseUrl);
        return instance;
    }

    private void listen() {
        server = serve(this::exchange);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A started HTTP server on a free loopback port whose one handler takes every path (shared by the stand-ins). */
    public static HttpServer serve(HttpHandler handler) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", handler);
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Adds the endpoint of a path under zensavex/api/app/, e.g. "user/login". */
    public void handle(String path, Endpoint endpoint) {
        endpoints.put(PATH_PREFIX + path, endpoint);
    }

    // ---- state, also for the tests (a seed user) ----

    public synchronized Account addUser(String phone, String password) {
        Account account = new Account(nextId++, phone, password);
        accounts.put(phone, account);
        return account;
    }

    public synchronized Account findUser(String phone) {
        return accounts.get(phone);
    }

    synchronized String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    public String sign(String clientRes, String timestamp, String randomStr) {
        return md5(secret + "|" + clientRes + "|" + timestamp + "|" + randomStr);
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "成功", data);
    }

    public static Reply fail(String msg) {
        return new Reply(FAILED, msg, null);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        int status = 200;
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(in);
            JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            reply = dispatch(endpoint, exchange.getRequestURI().getPath(), body);
        } catch (RuntimeException e) {
            reply = fail("请求格式错误");
        }
        if (reply == null) {
            status = 404;
            reply = fail("接口不存在");
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Reply dispatch(Endpoint endpoint, String path, JsonObject body) {
        if (path.equals(PATH_PREFIX + UserEndpoints.SIGN)) {
            return endpoint.handle(new Call(body, null));
        }
        JsonObject msgReq = body.has("msgReq") ? body.getAsJsonObject("msgReq") : new JsonObject();
        Call header = new Call(msgReq, null);
        if (!sign(header.str("clientRes"), header.str("timestamp"), header.str("randomStr")).equals(header.str("signature"))) {
            return fail("签名错误");
        }
        Account account = null;
        if (msgReq.has("token")) {
            account = tokens.get(header.str("token"));
            if (account == null) {
                return new Reply(TOKEN_EXPIRED, "登陆信息已过期", null);
            }
        }
        return endpoint == null ? null : endpoint.handle(new Call(body, account));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
