package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Part of the stand-in backend: all of its state, in memory. */
public class Store {
    public final Map<String, Worker> workers = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** System messages: {_id, title, introduce, image_fid, link, dtime}, oldest first. */
    public final List<JsonObject> sysMsgs = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Random random = new Random();
    private int nextId = 1;

    // -- the two-level skill tags that workTag/list answers --
    /** Level-one tags {id, name, next_list: [{id, name, image_fid}]}, set up by AccountActs. */
    public final List<JsonObject> workTags = new ArrayList<>();

    /** The level-one tag with this id, or null. */
    public JsonObject workTag(String id) {
        for (JsonObject t : workTags) {
            if (t.get("id").getAsString().equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The level-two skill with this id under the level-one tag, or null. */
    public JsonObject skillTag(String tagId, String skillId) {
        JsonObject tag = workTag(tagId);
        if (tag != null) {
            for (com.google.gson.JsonElement e : tag.getAsJsonArray("next_list")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(skillId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // -- referral records and the reward campaign --
    /** Referrals: {referrer (worker id), phone (the one recommended), dtime (seconds)}, oldest first. */
    public final List<JsonObject> referrals = new ArrayList<>();
    /** Reward campaigns: {record_id, title, start_t, end_t (seconds), order_num, star}, oldest first. */
    public final List<JsonObject> campaigns = new ArrayList<>();

    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    public Worker byPhone(String phone) {
        for (Worker w : workers.values()) {
            if (w.phone.equals(phone)) {
                return w;
            }
        }
        return null;
    }

    public Worker addWorker(String phone, String password) {
        Worker w = new Worker(newId("w"), phone, password);
        workers.put(w.id, w);
        return w;
    }

    public Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** A new random six-digit code for the phone, printed on the console as an SMS would be sent. */
    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    public String putFile(byte[] data) {
        String fid = newId("f");
        files.put(fid, data);
        return fid;
    }

    /** The worker's order taken and not yet ended, or null. */
    public Order runningOrder(Worker w) {
        for (Order o : orders) {
            if (o.worker == w && "accepted".equals(o.status)) {
                return o;
            }
        }
        return null;
    }

    /** Refuses a code that was not the one last sent to the phone; a right one is used up. */
    public void useCode(String phone, String vcode) {
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(vcode)) {
            throw new Backend.Refuse("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** The day (yyyy-MM-dd) of a time in milliseconds. */
    public static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    public static String today() {
        return day(System.currentTimeMillis());
    }
}
