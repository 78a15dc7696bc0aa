// A small stand-in for the app's REST server, used by the tests and the README's start command.
// POST /rest/<path> (JSON body, ?token=...) and GET /img/<name>; in-memory state, loaded from
// stubs/server/topics.json (relative to the working directory) on each start().
package server;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One instance owns an HttpServer on a free loopback port and its own topics, users, tokens and
 * action log. handle is synchronized, so requests served on pool threads change that state one at
 * a time.
 */
public class RestServer {
    static final String DIR = "stubs/server/";
    final ExecutorService pool = Executors.newCachedThreadPool();
    final HttpServer http;
    final String base;
    final Map<Integer, JSONObject> topics = new HashMap<>();
    /**
     * users is keyed by "oauthType/openid". tokens maps every issued token to that same user
     * object, so an earlier token keeps working after a new login.
     */
    final Map<String, JSONObject> users = new HashMap<>(), tokens = new HashMap<>();
    /**
     * Type 0 is a like and type 1 a share. Entries are only appended, and the like list reads them
     * from the end.
     */
    final List<int[]> acts = new ArrayList<>(); // {userId, topicId, type}, in order
    /**
     * nextComment continues after the comments loaded at start, so added comments get later ids.
     */
    int nextUser = 1, nextComment = 1;

    @SuppressWarnings("serial")
    static class No extends RuntimeException {
        final String code;
        No(String code, String msg) { super(msg); this.code = code; }
    }

    RestServer() throws IOException {
        for (Object o : JSON.parseArray(Files.readString(Path.of(DIR + "topics.json")))) {
            JSONObject t = (JSONObject) o;
            t.putIfAbsent("items", new JSONArray());
            t.putIfAbsent("comments", new JSONArray());
            // Loaded comments are numbered across all topics in file order. For example, two
            // comments in the first topic and one in the next get ids 1, 2 and 3.
            for (Object c : t.getJSONArray("comments")) ((JSONObject) c).fluentPut("id", nextComment++).put("topicId", t.get("id"));
            topics.put(t.getInteger("id"), t);
        }
        // Port 0 lets the system pick a free port, and base uses the port actually bound.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/rest/", this::rest);
        http.createContext("/img/", this::img);
        http.setExecutor(pool);
    }

    public static RestServer start() throws IOException {
        RestServer s = new RestServer();
        s.http.start();
        return s;
    }

    public String url() { return base + "rest/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    void img(HttpExchange ex) throws IOException {
        // substring(5) drops "/img/". A name with characters outside word characters, dot and
        // dash, or one naming no regular file, gets a 404 with an empty body.
        String n = ex.getRequestURI().getPath().substring(5);
        Path p = Path.of(DIR, "img", n);
        byte[] b = n.matches("[\\w.-]+") && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        send(ex, b == null ? 404 : 200, b == null ? "text/plain" : "image/png", b == null ? new byte[0] : b);
    }

    void rest(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery(), tok = null;
        // The token is taken from the raw query without URL decoding.
        for (String kv : q == null ? new String[0] : q.split("&")) if (kv.startsWith("token=")) tok = kv.substring(6);
        JSONObject r;
        try {
            // substring(6) drops "/rest/". Every answer here is HTTP 200 and failures show only in
            // responseCode.
            r = handle(ex.getRequestURI().getPath().substring(6), tok, new String(ex.getRequestBody().readAllBytes(), UTF_8));
        } catch (No e) {
            r = res(e.code, e.getMessage());
        } catch (RuntimeException e) { // body is not a JSON object, or a field has a wrong type
            r = res("10000", "请求数据格式错误");
        }
        send(ex, 200, "application/json; charset=utf-8", r.toJSONString().getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For the empty 404 body, a length of 0 makes HttpServer use chunked encoding, which still
        // ends with no content.
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static JSONObject res(String code, String msg) {
        return new JSONObject().fluentPut("responseCode", new JSONObject().fluentPut("code", code).fluentPut("message", msg));
    }

    synchronized JSONObject handle(String path, String tok, String body) {
        // An empty body parses to null and gets 10000. u is null when the token is missing or
        // unknown.
        JSONObject q = JSON.parseObject(body), r = res("00000", "成功"), u = tok == null ? null : tokens.get(tok);
        if (q == null) throw new No("10000", "请求数据格式错误");
        switch (path) {
            case "user/qqLogin" -> {
                String key = q.getString("oauthType") + "/" + q.getString("openid"), t = UUID.randomUUID().toString();
                if (empty(q.getString("openid")) || empty(q.getString("accessToken"))) throw new No("10003", "QQ登录信息不完整");
                // The same oauthType and openid always map to the same user, and nextUser grows
                // only for new users. The first user gets id 1, account qq1 and name QQ用户1.
                u = users.computeIfAbsent(key, k -> new JSONObject().fluentPut("id", nextUser).fluentPut("account", "qq" + nextUser)
                        .fluentPut("name", "QQ用户" + nextUser++).fluentPut("headImg", "img/head.png").fluentPut("isAdmin", false)
                        .fluentPut("address", "").fluentPut("email", "").fluentPut("mobilePhone", ""));
                // Every login issues a fresh token and stores it on the user object, which is sent
                // back with absolute image paths.
                tokens.put(t, u.fluentPut("token", t));
                r.put("data", abs(u));
            }
            case "topic/getTopicDetail" -> r.put("topicDetailList", abs(topic(q, "topicId").getJSONArray("items")));
            case "comment/getCommentList" -> {
                // The copy is reversed, so the stored comments stay in insertion order.
                JSONArray cs = new JSONArray(new ArrayList<>(topic(q, "objectId").getJSONArray("comments"))); // newest first
                Collections.reverse(cs);
                r.fluentPut("data", abs(page(cs, q))).put("total", cs.size());
            }
            case "comment/addComment" -> {
                need(u);
                JSONObject t = topic(q, "objectId");
                // Checks run in order: login first, then the topic, then the content.
                if (empty(q.getString("content"))) throw new No("10005", "评论内容不能为空");
                t.getJSONArray("comments").add(new JSONObject().fluentPut("id", nextComment++).fluentPut("topicId", t.get("id"))
                        .fluentPut("content", q.getString("content")).fluentPut("actorHeadImg", u.get("headImg"))
                        .fluentPut("actorName", u.get("name")).fluentPut("createTime", System.currentTimeMillis()));
                t.put("commentNum", t.getIntValue("commentNum") + 1);
            }
            case "action/addAction" -> {
                need(u);
                JSONObject t = topic(q, "objectId");
                int[] a = {u.getIntValue("id"), t.getIntValue("id"), q.getIntValue("type")};
                // A missing type reads as 0 through getIntValue, so containsKey is what rejects
                // it.
                if (!q.containsKey("type") || a[2] < 0 || a[2] > 1) throw new No("10007", "不支持的操作类型");
                // Only likes are deduplicated, by user, topic and type. Each share adds to
                // shareNum.
                if (a[2] == 0 && acts.stream().anyMatch(b -> Arrays.equals(a, b))) throw new No("10006", "已经喜欢过了");
                String k = a[2] == 0 ? "likeNum" : "shareNum";
                t.put(k, t.getIntValue(k) + 1);
                acts.add(a);
            }
            case "topic/getTopicListOfLike" -> {
                need(u);
                JSONArray liked = new JSONArray();
                // Walking back from the last action lists the newest like first. Topics come from
                // the live map, so current counts are sent.
                for (int i = acts.size() - 1; i >= 0; i--) {
                    int[] a = acts.get(i);
                    if (a[0] == u.getIntValue("id") && a[2] == 0) liked.add(topics.get(a[1]));
                }
                r.fluentPut("data", abs(page(liked, q))).put("total", liked.size());
            }
            default -> throw new No("10002", "接口不存在");
        }
        return r;
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static void need(JSONObject u) {
        if (u == null) throw new No("10001", "未登录或登录已失效,请重新登录");
    }

    JSONObject topic(JSONObject q, String field) {
        JSONObject t = topics.get(q.getInteger(field));
        if (t == null) throw new No("10004", "话题不存在");
        return t;
    }

    static JSONArray page(JSONArray a, JSONObject q) {
        // A size of 0 or less means 10, and a negative page means 0. With 12 items and size 10,
        // page 1 gives items 10 and 11, and page 5 starts at min(12, 50) = 12 and is empty. The
        // long product avoids int overflow.
        int size = q.getIntValue("size") > 0 ? q.getIntValue("size") : 10;
        int from = (int) Math.min(a.size(), (long) Math.max(0, q.getIntValue("page")) * size);
        return new JSONArray(a.subList(from, Math.min(a.size(), from + size)));
    }

    // Copies for sending: every relative image path made absolute (http://127.0.0.1:<port>/img/...), no items/comments.
    JSONArray abs(JSONArray a) {
        JSONArray r = new JSONArray();
        for (Object o : a) r.add(abs((JSONObject) o));
        return r;
    }

    JSONObject abs(JSONObject o) {
        // The copy is shallow. Removing keys and rewriting paths touches only the copy's top
        // level.
        JSONObject c = new JSONObject(new LinkedHashMap<>(o));
        c.keySet().removeAll(List.of("items", "comments"));
        for (String k : new String[]{"mainImg", "tagImageUrl", "publishHeadImg", "actorHeadImg", "headImg"})
            if (c.get(k) != null) c.put(k, abs(c.getString(k)));
        // Rows with a description key and type 1 also have their content rewritten like the image
        // fields.
        if (c.containsKey("description") && c.getIntValue("type") == 1) c.put("content", abs(c.getString("content")));
        return c;
    }

    /**
     * Empty values and values starting with "http" pass through. Anything else is prefixed with
     * base, so "img/head.png" becomes base plus "img/head.png".
     */
    String abs(String s) { return s.isEmpty() || s.startsWith("http") ? s : base + s; }
}
