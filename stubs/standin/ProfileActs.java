package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend: the worker's own profile as ModifyPersonInfoActivity shows it
 * (worker/uinfoGet), the change of the login phone (worker/phoneEdit, three a month, with the SMS
 * code that person/smscodeGet sent to the new number) and the password change (person/passwdEdit).
 */
public final class ProfileActs {
    /** Phone changes a worker may make in one calendar month. */
    private static final int PHONE_CHANGES_A_MONTH = 3;

    private ProfileActs() {
    }

    static void register(Backend b) {
        b.on("worker", "uinfoGet", (s, req, rep) -> rep.add("info", info(b.store, Backend.me(s))));

        b.on("worker", "phoneEdit", (s, req, rep) -> {
            Worker w = Backend.me(s);
            if (leftChanges(w) <= 0) {
                throw new Backend.Refuse("您当月已修改三次手机号，无法再次修改");
            }
            String phone = Backend.phone(Backend.str(req, "phone"));
            if (b.store.byPhone(phone) != null) {
                throw new Backend.Refuse("该手机号已被注册");
            }
            b.store.useCode(phone, Backend.str(req, "vcode"));
            w.phone = phone;
            w.phoneChangeMonth = month();
            w.phoneChanges++;
            rep.addProperty("phone", phone);
        });

        b.on("person", "passwdEdit", (s, req, rep) -> {
            Worker w = Backend.me(s);
            String pwd = Backend.str(req, "login_passwd");
            if (!w.password.equals(Backend.str(req, "old_passwd"))) {
                throw new Backend.Refuse("原密码错误");
            }
            Backend.password(pwd);
            w.password = pwd;
        });
    }

    /** The profile as PersonInfoResult reads it. */
    private static JsonObject info(Store store, Worker w) {
        JsonObject info = new JsonObject();
        info.addProperty("real_name", w.realName);
        info.addProperty("phone", w.phone);
        info.addProperty("ID", w.idNumber);
        info.addProperty("work_age", w.workAge);
        info.addProperty("head_fid", w.headFid);
        info.addProperty("work_place", w.province + w.city);
        info.addProperty("status", w.auditStatus);
        info.add("id_fids", Backend.strings(w.idFids));
        info.add("job_fid", Backend.strings(w.jobFids));
        // the skills in force; new ones waiting for the audit can't be changed again meanwhile
        info.add("tag_info", tagInfo(w.tags));
        info.addProperty("tag_brief_str", tagBrief(store, w.tags));
        info.addProperty("change_skill", String.valueOf(w.pendingTags == null));
        info.addProperty("left_change", String.valueOf(leftChanges(w)));
        return info;
    }

    /** tag_info as the app reads it: [{lv1_tid, lv2_tid: [...]}]. */
    private static JsonArray tagInfo(Map<String, List<String>> tags) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<String>> e : tags.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("lv1_tid", e.getKey());
            info.add("lv2_tid", Backend.strings(e.getValue()));
            list.add(info);
        }
        return list;
    }

    /** The chosen skills' names, for example "空调维修、开锁". */
    private static String tagBrief(Store store, Map<String, List<String>> tags) {
        StringBuilder brief = new StringBuilder();
        for (Map.Entry<String, List<String>> e : tags.entrySet()) {
            for (String id : e.getValue()) {
                JsonObject skill = store.skillTag(e.getKey(), id);
                if (skill != null) {
                    brief.append(brief.length() > 0 ? "、" : "").append(skill.get("name").getAsString());
                }
            }
        }
        return brief.toString();
    }

    /** The phone changes left to the worker this month. */
    private static int leftChanges(Worker w) {
        return month().equals(w.phoneChangeMonth) ? Math.max(0, PHONE_CHANGES_A_MONTH - w.phoneChanges) : PHONE_CHANGES_A_MONTH;
    }

    private static String month() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }
}
