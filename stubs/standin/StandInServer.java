/*
 * Stand-in for the app's HTTP backend API (/api/..., /doc, /prdInterfacePc/...) and for its
 * object store (Aliyun OSS, path style PUT/GET /<bucket>/<key>). It is used by the tests
 * (in-process: StandInServer.start(port)) and by the README's start command
 * (java standin.StandInServer [port]). All state lives in memory and is loaded from
 * data.json (next to this class on the classpath) at start.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final String[] USER_FIELDS = {"user_id", "gender", "mobile", "nike_name", "real_name",
            "head_image_url", "state", "create_time", "operation_time", "last_login_time", "token",
            "lesson_total", "error_total", "answer_total", "integral_total"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The layout of data.json. */
    static class Data {
        List<Map<String, String>> users = new ArrayList<>();
        Map<String, String> qq_bindings = new HashMap<>();
        Map<String, String> wx_bindings = new HashMap<>();
        List<Map<String, String>> messages = new ArrayList<>();
        List<Grade> grades = new ArrayList<>();
        List<Version> versions = new ArrayList<>();
    }

    static class Grade {
        String grade_subject_id, grade_name, subject_name;
        int open_units;            // lessons of units 1..open_units are open, later ones locked
        List<String> units;        // one topic per unit
        List<LessonPattern> lessons;
    }

    static class LessonPattern {
        String name, knowledge_points, icon_url;
        boolean odd_units_only;
    }

    static class Version {
        String application_type, application_version_id, application_update_desc, application_down_url;
        int version_code;
    }

    /** An error answer: result_code "1" with this message. */
    static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;

        ApiError(String message) {
            super(message);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Data data;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, String> qqBindings = new HashMap<>();   // open id -> user_id
    private final Map<String, String> wxBindings = new HashMap<>();
    private final Map<String, Map<String, String>> msgStates = new HashMap<>(); // user_id -> msg_id -> state
    private final Map<String, String> smsCodes = new HashMap<>();     // mobile -> last code
    private final Map<String, byte[]> objects = new HashMap<>();      // "/bucket/key" -> bytes
    private final Map<String, String> objectTypes = new HashMap<>();
    private int nextUserId = 10001;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private StandInServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        for (Map<String, String> seed : data.users) {
            Map<String, String> user = newUser();
            user.putAll(seed);
            users.put(user.get("user_id"), user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.get("user_id")) + 1);
        }
        qqBindings.putAll(data.qq_bindings);
        wxBindings.putAll(data.wx_bindings);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("StandInServer listening on http://127.0.0.1:" + s.port());
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** A copy of the user's stored fields, or null if there is no such user. */
    public synchronized Map<String, Object> user(String userId) {
        return users.containsKey(userId) ? new LinkedHashMap<String, Object>(users.get(userId)) : null;
    }

    /** The bytes stored in the object store under "/bucket/key", or null. */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            // Only PUT and GET reach the object store. A HEAD, a DELETE or a multipart-upload POST
            // to an object path falls through and gets a plain 404, whereas OSS would describe,
            // delete or start uploading the object.
            if (method.equals("PUT") || method.equals("GET")) {
                objectStore(ex, method, path);
                return;
            }
            String json = null;
            if (method.equals("POST")) {
                Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
                p.putAll(parseForm(new String(readBody(ex.getRequestBody()), StandardCharsets.UTF_8)));
                synchronized (this) {
                    Object answer = path.equals("/doc") ? doc(p) : api(path, p, ex);
                    json = answer == null ? null : GSON.toJson(answer);
                }
            }
            if (json == null) {
                send(ex, 404, "Not Found".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            } else {
                send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return form;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return form;
    }

    // ---------------------------------------------------------------- object store

    private void objectStore(HttpExchange ex, String method, String path)
            throws IOException, NoSuchAlgorithmException {
        // Any PUT is stored without looking at an Authorization header, whereas OSS checks the
        // request signature unless the bucket allows anonymous writes.
        if (method.equals("PUT")) {
            byte[] body = readBody(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                objects.put(path, body);
                objectTypes.put(path, type == null ? "application/octet-stream" : type);
            }
            String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
            ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", randomHex());
            ex.sendResponseHeaders(200, -1);
            return;
        }
        byte[] body;
        String type;
        synchronized (this) {
            body = objects.get(path);
            type = objectTypes.get(path);
        }
        if (body == null) {
            // A missing object gets a 404 with an empty body here, while OSS answers a 404 with an
            // XML error body whose code is NoSuchKey.
            send(ex, 404, new byte[0], "text/plain; charset=utf-8");
        } else {
            // A Range header is ignored, so the whole object comes back with a 200, whereas OSS
            // answers a satisfiable range with a 206 and only those bytes.
            send(ex, 200, body, type);
        }
    }

    // ---------------------------------------------------------------- API

    private Map<String, Object> api(String path, Map<String, String> p, HttpExchange ex) {
        try {
            switch (path) {
                case "/api/send_sms": return sendSms(p);
                case "/api/do_user_login": return doUserLogin(p, ex);
                case "/api/bind_qq_login": return bindLogin(p, ex, qqBindings);
                case "/api/bind_wx_login": return bindLogin(p, ex, wxBindings);
                case "/api/update_mobile": return updateMobile(p);
                case "/api/modify_nickname": return setUserField(p, "nike_name", "nick_name", "昵称修改成功");
                case "/api/upate_head_image_url": return setUserField(p, "head_image_url", "head_image_url", "头像修改成功");
                case "/api/update_msg_info": return updateMsgInfo(p);
                case "/api/get_my_page_info": return ok("查询成功", map("my_page_info", new LinkedHashMap<>(checkToken(p))));
                case "/api/get_grade_subject_list": return gradeSubjectList();
                case "/api/get_unit_lesson_list": return unitLessonList(p);
                case "/api/get_ranking_list": return rankingList(p);
                case "/api/get_software_version_info": return versionInfo(p);
                case "/prdInterfacePc/index/get_version_list": return versionList(p);
                default: return null;
            }
        } catch (ApiError e) {
            return map("result_code", "1", "err_msg", e.getMessage(), "result_info", null);
        }
    }

    private Map<String, Object> sendSms(Map<String, String> p) throws ApiError {
        String mobile = required(p, "mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送", map());
    }

    private Map<String, Object> doUserLogin(Map<String, String> p, HttpExchange ex) throws ApiError {
        String type = required(p, "login_type");
        String value = required(p, "login_value");
        if (type.equals("1")) {
            checkCode(value, p.get("verify_code"));
            return login(ex, findOrCreateUser(value));
        }
        if (!type.equals("2") && !type.equals("3")) {
            throw new ApiError("不支持的登录方式");
        }
        String userId = (type.equals("2") ? qqBindings : wxBindings).get(value);
        if (userId != null && users.containsKey(userId)) {
            return login(ex, users.get(userId));
        }
        return ok("请绑定手机号", map("code", type.equals("2") ? "-1404" : "-1405"));
    }

    private Map<String, Object> bindLogin(Map<String, String> p, HttpExchange ex, Map<String, String> bindings)
            throws ApiError {
        String openId = required(p, "open_id");
        String mobile = required(p, "mobile");
        checkCode(mobile, p.get("verify_code"));
        Map<String, String> user = findOrCreateUser(mobile);
        bindings.put(openId, user.get("user_id"));
        for (String field : new String[] {"nike_name", "gender", "head_image_url"}) {
            if (p.get(field) != null && !p.get(field).isEmpty()) {
                user.put(field, p.get(field));
            }
        }
        user.put("operation_time", now());
        return login(ex, user);
    }

    private Map<String, Object> updateMobile(Map<String, String> p) throws ApiError {
        Map<String, String> user = checkToken(p);
        String mobile = required(p, "mobile");
        checkCode(mobile, p.get("verify_code"));
        Map<String, String> other = findUserByMobile(mobile);
        if (other != null && other != user) {
            throw new ApiError("该手机号已被其他账号使用");
        }
        user.put("mobile", mobile);
        user.put("operation_time", now());
        return ok("手机号修改成功", map());
    }

    private Map<String, Object> setUserField(Map<String, String> p, String field, String param, String message)
            throws ApiError {
        Map<String, String> user = checkToken(p);
        user.put(field, required(p, param));
        user.put("operation_time", now());
        return ok(message, map());
    }

    private Map<String, Object> updateMsgInfo(Map<String, String> p) throws ApiError {
        Map<String, String> user = checkToken(p);
        String msgId = p.containsKey("msg_id") ? p.get("msg_id") : "";
        String state = required(p, "update_state");
        Map<String, String> states = msgStates.get(user.get("user_id"));
        if (states == null) {
            states = new LinkedHashMap<>();
            for (Map<String, String> msg : data.messages) {
                states.put(msg.get("msg_id"), msg.get("state"));
            }
            msgStates.put(user.get("user_id"), states);
        }
        if (!msgId.isEmpty() && !states.containsKey(msgId)) {
            throw new ApiError("消息不存在");
        }
        int count = 0;
        for (Map.Entry<String, String> entry : states.entrySet()) {
            if (msgId.isEmpty() || entry.getKey().equals(msgId)) {
                entry.setValue(state);
                count++;
            }
        }
        return ok("已更新" + count + "条消息", map("update_count", count));
    }

    private Map<String, Object> gradeSubjectList() {
        List<Object> list = new ArrayList<>();
        for (Grade g : data.grades) {
            list.add(map("grade_subject_id", g.grade_subject_id, "grade_name", g.grade_name,
                    "subject_name", g.subject_name));
        }
        return ok("查询成功", map("grade_subject_list", list));
    }

    private Map<String, Object> unitLessonList(Map<String, String> p) throws ApiError {
        String gradeId = required(p, "grade_subject_id");
        Grade grade = null;
        for (Grade g : data.grades) {
            if (g.grade_subject_id.equals(gradeId)) {
                grade = g;
            }
        }
        if (grade == null) {
            throw new ApiError("年级不存在");
        }
        List<Object> units = new ArrayList<>();
        for (int u = 1; u <= grade.units.size(); u++) {
            String topic = grade.units.get(u - 1);
            List<Object> lessons = new ArrayList<>();
            for (LessonPattern lp : grade.lessons) {
                if (lp.odd_units_only && u % 2 == 0) {
                    continue;
                }
                lessons.add(map("lesson_id", gradeId + String.format("%02d", u) + (lessons.size() + 1),
                        "lesson_name", "Unit " + u + " " + topic + " - " + lp.name,
                        "knowledge_points", lp.knowledge_points.replace("{unit}", topic),
                        "is_open_lock", u <= grade.open_units ? "1" : "0",
                        "icon_url", lp.icon_url == null ? "" : lp.icon_url));
            }
            units.add(map("sort", String.valueOf(u), "lesson_list", lessons));
        }
        return ok("查询成功", map("unit_list", page(units, p)));
    }

    private Map<String, Object> rankingList(Map<String, String> p) throws ApiError {
        List<Map<String, String>> all = new ArrayList<>(users.values());
        Collections.sort(all, (a, b) ->
                Long.compare(number(b.get("integral_total"), 0), number(a.get("integral_total"), 0)));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> u : page(all, p)) {
            list.add(map("head_image_url", u.get("head_image_url"), "nike_name", u.get("nike_name"),
                    "gender", u.get("gender"), "integral_total", u.get("integral_total")));
        }
        // A page with no users carries no list: the app shows its no-data view for that.
        return ok("查询成功", map("ranking_list", list.isEmpty() ? null : list));
    }

    private Map<String, Object> versionInfo(Map<String, String> p) throws ApiError {
        Version v = newestVersion(required(p, "application_type"));
        if (v == null) {
            throw new ApiError("未知的应用类型");
        }
        return ok("查询成功", map("version_info", versionMap(v)));
    }

    private Map<String, Object> versionList(Map<String, String> p) throws ApiError {
        String type = required(p, "app_type");
        List<Version> list = new ArrayList<>();
        for (Version v : data.versions) {
            if (v.application_type.equals(type)) {
                list.add(v);
            }
        }
        Collections.sort(list, (a, b) -> Integer.compare(b.version_code, a.version_code));
        List<Object> out = new ArrayList<>();
        for (Version v : page(list, p)) {
            out.add(versionMap(v));
        }
        return ok("", map("version_list", out));
    }

    /** POST /doc: the update check, answered without the result_code wrapper. */
    private Map<String, Object> doc(Map<String, String> p) {
        Version v = newestVersion("1");
        long posted = number(p.get("versionCode"), 0);
        return map("update", v.version_code > posted, "versionCode", v.version_code,
                "versionName", v.application_version_id, "downloadUrl", v.application_down_url,
                "updateLog", v.application_update_desc);
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> login(HttpExchange ex, Map<String, String> user) {
        user.put("token", randomHex());
        user.put("last_login_time", now());
        ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + randomHex() + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "user_id=" + user.get("user_id") + "; Path=/");
        return ok("登录成功", map("code", "0", "user_info", new LinkedHashMap<>(user)));
    }

    private Map<String, String> checkToken(Map<String, String> p) throws ApiError {
        Map<String, String> user = users.get(required(p, "user_id"));
        if (user == null) {
            throw new ApiError("用户不存在");
        }
        String token = p.get("token");
        if (token == null || token.isEmpty() || !token.equals(user.get("token"))) {
            throw new ApiError("登录已失效");
        }
        return user;
    }

    private void checkCode(String mobile, String code) throws ApiError {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new ApiError("验证码错误");
        }
    }

    private Map<String, String> findUserByMobile(String mobile) {
        for (Map<String, String> user : users.values()) {
            if (mobile.equals(user.get("mobile"))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, String> findOrCreateUser(String mobile) {
        Map<String, String> user = findUserByMobile(mobile);
        if (user == null) {
            user = newUser();
            user.put("user_id", String.valueOf(nextUserId++));
            user.put("mobile", mobile);
            user.put("nike_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            users.put(user.get("user_id"), user);
        }
        return user;
    }

    private static Map<String, String> newUser() {
        Map<String, String> user = new LinkedHashMap<>();
        for (String field : USER_FIELDS) {
            user.put(field, field.endsWith("_total") ? "0" : "");
        }
        user.put("gender", "0");
        user.put("state", "1");
        user.put("create_time", now());
        user.put("operation_time", now());
        return user;
    }

    private Version newestVersion(String type) {
        Version newest = null;
        for (Version v : data.versions) {
            if (v.application_type.equals(type) && (newest == null || v.version_code > newest.version_code)) {
                newest = v;
            }
        }
        return newest;
    }

    private static Map<String, Object> versionMap(Version v) {
        return map("application_version_id", v.application_version_id,
                "application_update_desc", v.application_update_desc,
                "application_down_url", v.application_down_url);
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) throws ApiError {
        long size = number(p.get("page_size"), 10);
        long index = number(p.get("page_index"), 1);
        if (size < 1 || index < 1) {
            throw new ApiError("分页参数错误");
        }
        long from = (index - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(from + size, list.size())));
    }

    private static String required(Map<String, String> p, String name) throws ApiError {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError("缺少参数: " + name);
        }
        return value;
    }

    private static Map<String, Object> ok(String message, Object info) {
        return map("result_code", "0", "err_msg", message, "result_info", info);
    }

    /** A map from alternating keys and values. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static long number(String s, long fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
