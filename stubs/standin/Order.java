package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Part of the stand-in backend: one customer order. */
public class Order {
    public final String id;
    /**
     * new (pushed, not taken), accepted (taken, not ended), worker_finish (billed, awaiting
     * payment), finish (paid), worker_cancel (cancelled by the worker), user_cancel (by the customer)
     */
    public String status = "new";
    /** right_now or appointment */
    public String mtype;
    public Worker worker;
    public long created = System.currentTimeMillis();
    /** When the status last changed (the order centre lists the latest first). */
    public long changed = created;
    public long finished;
    /** The worker's income once paid. */
    public double income;
    /** The order's fields as the app's OrderInfo reads them. */
    public final JsonObject info = new JsonObject();

    /** The workers that the new order was pushed to. */
    public final List<Worker> pushedTo = new ArrayList<>();

    public Order(String id, String mtype) {
        this.id = id;
        this.mtype = mtype;
    }

    /** Moves the order on to a new status. */
    public void to(String status) {
        this.status = status;
        this.changed = System.currentTimeMillis();
    }

    /**
     * The order as the app reads it (OrderInfo): the flat fields of a push and of firstPage's
     * runing_order, and the nested ones of the order centre (location, user, service_type,
     * service_t, work_mode), with order_id and status ("worker_accept" while taken).
     */
    public JsonObject toJson() {
        JsonObject o = info.deepCopy();
        o.addProperty("order_id", id);
        o.addProperty("status", "accepted".equals(status) ? "worker_accept" : status);
        o.addProperty("mtype", mtype);
        o.addProperty("work_mode", mtype);
        o.addProperty("service_type", Backend.str(info, "service_name"));
        String time = Backend.str(info, "appment_t");
        o.addProperty("service_t", time.isEmpty() ? String.valueOf(created / 1000) : time);
        JsonObject location = new JsonObject();
        location.addProperty("addr", Backend.str(info, "addr"));
        location.addProperty("latitude", Backend.str(info, "latitude"));
        location.addProperty("longitude", Backend.str(info, "longitude"));
        o.add("location", location);
        JsonObject user = new JsonObject();
        user.addProperty("real_name", Backend.str(info, "user_name"));
        user.addProperty("phone", Backend.str(info, "user_phone"));
        o.add("user", user);
        if (!o.has("service_list")) {
            o.add("service_list", new JsonArray());
            o.add("material_list", new JsonArray());
        }
        return o;
    }
}
