package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in backend: the home page's other screens. System messages (worker/sysMsg), case
 * images under the back office's audit (worker/discounts), the worker's performance
 * (worker/performance), referrals (worker/recommend) and the reward campaign (worker/rewardAction).
 * The world's side: the back office sends a system message, passes or rejects case images, adds a
 * referral record and starts a campaign.
 */
public final class HomeActs {
    /** At most this many case images. */
    private static final int MAX_DISCOUNTS = 6;
    /** What the stand-in pays a worker for each referral. */
    private static final double REFERRAL_PRICE = 50;

    private HomeActs() {
    }

    static void register(Backend b) {
        // the campaign running when the stand-in starts: this calendar month
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long start = c.getTimeInMillis() / 1000;
        c.add(Calendar.MONTH, 1);
        startCampaign(b, "本月冲单奖：完成30单且星级不低于4.5，奖励300元", start, c.getTimeInMillis() / 1000 - 1, 30, "4.5");

        // the system messages, newest first, a page at a time; listing them marks them read
        b.on("worker", "sysMsg", (s, req, rep) -> {
            Worker w = Backend.me(s);
            List<JsonObject> all = new ArrayList<>(b.store.sysMsgs);
            Collections.reverse(all);
            JsonArray result = new JsonArray();
            for (JsonObject m : Backend.page(all, req, rep, "totalPage")) {
                String id = Backend.str(m, "_id");
                JsonObject row = new JsonObject();
                row.addProperty("record_id", id);
                row.addProperty("title", Backend.str(m, "title"));
                row.addProperty("introduce", Backend.str(m, "introduce"));
                row.addProperty("image_fid", Backend.str(m, "image_fid"));
                row.addProperty("link", Backend.str(m, "link"));
                row.addProperty("dtime", Backend.str(m, "dtime"));
                row.addProperty("unread", String.valueOf(!w.readMsgs.contains(id)));
                result.add(row);
                w.readMsgs.add(id);
            }
            rep.add("result", result);
        });

        // the case images: do_type get, or set with contents (fids) which puts them under audit
        b.on("worker", "discounts", (s, req, rep) -> {
            Worker w = Backend.me(s);
            String type = Backend.str(req, "do_type");
            if ("set".equals(type)) {
                if ("audit".equals(w.discountStatus)) {
                    throw new Backend.Refuse("经典案例审核中，请等待审核结果");
                }
                List<String> fids = new ArrayList<>();
                if (req.has("contents") && req.get("contents").isJsonArray()) {
                    for (JsonElement e : req.getAsJsonArray("contents")) {
                        fids.add(e.getAsString());
                    }
                }
                if (fids.size() > MAX_DISCOUNTS) {
                    throw new Backend.Refuse("最多仅可上传" + MAX_DISCOUNTS + "张经典案例");
                }
                for (String fid : fids) {
                    if (!b.store.files.containsKey(fid)) {
                        throw new Backend.Refuse("图片不存在，请重新上传");
                    }
                }
                w.discounts.clear();
                w.discounts.addAll(fids);
                w.discountStatus = "audit";
            } else if (!"get".equals(type)) {
                throw new Backend.Refuse("do_type不正确");
            }
            JsonObject result = new JsonObject();
            result.add("contents", Backend.strings(w.discounts));
            result.addProperty("status", w.discountStatus);
            rep.add("result", result);
        });

        // the worker's figures from its orders: finish rate, income, count, the paid orders in pages
        b.on("worker", "performance", (s, req, rep) -> {
            Worker w = Backend.me(s);
            // the rate: of the worker's orders that ended (paid, or cancelled by either side), the share paid
            int ended = 0;
            double income = 0;
            List<Order> finished = new ArrayList<>();
            for (Order o : b.store.orders) {
                if (o.worker != w) {
                    continue;
                }
                if (o.status.endsWith("cancel")) {
                    ended++;
                }
                if ("finish".equals(o.status)) {
                    ended++;
                    finished.add(o);
                    income += o.income;
                }
            }
            // the latest paid first
            finished.sort((x, y) -> Long.compare(y.finished, x.finished));
            rep.addProperty("finish_rate", ended == 0 ? "0" : String.valueOf(finished.size() * 100 / ended));
            rep.addProperty("total_income", Backend.money(income));
            rep.addProperty("total_order_num", String.valueOf(finished.size()));
            JsonArray orders = new JsonArray();
            for (Order o : Backend.page(finished, req, rep, "total_page")) {
                // as the order centre has it, timed when it was paid
                JsonObject row = o.toJson();
                row.addProperty("service_t", String.valueOf(o.finished / 1000));
                orders.add(row);
            }
            rep.add("orders", orders);
        });

        // the referrals: who recommended this worker, how many this worker recommended and what it earned
        b.on("worker", "recommend", (s, req, rep) -> {
            Worker w = Backend.me(s);
            int mine = 0;
            String its = "";
            for (JsonObject r : b.store.referrals) {
                if (w.id.equals(Backend.str(r, "referrer"))) {
                    mine++;
                }
                if (w.phone.equals(Backend.str(r, "phone"))) {
                    Worker by = b.store.workers.get(Backend.str(r, "referrer"));
                    its = by == null ? "" : (by.realName.isEmpty() ? by.phone : by.realName);
                }
            }
            rep.addProperty("its_recommend", its);
            rep.addProperty("my_recommend", String.valueOf(mine));
            rep.addProperty("price", Backend.money(REFERRAL_PRICE));
            rep.addProperty("total_get", Backend.money(mine * REFERRAL_PRICE));
        });

        // the campaign running now, with the worker's progress from the orders finished in its period
        b.on("worker", "rewardAction", (s, req, rep) -> {
            Worker w = Backend.me(s);
            long now = System.currentTimeMillis() / 1000;
            JsonObject campaign = null;
            for (JsonObject a : b.store.campaigns) {
                if (a.get("start_t").getAsLong() <= now && now <= a.get("end_t").getAsLong()) {
                    campaign = a;
                }
            }
            if (campaign == null) {
                throw new Backend.Refuse("暂无进行中的奖励活动");
            }
            long from = campaign.get("start_t").getAsLong();
            long to = campaign.get("end_t").getAsLong();
            int count = 0;
            double money = 0;
            for (Order o : b.store.orders) {
                long t = o.finished / 1000;
                if (o.worker == w && "finish".equals(o.status) && from <= t && t <= to) {
                    count++;
                    money += o.income;
                }
            }
            int target = campaign.get("order_num").getAsInt();
            for (String key : new String[]{"record_id", "title", "start_t", "end_t", "order_num", "star"}) {
                rep.addProperty(key, Backend.str(campaign, key));
            }
            rep.addProperty("my_order_num", String.valueOf(count));
            rep.addProperty("my_star", w.star);
            rep.addProperty("my_money", Backend.money(money));
            rep.addProperty("percent", String.valueOf(target <= 0 ? 100 : Math.min(100, count * 100 / target)));
        });

        b.action("sendSysMsg", new String[]{"title", "introduce", "image_fid", "link"},
                p -> "message " + sendSysMsg(b, p.get("title"), p.get("introduce"), p.get("image_fid"), p.get("link")));
        b.action("passDiscounts", new String[]{"phone"}, p -> auditDiscounts(b, p.get("phone"), true));
        b.action("rejectDiscounts", new String[]{"phone"}, p -> auditDiscounts(b, p.get("phone"), false));
        b.action("addReferral", new String[]{"referrer_phone", "phone"},
                p -> addReferral(b, p.get("referrer_phone"), p.get("phone")));
        b.action("startCampaign", new String[]{"title", "days", "order_num", "star"}, p -> {
            long from = System.currentTimeMillis() / 1000;
            long days = Long.parseLong(p.get("days"));
            return "campaign " + startCampaign(b, p.get("title"), from, from + days * 86400,
                    Integer.parseInt(p.get("order_num")), p.get("star"));
        });
    }

    /** The back office sends a system message to every worker; link may be empty. Returns its id. */
    public static String sendSysMsg(Backend b, String title, String introduce, String imageFid, String link) {
        synchronized (b.store) {
            JsonObject m = new JsonObject();
            String id = b.store.newId("m");
            m.addProperty("_id", id);
            m.addProperty("title", title == null ? "" : title);
            m.addProperty("introduce", introduce == null ? "" : introduce);
            m.addProperty("image_fid", imageFid == null ? "" : imageFid);
            m.addProperty("link", link == null ? "" : link);
            m.addProperty("dtime", String.valueOf(System.currentTimeMillis() / 1000));
            b.store.sysMsgs.add(m);
            return id;
        }
    }

    /** The back office passes or rejects the worker's case images under audit. */
    public static String auditDiscounts(Backend b, String phone, boolean pass) {
        synchronized (b.store) {
            Worker w = b.store.byPhone(phone);
            if (w == null) {
                return "no such worker";
            }
            if (!"audit".equals(w.discountStatus)) {
                return "nothing under audit";
            }
            w.discountStatus = pass ? "pass" : "reject";
            return w.discountStatus;
        }
    }

    /** Records that the worker with referrerPhone recommended phone (once per phone). */
    public static String addReferral(Backend b, String referrerPhone, String phone) {
        synchronized (b.store) {
            Worker by = b.store.byPhone(referrerPhone);
            if (by == null) {
                return "no such worker";
            }
            if (phone == null || phone.isEmpty() || phone.equals(referrerPhone)) {
                return "phone needed (not the referrer's own)";
            }
            for (JsonObject r : b.store.referrals) {
                if (phone.equals(Backend.str(r, "phone"))) {
                    return "already recommended";
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("referrer", by.id);
            r.addProperty("phone", phone);
            r.addProperty("dtime", String.valueOf(System.currentTimeMillis() / 1000));
            b.store.referrals.add(r);
            return "recommended by " + by.id;
        }
    }

    /** A campaign from start to end (seconds): finish orderNum orders with at least star. Returns its id. */
    public static String startCampaign(Backend b, String title, long start, long end, int orderNum, String star) {
        synchronized (b.store) {
            JsonObject c = new JsonObject();
            String id = b.store.newId("a");
            c.addProperty("record_id", id);
            c.addProperty("title", title);
            c.addProperty("start_t", String.valueOf(start));
            c.addProperty("end_t", String.valueOf(end));
            c.addProperty("order_num", String.valueOf(orderNum));
            c.addProperty("star", star);
            b.store.campaigns.add(c);
            return id;
        }
    }
}
