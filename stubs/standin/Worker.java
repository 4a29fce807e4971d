package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Part of the stand-in backend: one worker as the backend keeps it. */
public class Worker {
    public final String id;
    public String phone;
    public String password;
    public String realName = "";
    public String idNumber = "";
    public String headFid = "";
    public String workAge = "0";
    public String province = "";
    public String city = "";
    public String workMode = "stop_work";
    public double longitude;
    public double latitude;
    public String star = "5.0";
    /** Set once the profile (city, name, ID number, skills, proofs) has been submitted. */
    public boolean complete;
    /** Recent order events for the home page: {content, dtime (seconds), order_id, xtype}, oldest first. */
    public final List<JsonObject> events = new ArrayList<>();
    /** Ids of the system messages that this worker has listed. */
    public final Set<String> readMsgs = new HashSet<>();

    // ---- the profile submitted for audit (AccountActs) ----
    /** ID card photos (front, back) and job proof photos, as file fids. */
    public final List<String> idFids = new ArrayList<>();
    public final List<String> jobFids = new ArrayList<>();
    /** The skills in force: level-one tag id -> its chosen level-two ids (tag_info lv1_tid / lv2_tid). */
    public final java.util.Map<String, List<String>> tags = new java.util.LinkedHashMap<>();
    /** New skills awaiting the back office, null when none; orders follow tags meanwhile. */
    public java.util.Map<String, List<String>> pendingTags;
    /** Audit of the submitted profile: "" before it is submitted, then "audit", "pass" or "reject". */
    public String auditStatus = "";

    // ---- the phone changes (ProfileActs) ----
    /** The month ("yyyy-MM") that phoneChanges counts, and the phone changes made in it (three a month). */
    public String phoneChangeMonth = "";
    public int phoneChanges;

    // ---- money (MoneyActs) ----
    /** What the worker may withdraw (left_money): paid orders add their income, a withdrawal takes its amount. */
    public double balance;
    /** Bank cards {acct_name, bank_name, cridit_card}, oldest first. */
    public final List<JsonObject> bankCards = new ArrayList<>();
    /** Withdrawals {exchange_id, acct_name, bank_name, cridit_card, money, left_money, dtime (s), status}, oldest first. */
    public final List<JsonObject> withdrawals = new ArrayList<>();

    // ---- the case images and their audit (HomeActs) ----
    /** Case image fids as last submitted (at most six). */
    public final List<String> discounts = new ArrayList<>();
    /** "" before the first submission, then audit, pass or reject. */
    public String discountStatus = "";

    public Worker(String id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
    }

    /** Notes an order event for the home page's message list. */
    public void event(String orderId, String xtype, String content) {
        JsonObject e = new JsonObject();
        e.addProperty("content", content);
        // the home page reads the time in seconds
        e.addProperty("dtime", String.valueOf(System.currentTimeMillis() / 1000));
        e.addProperty("order_id", orderId);
        e.addProperty("xtype", xtype);
        events.add(e);
    }
}
