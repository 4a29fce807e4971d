package com.valnevan.xiaogong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.creativearmy.sdk.APIConnection;
import com.valnevan.xiaogong.activity.AboutActivity;
import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.activity.ModifyPersonInfoActivity;
import com.valnevan.xiaogong.activity.ModifyPhoneActivity;
import com.valnevan.xiaogong.activity.ModifyPwdActivity;
import com.valnevan.xiaogong.activity.SettingActivity;
import com.valnevan.xiaogong.activity.login.LoginActivity;
import com.valnevan.xiaogong.activity.login.ProtocolActivity;
import com.valnevan.xiaogong.activity.login.SelectSkillsActivity;
import com.valnevan.xiaogong.activity.login.UploadProveTwoActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.service.MsgService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import com.google.gson.JsonObject;

import standin.Worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, the phone number, settings, the password, log-out and forced log-out (JOBS.md rows 15, 16, 17, 24). */
public class ProfileTest extends AppTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(BaseApplication.sharePreName, Context.MODE_PRIVATE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen as a person does, which stores the credentials; the screen then closes. */
    private void logInOnScreen(Worker w, String pwd) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.username_edt)).setText(w.phone);
        ((EditText) c.get().findViewById(R.id.password_edt)).setText(pwd);
        c.get().findViewById(R.id.login_button).performClick();
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), nextScreen(c.get()));
        c.pause().stop().destroy();
        ShadowToast.reset();
    }

    private static String nextScreen(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A worker whose profile passed the audit: name, ID, city, ID card and job proof photos, two skills of the first tag. */
    private Worker profiled(Worker w) {
        synchronized (backend.store) {
            w.realName = "王师傅";
            w.idNumber = "350102199001011234";
            w.province = "福建省";
            w.city = "福州市";
            for (int i = 0; i < 3; i++) {
                (i < 2 ? w.idFids : w.jobFids).add(backend.store.putFile(new byte[]{(byte) i}));
            }
            JsonObject tag = backend.store.workTags.get(0);
            w.tags.put(tag.get("id").getAsString(), java.util.Arrays.asList(skill(1, "id"), skill(2, "id")));
            w.auditStatus = "pass";
        }
        return w;
    }

    private String skill(int i, String key) {
        return backend.store.workTags.get(0).getAsJsonArray("next_list").get(i - 1).getAsJsonObject().get(key).getAsString();
    }

    private String skillNames() {
        return skill(1, "name") + "、" + skill(2, "name");
    }

    private ModifyPersonInfoActivity openProfile(Worker w) {
        ModifyPersonInfoActivity info = open(ModifyPersonInfoActivity.class);
        waitFor(() -> w.phone.equals(text(info, R.id.person_phone_tv)));
        return info;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theWorkerSeesTheProfileAndSetsHeadImageAndWorkAge() throws Exception {
        Worker w = profiled(newWorker("abc123"));
        logIn(w);
        ModifyPersonInfoActivity info = openProfile(w);
        assertEquals("王师傅", text(info, R.id.person_name_tv));
        assertEquals("350102199001011234", text(info, R.id.person_nums_tv));
        assertEquals("福建省福州市", text(info, R.id.person_address_tv));
        assertEquals(skillNames(), text(info, R.id.person_skills_tv));
        assertEquals("审核通过", text(info, R.id.person_check_tv));
        EditText age = info.findViewById(R.id.person_age_tv);
        assertEquals("0", age.getText().toString());
        assertTrue(age.isEnabled());

        // the skills and proof rows go on with what the profile says
        info.findViewById(R.id.person_skills_rly).performClick();
        Intent skills = shadowOf(info).peekNextStartedActivity();
        assertEquals(SelectSkillsActivity.class.getName(), nextScreen(info));
        assertEquals("true", skills.getStringExtra("modifySkills"));
        info.findViewById(R.id.person_check_rly).performClick();
        Intent proof = shadowOf(info).peekNextStartedActivity();
        assertEquals(UploadProveTwoActivity.class.getName(), nextScreen(info));
        assertEquals("true", proof.getStringExtra("isModifyInfo"));

        // a new head image: the picker's pick goes up to the file server
        info.findViewById(R.id.person_ico_rly).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File picked = new File(info.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        android.app.Fragment picker = info.getFragmentManager().findFragmentByTag("pick_image");
        picker.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        age.setText("6");
        waitFor(() -> headUploaded(info));
        info.findViewById(R.id.main_title_right).performClick();
        waitForToast("恭喜，个人资料修改成功");
        assertEquals("6", w.workAge);
        assertFalse(w.headFid.isEmpty());
        assertTrue(info.isFinishing());

        // now that it is set, the age can't be changed any more
        ModifyPersonInfoActivity again = openProfile(w);
        assertEquals("6", text(again, R.id.person_age_tv));
        assertFalse(again.findViewById(R.id.person_age_tv).isEnabled());
    }

    private boolean headUploaded(ModifyPersonInfoActivity info) {
        try {
            java.lang.reflect.Field f = ModifyPersonInfoActivity.class.getDeclaredField("headFid");
            f.setAccessible(true);
            return f.get(info) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anUntouchedOrEmptiedAgeIsNotSent() throws Exception {
        Worker w = profiled(newWorker("abc123"));
        logIn(w);
        ModifyPersonInfoActivity info = openProfile(w);
        // "0" untouched: nothing to save, the screen just closes
        info.findViewById(R.id.main_title_right).performClick();
        assertTrue(info.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        ModifyPersonInfoActivity emptied = openProfile(w);
        ((EditText) emptied.findViewById(R.id.person_age_tv)).setText("");
        emptied.findViewById(R.id.main_title_right).performClick();
        waitForToast("恭喜，个人资料修改成功");
        assertEquals("0", w.workAge);

        // new skills waiting for the audit can't be changed again meanwhile
        w.pendingTags = new java.util.HashMap<>(w.tags);
        ModifyPersonInfoActivity pending = openProfile(w);
        pending.findViewById(R.id.person_skills_rly).performClick();
        assertEquals("false", shadowOf(pending).getNextStartedActivity().getStringExtra("modifySkills"));
    }

    @Test
    public void aNewPhoneNumberTakesItsCodeAndThenLogsIn() {
        Worker w = newWorker("abc123");
        String oldPhone = w.phone;
        logInOnScreen(w, "abc123");
        ModifyPersonInfoActivity info = openProfile(w);
        info.findViewById(R.id.person_phone_rly).performClick();
        ModifyPhoneActivity phone = follow(info, ModifyPhoneActivity.class);
        assertEquals("当前手机号码为" + oldPhone, text(phone, R.id.phone_tv));

        phone.findViewById(R.id.modify_phone_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String newPhone = newPhone();
        // a number that is taken gets no code
        type(dialog, R.id.dialog_phone_edt, newWorker("abc123").phone);
        dialog.findViewById(R.id.dialog_get_code_tv).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("验证码："));

        type(dialog, R.id.dialog_phone_edt, newPhone);
        dialog.findViewById(R.id.dialog_get_code_tv).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码："));
        String code = ShadowToast.getTextOfLatestToast().substring(4);

        type(dialog, R.id.dialog_code_edt, code.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.dialog_ok_tv).performClick();
        waitForToast("验证码错误");
        assertEquals(oldPhone, w.phone);

        type(dialog, R.id.dialog_code_edt, code);
        dialog.findViewById(R.id.dialog_ok_tv).performClick();
        waitForToast("恭喜，手机号修改成功，请重新登录");
        assertEquals(newPhone, w.phone);
        assertFalse(dialog.isShowing());

        // the login screen logs in with the new number
        LoginActivity login = follow(phone, LoginActivity.class);
        assertEquals(newPhone, text(login, R.id.username_edt));
        waitForToast("登录成功");
        follow(login, MainActivity.class);
        assertEquals(w.id, APIConnection.user_info.optString("_id"));
    }

    @Test
    public void aFourthPhoneChangeInAMonthIsRefused() throws Exception {
        Worker w = newWorker("abc123");
        w.phoneChangeMonth = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        w.phoneChanges = 2;
        logIn(w);
        ModifyPersonInfoActivity info = openProfile(w);
        // one change left: the change screen opens, but the stand-in counts one more change as the fourth
        info.findViewById(R.id.person_phone_rly).performClick();
        ModifyPhoneActivity phone = follow(info, ModifyPhoneActivity.class);
        w.phoneChanges = 3;
        phone.findViewById(R.id.modify_phone_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.dialog_phone_edt, newPhone());
        dialog.findViewById(R.id.dialog_get_code_tv).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码："));
        type(dialog, R.id.dialog_code_edt, ShadowToast.getTextOfLatestToast().substring(4));
        dialog.findViewById(R.id.dialog_ok_tv).performClick();
        waitForToast("您当月已修改三次手机号，无法再次修改");

        // none left: the profile no longer opens the change screen
        ShadowToast.reset();
        ModifyPersonInfoActivity none = openProfile(w);
        none.findViewById(R.id.person_phone_rly).performClick();
        assertEquals("您当月已修改三次手机号，无法再次修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void settingsKeepTheSoundAndShowAboutAndProtocol() {
        SettingActivity setting = open(SettingActivity.class);
        assertTrue(setting.findViewById(R.id.sound_warm_ico).isSelected());
        setting.findViewById(R.id.sound_warm_ico).performClick();
        assertFalse(setting.findViewById(R.id.sound_warm_ico).isSelected());
        assertFalse(open(SettingActivity.class).findViewById(R.id.sound_warm_ico).isSelected());

        setting.findViewById(R.id.about_rly).performClick();
        AboutActivity about = follow(setting, AboutActivity.class);
        assertEquals("小工", text(about, R.id.app_name_tv));
        assertEquals("版本号：" + BaseApplication.version, text(about, R.id.version_tv));
        setting.findViewById(R.id.protocol_rly).performClick();
        assertEquals(ProtocolActivity.class.getName(), nextScreen(setting));
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() {
        Worker w = newWorker("abc123");
        logInOnScreen(w, "abc123");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.modify_pwd_rly).performClick();
        ModifyPwdActivity pwd = follow(setting, ModifyPwdActivity.class);
        String[][] tries = {
                {"wrong1", "new456", "new456", "原密码错误"},
                {"abc123", "new45", "new45", "密码长度介于6-18之间，且只能由数字或字母组成"},
                {"abc123", "new456", "new457", "2次密码不一致，请重新输入"},
                {"abc123", "new456", "new456", "密码修改成功"}};
        for (String[] t : tries) {
            ((EditText) pwd.findViewById(R.id.old_pwd_edt)).setText(t[0]);
            ((EditText) pwd.findViewById(R.id.new_pwd_edt_one)).setText(t[1]);
            ((EditText) pwd.findViewById(R.id.new_pwd_edt_two)).setText(t[2]);
            pwd.findViewById(R.id.sure_tv).performClick();
            waitForToast(t[3]);
            ShadowToast.reset();
        }
        assertEquals("new456", w.password);
        assertEquals("new456", prefs().getString("login_pwd", ""));
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void logOutAsksFirstAndThenStopsTheStoredLogIn() throws Exception {
        Worker w = newWorker("abc123");
        logInOnScreen(w, "abc123");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.exit_tv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_cancle_tv).performClick();
        assertFalse(ask.isShowing());
        assertFalse(setting.isFinishing());

        setting.findViewById(R.id.exit_tv).performClick();
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_ok_tv).performClick();
        assertTrue(setting.isFinishing());
        assertEquals("", BaseApplication.personId);
        assertEquals("true", prefs().getString("loginOut", ""));
        assertNoStoredLogIn(w, follow(setting, LoginActivity.class));
    }

    /** The login screen shows the stored name but logs nobody in by itself. */
    private void assertNoStoredLogIn(Worker w, LoginActivity login) throws InterruptedException {
        assertEquals(w.phone, text(login, R.id.username_edt));
        waitFor(() -> backend.sessionsOf(w).isEmpty());
        Thread.sleep(1000);
        idle(1);
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());  // at most the permission request
        }
        assertTrue(backend.sessionsOf(w).isEmpty());
    }

    @Test
    public void aSecondDeviceLogsThisOneOutBackToLogin() throws Exception {
        Worker w = newWorker("abc123");
        logInOnScreen(w, "abc123");
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class).create();
        // settings, with the password screen above it in front
        ActivityController<SettingActivity> below = Robolectric.buildActivity(SettingActivity.class).setup().pause().stop();
        try {
            SettingActivity setting = below.get();
            ModifyPwdActivity above = open(ModifyPwdActivity.class);
            backend.act("secondDeviceLogin", Collections.singletonMap("phone", w.phone));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您的账号已在其他设备登录", shadowOf(notice).getMessage().toString());
            assertEquals("", BaseApplication.personId);
            assertEquals("true", prefs().getString("loginOut", ""));

            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // no screen of the old session is left
            assertTrue(setting.isFinishing());
            assertTrue(above.isFinishing());
            assertNoStoredLogIn(w, follow(above, LoginActivity.class));
        } finally {
            below.destroy();
            service.destroy();
        }
    }
}
