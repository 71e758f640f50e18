// A stand-in for the vendor cloud (account, portrait, OTA, device, plug and scenario services), written from the app's calls only.
package stubs.cloud;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the stand-in for the vendor cloud: the account service (authorization codes, captcha,
 * SMS codes, register, login, tokens, forgotten and changed passwords, account details), the
 * portrait service (avatar upload and the avatar served back) and the OTA service (update check
 * and a small download).
 */
final class Accounts {

    // Error codes the app maps (ErrorCodeMapper); 5, 6 and 30 are the token errors TokenManager handles.
    static final String OK = "0";
    static final String E_MISSING = "1";
    static final String E_TOKEN_INVALID = "5";
    static final String E_TOKEN_EXPIRED = "6";
    static final String E_REFRESH_EXPIRED = "30";
    static final String E_AUTH_CODE = "7";
    static final String E_NO_ACCOUNT = "2";
    static final String E_PASSWORD = "3";
    static final String E_ACCOUNT_EXISTS = "4";
    static final String E_SMS_CODE = "8";
    static final String E_CAPTCHA = "9";

    /** Lifetimes of the tokens in seconds. */
    private static final long ACCESS_SECONDS = 7200;
    private static final long REFRESH_SECONDS = 30L * 24 * 3600;
    private static final String[] ACCOUNT_FIELDS = {"uid", "accountname", "nickname", "sex", "birthday", "img",
            "realname", "phonenumber", "age", "address", "mailaddress", "zipcode", "zone"};

    private final CloudStandIn cloud;
    private final SecureRandom random = new SecureRandom();
    /** phone -> account fields (AccountData names) plus "password". */
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> phoneCaptcha = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    /** token -> {phone, kind (access/refresh), expires (ms)}. */
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, String> latest = new HashMap<>();
    private String lastCaptchaId;
    private int nextUid;

    Accounts(CloudStandIn cloud) {
        this.cloud = cloud;
        reset();
    }

    void reset() {
        accounts.clear();
        captchas.clear();
        phoneCaptcha.clear();
        smsCodes.clear();
        authCodes.clear();
        tokens.clear();
        avatars.clear();
        latest.clear();
        lastCaptchaId = null;
        nextUid = 10001;
    }

    String hook(String name, CloudStandIn.Req r) {
        Map<String, String> account = accounts.get(r.param("phone"));
        switch (name) {
            case "addAccount":
                createAccount(r.param("phone"), r.param("password"));
                return "";
            case "issueTokens":
                if (account == null) {
                    throw new IllegalArgumentException("no account " + r.param("phone"));
                }
                String code = randomToken();
                authCodes.put(code, "test");
                return String.join(" ", issueTokens(r.param("phone"))) + " " + code;
            case "lastSmsCode":
                String sms = smsCodes.get(r.param("phone"));
                return sms == null ? null : sms.substring(sms.indexOf(':') + 1);
            case "captchaText":
                return captchas.get(r.param("id"));
            case "lastCaptchaId":
                return lastCaptchaId;
            case "passwordOf":
                return account == null ? null : account.get("password");
            case "accountField":
                return account == null ? null : account.get(r.param("field"));
            case "expireAccess":
                for (String[] t : tokens.values()) {
                    if (t[1].equals("access")) {
                        t[2] = "0";
                    }
                }
                return "";
            case "latestVersion":
                latest.put("code", r.param("code"));
                latest.put("name", r.param("name"));
                latest.put("type", r.param("type"));
                latest.put("infos", r.param("infos"));
                return "";
            default:
                throw new IllegalArgumentException("no hook " + name);
        }
    }

    Object route(CloudStandIn.Req r) {
        switch (r.service + r.method + " " + r.path) {
            case "/v1/GET authorization":
                return authorize(r);
            case "/v1/POST verificationcode":
                return sendSmsCode(r);
            case "/v1/PUT checkphonenumber":
                return checkPhone(r);
            case "/v1/DELETE captcha":
                return captcha(r);
            case "/v1/POST login":
                return login(r);
            case "/v1/PUT forgetpassword":
                return forgetPassword(r);
            case "/v1/PATCH account":
                return register(r);
            case "/v1/GET token":
                return refresh(r);
            case "/v1/GET accountdetail":
                return detail(r);
            case "/v1/POST password":
                return modifyPassword(r);
            case "/v1/PUT property":
                return modifyProperty(r);
            case "/pic/POST upload":
                return uploadAvatar(r);
            case "/ota/GET Service/App/checkupdate":
                return checkUpdate(r);
            default:
                if (r.method.equals("GET") && r.service.equals("/pic/")) {
                    return avatars.get(r.path);
                }
                if (r.method.equals("GET") && r.service.equals("/ota/") && r.path.startsWith("download/")) {
                    return download(r.path.substring(9));
                }
                return null;
        }
    }

    // ---- accounts ---------------------------------------------------------------------------

    private Map<String, String> createAccount(String phone, String password) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("uid", "" + nextUid++);
        a.put("accountname", phone);
        a.put("nickname", phone);
        a.put("phonenumber", phone);
        a.put("password", password);
        accounts.put(phone, a);
        return a;
    }

    /** The account of the request's access token; a missing, unknown or expired token fails. */
    Map<String, String> account(CloudStandIn.Req r) {
        String[] t = r.token == null ? null : tokens.get(r.token);
        if (t == null || !t[1].equals("access")) {
            throw new CloudStandIn.Fail(E_TOKEN_INVALID);
        }
        if (Long.parseLong(t[2]) <= System.currentTimeMillis()) {
            throw new CloudStandIn.Fail(E_TOKEN_EXPIRED);
        }
        Map<String, String> a = accounts.get(t[0]);
        if (a == null) {
            throw new CloudStandIn.Fail(E_TOKEN_INVALID);
        }
        return a;
    }

    /** The phone number of the request's access token. */
    String phone(CloudStandIn.Req r) {
        return account(r).get("phonenumber");
    }

    static String need(CloudStandIn.Req r, String... names) {
        String last = null;
        for (String n : names) {
            last = r.param(n);
            if (last == null || last.isEmpty()) {
                throw new CloudStandIn.Fail(E_MISSING);
            }
        }
        return last;
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", OK);
        return m;
    }

    /** The password the app sent (an MD5 hex digest) matches the stored one, or the stored one's digest. */
    private static boolean passwordMatches(String stored, String sent) {
        return stored != null && sent != null && (stored.equals(sent) || md5(stored).equalsIgnoreCase(sent));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomDigits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    Object authorize(CloudStandIn.Req r) {
        need(r, "client_id", "response_type", "scope", "client_secret");
        String code = randomToken();
        authCodes.put(code, r.param("client_id"));
        Map<String, Object> m = ok();
        m.put("authorizationcode", code);
        return m;
    }

    private void checkAuthCode(CloudStandIn.Req r) {
        if (!authCodes.containsKey(need(r, "authorizationcode"))) {
            throw new CloudStandIn.Fail(E_AUTH_CODE);
        }
    }

    Object login(CloudStandIn.Req r) {
        checkAuthCode(r);
        Map<String, String> a = accounts.get(need(r, "phonenumber"));
        if (a == null) {
            throw new CloudStandIn.Fail(E_NO_ACCOUNT);
        }
        if (!passwordMatches(a.get("password"), need(r, "password"))) {
            throw new CloudStandIn.Fail(E_PASSWORD);
        }
        String[] issued = issueTokens(a.get("phonenumber"));
        Map<String, Object> m = ok();
        m.put("uid", a.get("uid"));
        m.put("access_token", issued[0]);
        m.put("access_token_expire", issued[2]);
        m.put("refresh_token", issued[1]);
        m.put("refresh_token_expire", issued[3]);
        return m;
    }

    /** New access and refresh tokens for the phone: {access, refresh, access seconds, refresh seconds}. */
    String[] issueTokens(String phone) {
        long now = System.currentTimeMillis();
        String access = randomToken();
        String refresh = randomToken();
        tokens.put(access, new String[]{phone, "access", "" + (now + ACCESS_SECONDS * 1000)});
        tokens.put(refresh, new String[]{phone, "refresh", "" + (now + REFRESH_SECONDS * 1000)});
        return new String[]{access, refresh, "" + ACCESS_SECONDS, "" + REFRESH_SECONDS};
    }

    /** A new access token for the refresh token in the header (grant_type refresh_token). */
    Object refresh(CloudStandIn.Req r) {
        checkAuthCode(r);
        if (!"refresh_token".equals(need(r, "grant_type"))) {
            throw new CloudStandIn.Fail(E_MISSING);
        }
        String[] t = r.token == null ? null : tokens.get(r.token);
        if (t == null || !t[1].equals("refresh")) {
            throw new CloudStandIn.Fail(E_TOKEN_INVALID);
        }
        if (Long.parseLong(t[2]) <= System.currentTimeMillis()) {
            throw new CloudStandIn.Fail(E_REFRESH_EXPIRED);
        }
        String access = randomToken();
        tokens.put(access, new String[]{t[0], "access", "" + (System.currentTimeMillis() + ACCESS_SECONDS * 1000)});
        Map<String, Object> m = ok();
        m.put("access_token", access);
        m.put("access_token_expire", "" + ACCESS_SECONDS);
        return m;
    }

    /** A new captcha for the phone (its older one is dropped): its id and a PNG (base64) of four digits. */
    Object captcha(CloudStandIn.Req r) {
        String phone = r.param("phonenumber") == null ? "" : r.param("phonenumber");
        captchas.remove(phoneCaptcha.get(phone));
        String id = randomToken();
        captchas.put(id, randomDigits(4));
        phoneCaptcha.put(phone, id);
        lastCaptchaId = id;
        Map<String, Object> m = ok();
        m.put("captchaid", id);
        m.put("captcha", Base64.getEncoder().encodeToString(Png.digits(captchas.get(id))));
        return m;
    }

    /** When the request carries a captcha id, the text must be the one drawn for it. */
    private void checkCaptcha(CloudStandIn.Req r) {
        String id = r.param("captchaid");
        if (id != null && !id.isEmpty()) {
            String text = captchas.get(id);
            if (text == null || !text.equalsIgnoreCase(r.param("captcha"))) {
                throw new CloudStandIn.Fail(E_CAPTCHA);
            }
        }
    }

    /** Type "1" (register) needs a phone without an account, type "2" (reset) one with an account. */
    private String checkPhoneFor(CloudStandIn.Req r) {
        String phone = need(r, "phonenumber");
        String type = need(r, "type");
        if (type.equals("1") && accounts.containsKey(phone)) {
            throw new CloudStandIn.Fail(E_ACCOUNT_EXISTS);
        }
        if (!type.equals("1") && !accounts.containsKey(phone)) {
            throw new CloudStandIn.Fail(E_NO_ACCOUNT);
        }
        return phone;
    }

    /** Sends an SMS code for the action of its type, after a right captcha. */
    Object sendSmsCode(CloudStandIn.Req r) {
        checkCaptcha(r);
        String phone = checkPhoneFor(r);
        String code = randomDigits(6);
        smsCodes.put(phone, r.param("type") + ":" + code);
        Map<String, Object> m = ok();
        m.put("reason", "sent");
        return m;
    }

    Object checkPhone(CloudStandIn.Req r) {
        checkCaptcha(r);
        checkPhoneFor(r);
        return ok();
    }

    /** The SMS code must be the one sent to the phone for this action; it works once. */
    private void checkSmsCode(String phone, String type, String code) {
        if (!(type + ":" + code).equals(smsCodes.get(phone))) {
            throw new CloudStandIn.Fail(E_SMS_CODE);
        }
        smsCodes.remove(phone);
    }

    Object register(CloudStandIn.Req r) {
        checkAuthCode(r);
        String phone = need(r, "phonenumber");
        String password = need(r, "password");
        checkCaptcha(r);
        if (accounts.containsKey(phone)) {
            throw new CloudStandIn.Fail(E_ACCOUNT_EXISTS);
        }
        checkSmsCode(phone, "1", need(r, "verificationcode"));
        Map<String, Object> m = ok();
        m.put("uid", createAccount(phone, password).get("uid"));
        return m;
    }

    Object forgetPassword(CloudStandIn.Req r) {
        String phone = need(r, "phonenumber");
        String password = need(r, "password");
        checkCaptcha(r);
        Map<String, String> a = accounts.get(phone);
        if (a == null) {
            throw new CloudStandIn.Fail(E_NO_ACCOUNT);
        }
        checkSmsCode(phone, "2", need(r, "verificationcode"));
        a.put("password", password);
        return ok();
    }

    Object modifyPassword(CloudStandIn.Req r) {
        Map<String, String> a = account(r);
        if (!passwordMatches(a.get("password"), need(r, "oldpassword"))) {
            throw new CloudStandIn.Fail(E_PASSWORD);
        }
        a.put("password", need(r, "newpassword"));
        Map<String, Object> m = ok();
        m.put("token_status", "0");
        return m;
    }

    Object detail(CloudStandIn.Req r) {
        Map<String, String> a = account(r);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String f : ACCOUNT_FIELDS) {
            if (a.get(f) != null) {
                data.put(f, a.get(f));
            }
        }
        Map<String, Object> m = ok();
        m.put("token_status", "0");
        m.put("data", data);
        return m;
    }

    /** Sets the AccountData fields named in the "data" JSON; uid and phone number stay. */
    Object modifyProperty(CloudStandIn.Req r) {
        Map<String, String> a = account(r);
        Map<?, ?> data = CloudStandIn.GSON.fromJson(need(r, "data"), Map.class);
        if (data == null || data.isEmpty()) {
            throw new CloudStandIn.Fail(E_MISSING);
        }
        for (Map.Entry<?, ?> e : data.entrySet()) {
            String key = "" + e.getKey();
            if (e.getValue() != null && !key.equals("uid") && !key.equals("phonenumber")
                    && java.util.Arrays.asList(ACCOUNT_FIELDS).contains(key)) {
                a.put(key, "" + e.getValue());
            }
        }
        Map<String, Object> m = ok();
        m.put("token_status", "0");
        return m;
    }

    /** Keeps the uploaded image and answers the URL it is served back at. */
    Object uploadAvatar(CloudStandIn.Req r) {
        Map<String, String> a = account(r);
        byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (image == null || image.length == 0) {
            throw new CloudStandIn.Fail(E_MISSING);
        }
        String name = "avatar/" + a.get("uid") + "-" + (avatars.size() + 1) + ".png";
        avatars.put(name, image);
        String url = cloud.baseUrl() + "/pic/" + name;
        a.put("img", url);
        Map<String, Object> m = ok();
        m.put("url", url);
        return m;
    }

    /** ret 0 with the newer version when vercode is below the latest set one, else ret 1. */
    Object checkUpdate(CloudStandIn.Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        String vercode = r.param("vercode");
        if (r.param("appid") == null || vercode == null || !vercode.matches("-?\\d+")) {
            m.put("ret", 2);
            return m;
        }
        int code = latest.isEmpty() ? Integer.MIN_VALUE : Integer.parseInt(latest.get("code"));
        if (Integer.parseInt(vercode) >= code) {
            m.put("ret", 1);
            return m;
        }
        m.put("ret", 0);
        m.put("verCode", code);
        m.put("verName", latest.get("name"));
        m.put("verType", Integer.parseInt(latest.get("type")));
        m.put("verInfos", latest.get("infos"));
        m.put("verDown", cloud.baseUrl() + "/ota/download/smartplug-" + latest.get("name") + ".apk");
        return m;
    }

    /** The "apk" of the latest version: a small file whose bytes name the version. */
    Object download(String file) {
        if (latest.isEmpty() || !file.equals("smartplug-" + latest.get("name") + ".apk")) {
            return null;
        }
        byte[] body = new byte[4096];
        byte[] head = ("smartplug " + latest.get("name") + " (" + latest.get("code") + ")\n").getBytes();
        System.arraycopy(head, 0, body, 0, head.length);
        return body;
    }

    /** A tiny PNG writer for the captcha: digits drawn as seven-segment bars, no fonts needed. */
    static final class Png {
        private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

        static byte[] digits(String text) {
            int w = 20 * text.length() + 8;
            int h = 36;
            byte[][] px = new byte[h][w];
            for (byte[] row : px) {
                java.util.Arrays.fill(row, (byte) 0xF0);
            }
            for (int i = 0; i < text.length(); i++) {
                int seg = SEGMENTS[text.charAt(i) - '0'];
                int x = 6 + 20 * i;
                bar(px, seg & 1, x + 2, 4, 10, 3);
                bar(px, seg & 2, x + 12, 6, 3, 11);
                bar(px, seg & 4, x + 12, 19, 3, 11);
                bar(px, seg & 8, x + 2, 29, 10, 3);
                bar(px, seg & 16, x, 19, 3, 11);
                bar(px, seg & 32, x, 6, 3, 11);
                bar(px, seg & 64, x + 2, 16, 10, 3);
            }
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                    for (byte[] row : px) {
                        z.write(0);
                        z.write(row);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
                chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 0, 0, 0, 0});
                chunk(png, "IDAT", raw.toByteArray());
                chunk(png, "IEND", new byte[0]);
                return png.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void bar(byte[][] px, int on, int x, int y, int w, int h) {
            for (int j = y; on != 0 && j < y + h; j++) {
                for (int i = x; i < x + w; i++) {
                    px[j][i] = 0x20;
                }
            }
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
            byte[] t = type.getBytes("US-ASCII");
            out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
            out.write(t);
            out.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            long c = crc.getValue();
            out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
        }
    }
}
