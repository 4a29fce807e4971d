/*
 * Checks the worker's profile, phone change, settings, password change, log-out and forced log-out
 * under Robolectric against an in-process backend. Workers are created and logged in either
 * directly or through logInOnScreen, which also stores the credentials the way the login screen
 * does. Helpers read, type into and click views on an activity or a dialog alike, and nextScreen
 * consumes the started intent. Several checks depend on toasts, so toasts are reset between steps
 * that would otherwise match an old one.
 */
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import standin.Worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, the phone number, settings, the password, log-out and forced log-out. */
public class ProfileTest extends AppTest {
    /**
     * The success toast after saving the profile.
     */
    private static final String SAVED = "恭喜，个人资料修改成功";

    /**
     * The app's shared preferences, where the stored password and the loginOut flag are read.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(BaseApplication.sharePreName, Context.MODE_PRIVATE);
    }

    /**
     * Looks the id up in a dialog or an activity; any other object fails the cast to Activity.
     */
    private static View v(Object on, int id) {
        return on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((Activity) on).findViewById(id);
    }

    private static String text(Object on, int id) {
        return ((TextView) v(on, id)).getText().toString();
    }

    private static void type(Object on, int id, String text) {
        ((TextView) v(on, id)).setText(text);
    }

    private static void click(Object on, int id) {
        v(on, id).performClick();
    }

    /**
     * Consumes the next started intent, so calling it twice checks two starts in turn.
     */
    private static String nextScreen(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logs in on the login screen as a person does, which stores the credentials; the screen then closes. */
    private void logInOnScreen(Worker w) {
        // setup creates, starts and resumes the login screen.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        type(c.get(), R.id.username_edt, w.phone);
        type(c.get(), R.id.password_edt, w.password);
        click(c.get(), R.id.login_button);
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), nextScreen(c.get()));
        // The login screen is torn down here so only the screens the test opens later are live.
        c.pause().stop().destroy();
        // Clears the success toast so later waitForToast calls cannot match it.
        ShadowToast.reset();
    }

    /** A worker whose profile passed the audit. */
    private Worker profiled() {
        // Profile fields are set under the store lock, as the backend reads them from its own
        // threads.
        Worker w = newWorker("abc123");
        synchronized (backend.store) {
            w.realName = "王师傅";
            w.idNumber = "350102199001011234";
            w.province = "福建省";
            w.city = "福州市";
            // Files 0 and 1 go to the ID proofs and file 2 to the job proofs.
            for (int i = 0; i < 3; i++) {
                (i < 2 ? w.idFids : w.jobFids).add(backend.store.putFile(new byte[]{(byte) i}));
            }
            // Tags map the first work tag's id to its first two skills' ids.
            w.tags.put(backend.store.workTags.get(0).get("id").getAsString(), Arrays.asList(skill(0, "id"), skill(1, "id")));
            w.auditStatus = "pass";
        }
        return w;
    }

    /**
     * The key-valued field of skill i under the first work tag in the backend's tag list.
     */
    private String skill(int i, String key) {
        return backend.store.workTags.get(0).getAsJsonArray("next_list").get(i).getAsJsonObject().get(key).getAsString();
    }

    /**
     * The phone shown in the profile means the profile reply has arrived.
     */
    private ModifyPersonInfoActivity openProfile(Worker w) {
        ModifyPersonInfoActivity info = open(ModifyPersonInfoActivity.class);
        waitFor(() -> w.phone.equals(text(info, R.id.person_phone_tv)));
        return info;
    }

    @Test
    public void theWorkerSeesTheProfileAndSetsHeadImageAndWorkAge() throws Exception {
        Worker w = profiled();
        logIn(w);
        ModifyPersonInfoActivity info = openProfile(w);
        assertEquals("王师傅", text(info, R.id.person_name_tv));
        assertEquals("350102199001011234", text(info, R.id.person_nums_tv));
        assertEquals("福建省福州市", text(info, R.id.person_address_tv));
        // Skill names are joined with "、" in tag order.
        assertEquals(skill(0, "name") + "、" + skill(1, "name"), text(info, R.id.person_skills_tv));
        assertEquals("审核通过", text(info, R.id.person_check_tv));
        // The work age can be edited while it is still unset.
        assertTrue(v(info, R.id.person_age_tv).isEnabled());

        // the skills and proof rows go on with what the profile says
        click(info, R.id.person_skills_rly);
        // The skills row opens SelectSkillsActivity marked as a change of skills.
        assertEquals("true", shadowOf(info).peekNextStartedActivity().getStringExtra("modifySkills"));
        assertEquals(SelectSkillsActivity.class.getName(), nextScreen(info));
        click(info, R.id.person_check_rly);
        // The proof row passes the audit status to the upload screen.
        assertEquals("pass", shadowOf(info).peekNextStartedActivity().getStringExtra("checkStatus"));
        assertEquals(UploadProveTwoActivity.class.getName(), nextScreen(info));

        // a new head image: the picker's pick goes up to the file server, then shows as the head
        click(info, R.id.person_ico_rly);
        // Item 0 of the picture dialog starts the picker for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File picked = File.createTempFile("head", ".png");
        Files.write(picked.toPath(), image);
        // Returns the temporary file as the picked image.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The head image view gets a tag only after the upload reply.
        waitFor(() -> v(info, R.id.user_ico).getTag() != null);
        type(info, R.id.person_age_tv, "6");
        click(info, R.id.main_title_right);
        waitForToast(SAVED);
        assertEquals("6", w.workAge);
        // The stored head file holds exactly the picked bytes.
        assertArrayEquals(image, backend.store.files.get(w.headFid));

        // once set, the age can't be changed any more
        ModifyPersonInfoActivity again = openProfile(w);
        assertEquals("6", text(again, R.id.person_age_tv));
        // With an age set, reopening the profile disables the age field.
        assertFalse(v(again, R.id.person_age_tv).isEnabled());
    }

    @Test
    public void anUntouchedOrEmptiedAgeIsNotSentAndPendingSkillsWait() throws Exception {
        Worker w = profiled();
        // before uinfoGet's reply (none comes before the log-in) the rows open nothing and the tap just
        // closes the screen
        ModifyPersonInfoActivity early = open(ModifyPersonInfoActivity.class);
        // None of these rows starts a screen before the profile reply.
        for (int row : new int[]{R.id.person_check_rly, R.id.person_phone_rly, R.id.person_skills_rly}) {
            click(early, row);
        }
        assertNull(shadowOf(early).getNextStartedActivity());
        click(early, R.id.main_title_right);
        assertTrue(early.isFinishing());

        logIn(w);
        ShadowToast.reset();
        ModifyPersonInfoActivity info = openProfile(w);
        // "0" untouched: nothing to save, the screen just closes
        click(info, R.id.main_title_right);
        assertTrue(info.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        ModifyPersonInfoActivity emptied = openProfile(w);
        // An emptied field is saved, and the worker's stored age reads "0".
        type(emptied, R.id.person_age_tv, "");
        click(emptied, R.id.main_title_right);
        waitForToast(SAVED);
        assertEquals("0", w.workAge);

        // new skills waiting for the audit can't be changed again meanwhile: the greyed button stays
        w.pendingTags = new HashMap<>(w.tags);
        ModifyPersonInfoActivity pending = openProfile(w);
        click(pending, R.id.person_skills_rly);
        SelectSkillsActivity skills = follow(pending, SelectSkillsActivity.class);
        assertTrue(text(skills, R.id.next_tv).startsWith("技能审核中"));
        assertFalse(v(skills, R.id.next_tv).isClickable());
        // nor does a tap on a skill free it
        ViewPager pager = skills.findViewById(R.id.view_pager);
        waitFor(() -> pager.getChildCount() > 0);
        GridView grid = pager.getChildAt(0).findViewById(R.id.grid_view);
        // Tapping the first skill of the first page must not make the next button clickable.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.skills_bg_ly).performClick();
        assertFalse(v(skills, R.id.next_tv).isClickable());
    }

    @Test
    public void aNewPhoneNumberTakesItsCodeButAFourthChangeInAMonthIsRefused() throws Exception {
        Worker w = newWorker("abc123");
        String oldPhone = w.phone;
        // Two changes already this month make the one below the third.
        w.phoneChangeMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        w.phoneChanges = 2;
        logInOnScreen(w);
        ModifyPersonInfoActivity info = openProfile(w);
        click(info, R.id.person_phone_rly);
        ModifyPhoneActivity phone = follow(info, ModifyPhoneActivity.class);
        assertEquals("当前手机号码为" + oldPhone, text(phone, R.id.phone_tv));

        // a number that is taken gets no code
        click(phone, R.id.modify_phone_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A freshly created worker's number is already registered.
        type(dialog, R.id.dialog_phone_edt, newWorker("abc123").phone);
        click(dialog, R.id.dialog_get_code_tv);
        waitForToast("该手机号已被注册");
        String newPhone = newPhone();
        type(dialog, R.id.dialog_phone_edt, newPhone);
        click(dialog, R.id.dialog_get_code_tv);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码："));
        // The toast reads "验证码：" followed by the code; those four characters are dropped.
        String code = ShadowToast.getTextOfLatestToast().substring(4);

        // Picks a wrong code that can never equal the real one.
        type(dialog, R.id.dialog_code_edt, code.equals("000000") ? "111111" : "000000");
        click(dialog, R.id.dialog_ok_tv);
        waitForToast("验证码错误");
        assertEquals(oldPhone, w.phone);

        type(dialog, R.id.dialog_code_edt, code);
        click(dialog, R.id.dialog_ok_tv);
        // A successful change closes the dialog and sends the worker back to log in.
        waitForToast("恭喜，手机号修改成功，请重新登录");
        assertEquals(newPhone, w.phone);
        assertFalse(dialog.isShowing());

        // the login screen holds the new number
        LoginActivity login = follow(phone, LoginActivity.class);
        assertEquals(newPhone, text(login, R.id.username_edt));
        logIn(w);

        // that was the third change this month: the profile no longer opens the change screen
        ModifyPersonInfoActivity none = openProfile(w);
        while (shadowOf(none).getNextStartedActivity() != null) ;
        click(none, R.id.person_phone_rly);
        // The fourth change this month is refused with a toast and no screen.
        assertEquals("您当月已修改三次手机号，无法再次修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void settingsKeepTheSoundAndShowAboutAndProtocol() {
        SettingActivity setting = open(SettingActivity.class);
        // The sound switch starts on; turning it off is kept, as a newly opened settings screen
        // shows.
        assertTrue(v(setting, R.id.sound_warm_ico).isSelected());
        click(setting, R.id.sound_warm_ico);
        assertFalse(v(setting, R.id.sound_warm_ico).isSelected());
        assertFalse(v(open(SettingActivity.class), R.id.sound_warm_ico).isSelected());

        click(setting, R.id.about_rly);
        AboutActivity about = follow(setting, AboutActivity.class);
        assertEquals("小工", text(about, R.id.app_name_tv));
        assertEquals("版本号：" + BaseApplication.version, text(about, R.id.version_tv));
        click(setting, R.id.protocol_rly);
        assertTrue(text(follow(setting, ProtocolActivity.class), R.id.msg_tv).contains("服务协议"));
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() {
        Worker w = newWorker("abc123");
        logInOnScreen(w);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.modify_pwd_rly);
        ModifyPwdActivity pwd = follow(setting, ModifyPwdActivity.class);
        // Each row holds the old password, the new one twice and the expected toast; only the last
        // succeeds, and a five-character password fails the length rule.
        String[][] tries = {
                {"wrong1", "new456", "new456", "原密码错误"},
                {"abc123", "new45", "new45", "密码长度介于6-18之间，且只能由数字或字母组成"},
                {"abc123", "new456", "new457", "2次密码不一致，请重新输入"},
                {"abc123", "new456", "new456", "密码修改成功"}};
        for (String[] t : tries) {
            type(pwd, R.id.old_pwd_edt, t[0]);
            type(pwd, R.id.new_pwd_edt_one, t[1]);
            type(pwd, R.id.new_pwd_edt_two, t[2]);
            click(pwd, R.id.sure_tv);
            waitForToast(t[3]);
            // Resets the toast so each try waits for its own message.
            ShadowToast.reset();
        }
        assertEquals("new456", w.password);
        // The stored password follows the change.
        assertEquals("new456", prefs().getString("login_pwd", ""));
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void logOutAsksFirstAndThenStopsTheStoredLogIn() throws Exception {
        Worker w = newWorker("abc123");
        logInOnScreen(w);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.exit_tv);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling the question keeps the screen open.
        click(ask, R.id.dialog_cancle_tv);
        assertFalse(ask.isShowing());
        assertFalse(setting.isFinishing());

        click(setting, R.id.exit_tv);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_ok_tv);
        assertTrue(setting.isFinishing());
        // The loginOut flag stops the stored credentials being used on the next start.
        assertEquals("true", prefs().getString("loginOut", ""));
        assertNoStoredLogIn(w, follow(setting, LoginActivity.class));
    }

    /** The login screen shows the stored name but logs nobody in by itself. */
    private void assertNoStoredLogIn(Worker w, LoginActivity login) throws InterruptedException {
        assertEquals(w.phone, text(login, R.id.username_edt));
        // The log-out must end every backend session of the worker.
        waitFor(() -> backend.sessionsOf(w).isEmpty());
        // Gives any automatic log-in a second to start before the checks.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Every start left here must be an implicit intent, never a screen.
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());  // at most the permission request
        }
        assertTrue(backend.sessionsOf(w).isEmpty());
    }

    @Test
    public void aSecondDeviceLogsThisOneOutBackToLogin() throws Exception {
        Worker w = newWorker("abc123");
        logInOnScreen(w);
        // The push service must run to receive the second-device notice.
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class).create();
        // settings, with the password screen above it in front
        ActivityController<SettingActivity> below = Robolectric.buildActivity(SettingActivity.class).setup().pause().stop();
        try {
            ModifyPwdActivity above = open(ModifyPwdActivity.class);
            // The backend tells this device the account logged in elsewhere.
            backend.act("secondDeviceLogin", Collections.singletonMap("phone", w.phone));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您的账号已在其他设备登录", shadowOf(notice).getMessage().toString());
            // The notice clears the person id and sets loginOut before the user answers it.
            assertEquals("", BaseApplication.personId);
            assertEquals("true", prefs().getString("loginOut", ""));

            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // no screen of the old session is left
            assertTrue(below.get().isFinishing());
            assertTrue(above.isFinishing());
            assertNoStoredLogIn(w, follow(above, LoginActivity.class));
        } finally {
            // Destroyed in finally so a failed check leaves no live activity or service for later
            // tests.
            below.destroy();
            service.destroy();
        }
    }
}
