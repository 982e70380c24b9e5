package com.prilevio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the game's login, ads and platform server, which cannot be had here. An HTTP server
 * on 127.0.0.1 that keeps accounts, binds and codes in memory and answers each request method the
 * SDK's tasks send: {"code":"1000","message":...} on success, another code and a message when it
 * refuses. Start it by hand with `java stubs/com/prilevio/stub/GameServer.java [port]` (default
 * 8585, the port the SDK's url resources name); tests start it in-process.
 */
public class GameServer {

    public static final int DEFAULT_PORT = 8585;
    public static final String APP_KEY = "demo-app-key";

    // Each platform's icon: its colour and the short name written on it.
    private static final Map<String, String[]> ICONS = Map.of("google", new String[]{"#DB4437", "Google"},
            "fb", new String[]{"#3B5998", "FB"}, "unique", new String[]{"#757575", "Guest"},
            "twitter", new String[]{"#1A7FC1", "Twitter"}, "member", new String[]{"#7E57C2", "Member"});

    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>(); // name -> {uid, pwd md5}
    private final Map<String, String> thirdBinds = new ConcurrentHashMap<>(); // platform:id -> uid
    private final Map<String, String> codes = new ConcurrentHashMap<>(); // phone or device -> code
    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    private final int port;
    private volatile String loginModes;
    private volatile String areaList = "[{\"text\":\"Taiwan +886\",\"value\":\"886\",\"pattern\":\"^9\\\\d{8}$\"},"
            + "{\"text\":\"Japan +81\",\"value\":\"81\",\"pattern\":\"^[789]0\\\\d{8}$\"}]";
    private int nextUid = 10001;

    public GameServer(int port) throws IOException {
        this.port = port;
        loginModes = "[" + mode("google", "Google", "1") + "," + mode("fb", "Facebook", "1") + ","
                + mode("unique", "Guest", "1") + "," + mode("twitter", "Twitter", "2") + ","
                + mode("member", "Member", "2") + "]";
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("Game server stand-in on http://127.0.0.1:" + server.port + "/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The events that game/dot/api recorded, each its parameters. */
    public List<Map<String, String>> events() {
        return events;
    }

    /** The uid that a platform id is bound to, or null. */
    public String boundUid(String platform, String thirdId) {
        return thirdBinds.get(platform + ":" + thirdId);
    }

    /** The last phone code sent to area code + phone, as the player would read it. */
    public String phoneCode(String areaCode, String phone) {
        return codes.get(areaCode + phone);
    }

    /** The login modes the game is set up with on the server (a JSON array, empty for none). */
    public void setLoginModes(String jsonArray) {
        loginModes = jsonArray;
    }

    /** The area list the server gives (a JSON array), or null for none. */
    public void setAreaList(String jsonArray) {
        areaList = jsonArray;
    }

    private String mode(String platform, String title, String size) {
        return "{\"size\":\"" + size + "\",\"icon\":\"http://127.0.0.1:" + port + "/icon/" + platform
                + ".png\",\"rank\":\"0\",\"title\":\"" + title + "\",\"registPlatform\":\"" + platform + "\"}";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("icon/")) {
                String platform = path.substring(5, path.length() - 4);
                String[] icon = ICONS.getOrDefault(platform, new String[]{"#607D8B", platform});
                reply(exchange, "image/png", png(icon[1], Color.decode(icon[0])));
            } else if (path.equals("captcha/captcha.app")) {
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put("captcha:" + p.get("uniqueId"), code);
                reply(exchange, "image/png", png(code, Color.DARK_GRAY));
            } else {
                String json;
                synchronized (this) {
                    json = answer(path, p);
                }
                reply(exchange, "application/json", json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(exchange, "application/json", refuse("1099", "Server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String method, Map<String, String> p) {
        boolean bind = method.startsWith("bind_thirdParty");
        String signed = bind ? p.get("appKey") + p.get("timestamp") + p.get("name") + p.get("pwd")
                + p.get("gameCode") + p.get("thirdPlatId") + p.get("registPlatform")
                : p.get("appKey") + p.get("timestamp") + p.get("gameCode");
        if (p.get("gameCode") == null) {
            return refuse("1001", "Missing parameter: gameCode");
        }
        if (!APP_KEY.equals(p.get("appKey")) || !md5(signed).equals(p.get("signature"))) {
            return refuse("1004", "Bad signature");
        }
        String name = p.get("name");
        String[] account = name == null ? null : accounts.get(name);
        switch (method) {
            case "loginMode.app":
                return "{\"code\":\"1000\",\"message\":\"success\",\"gameCode\":" + q(p.get("gameCode"))
                        + ",\"loginMode\":" + loginModes + "}";
            case "game/dot/api":
                if (isEmpty(p.get("event"))) {
                    return refuse("1001", "Missing parameter: event");
                }
                events.add(p);
                return ok("Event recorded", null);
            case "areaInfo.app":
                return areaList;
            case "phone_vfcode.app":
                if (isEmpty(p.get("phone")) || isEmpty(p.get("phoneAreaCode"))) {
                    return refuse("1001", "Missing parameter: phone");
                }
                codes.put(p.get("phoneAreaCode") + p.get("phone"), String.valueOf(100000 + random.nextInt(900000)));
                return ok("The code was sent to +" + p.get("phoneAreaCode") + " " + p.get("phone"), null);
            case "bind_thirdParty.app":
            case "bind_thirdParty": {
                String missing = missing(p, "name", "pwd", "thirdPlatId", "registPlatform");
                if (missing != null) {
                    return missing;
                }
                if (!isEmpty(p.get("phone"))
                        && !p.getOrDefault("vfCode", "").equals(codes.get(p.get("phoneAreaCode") + p.get("phone")))) {
                    return refuse("1005", "Wrong verification code");
                }
                if (account != null) {
                    return refuse("1002", "The account " + name + " is taken");
                }
                String uid = uidOf(p.get("registPlatform"), p.get("thirdPlatId"));
                for (String[] a : accounts.values()) {
                    if (a[0].equals(uid)) {
                        return refuse("1003", "This login already has a member account");
                    }
                }
                accounts.put(name, new String[]{uid, p.get("pwd")});
                return ok("Bind success", uid);
            }
            case "bind_uniqueToThird.app":
            case "bind_uniqueToThird": {
                String missing = missing(p, "thirdPlatId", "registPlatform", "uniqueId");
                if (missing != null) {
                    return missing;
                }
                String key = p.get("registPlatform") + ":" + p.get("thirdPlatId");
                if (thirdBinds.containsKey(key)) {
                    return refuse("1003", "This " + p.get("registPlatform") + " account is bound already");
                }
                thirdBinds.put(key, uidOf("unique", p.get("uniqueId")));
                return ok("Bind success", thirdBinds.get(key));
            }
            case "thirdPartyLogin.app": {
                String missing = missing(p, "thirdPlatId", "registPlatform");
                return missing != null ? missing : ok("Login success", uidOf(p.get("registPlatform"), p.get("thirdPlatId")));
            }
            case "login.app":
                if (account == null) {
                    return refuse("1006", "The account does not exist");
                }
                if (!account[1].equals(p.get("pwd"))) {
                    return refuse("1007", "Wrong password");
                }
                if (!isEmpty(p.get("vfCode")) && !p.get("vfCode").equals(codes.get("captcha:" + p.get("uniqueId")))) {
                    return refuse("1005", "Wrong verification code");
                }
                return ok("Login success", account[0]);
            case "register.app": {
                String missing = missing(p, "name", "pwd");
                if (missing != null || account != null) {
                    return missing != null ? missing : refuse("1002", "The account " + name + " is taken");
                }
                accounts.put(name, new String[]{String.valueOf(nextUid++), p.get("pwd")});
                return ok("Register success", accounts.get(name)[0]);
            }
            case "findPwd.app":
                if (account == null) {
                    return refuse("1006", "The account does not exist");
                }
                return isEmpty(p.get("email")) ? refuse("1001", "Missing parameter: email")
                        : ok("A reset mail was sent to " + p.get("email"), null);
            case "changePwd.app":
                if (account == null || !account[1].equals(p.get("pwd"))) {
                    return account == null ? refuse("1006", "The account does not exist") : refuse("1007", "Wrong password");
                }
                account[1] = p.get("newPwd");
                return ok("Password changed", account[0]);
            case "video/list.app": {
                String category = p.getOrDefault("category", "");
                List<String> videos = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    videos.add("{\"title\":" + q(category + " " + i) + ",\"videoUrl\":"
                            + q("http://127.0.0.1:" + port + "/video/" + category + "/" + i + ".mp4") + "}");
                }
                return "{\"code\":\"1000\",\"message\":\"success\",\"data\":[" + String.join(",", videos) + "]}";
            }
            default:
                return refuse("1404", "Unknown request method " + method);
        }
    }

    private String uidOf(String platform, String thirdId) {
        return thirdBinds.computeIfAbsent(platform + ":" + thirdId, k -> String.valueOf(nextUid++));
    }

    private String ok(String message, String uid) {
        if (uid == null) {
            return "{\"code\":\"1000\",\"message\":" + q(message) + "}";
        }
        String bindToThird = "";
        boolean member = false;
        for (Map.Entry<String, String> e : thirdBinds.entrySet()) {
            if (e.getValue().equals(uid) && e.getKey().startsWith("google:")) {
                bindToThird = "1";
            } else if (e.getValue().equals(uid) && e.getKey().startsWith("twitter:") && bindToThird.isEmpty()) {
                bindToThird = "3";
            }
        }
        for (String[] a : accounts.values()) {
            member |= a[0].equals(uid);
        }
        return "{\"code\":\"1000\",\"message\":" + q(message) + ",\"userId\":" + q(uid) + ",\"bindToThird\":"
                + q(bindToThird) + ",\"bindToMember\":\"" + (member ? 1 : 0) + "\"}";
    }

    private static String missing(Map<String, String> p, String... names) {
        for (String name : names) {
            if (isEmpty(p.get(name))) {
                return refuse("1001", "Missing parameter: " + name);
            }
        }
        return null;
    }

    private static String refuse(String code, String message) {
        return "{\"code\":" + q(code) + ",\"message\":" + q(message) + "}";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void parse(String query, Map<String, String> into) {
        if (isEmpty(query)) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(String text, Color color) throws IOException {
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 40);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        g.drawString(text, (96 - g.getFontMetrics().stringWidth(text)) / 2, 28);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
