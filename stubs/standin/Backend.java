package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had here: the API socket (ws://host:51717/xgzx,
 * one JSON object a message, replies echo obj and act with status and ustr) and the file server
 * (http://host:80/cgi-bin/upload.pl and download.pl). It keeps its state in memory (Store) and
 * computes every reply from that state and the request. The parts of the world it stands in for
 * (customers, the back office) are plain methods of the *Acts classes, also offered as a small
 * form at http://host/standin.
 * Run: mvn -q compile exec:java -Dexec.mainClass=standin.Backend [-Dxiaogong.host=HOST]
 */
public class Backend {
    public static final int WS_PORT = 51717;
    public static final int HTTP_PORT = 80;
    /** Rows on one page of the app's lists. */
    public static final int PAGE_SIZE = 10;

    /** Answers one obj/act: rep comes filled with obj, act and status "success". */
    public interface Act {
        void handle(Session s, JsonObject req, JsonObject rep);
    }

    /** A world action for the form: its fields in, a line of text out. */
    public interface Action {
        String run(Map<String, String> params);
    }

    /** Thrown by an act to answer with another status and this ustr. */
    public static class Refuse extends RuntimeException {
        public Refuse(String ustr) {
            super(ustr);
        }
    }

    /** One app connection. */
    public static class Session {
        public Worker worker;
        final WebSocket conn;

        Session(WebSocket conn) {
            this.conn = conn;
        }

        public void send(JsonObject msg) {
            if (conn.isOpen()) {
                conn.send(msg.toString());
            }
        }
    }

    private static Backend running;

    public final Store store = new Store();
    public final String host;
    private final Map<String, Act> acts = new ConcurrentHashMap<>();
    private final Map<String, String[]> actionFields = new LinkedHashMap<>();
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final WebSocketServer ws;
    private final HttpServer http;

    /** The backend for this host, started once per process. */
    public static synchronized Backend start(String host) throws IOException, InterruptedException {
        if (running == null) {
            running = new Backend(host);
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? args[0] : System.getProperty("xiaogong.host", "127.0.0.1"));
        // a worker to log in with: 13800000000 / 123456
        Map<String, String> worker = new LinkedHashMap<>();
        worker.put("phone", "13800000000");
        worker.put("password", "123456");
        worker.put("complete", "true");
        b.act("addWorker", worker);
        System.out.println("stand-in backend: ws://" + b.host + ":" + WS_PORT + "/xgzx, http://" + b.host + "/standin");
    }

    private Backend(String host) throws IOException, InterruptedException {
        this.host = host;
        LoginActs.register(this);
        AccountActs.register(this);
        OrderActs.register(this);
        MoneyActs.register(this);
        ProfileActs.register(this);
        HomeActs.register(this);

        http = HttpServer.create(new InetSocketAddress(host, HTTP_PORT), 0);
        http.createContext("/cgi-bin/upload.pl", this::upload);
        http.createContext("/cgi-bin/download.pl", this::download);
        http.createContext("/standin", this::form);
        http.start();

        ws = new WebSocketServer(new InetSocketAddress(host, WS_PORT)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                sessions.put(conn, new Session(conn));
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                sessions.remove(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                Session s = sessions.get(conn);
                if (s != null) {
                    s.send(answer(s, message));
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onStart() {
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        // wait until the socket listens
        for (int i = 0; i < 100 && ws.getPort() == 0; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }

    public void on(String obj, String act, Act handler) {
        acts.put(obj + "/" + act, handler);
    }

    public void action(String name, String[] fields, Action action) {
        actionFields.put(name, fields);
        actions.put(name, action);
    }

    /** Runs a world action by name under the store's lock, as the form does. */
    public String act(String name, Map<String, String> params) {
        synchronized (store) {
            return actions.get(name).run(params);
        }
    }

    /** The logged-in worker of this connection, else a refusal. */
    public static Worker me(Session s) {
        if (s.worker == null) {
            throw new Refuse("请先登录");
        }
        return s.worker;
    }

    /** Logs the connection in as w (login or registration) and answers user_info and need_complete. */
    public static void logIn(Session s, Worker w, JsonObject rep) {
        s.worker = w;
        JsonObject user = new JsonObject();
        user.addProperty("_id", w.id);
        user.addProperty("head_fid", w.headFid);
        user.addProperty("work_age", w.workAge);
        user.addProperty("ID", w.idNumber);
        user.addProperty("display_name", w.realName);
        rep.add("user_info", user);
        rep.addProperty("need_complete", String.valueOf(!w.complete));
    }

    /** Sends msg to every connection that the worker is logged in on. */
    public void push(Worker w, JsonObject msg) {
        for (Session s : sessions.values()) {
            if (s.worker == w) {
                s.send(msg);
            }
        }
    }

    /** The connections that a worker is logged in on. */
    public List<Session> sessionsOf(Worker w) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.worker == w) {
                list.add(s);
            }
        }
        return list;
    }

    JsonObject answer(Session s, String message) {
        JsonObject rep = new JsonObject();
        JsonObject req;
        try {
            req = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(rep, "请求不是JSON");
        }
        String obj = str(req, "obj");
        String act = str(req, "act");
        rep.addProperty("obj", obj);
        rep.addProperty("act", act);
        rep.addProperty("status", "success");
        Act handler = acts.get(obj + "/" + act);
        if (handler == null) {
            return fail(rep, "不支持的请求 " + obj + "/" + act);
        }
        try {
            synchronized (store) {
                handler.handle(s, req, rep);
            }
        } catch (Refuse r) {
            fail(rep, r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            fail(rep, "服务器错误: " + e);
        }
        return rep;
    }

    public static JsonObject fail(JsonObject rep, String ustr) {
        rep.addProperty("status", "fail");
        rep.addProperty("ustr", ustr);
        return rep;
    }

    /** A string field of a request, "" when missing or null. */
    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- helpers that the *Acts share ----

    /**
     * The page of rows that req's page_num (from 0) asks for. rep gets totalKey: the last page's
     * number (0 when empty), which the app's lists compare with the page they asked for.
     */
    public static <T> List<T> page(List<T> rows, JsonObject req, JsonObject rep, String totalKey) {
        int page = req.has("page_num") ? Math.max(0, req.get("page_num").getAsInt()) : 0;
        rep.addProperty(totalKey, String.valueOf(rows.isEmpty() ? 0 : (rows.size() - 1) / PAGE_SIZE));
        int from = Math.min(rows.size(), page * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    /** Money as the app shows it: yuan with two decimals. */
    public static String money(double m) {
        return String.format("%.2f", m);
    }

    public static JsonArray strings(List<String> items) {
        JsonArray list = new JsonArray();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /** The phone if it is a mainland mobile number, else a refusal. */
    public static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Refuse("请输入正确的手机号码");
        }
        return phone;
    }

    /** Refuses a new password that breaks LoginActivity's rule. */
    public static void password(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 18 || !pwd.matches("\\p{Alnum}+")) {
            throw new Refuse("密码长度介于6-18之间，且只能由数字或字母组成");
        }
    }

    // ---- the file server ----

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = type == null ? null : Multipart.part(body, type, "local_file");
        if (file == null) {
            reply(ex, 400, "{\"error\":\"no local_file\"}", "application/json");
            return;
        }
        String fid;
        synchronized (store) {
            fid = store.putFile(file);
        }
        reply(ex, 200, "{\"fid\":\"" + fid + "\"}", "application/json");
    }

    private void download(HttpExchange ex) throws IOException {
        String fid = query(ex).get("fid");
        byte[] data;
        synchronized (store) {
            data = store.files.get(fid);
        }
        if (data == null) {
            reply(ex, 404, "no such file", "text/plain");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** The world's side: a form for each action; submitting one runs it. */
    private void form(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        StringBuilder page = new StringBuilder("<html><meta charset=utf-8><body><h3>stand-in backend</h3>");
        String name = q.get("action");
        if (name != null && actions.containsKey(name)) {
            String result;
            try {
                result = act(name, q);
            } catch (RuntimeException e) {
                result = "error: " + e.getMessage();
            }
            page.append("<p><b>").append(escape(name)).append("</b>: ").append(escape(result)).append("</p>");
        }
        for (Map.Entry<String, String[]> a : actionFields.entrySet()) {
            page.append("<form action=/standin><input type=hidden name=action value=").append(a.getKey()).append("><b>")
                    .append(a.getKey()).append("</b> ");
            for (String f : a.getValue()) {
                page.append(f).append(" <input name=").append(f).append("> ");
            }
            page.append("<input type=submit value=run></form>");
        }
        reply(ex, 200, page.append("</body></html>").toString(), "text/html; charset=utf-8");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void reply(HttpExchange ex, int code, String text, String type) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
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
}
