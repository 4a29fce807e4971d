package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/** Part of the stand-in backend: log-in, the home page, the work mode and the position. */
public final class LoginActs {
    private static final List<String> MODES = Arrays.asList("both", "right_now", "appointment", "stop_work");

    private LoginActs() {
    }

    static void register(Backend b) {
        b.on("person", "login", (s, req, rep) -> {
            if (!"worker".equals(Backend.str(req, "role_type"))) {
                throw new Backend.Refuse("仅限服务人员登录");
            }
            Worker w = b.store.byPhone(Backend.str(req, "login_name"));
            if (w == null) {
                throw new Backend.Refuse("该手机号尚未注册");
            }
            if (!w.password.equals(Backend.str(req, "login_passwd"))) {
                throw new Backend.Refuse("密码错误");
            }
            // a second device logging in ends the session of the first
            for (Backend.Session other : b.sessionsOf(w)) {
                if (other != s) {
                    limit(other, "您的账号已在其他设备登录");
                }
            }
            if (req.has("longitude")) {
                w.longitude = req.get("longitude").getAsDouble();
                w.latitude = req.get("latitude").getAsDouble();
            }
            Backend.logIn(s, w, rep);
        });

        b.on("worker", "firstPage", (s, req, rep) -> {
            Worker w = Backend.me(s);
            JsonObject info = new JsonObject();
            info.addProperty("head_fid", w.headFid);
            info.addProperty("ID", w.idNumber);
            info.addProperty("real_name", w.realName);
            info.addProperty("star", w.star);
            info.addProperty("status", "stop_work".equals(w.workMode) ? "rest" : "working");
            info.addProperty("work_mode", w.workMode);
            int total = 0;
            int today = 0;
            double income = 0;
            String day = Store.today();
            for (Order o : b.store.orders) {
                if (o.worker == w && "finish".equals(o.status)) {
                    total++;
                    if (Store.day(o.finished).equals(day)) {
                        today++;
                        income += o.income;
                    }
                }
            }
            info.addProperty("total_order_num", String.valueOf(total));
            info.addProperty("today_order_num", String.valueOf(today));
            info.addProperty("today_income", Backend.money(income));
            int unread = 0;
            for (JsonObject m : b.store.sysMsgs) {
                if (!w.readMsgs.contains(Backend.str(m, "_id"))) {
                    unread++;
                }
            }
            info.addProperty("unread", String.valueOf(unread));
            JsonArray msgs = new JsonArray();
            for (int i = w.events.size() - 1; i >= 0 && msgs.size() < 10; i--) {
                msgs.add(w.events.get(i));
            }
            info.add("msg_list", msgs);
            rep.add("info", info);
            Order running = b.store.runningOrder(w);
            if (running != null) {
                rep.add("runing_order", running.toJson());
            }
        });

        b.on("worker", "workMode", (s, req, rep) -> {
            Worker w = Backend.me(s);
            String mode = Backend.str(req, "work_mode");
            if (!MODES.contains(mode)) {
                throw new Backend.Refuse("接单模式不正确");
            }
            w.workMode = mode;
        });

        b.on("worker", "location", (s, req, rep) -> {
            Worker w = Backend.me(s);
            w.longitude = req.get("longitude").getAsDouble();
            w.latitude = req.get("latitude").getAsDouble();
        });

        b.action("addWorker", new String[]{"phone", "password", "complete"}, p -> {
            Worker w = b.store.addWorker(p.get("phone"), p.get("password"));
            w.complete = "true".equals(p.get("complete"));
            return "worker " + w.id;
        });
        b.action("secondDeviceLogin", new String[]{"phone"}, p -> {
            Worker w = b.store.byPhone(p.get("phone"));
            if (w == null) {
                return "no such worker";
            }
            List<Backend.Session> sessions = b.sessionsOf(w);
            for (Backend.Session other : sessions) {
                limit(other, "您的账号已在其他设备登录");
            }
            return sessions.size() + " session(s) logged out";
        });
    }

    /** Ends a connection's login with a login/limit push. */
    private static void limit(Backend.Session s, String content) {
        JsonObject push = new JsonObject();
        push.addProperty("obj", "login");
        push.addProperty("act", "limit");
        push.addProperty("content", content);
        s.send(push);
        s.worker = null;
    }
}
