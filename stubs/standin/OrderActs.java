package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend: the orders. The customers' side (placing, cancelling,
 * paying an order) and a second worker taking an order are world actions: plain static methods,
 * also offered on the form. The worker's side are the worker/order* acts.
 */
public final class OrderActs {
    /** The platform's cut of the service price, as a whole percent. */
    public static int platformPercent = 15;

    private OrderActs() {
    }

    static void register(Backend b) {
        b.on("worker", "orderAccept", (s, req, rep) -> {
            rep.addProperty("order_id", Backend.str(req, "order_id"));
            Order o = accept(b, Backend.me(s), Backend.str(req, "order_id"));
            rep.add("info", o.toJson());
        });

        b.on("worker", "orderCancel", (s, req, rep) -> {
            rep.addProperty("order_id", Backend.str(req, "order_id"));
            Worker w = Backend.me(s);
            Order o = ownAccepted(b, w, Backend.str(req, "order_id"), "该订单不能取消");
            o.to("worker_cancel");
            w.event(o.id, "order_cancel", "您取消了订单：" + Backend.str(o.info, "service_name"));
        });

        b.on("worker", "orderFinish_check", (s, req, rep) -> {
            ownAccepted(b, Backend.me(s), Backend.str(req, "order_id"), "该订单不能结束服务");
        });

        b.on("worker", "orderFeedback", (s, req, rep) -> {
            Worker w = Backend.me(s);
            Order o = b.store.order(Backend.str(req, "order_id"));
            if (o == null || o.worker != w || !"worker_cancel".equals(o.status)) {
                throw new Backend.Refuse("只能为自己取消的订单填写原因");
            }
            // the worker's reason becomes the order's note
            o.info.addProperty("note", Backend.str(req, "reason").trim());
        });

        b.on("worker", "platformCut", (s, req, rep) -> {
            Order o = ownAccepted(b, Backend.me(s), Backend.str(req, "order_id"), "该订单不能结算");
            rep.addProperty("percent", String.valueOf(platformPercent));
            rep.addProperty("tip", Backend.str(o.info, "tip"));
        });

        b.on("worker", "orderFinish", (s, req, rep) -> {
            Worker w = Backend.me(s);
            Order o = ownAccepted(b, w, Backend.str(req, "order_id"), "该订单不能结算");
            JsonObject bill = req.has("info") && req.get("info").isJsonObject() ? req.getAsJsonObject("info") : new JsonObject();
            JsonArray services = items(bill, "service_fee");
            JsonArray materials = items(bill, "material_fee");
            double service = sum(services);
            double material = sum(materials);
            if (service < 9.9) {
                throw new Backend.Refuse("项目费必须大于9.9元");
            }
            // the same arithmetic as the bill that the worker saw: the cut and the total are
            // truncated to two places
            double fee = Double.parseDouble(twoPlaces(service * (platformPercent / 100.0)));
            double total = Double.parseDouble(twoPlaces(service + material + Double.parseDouble(Backend.str(o.info, "tip")) - fee));
            o.info.add("service_list", services);
            o.info.add("material_list", materials);
            o.info.addProperty("platform_fee", String.valueOf(fee));
            o.info.addProperty("total", String.valueOf(total));
            o.info.addProperty("note", Backend.str(bill, "note"));
            o.income = total;
            o.to("worker_finish");
            w.event(o.id, "order_bill", "订单已结算，等待用户支付：" + total + "元");
        });

        b.on("worker", "orderCenter", (s, req, rep) -> {
            String which = Backend.str(req, "order_status");
            // refusals carry it too: each list view picks its replies by it
            rep.addProperty("order_status", which);
            Worker w = Backend.me(s);
            if (!"wait".equals(which) && !"finish".equals(which)) {
                throw new Backend.Refuse("订单状态不正确");
            }
            List<Order> mine = new ArrayList<>();
            for (Order o : b.store.orders) {
                if (o.worker == w && ("wait".equals(which) == "accepted".equals(o.status))) {
                    mine.add(o);
                }
            }
            mine.sort((x, y) -> Long.compare(y.changed, x.changed));
            JsonArray orders = new JsonArray();
            for (Order o : Backend.page(mine, req, rep, "total_page")) {
                orders.add(o.toJson());
            }
            rep.add("orders", orders);
        });

        b.action("placeOrder", new String[]{"service_name", "addr", "latitude", "longitude", "user_name", "user_phone",
                "tip", "mtype", "appment_t"}, p -> {
            Order o = placeOrder(b, p);
            return "order " + o.id + " pushed to " + o.pushedTo.size() + " worker(s)";
        });
        b.action("acceptAs", new String[]{"phone", "order_id"}, p -> {
            Worker w = b.store.byPhone(p.get("phone"));
            if (w == null) {
                return "no such worker";
            }
            try {
                return "order " + accept(b, w, p.get("order_id")).id + " taken by " + w.phone;
            } catch (Backend.Refuse r) {
                return r.getMessage();
            }
        });
        b.action("customerCancel", new String[]{"order_id", "content"}, p -> customerCancel(b, p.get("order_id"), p.get("content")));
        b.action("customerPay", new String[]{"order_id"}, p -> customerPay(b, p.get("order_id")));
    }

    // ---- the world: customers and other workers ----

    /**
     * A customer places an order: service_name, addr, latitude, longitude, user_name, user_phone,
     * tip, mtype (right_now or appointment) and, for an appointment, appment_t (seconds, or
     * "yyyy-MM-dd HH:mm"). It is pushed (worker/msgPush) to every connected worker whose work mode
     * takes it.
     */
    public static Order placeOrder(Backend b, Map<String, String> p) {
        String mtype = value(p, "mtype");
        if (!"right_now".equals(mtype) && !"appointment".equals(mtype)) {
            throw new IllegalArgumentException("mtype must be right_now or appointment");
        }
        synchronized (b.store) {
            Order o = new Order(b.store.newId("o"), mtype);
            for (String key : new String[]{"service_name", "addr", "user_name", "user_phone"}) {
                o.info.addProperty(key, value(p, key));
            }
            o.info.addProperty("latitude", String.valueOf(Double.parseDouble(value(p, "latitude"))));
            o.info.addProperty("longitude", String.valueOf(Double.parseDouble(value(p, "longitude"))));
            o.info.addProperty("tip", value(p, "tip").isEmpty() ? "0" : String.valueOf(Double.parseDouble(value(p, "tip"))).replaceAll("\\.0$", ""));
            if ("appointment".equals(mtype)) {
                o.info.addProperty("appment_t", seconds(value(p, "appment_t")));
            }
            b.store.orders.add(o);
            for (Worker w : b.store.workers.values()) {
                if (("both".equals(w.workMode) || mtype.equals(w.workMode)) && !b.sessionsOf(w).isEmpty()) {
                    o.pushedTo.add(w);
                    b.push(w, msgPush(mtype, o.toJson()));
                }
            }
            return o;
        }
    }

    /** A worker takes a new order; the first one wins and the others are refused. */
    public static Order accept(Backend b, Worker w, String orderId) {
        synchronized (b.store) {
            Order o = b.store.order(orderId);
            if (o == null) {
                throw new Backend.Refuse("订单不存在");
            }
            if (o.status.endsWith("cancel")) {
                throw new Backend.Refuse("该订单已被用户取消");
            }
            if (!"new".equals(o.status)) {
                throw new Backend.Refuse(o.worker == w ? "您已接过该订单" : "该订单已被其他师傅抢走");
            }
            if (b.store.runningOrder(w) != null) {
                throw new Backend.Refuse("您还有未完成的订单，请先完成服务");
            }
            o.worker = w;
            o.to("accepted");
            w.event(o.id, "order_accept", "您已接单：" + Backend.str(o.info, "service_name"));
            return o;
        }
    }

    /** The customer cancels an order not yet billed; the workers who have it are told. */
    public static String customerCancel(Backend b, String orderId, String content) {
        synchronized (b.store) {
            Order o = b.store.order(orderId);
            if (o == null || (!"new".equals(o.status) && !"accepted".equals(o.status))) {
                return "the order can't be cancelled now";
            }
            String words = content == null || content.trim().isEmpty() ? "用户已取消订单" : content.trim();
            List<Worker> told = new ArrayList<>(o.pushedTo);
            if (o.worker != null && !told.contains(o.worker)) {
                told.add(o.worker);
            }
            o.info.addProperty("note", words);
            o.to("user_cancel");
            JsonObject info = o.toJson();
            info.addProperty("content", words);
            for (Worker w : told) {
                b.push(w, msgPush("order_cancel", info));
            }
            if (o.worker != null) {
                o.worker.event(o.id, "order_cancel", "用户取消了订单：" + words);
            }
            return "order " + o.id + " cancelled, " + told.size() + " worker(s) told";
        }
    }

    /** The customer pays a billed order: it finishes and the worker's income goes to the balance. */
    public static String customerPay(Backend b, String orderId) {
        synchronized (b.store) {
            Order o = b.store.order(orderId);
            if (o == null || !"worker_finish".equals(o.status)) {
                return "the order is not awaiting payment";
            }
            o.to("finish");
            o.finished = o.changed;
            o.worker.balance += o.income;
            o.worker.event(o.id, "order_finish", "用户已支付订单：" + o.income + "元");
            b.push(o.worker, msgPush("order_finish", o.toJson()));
            return "order " + o.id + " paid, " + o.income + " to " + o.worker.phone;
        }
    }

    // ---- helpers ----

    private static JsonObject msgPush(String mtype, JsonObject info) {
        JsonObject push = new JsonObject();
        push.addProperty("obj", "worker");
        push.addProperty("act", "msgPush");
        push.addProperty("mtype", mtype);
        push.add("info", info);
        return push;
    }

    /** The worker's own order, taken and not yet ended, else a refusal with why. */
    private static Order ownAccepted(Backend b, Worker w, String orderId, String why) {
        Order o = b.store.order(orderId);
        if (o == null || o.worker != w) {
            throw new Backend.Refuse(why + "：不是您接的订单");
        }
        if ("worker_finish".equals(o.status)) {
            throw new Backend.Refuse(why + "：订单已结算，等待用户支付");
        }
        if (!"accepted".equals(o.status)) {
            throw new Backend.Refuse(why + "：订单已结束");
        }
        return o;
    }

    /** The fee items {"1": {title, price}, ...} as a list [{title, price}], prices as text. */
    private static JsonArray items(JsonObject bill, String key) {
        JsonArray list = new JsonArray();
        if (bill.has(key) && bill.get(key).isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : bill.getAsJsonObject(key).entrySet()) {
                if (!e.getValue().isJsonObject()) {
                    continue;
                }
                JsonObject item = e.getValue().getAsJsonObject();
                String price = Backend.str(item, "price");
                double value = price.isEmpty() ? 0 : Double.parseDouble(price);
                if (value < 0) {
                    throw new Backend.Refuse("金额不正确");
                }
                JsonObject one = new JsonObject();
                one.addProperty("title", Backend.str(item, "title"));
                one.addProperty("price", String.valueOf(value));
                list.add(one);
            }
        }
        return list;
    }

    private static double sum(JsonArray items) {
        double sum = 0;
        for (JsonElement e : items) {
            sum += Double.parseDouble(Backend.str(e.getAsJsonObject(), "price"));
        }
        return sum;
    }

    private static String twoPlaces(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(value);
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** An appointment time as seconds: given so, or as "yyyy-MM-dd HH:mm"; none means in two hours. */
    private static String seconds(String time) {
        if (time.isEmpty()) {
            return String.valueOf(System.currentTimeMillis() / 1000 + 2 * 3600);
        }
        if (time.matches("\\d+")) {
            return time;
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalArgumentException("appment_t: seconds or yyyy-MM-dd HH:mm");
        }
    }
}
