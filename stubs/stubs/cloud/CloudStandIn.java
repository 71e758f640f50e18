// A stand-in for the vendor cloud (account, portrait, OTA, device, plug and scenario services), written from the app's calls only.
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A stand-in for the vendor cloud the app talks to: the account, portrait, OTA, device, plug and
 * scenario services behind the six base URLs of SmartPlugApiClient, served by one local HTTP
 * server with all state in memory. Written from the app's calls only.
 * <p>
 * Test hooks are plain methods; they reach the running server over its "/__hook/" paths, so a
 * copy of this class loaded by another class loader drives the same state.
 */
public final class CloudStandIn {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static CloudStandIn shared;

    private final String base;
    final Accounts accounts = new Accounts(this);
    final Plugs plugs = new Plugs(this);
    final Scenes scenes = new Scenes(this);
    /** Path suffix -> HTTP status, used once by the next matching request. */
    private final Map<String, String> failures = new HashMap<>();

    private CloudStandIn(String base) {
        this.base = base;
    }

    /**
     * Starts the stand-in once per JVM on the port of the smartplug.server property (unset: a free
     * port, then the property is set). If the port is already served, the hooks use that server.
     */
    public static synchronized CloudStandIn shared() {
        if (shared == null) {
            String prop = System.getProperty("smartplug.server");
            int port = prop == null ? 0 : URI.create(prop).getPort();
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                port = server.getAddress().getPort();
            } catch (BindException e) {
                server = null;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (prop == null) {
                System.setProperty("smartplug.server", "http://127.0.0.1:" + port);
            }
            shared = new CloudStandIn("http://127.0.0.1:" + port);
            if (server != null) {
                server.createContext("/", shared::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "cloud-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                // started from a daemon thread, so that its dispatcher thread is one too and
                // does not keep the JVM alive
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                try {
                    starter.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return shared;
    }

    /** The scheme, host and port the app is pointed at, e.g. http://127.0.0.1:18090. */
    public String baseUrl() {
        return base;
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** Drops all accounts, tokens, devices, scenes, set versions and failures. */
    public void reset() {
        hook("reset");
    }

    public void addAccount(String phone, String password) {
        hook("addAccount", "phone", phone, "password", password);
    }

    /**
     * Logs the account in without the app: {access token, refresh token, access seconds, refresh
     * seconds, authorization code}, valid like a login's (e.g. for TokenManager.saveTokens(t[0],
     * t[1], t[3], t[2]) and DataManager.setAuthorizationCode(t[4]), which the refresh needs).
     */
    public String[] issueTokens(String phone) {
        return hook("issueTokens", "phone", phone).split(" ");
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        return hook("lastSmsCode", "phone", phone);
    }

    /** The text drawn on the captcha image with this id, or null. */
    public String captchaText(String captchaId) {
        return hook("captchaText", "id", captchaId);
    }

    public String lastCaptchaId() {
        return hook("lastCaptchaId");
    }

    /** The account's current password, or null when the phone has no account. */
    public String passwordOf(String phone) {
        return hook("passwordOf", "phone", phone);
    }

    /** The account's value of an AccountData field (nickname, sex, birthday, img ...). */
    public String accountField(String phone, String field) {
        return hook("accountField", "phone", phone, "field", field);
    }

    /** Every access token issued so far is expired from now on. */
    public void expireAccessTokens() {
        hook("expireAccess");
    }

    /** Makes a plug known to the cloud (not bound to anyone). */
    public void addDevice(String deviceId, String mac) {
        hook("addDevice", "id", deviceId, "mac", mac);
    }

    /** Binds a known (or new) plug to the account under the given name. */
    public void bindDevice(String phone, String deviceId, String name) {
        hook("bindDevice", "phone", phone, "id", deviceId, "name", name);
    }

    public boolean isBound(String phone, String deviceId) {
        return "true".equals(hook("isBound", "phone", phone, "id", deviceId));
    }

    /** The plug's switch status (bit 0 main switch, bits 1-3 sockets 1-3), -1 if unknown. */
    public int switchStatus(String deviceId) {
        return Integer.parseInt(hook("switchStatus", "id", deviceId));
    }

    /** Whether control 0 (main) .. 3 (socket 3) of the plug is on. */
    public boolean isOn(String deviceId, int control) {
        int status = switchStatus(deviceId);
        return status >= 0 && (status & (1 << control)) != 0;
    }

    public int sceneCount(String phone) {
        return Integer.parseInt(hook("sceneCount", "phone", phone));
    }

    /** Makes a version newer than the app's known to the update check (verType 1: required). */
    public void setLatestVersion(int verCode, String verName, int verType, String infos) {
        hook("latestVersion", "code", "" + verCode, "name", verName, "type", "" + verType, "infos", infos);
    }

    /** The next request whose path ends with pathSuffix answers this HTTP status, empty body. */
    public void failNext(String pathSuffix, int httpStatus) {
        hook("fail", "path", pathSuffix, "status", "" + httpStatus);
    }

    private String hook(String name, String... params) {
        StringBuilder url = new StringBuilder(base).append("/__hook/").append(name).append('?');
        try {
            for (int i = 0; i < params.length; i += 2) {
                if (params[i + 1] != null) {
                    url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
                }
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                String s = new String(readAll(in), StandardCharsets.UTF_8);
                return c.getResponseCode() == 204 ? null : s;
            }
        } catch (IOException e) {
            throw new IllegalStateException("cloud stand-in hook " + name, e);
        }
    }

    private synchronized String runHook(String name, Req r) {
        switch (name) {
            case "reset":
                accounts.reset();
                plugs.reset();
                scenes.reset();
                synchronized (failures) {
                    failures.clear();
                }
                return "";
            case "fail":
                synchronized (failures) {
                    failures.put(r.param("path"), r.param("status"));
                }
                return "";
            case "isBound":
                return "" + plugs.isBound(r.param("phone"), r.param("id"));
            case "switchStatus":
                return "" + plugs.status(r.param("id"));
            case "addDevice":
                plugs.addDevice(r.param("id"), r.param("mac"));
                return "";
            case "bindDevice":
                plugs.bind(r.param("phone"), r.param("id"), r.param("name"));
                return "";
            case "sceneCount":
                return "" + scenes.count(r.param("phone"));
            default:
                return accounts.hook(name, r);
        }
    }

    // ---- HTTP -------------------------------------------------------------------------------

    /** One incoming request: the service it went to, its path below that, and its parameters. */
    static final class Req {
        String method;
        String service;
        String path;
        String token;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, Object> json;

        String param(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.get(name) != null) {
                Object o = json.get(name);
                v = o instanceof Double && ((Double) o) == Math.rint((Double) o) ? "" + ((Double) o).longValue() : "" + o;
            }
            return v;
        }
    }

    /** An answer that ends the request with an error code. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    private static final String[] SERVICES = {"/v1/", "/pic/", "/ota/", "/device/", "/SmartPlugAppV1/plug/", "/SmartPlugScenario/"};

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            Object answer;
            if ("/__hook/".equals(r.service)) {
                String s = runHook(r.path, r);
                send(ex, s == null ? 204 : 200, "text/plain", s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String failure = takeFailure(r.service + r.path);
            if (failure != null) {
                send(ex, Integer.parseInt(failure), "application/json", new byte[0]);
                return;
            }
            try {
                answer = route(r);
            } catch (Fail f) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("error", f.code);
                answer = m;
            }
            if (answer == null) {
                send(ex, 404, "application/json", new byte[0]);
            } else if (answer instanceof byte[]) {
                send(ex, 200, r.path.endsWith(".png") ? "image/png" : "application/octet-stream", (byte[]) answer);
            } else {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String takeFailure(String fullPath) {
        synchronized (failures) {
            for (Map.Entry<String, String> e : failures.entrySet()) {
                if (fullPath.endsWith(e.getKey())) {
                    failures.remove(e.getKey());
                    return e.getValue();
                }
            }
        }
        return null;
    }

    /** Finds the answer of one service call; null means no such path (404). */
    private synchronized Object route(Req r) {
        switch (r.service) {
            case "/v1/":
            case "/pic/":
            case "/ota/":
                return accounts.route(r);
            case "/device/":
            case "/SmartPlugAppV1/plug/":
                return plugs.route(r);
            case "/SmartPlugScenario/":
                return scenes.route(r);
            default:
                return null;
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String full = ex.getRequestURI().getRawPath();
        r.service = "";
        for (String s : SERVICES) {
            if (full.startsWith(s)) {
                r.service = s;
            }
        }
        if (full.startsWith("/__hook/")) {
            r.service = "/__hook/";
        }
        r.path = URLDecoder.decode(full.substring(r.service.length()), "UTF-8");
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body, type, r.params, r.files);
        } else if (text.startsWith("{")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> json = GSON.fromJson(text, Map.class);
            r.json = json;
        } else if (!text.isEmpty()) {
            decodeForm(text, r.params);
        }
        return r;
    }

    static void decodeForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    /**
     * Runs the cloud and the plug stand-ins until the process is stopped. The port comes from the
     * smartplug.server property or the first argument; -Dsmartplug.demo.phone and
     * -Dsmartplug.demo.password add an account.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("smartplug.server", "http://127.0.0.1:" + args[0]);
        }
        CloudStandIn cloud = shared();
        String phone = System.getProperty("smartplug.demo.phone");
        if (phone != null) {
            cloud.addAccount(phone, System.getProperty("smartplug.demo.password", "123456"));
        }
        stubs.plug.PlugStandIn.shared();
        System.out.println("cloud stand-in on " + cloud.baseUrl() + ", plug stand-in on UDP "
                + System.getProperty("smartplug.plug.host", "127.0.0.1") + ":" + stubs.plug.PlugStandIn.PORT);
        Thread.currentThread().join();
    }
}
