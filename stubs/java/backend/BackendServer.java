/*
 * Stand-in for the app's backend server (UrlConstants.API_URI: "mobile" and "Order/createMember",
 * the QR address of MyCodeFragment, the images and the APK it serves), which can't be had here.
 * A small HTTP server on 127.0.0.1 and a free port, seeded from stubs/backend/data.json (or the
 * system property backend.data), serving the files beside that file (qr/, apk/). State is in
 * memory only. Tests and the start example call start(), point the app at host() through
 * RNHostModule.saveHost, and stop() it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    public static final String SUCCESS = "200";
    public static final String FAIL = "20000";
    public static final String NOT_FOUND = "404";

    /** The state: users, groups, applications, replies, qr, wechatOrder, alipayOrder, apk. */
    public final JsonObject data;
    /** Every JSON body received on /mobile, in order. */
    public final List<JsonObject> requests = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Every form received on /Order/createMember, in order. */
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final File dir;
    private final HttpServer server;
    private final ExecutorService pool;
    private final AtomicInteger orderCount = new AtomicInteger();
    private final Random random = new Random();

    private BackendServer(File file) throws IOException {
        dir = file.getAbsoluteFile().getParentFile();
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static BackendServer start() {
        String path = System.getProperty("backend.data", "stubs/backend/data.json");
        try {
            BackendServer backend = new BackendServer(new File(path));
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in can't start with " + path, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What RNHostModule.saveHost takes. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public String url(String path) {
        return "http://" + host() + "/" + path;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(method) && "/mobile".equals(path)) {
            sendJson(ex, mobile(readBody(ex)));
        } else if ("POST".equals(method) && "/Order/createMember".equals(path)) {
            sendJson(ex, order(parseForm(readBody(ex))));
        } else if ("POST".equals(method) && "/kpi/getQrImageById".equals(path)) {
            readBody(ex);
            sendJson(ex, qr(parseForm(ex.getRequestURI().getRawQuery()).get("id")));
        } else if ("GET".equals(method) && path.startsWith("/qr/")) {
            sendFile(ex, "qr", path.substring(4), "image/png");
        } else if ("GET".equals(method) && path.startsWith("/apk/")) {
            sendFile(ex, "apk", path.substring(5), "application/vnd.android.package-archive");
        } else {
            send(ex, 404, "text/plain;charset=utf-8", ("Not found: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // POST /mobile: the field "service" names the call

    private JsonObject mobile(String body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(FAIL, "请求格式错误");
        }
        requests.add(req);
        String service = str(req, "service");
        synchronized (data) {
            if ("userInfo_detail".equals(service)) {
                JsonObject user = find("users", "registerId", str(req, "userId"));
                if (user == null) {
                    return fail(NOT_FOUND, "用户不存在");
                }
                JsonObject out = user.deepCopy();
                out.addProperty("headImg", absolute(str(user, "headImg")));
                return ok(out);
            } else if ("chatGroup_members".equals(service)) {
                JsonObject group = find("groups", "chatGroup", str(req, "chatGroup"));
                if (group == null) {
                    return fail(NOT_FOUND, "群组不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement member : group.getAsJsonArray("members")) {
                    out.add("xiaoer_" + member.getAsString());
                }
                return ok(out);
            } else if ("applicationApply_getApplyStatus".equals(service)) {
                JsonObject application = find("applications", "applicationId", str(req, "applicationId"));
                if (application == null) {
                    return fail(NOT_FOUND, "申请不存在");
                }
                JsonObject out = new JsonObject();
                out.add("applyStatus", application.get("applyStatus"));
                out.add("applyStatusStr", application.get("applyStatusStr"));
                return ok(out);
            } else if ("applicationApplyReply_select".equals(service)) {
                return ok(data.getAsJsonArray("replies").deepCopy());
            } else if ("applicationApplyReply_edit".equals(service)) {
                return editReply(req);
            } else if ("applicationApplyReply_delete".equals(service)) {
                JsonObject reply = find("replies", "id", str(req, "id"));
                if (reply == null) {
                    return fail(NOT_FOUND, "快捷回复不存在");
                }
                data.getAsJsonArray("replies").remove(reply);
                return ok(null);
            } else if ("chatMsg_push".equals(service)) {
                String chatGroup = str(req, "chatGroup");
                if (chatGroup != null) {
                    return find("groups", "chatGroup", chatGroup) == null ? fail(NOT_FOUND, "群组不存在") : ok(null);
                }
                if (str(req, "userId") == null) {
                    return fail(FAIL, "缺少userId或chatGroup");
                }
                return find("users", "registerId", str(req, "userId")) == null ? fail(NOT_FOUND, "用户不存在") : ok(null);
            }
        }
        return fail(FAIL, "未知的服务: " + service);
    }

    private JsonObject editReply(JsonObject req) {
        String content = str(req, "content");
        if (content == null || content.isEmpty()) {
            return fail(FAIL, "内容不能为空");
        }
        JsonArray replies = data.getAsJsonArray("replies");
        String id = str(req, "id");
        if (id == null) {
            long next = 1;
            for (JsonElement reply : replies) {
                next = Math.max(next, reply.getAsJsonObject().get("id").getAsLong() + 1);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", next);
            reply.addProperty("content", content);
            replies.add(reply);
            return ok(reply.deepCopy());
        }
        JsonObject reply = find("replies", "id", id);
        if (reply == null) {
            return fail(NOT_FOUND, "快捷回复不存在");
        }
        reply.addProperty("content", content);
        return ok(reply.deepCopy());
    }

    // POST /Order/createMember: a form

    private JsonObject order(Map<String, String> form) {
        orders.add(form);
        String payType = form.get("payType");
        if (form.get("gradeId") == null || payType == null || form.get("enableBill") == null
                || form.get("accessToken") == null) {
            return fail(FAIL, "参数不完整");
        }
        String orderNo = String.valueOf(System.currentTimeMillis()) + orderCount.incrementAndGet();
        synchronized (data) {
            if ("1".equals(payType)) {
                JsonObject pay = data.getAsJsonObject("wechatOrder").deepCopy();
                pay.addProperty("prepayid", str(pay, "prepayid") + orderNo);
                pay.addProperty("noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return ok(pay);
            } else if ("2".equals(payType)) {
                return ok(new JsonPrimitive(str(data, "alipayOrder").replace("{orderNo}", orderNo)));
            }
        }
        return fail(FAIL, "不支持的支付方式: " + payType);
    }

    // POST /kpi/getQrImageById?id=<type>

    private JsonObject qr(String type) {
        JsonObject out = new JsonObject();
        JsonElement files;
        synchronized (data) {
            files = type == null ? null : data.getAsJsonObject("qr").get(type);
            files = files == null ? null : files.deepCopy();
        }
        if (files == null || !files.isJsonArray()) {
            out.addProperty("success", false);
            out.add("data", JsonNull.INSTANCE);
            return out;
        }
        JsonArray urls = new JsonArray();
        for (JsonElement file : files.getAsJsonArray()) {
            String name = file.getAsString();
            urls.add(name.startsWith("http") ? name : url("qr/" + name));
        }
        out.addProperty("success", true);
        out.add("data", urls);
        return out;
    }

    // helpers

    private JsonObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            JsonElement field = item.get(key);
            if (field != null && field.isJsonPrimitive() && same(field.getAsJsonPrimitive(), value)) {
                return item;
            }
        }
        return null;
    }

    private static boolean same(JsonPrimitive field, String value) {
        if (field.isNumber()) {
            try {
                return field.getAsBigDecimal().compareTo(new java.math.BigDecimal(value)) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return field.getAsString().equals(value);
    }

    /** The field as a string, null when absent or JSON null. */
    private static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private String absolute(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return url(path.startsWith("/") ? path.substring(1) : path);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", SUCCESS);
        out.addProperty("message", "成功");
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return out;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return out;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private void sendFile(HttpExchange ex, String folder, String name, String type) throws IOException {
        File file = new File(new File(dir, folder), name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            send(ex, 404, "text/plain;charset=utf-8", ("Not found: " + folder + "/" + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.flush();
        }
    }
}
