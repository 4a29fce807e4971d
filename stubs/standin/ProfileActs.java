package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in backend: the worker's own profile as ModifyPersonInfoActivity shows it
 * (worker/uinfoGet), the change of the login phone (worker/phoneEdit, three a month, with the SMS
 * code that person/smscodeGet sent to the new number) and the password change (person/passwdEdit).
 */
public final class ProfileActs {
    /** Phone changes a worker may make in one calendar month. */
    static final int PHONE_CHANGES_A_MONTH = 3;

    private ProfileActs() {
    }

    static void register(Backend b) {
        b.on("worker", "uinfoGet", (s, req, rep) -> rep.add("info", info(b.store, Backend.me(s))));

        b.on("worker", "phoneEdit", (s, req, rep) -> {
            Worker w = Backend.me(s);
            String phone = Backend.str(req, "phone");
            if (leftChanges(w) <= 0) {
                throw new Backend.Refuse("您当月已修改三次手机号，无法再次修改");
            }
            if (!phone.matches("1\\d{10}")) {
                throw new Backend.Refuse("请输入正确的手机号码");
            }
            if (b.store.byPhone(phone) != null) {
                throw new Backend.Refuse("该手机号已被注册");
            }
            String code = b.store.smsCodes.get(phone);
            if (code == null || !code.equals(Backend.str(req, "vcode"))) {
                throw new Backend.Refuse("验证码错误");
            }
            b.store.smsCodes.remove(phone);
            w.phone = phone;
            w.phoneChangeMonth = month();
            w.phoneChanges++;
            rep.addProperty("phone", phone);
            rep.addProperty("left_change", String.valueOf(leftChanges(w)));
        });

        b.on("person", "passwdEdit", (s, req, rep) -> {
            Worker w = Backend.me(s);
            String pwd = Backend.str(req, "login_passwd");
            if (!w.password.equals(Backend.str(req, "old_passwd"))) {
                throw new Backend.Refuse("原密码错误");
            }
            if (pwd.length() < 6 || pwd.length() > 18 || !pwd.matches("\\p{Alnum}+")) {
                throw new Backend.Refuse("密码长度介于6-18之间，且只能由数字或字母组成");
            }
            w.password = pwd;
        });
    }

    /** The profile as PersonInfoResult reads it. */
    static JsonObject info(Store store, Worker w) {
        JsonObject info = new JsonObject();
        info.addProperty("real_name", w.realName);
        info.addProperty("phone", w.phone);
        info.addProperty("ID", w.idNumber);
        info.addProperty("work_age", w.workAge);
        info.addProperty("head_fid", w.headFid);
        info.addProperty("work_place", w.province + w.city);
        info.addProperty("status", w.auditStatus);
        info.add("id_fids", list(w.idFids));
        info.add("job_fid", list(w.jobFids));
        // the skills in force; new ones waiting for the audit can't be changed again meanwhile
        info.add("tag_info", AccountActs.tagInfo(w.tags));
        info.addProperty("tag_brief_str", AccountActs.tagBrief(store, w.tags));
        info.addProperty("change_skill", String.valueOf(w.pendingTags == null));
        info.addProperty("left_change", String.valueOf(leftChanges(w)));
        return info;
    }

    private static JsonArray list(List<String> items) {
        JsonArray list = new JsonArray();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /** The phone changes left to the worker this month. */
    static int leftChanges(Worker w) {
        return month().equals(w.phoneChangeMonth) ? Math.max(0, PHONE_CHANGES_A_MONTH - w.phoneChanges) : PHONE_CHANGES_A_MONTH;
    }

    private static String month() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }
}
