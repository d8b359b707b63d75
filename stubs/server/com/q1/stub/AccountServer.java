/*
 * Stand-in for the SDK's account server and app-data log server (a sign-in service and a game's
 * log server, neither of which can be had here). It answers the GET calls that the SDK's Router
 * names with the JSON the SDK reads, keeping accounts, guest accounts and verification codes in
 * memory, and it keeps the app-data logs that are posted to it. The SDK reaches it in debug mode
 * through the JVM's http.proxyHost/http.proxyPort settings.
 */
package com.q1.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountServer {

    static final int SUCCESS = 1;
    static final int MISSING_PARAMETER = 0;
    static final int BAD_SIGN = 2;
    /** Wrong password, taken name, wrong code, phone registered (or not, for a reset). */
    static final int REFUSED = -1;

    private static final class Account {
        final int userId;
        final int pid;
        String password; // as registration sends it: the password's Base64

        Account(int userId, int pid, String password) {
            this.userId = userId;
            this.pid = pid;
            this.password = password;
        }
    }

    private final String appKey;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> guests = new ConcurrentHashMap<>(); // by device uuid
    private final Map<String, String> codes = new ConcurrentHashMap<>(); // by phone
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<String> logs = new CopyOnWriteArrayList<>();
    private int nextUserId = 10001;

    private AccountServer(String appKey) throws IOException {
        this.appKey = appKey;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mapi.asmx/", this::account);
        server.createContext("/api/AppLog/", this::appLog);
        server.start();
    }

    /** Starts a stand-in that checks signs with appKey, and points plain HTTP at it. */
    public static AccountServer start(String appKey) throws IOException {
        AccountServer stub = new AccountServer(appKey);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The methods called so far, in order. */
    public List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The app-data logs received so far: the path's last part, a space, the JSON body. */
    public List<String> logs() {
        return new ArrayList<>(logs);
    }

    /** The verification code last sent to this phone (what its SMS would say). */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private void account(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        calls.add(method);
        Map<String, String> p = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> answer;
        synchronized (this) {
            answer = answer(method, p);
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Object> e : answer.entrySet()) {
            if (json.length() > 1) json.append(',');
            json.append('"').append(e.getKey()).append("\":");
            json.append(e.getValue() instanceof String ? "\"" + e.getValue() + "\"" : e.getValue());
        }
        reply(exchange, json.append('}').toString());
    }

    private Map<String, Object> answer(String method, Map<String, String> p) {
        String[] signed;
        switch (method) {
            case "MUserLogOnV2":
                signed = p.containsKey("username") && p.get("username").isEmpty()
                        ? new String[0] : new String[] {"username", "password"};
                break;
            case "MUserRegisterV2":
                signed = new String[] {"username", "password"};
                break;
            case "MRegisterVerifyCodeV2":
            case "MForgotPasswordVerifyCodeV2":
                signed = new String[] {"phoneNumber"};
                break;
            case "MRegisterV2":
            case "MForgotPasswordV2":
                signed = new String[] {"phoneNumber", "verifyCode"};
                break;
            case "MCheckUserV2":
                signed = new String[0];
                break;
            default:
                return result(MISSING_PARAMETER, "unknown method " + method);
        }
        List<String> needed = new ArrayList<>(List.of("gameid", "uuid"));
        needed.addAll(List.of(signed));
        needed.add("time");
        StringBuilder plain = new StringBuilder();
        for (String name : needed) {
            if (!p.containsKey(name) || p.get(name).isEmpty() && List.of(signed).contains(name)) {
                return result(MISSING_PARAMETER, "missing " + name);
            }
            plain.append(p.get(name));
        }
        if (!p.containsKey("sign")) {
            return result(MISSING_PARAMETER, "missing sign");
        }
        if (!md5(plain.append(appKey).toString()).equals(p.get("sign"))) {
            return result(BAD_SIGN, "sign does not match");
        }
        String uuid = p.get("uuid");
        String phone = p.get("phoneNumber");
        switch (method) {
            case "MUserLogOnV2": {
                Account account;
                String name = p.get("username");
                if (name.isEmpty()) {
                    account = guests.get(uuid);
                    if (account == null) {
                        account = new Account(nextUserId++, 0, "");
                        guests.put(uuid, account);
                    }
                } else {
                    account = accounts.get(name);
                    if (account == null || !sha1(decode(account.password)).equals(p.get("password"))) {
                        return result(REFUSED, "wrong account or password");
                    }
                }
                Map<String, Object> ok = result(SUCCESS, "ok");
                ok.put("user", account.userId);
                ok.put("pid", account.pid);
                ok.put("session", new BigInteger(64, random).toString(16));
                return ok;
            }
            case "MUserRegisterV2":
                if (accounts.containsKey(p.get("username"))) {
                    return result(REFUSED, "name taken");
                }
                register(p.get("username"), p.get("password"), p);
                return result(SUCCESS, "ok");
            case "MRegisterVerifyCodeV2":
                if (accounts.containsKey(phone)) {
                    return result(REFUSED, "phone registered");
                }
                sendCode(phone);
                return canBind(uuid);
            case "MForgotPasswordVerifyCodeV2":
                if (!accounts.containsKey(phone)) {
                    return result(REFUSED, "phone not registered");
                }
                sendCode(phone);
                return result(SUCCESS, "ok");
            case "MRegisterV2":
            case "MForgotPasswordV2": {
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("verifyCode"))) {
                    return result(REFUSED, "wrong code");
                }
                codes.remove(phone);
                String password = Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8));
                if (method.equals("MRegisterV2")) {
                    register(phone, password, p);
                } else {
                    accounts.get(phone).password = password;
                }
                return result(SUCCESS, "ok");
            }
            default: // MCheckUserV2
                return canBind(uuid);
        }
    }

    /** A new account; with userbind 1 it takes over the device's guest account and its user id. */
    private void register(String name, String password, Map<String, String> p) {
        Account guest = "1".equals(p.get("userbind")) ? guests.remove(p.get("uuid")) : null;
        int userId = guest != null ? guest.userId : nextUserId++;
        accounts.put(name, new Account(userId, intOf(p.get("PID")), password));
    }

    private void sendCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[account stand-in] SMS to " + phone + ": your code is " + code);
    }

    private Map<String, Object> canBind(String uuid) {
        Map<String, Object> answer = result(SUCCESS, "ok");
        answer.put("canbind", guests.containsKey(uuid) ? 1 : 0);
        return answer;
    }

    private void appLog(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String log = path.substring(path.lastIndexOf('/') + 1) + " " + body;
        logs.add(log);
        System.out.println("[log stand-in] " + log);
        reply(exchange, "{\"code\":1,\"message\":\"ok\"}");
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> result(int code, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** The raw query is split at its "&" and "=", then each value is decoded. */
    private static Map<String, String> query(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String md5(String text) {
        return hex("MD5", text);
    }

    private static String sha1(String text) {
        return hex("SHA-1", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
