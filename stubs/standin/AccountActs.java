package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in backend: a new worker's account. SMS codes (person/smscodeGet for
 * "register", "forget_pwd" and "modify_phone"), registration (person/register), the reset of a
 * forgotten password (person/passwdReset), the skill tags (workTag/list) and the profile
 * (worker/userEdit: completing it after registration, and later edits of the head image, work age,
 * proofs and skills). A submitted profile, changed proofs and new skills wait for the back office
 * (auditWorker).
 */
public final class AccountActs {
    /** The skill tags that the stand-in offers: a level-one name, then its level-two names. */
    private static final String[][] TAGS = {
            {"家电维修", "空调维修", "洗衣机维修", "冰箱维修", "热水器维修"},
            {"水电安装", "水管维修", "电路维修", "灯具安装"},
            {"家居保洁", "日常保洁", "深度保洁", "油烟机清洗"},
            {"开锁换锁", "开锁", "换锁芯", "智能锁安装"},
            {"家具安装", "家具组装", "窗帘安装"},
    };

    private AccountActs() {
    }

    static void register(Backend b) {
        setUpTags(b.store);

        b.on("person", "smscodeGet", (s, req, rep) -> {
            String phone = Backend.phone(Backend.str(req, "phone"));
            String type = Backend.str(req, "get_type");
            Worker w = b.store.byPhone(phone);
            switch (type) {
                case "register":
                case "modify_phone":
                    if (w != null) {
                        throw new Backend.Refuse("该手机号已被注册");
                    }
                    break;
                case "forget_pwd":
                    if (w == null) {
                        throw new Backend.Refuse("该手机号尚未注册");
                    }
                    break;
                default:
                    throw new Backend.Refuse("不支持的验证码类型 " + type);
            }
            rep.addProperty("code", b.store.newSmsCode(phone));
            rep.addProperty("get_type", type);
            rep.addProperty("phone", phone);
        });

        b.on("person", "register", (s, req, rep) -> {
            JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
            String phone = Backend.str(data, "login_name");
            String pwd = Backend.str(data, "login_passwd");
            if (!"worker".equals(Backend.str(req, "role_type"))) {
                throw new Backend.Refuse("仅限服务人员注册");
            }
            Backend.phone(phone);
            if (pwd.length() < 6 || pwd.length() > 20) {
                throw new Backend.Refuse("密码长度介于6-20之间，请重新输入");
            }
            if (b.store.byPhone(phone) != null) {
                throw new Backend.Refuse("该手机号已被注册");
            }
            b.store.useCode(phone, Backend.str(req, "vcode"));
            Worker w = b.store.addWorker(phone, pwd);
            w.province = Backend.str(data, "province");
            w.city = Backend.str(data, "city");
            if (data.has("longitude")) {
                w.longitude = data.get("longitude").getAsDouble();
                w.latitude = data.get("latitude").getAsDouble();
            }
            Backend.logIn(s, w, rep);
        });

        b.on("person", "passwdReset", (s, req, rep) -> {
            String phone = Backend.str(req, "phone");
            String pwd = Backend.str(req, "login_passwd");
            Worker w = b.store.byPhone(phone);
            if (w == null) {
                throw new Backend.Refuse("该手机号尚未注册");
            }
            Backend.password(pwd);
            b.store.useCode(phone, Backend.str(req, "vcode"));
            w.password = pwd;
            rep.addProperty("phone", phone);
        });

        b.on("workTag", "list", (s, req, rep) -> {
            JsonArray list = new JsonArray();
            for (JsonObject tag : b.store.workTags) {
                list.add(tag.deepCopy());
            }
            rep.add("list", list);
        });

        b.on("worker", "userEdit", (s, req, rep) -> userEdit(b.store, Backend.me(s), req, rep));

        b.action("auditWorker", new String[]{"phone", "result"}, p -> audit(b, p.get("phone"), "pass".equals(p.get("result"))));
    }

    /** The back office's verdict on what the worker submitted: the profile, proofs and new skills. */
    public static String audit(Backend b, String phone, boolean pass) {
        synchronized (b.store) {
            Worker w = b.store.byPhone(phone);
            if (w == null) {
                return "no such worker";
            }
            if (pass) {
                w.auditStatus = "pass";
                if (w.pendingTags != null) {
                    w.tags.clear();
                    w.tags.putAll(w.pendingTags);
                }
            } else {
                w.auditStatus = "reject";
            }
            w.pendingTags = null;
            return "worker " + w.id + ": " + w.auditStatus;
        }
    }

    /**
     * worker/userEdit from its three callers: UploadProveTwoActivity (real_name, ID, province, city,
     * id_fids, job_fid, tag_info: the whole profile after registration, or just the proofs later),
     * SelectSkillsActivity (tag_info) and ModifyPersonInfoActivity (head_fid, work_age, id_fids,
     * tag_info). The first submission completes the profile; changed identity or proofs go under
     * audit again; changed skills wait for the audit while the old ones stay in force.
     */
    private static void userEdit(Store store, Worker w, JsonObject req, JsonObject rep) {
        String realName = req.has("real_name") ? Backend.str(req, "real_name").trim() : null;
        String idNumber = req.has("ID") ? Backend.str(req, "ID").trim() : null;
        List<String> idFids = req.has("id_fids") ? fids(store, req.get("id_fids")) : null;
        List<String> jobFids = req.has("job_fid") ? fids(store, req.get("job_fid")) : null;
        Map<String, List<String>> tags = req.has("tag_info") ? tags(store, req.get("tag_info")) : null;
        String workAge = req.has("work_age") ? Backend.str(req, "work_age") : null;
        String headFid = Backend.str(req, "head_fid");

        if (idNumber != null && !idNumber.matches("\\d{17}[\\dXx]")) {
            throw new Backend.Refuse("请输入正确的身份证号码");
        }
        if (workAge != null && !workAge.matches("\\d{1,2}")) {
            throw new Backend.Refuse("请输入正确的工龄");
        }
        if (!headFid.isEmpty() && !store.files.containsKey(headFid)) {
            throw new Backend.Refuse("头像图片不存在，请重新上传");
        }
        boolean identityChanged = realName != null && !realName.equals(w.realName)
                || idNumber != null && !idNumber.equals(w.idNumber)
                || idFids != null && !idFids.equals(w.idFids)
                || jobFids != null && !jobFids.equals(w.jobFids);
        boolean newSkills = tags != null && !same(tags, w.tags) && (w.pendingTags == null || !same(tags, w.pendingTags));

        if (!w.complete) {
            if (realName == null || realName.isEmpty() || idNumber == null || Backend.str(req, "city").isEmpty()) {
                throw new Backend.Refuse("请填写完整的基本信息");
            }
            if (idFids == null || idFids.size() != 2) {
                throw new Backend.Refuse("请上传身份证正反面照片");
            }
            if (jobFids == null || jobFids.isEmpty()) {
                throw new Backend.Refuse("请上传职业证明");
            }
            if (tags == null || tags.isEmpty()) {
                throw new Backend.Refuse("请选择服务技能");
            }
        } else {
            if (identityChanged && "audit".equals(w.auditStatus)) {
                throw new Backend.Refuse("资料审核中，暂不能修改");
            }
            if (newSkills && w.pendingTags != null) {
                throw new Backend.Refuse("技能审核中，暂不能修改");
            }
            if (idFids != null && idFids.size() != 2 && identityChanged) {
                throw new Backend.Refuse("请上传身份证正反面照片");
            }
        }

        if (!headFid.isEmpty()) {
            w.headFid = headFid;
        }
        if (workAge != null) {
            w.workAge = String.valueOf(Integer.parseInt(workAge));
        }
        if (req.has("province")) {
            w.province = Backend.str(req, "province");
        }
        if (req.has("city")) {
            w.city = Backend.str(req, "city");
        }
        if (realName != null) {
            w.realName = realName;
        }
        if (idNumber != null) {
            w.idNumber = idNumber.toUpperCase();
        }
        if (idFids != null) {
            w.idFids.clear();
            w.idFids.addAll(idFids);
        }
        if (jobFids != null) {
            w.jobFids.clear();
            w.jobFids.addAll(jobFids);
        }
        if (!w.complete) {
            w.tags.clear();
            w.tags.putAll(tags);
            w.complete = true;
            w.auditStatus = "audit";
        } else {
            if (identityChanged) {
                w.auditStatus = "audit";
            }
            if (newSkills) {
                w.pendingTags = tags;
            }
        }
    }

    /** The fids of a list, leaving out empty slots; each must be a file that was uploaded. */
    private static List<String> fids(Store store, JsonElement list) {
        List<String> fids = new ArrayList<>();
        if (list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                String fid = e.isJsonNull() ? "" : e.getAsString();
                if (fid.isEmpty()) {
                    continue;
                }
                if (!store.files.containsKey(fid)) {
                    throw new Backend.Refuse("图片不存在，请重新上传");
                }
                fids.add(fid);
            }
        }
        return fids;
    }

    /** tag_info read back: each known level-one tag with its known level-two skills, empty ones left out. */
    private static Map<String, List<String>> tags(Store store, JsonElement list) {
        Map<String, List<String>> tags = new LinkedHashMap<>();
        if (!list.isJsonArray()) {
            return tags;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject info = e.getAsJsonObject();
            String tagId = Backend.str(info, "lv1_tid");
            if (store.workTag(tagId) == null) {
                throw new Backend.Refuse("技能分类不存在");
            }
            List<String> skills = new ArrayList<>();
            if (info.has("lv2_tid") && info.get("lv2_tid").isJsonArray()) {
                for (JsonElement id : info.getAsJsonArray("lv2_tid")) {
                    if (store.skillTag(tagId, id.getAsString()) == null) {
                        throw new Backend.Refuse("技能不存在");
                    }
                    skills.add(id.getAsString());
                }
            }
            if (!skills.isEmpty()) {
                tags.put(tagId, skills);
            }
        }
        return tags;
    }

    /** The same skills, whatever their order. */
    private static boolean same(Map<String, List<String>> a, Map<String, List<String>> b) {
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            List<String> x = new ArrayList<>(a.get(key));
            List<String> y = new ArrayList<>(b.get(key));
            Collections.sort(x);
            Collections.sort(y);
            if (!x.equals(y)) {
                return false;
            }
        }
        return true;
    }

    /** The skill tags, each skill with a picture on the file server (a tile in its tag's colour). */
    private static void setUpTags(Store store) {
        for (int i = 0; i < TAGS.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", store.newId("t"));
            tag.addProperty("name", TAGS[i][0]);
            JsonArray skills = new JsonArray();
            Color color = Color.getHSBColor(i / (float) TAGS.length, 0.5f, 0.9f);
            for (int j = 1; j < TAGS[i].length; j++) {
                JsonObject skill = new JsonObject();
                skill.addProperty("id", store.newId("s"));
                skill.addProperty("name", TAGS[i][j]);
                skill.addProperty("image_fid", store.putFile(tile(color.darker(), j)));
                skills.add(skill);
            }
            tag.add("next_list", skills);
            store.workTags.add(tag);
        }
    }

    private static byte[] tile(Color color, int mark) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        for (int k = 0; k < mark; k++) {
            g.fillRect(8 + k * 12, 48, 8, 8);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
