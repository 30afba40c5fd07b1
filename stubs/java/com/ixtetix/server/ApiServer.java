// Stands in for the app's content and user API server (https://www.app-host.example/app/dab/, which can't be had here) and for the SMS gateway.
package com.ixtetix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Content from stubs/server/articles.json (system property api.data overrides; images from img/
 * beside it); users, tokens and SMS codes in memory. Malformed request: HTTP 400 + JSON
 * result_code/result_msg. Well-formed but impossible: HTTP 200, result_code != "0". Success: "0".
 */
public class ApiServer {

    private static final String PREFIX = "/app/dab/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final int PAGE_SIZE = 5;
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z]+$");
    private static final Pattern PAGE = Pattern.compile("^[1-9]\\d*$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer server;
    private final JsonObject content;
    private final File imgDir;
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private int nextUserId = 10001;

    private static class Code {
        String code;
        String sig;
        boolean used;
    }

    private static class User {
        String id;
        String nickname;
        String mobile;
    }

    private ApiServer(int port) throws IOException {
        File data = new File(System.getProperty("api.data", "stubs/server/articles.json")).getAbsoluteFile();
        content = gson.fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        imgDir = new File(data.getParentFile(), "img");
        // This stub serves plain HTTP on the loopback address only. The real server, unlike it, is
        // reached over HTTPS at its own host.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    dispatch(ex, ex.getRequestURI().getPath().substring(PREFIX.length()));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, JSON, answer("500", "服务器错误", null));
                } finally {
                    ex.close();
                }
            }
        });
    }

    /** Starts on 127.0.0.1; port 0 = any free port. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last issued for this phone (the SMS device stand-in), or null. */
    public synchronized String codeFor(String mobile) {
        return codes.containsKey(mobile) ? codes.get(mobile).code : null;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).baseUrl());
    }

    private void dispatch(HttpExchange ex, String path) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            File img = new File(imgDir, path.startsWith("img/") ? path.substring(4) : "");
            JsonObject a = path.startsWith("article/") && path.endsWith(".html")
                    ? article(path.substring(8, path.length() - 5)) : null;
            if (img.isFile() && img.getParentFile().equals(imgDir)) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(img.toPath()));
            } else if (a != null) {
                String title = esc(str(a, "title"));
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body><h1>" + title + "</h1><p>" + esc(str(a, "content"))
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        try {
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            Map<String, String> form = new HashMap<>();
            for (String pair : (in.hasNext() ? in.next() : "").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] body = "POST".equals(ex.getRequestMethod()) ? api(path, form) : null;
            send(ex, body == null ? 404 : 200, JSON, body == null ? answer("404", "接口不存在", null) : body);
        } catch (IllegalArgumentException malformed) {
            send(ex, 400, JSON, answer("400", malformed.getMessage(), null));
        }
    }

    /** One API call; a malformed request throws IllegalArgumentException; unknown path gives null. */
    private synchronized byte[] api(String path, Map<String, String> p) {
        switch (path) {
            case "content/list": {
                String type = require(p, "type");
                String page = require(p, "page");
                check(type.equals("1") || type.equals("2"), "未知类型");
                check(PAGE.matcher(page).matches(), "页码必须是正整数");
                long from = page.length() > 9 ? Long.MAX_VALUE : (Long.parseLong(page) - 1) * PAGE_SIZE;
                JsonArray list = new JsonArray();
                int index = 0;
                for (JsonElement e : content.getAsJsonArray("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    if (type.equals(str(a, "type")) && index++ >= from && list.size() < PAGE_SIZE) {
                        list.add(view(a, a.getAsJsonArray("image")));
                    }
                }
                JsonArray adverts = new JsonArray();
                for (JsonElement e : content.getAsJsonObject("adverts").getAsJsonArray(type)) {
                    JsonObject ad = e.getAsJsonObject().deepCopy();
                    ad.addProperty("image", baseUrl() + "img/" + str(ad, "image"));
                    if ("url".equals(str(ad, "type"))) {
                        ad.addProperty("respond", baseUrl() + str(ad, "respond"));
                    }
                    adverts.add(ad);
                }
                JsonArray recommend = new JsonArray();
                for (JsonElement e : content.getAsJsonArray("recommend")) {
                    JsonObject r = e.getAsJsonObject();
                    recommend.add(view(article(str(r, "id")), r.getAsJsonArray("image")));
                }
                return answer("0", "成功", map("list", list, "advert", map("list", adverts), "recommend", recommend));
            }
            case "content/detail": {
                JsonObject a = article(require(p, "id"));
                if (a == null) {
                    return answer("1", "文章不存在", null);
                }
                return answer("0", "成功", map("id", str(a, "id"), "title", str(a, "title"),
                        "content", str(a, "content"), "url", baseUrl() + "article/" + str(a, "id") + ".html"));
            }
            case "sms/send": {
                String mobile = mobile(p);
                Code c = new Code();
                c.code = String.format("%06d", RANDOM.nextInt(1000000));
                c.sig = token();
                codes.put(mobile, c);
                // This stub only prints the code to standard output, where codeFor can also read
                // it. A real SMS gateway, unlike it, sends the code as a text message to the
                // phone.
                System.out.println("SMS code for " + mobile + ": " + c.code);
                return answer("0", "验证码已发送", map("sig", c.sig));
            }
            case "user/login": {
                String mobile = mobile(p);
                Code c = codes.get(mobile);
                if (c == null || c.used || !c.code.equals(require(p, "code"))) {
                    return answer("2", "验证码错误", null);
                }
                c.used = true;
                User u = usersByMobile.get(mobile);
                if (u == null) {
                    u = new User();
                    u.id = String.valueOf(nextUserId++);
                    u.nickname = "用户" + mobile.substring(7);
                    u.mobile = mobile;
                    usersByMobile.put(mobile, u);
                    usersById.put(u.id, u);
                }
                String token = token();
                tokens.put(token, u);
                return answer("0", "登录成功", map("access_token", token,
                        "user_info", map("user_id", u.id, "nickname", u.nickname, "mobile", u.mobile)));
            }
            case "user/logout": {
                if (tokens.remove(require(p, "access_token")) == null) {
                    return answer("3", "未登录", null);
                }
                return answer("0", "已退出", map("access_token", token()));
            }
            case "user/submit": {
                String userId = require(p, "user_id");
                String nickname = p.get("nickname");
                check(nickname != null && NAME.matcher(nickname).matches(), "姓名只能包含中英文");
                User u = usersById.get(userId);
                if (u == null) {
                    return answer("4", "用户不存在", null);
                }
                u.nickname = nickname;
                return answer("0", "修改成功", null);
            }
            default:
                return null;
        }
    }

    private JsonObject article(String id) {
        for (JsonElement e : content.getAsJsonArray("articles")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An article as the app gets it: absolute image URLs; url and share point at its page. */
    private JsonObject view(JsonObject a, JsonArray imageNames) {
        JsonObject item = a.deepCopy();
        item.remove("type");
        JsonArray urls = new JsonArray();
        for (JsonElement name : imageNames) {
            urls.add(baseUrl() + "img/" + name.getAsString());
        }
        item.add("image", urls);
        item.addProperty("url", baseUrl() + "article/" + str(a, "id") + ".html");
        item.addProperty("share", baseUrl() + "article/" + str(a, "id") + ".html");
        return item;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void check(boolean wellFormed, String msg) {
        if (!wellFormed) {
            throw new IllegalArgumentException(msg);
        }
    }

    private static String require(Map<String, String> p, String key) {
        check(p.get(key) != null && !p.get(key).trim().isEmpty(), "缺少参数 " + key);
        return p.get(key);
    }

    private static String mobile(Map<String, String> p) {
        String mobile = require(p, "mobile");
        check(MOBILE.matcher(mobile).matches(), "手机号格式错误");
        return mobile;
    }

    private static String token() {
        return new BigInteger(128, RANDOM).toString(16);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private byte[] answer(String code, String msg, Object data) {
        return gson.toJson(map("result_code", code, "result_msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
