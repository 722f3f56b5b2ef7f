/*
 * Stand-in for the app's own backend at Constants.BASE (a sign-in service that cannot be had here):
 * verify-number, verify-code and logout under api/v1/, and the legal pages. A small HTTP server on
 * 127.0.0.1; the SMS it would send is printed and kept in SMS_CODES for tests to read.
 */
package standin.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** The system property Constants.BASE is read from. */
    public static final String BASE_PROPERTY = "telnonix.base";

    /** Last code sent by SMS, per mobile number as the app sent it. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    /** User id given to each verified number ("u" + digits); the same number keeps its id. */
    public static final Map<String, String> USER_IDS = new ConcurrentHashMap<>();

    /** Push token each user's phone sent with verify-code, per user id (where pushes would go). */
    public static final Map<String, String> DEVICE_TOKENS = new ConcurrentHashMap<>();

    private static final Map<String, String> pendingCodes = new HashMap<>(); // code -> number
    private static final Map<String, String> tokens = new HashMap<>(); // token -> number
    private static final SecureRandom random = new SecureRandom();
    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static String base;

    /** Starts the server on a free port (once) and points Constants.BASE at it; returns the base. */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/api/v1/verify-number", exchange -> answer(exchange, verifyNumber(form(exchange))));
            server.createContext("/api/v1/verify-code", exchange -> answer(exchange, verifyCode(form(exchange))));
            server.createContext("/api/v1/logout",
                    exchange -> answer(exchange, logout(exchange.getRequestHeaders().getFirst("Authorization"))));
            server.createContext("/terms-and-conditions", exchange -> page(exchange, "Terms and Conditions",
                    "By using this app you agree to use it lawfully and to keep your account to yourself."));
            server.createContext("/privacy-policy", exchange -> page(exchange, "Privacy Policy",
                    "Your phone number is used to sign you in and to find your contacts who use the app."));
            // Started from a daemon thread, whose daemon state the server's thread inherits, so a
            // running server never keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty(BASE_PROPERTY, base);
        }
        return base;
    }

    public static void stop() {
        HttpServer running;
        // stop waits for the handlers, which take this lock: it is let go first
        synchronized (BackendServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    private static synchronized Map<String, Object> verifyNumber(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || mobile.trim().isEmpty()) {
            return reply(false, "Mobile number is required", null);
        }
        String old = SMS_CODES.get(mobile);
        if (old != null) {
            pendingCodes.remove(old, mobile);
        }
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (pendingCodes.containsKey(code));
        pendingCodes.put(code, mobile);
        SMS_CODES.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("mobile", mobile);
        return reply(true, "Verification code sent to " + mobile, body);
    }

    private static synchronized Map<String, Object> verifyCode(Map<String, String> form) {
        String mobile = form.get("code") == null ? null : pendingCodes.remove(form.get("code"));
        if (mobile == null) {
            return reply(false, "Invalid verification code", null);
        }
        String userId = USER_IDS.get(mobile);
        if (userId == null) {
            userId = "u" + (USER_IDS.size() + 1);
            USER_IDS.put(mobile, userId);
        }
        if (form.get("device_token") != null) {
            DEVICE_TOKENS.put(userId, form.get("device_token"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, mobile);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("mobile", mobile);
        body.put("user_id", userId);
        body.put("token", token);
        return reply(true, "Number verified", body);
    }

    private static synchronized Map<String, Object> logout(String token) {
        if (token == null || tokens.remove(token) == null) {
            return reply(false, "Invalid or expired token", null);
        }
        return reply(true, "Logged out", null);
    }

    private static Map<String, Object> reply(boolean status, String message, Map<String, Object> body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        if (body != null) {
            reply.put("body", body);
        }
        return reply;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, Map<String, Object> reply) throws IOException {
        send(exchange, "application/json; charset=utf-8", gson.toJson(reply));
    }

    private static void page(HttpExchange exchange, String title, String text) throws IOException {
        send(exchange, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                        + "</p></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
