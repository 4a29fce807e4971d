/*
 * Drives the account screens under Robolectric against the backend that runs in the test JVM. Each
 * test opens a screen, types into its fields, clicks, waits for the reply toast, then checks both
 * the screen and the worker stored in the backend. next chains screens the way a worker moves
 * through them: it pauses the current one and opens the intent that screen started. Contacts is a
 * set of static fields the screens share; they outlive a single test, so clearProfile resets them
 * first.
 */
package com.valnevan.xiaogong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.creativearmy.sdk.APIConnection;
import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.activity.login.CheckPhoneActivity;
import com.valnevan.xiaogong.activity.login.ForgetPwdActivity;
import com.valnevan.xiaogong.activity.login.LoginActivity;
import com.valnevan.xiaogong.activity.login.RegisterActivty;
import com.valnevan.xiaogong.activity.login.SelectCityActivity;
import com.valnevan.xiaogong.activity.login.SelectSkillsActivity;
import com.valnevan.xiaogong.activity.login.SetPwdActivity;
import com.valnevan.xiaogong.activity.login.UploadProveTwoActivity;
import com.valnevan.xiaogong.contacts.Contacts;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.Worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, completing the profile and resetting a forgotten password. */
public class AccountTest extends AppTest {

    @Before
    public void clearProfile() {
        // Empty strings rather than null, because tests call isEmpty on cardOneFid and cardTwoFid
        // and join province and city as text.
        Contacts.province = Contacts.city = Contacts.name = Contacts.cardNums = "";
        Contacts.locationprovince = Contacts.locationMyCity = "";
        Contacts.cardOneFid = Contacts.cardTwoFid = "";
        // A new list, so no list from an earlier test is shared.
        Contacts.jobFid = new ArrayList<>();
        // Cleared in place, so any screen holding the same list also sees it empty.
        Contacts.skillsSelectedInfoList.clear();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the code that isCheck shows in a toast. */
    private static void waitForCode() {
        // Reads the latest toast on each call. It waits only for the prefix the screen puts before
        // the code; the full text is checked by the caller.
        waitFor(() -> toast() != null && toast().startsWith("验证码："));
    }

    /** Goes on to the screen that this one started, leaving this one in the background. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Pausing first keeps the real order, in which the old screen pauses before the new one
        // starts. follow then fails the test if anything other than the expected class was
        // started.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        return follow(from, screen);
    }

    /** Taps a view that opens the picture picker and picks a new image file. */
    private static void pick(Activity screen, View tap, String content) throws Exception {
        tap.performClick();
        // The first item of the dialog the tap opened has to start a picker for a result.
        // Otherwise the next line gets null and the test fails there.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File image = File.createTempFile("prove", ".png");
        // Writing the content string gives each pick its own file bytes, so two picks upload
        // different files.
        Files.write(image.toPath(), content.getBytes());
        // Hands back a file URI as the picker's result, which the screen then uploads.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private static View addTile(GridView grid) {
        // The add tile is the adapter's last item, after the proofs. With n proofs the count is
        // n+1; for example, after one pick the count is 2.
        return grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.add_ly);
    }

    @Test
    public void aNewWorkerRegistersCompletesTheProfileAndLogsIn() throws Exception {
        String phone = newPhone();
        RegisterActivty register = open(RegisterActivty.class);
        type(register, R.id.phone_edt, phone);
        click(register, R.id.get_code_tv);
        waitForCode();
        // Reads the code from the backend's store rather than from the toast. Comparing it with
        // the toast then proves the screen showed the same code.
        String code = backend.store.smsCodes.get(phone);
        assertEquals("验证码：" + code, toast());

        CheckPhoneActivity check = next(register, CheckPhoneActivity.class);
        // The register screen passes the phone on, and the check screen shows it.
        assertTrue(text(check, R.id.phone_tv).contains(phone));
        type(check, R.id.code_edt, code);
        click(check, R.id.next_tv);
        SetPwdActivity setPwd = next(check, SetPwdActivity.class);
        type(setPwd, R.id.pwd_edt_one, "abc123");
        type(setPwd, R.id.pwd_edt_two, "abc123");
        click(setPwd, R.id.set_pwd_tv);
        // Registration is done only once this toast arrives. By then the worker is stored with the
        // chosen password, and the connection is logged in as that worker.
        waitForToast("恭喜注册成功！");
        Worker w = backend.store.byPhone(phone);
        assertEquals("abc123", w.password);
        assertEquals(w.id, APIConnection.user_info.optString("_id"));
        // The check screen has finished by now, although the test itself only paused it.
        assertTrue(check.isFinishing());

        // the city from the list, the name and the ID number
        SelectCityActivity city = next(setPwd, SelectCityActivity.class);
        click(city, R.id.select_city_rly);
        // Item 4 of the city dialog is expected to fill this province and city. The next button
        // stays unselected until the name and ID number are typed too.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("福建省福州市", text(city, R.id.to_city_tv));
        assertFalse(city.findViewById(R.id.next_tv).isSelected());
        type(city, R.id.name_edt, "张小工");
        // Typed with a lowercase x; the stored value is checked below with an uppercase X.
        type(city, R.id.card_nums_edt, "35010219900101123x");
        assertTrue(city.findViewById(R.id.next_tv).isSelected());
        click(city, R.id.next_tv);

        // the first skill of the first tag that the stand-in keeps
        SelectSkillsActivity skills = next(city, SelectSkillsActivity.class);
        ViewPager pager = skills.findViewById(R.id.view_pager);
        // The pager fills only after the tag list reply arrives, so the test waits for its first
        // page.
        waitFor(() -> pager.getChildCount() > 0);
        GridView skillGrid = pager.getChildAt(0).findViewById(R.id.grid_view);
        // One skill from the first tag's grid is enough to select the next button.
        skillGrid.getAdapter().getView(0, null, skillGrid).findViewById(R.id.skills_bg_ly).performClick();
        assertTrue(skills.findViewById(R.id.next_tv).isSelected());
        click(skills, R.id.next_tv);

        // the proofs: an empty submit is refused, then both ID card sides and a job proof
        UploadProveTwoActivity prove = next(skills, UploadProveTwoActivity.class);
        // An empty submit is refused before any upload, starting with the front-of-ID-card prompt.
        click(prove, R.id.submit_tv);
        assertEquals("请上传身份证正面照片", toast());
        pick(prove, prove.findViewById(R.id.card_one_img), "front");
        pick(prove, prove.findViewById(R.id.card_two_img), "back");
        GridView proofs = prove.findViewById(R.id.job_prove_grid);
        pick(prove, addTile(proofs), "certificate");
        // Uploads finish in the background. The fids are set, and the grid holds one proof plus
        // the add tile, only after the server answers.
        waitFor(() -> !Contacts.cardOneFid.isEmpty() && !Contacts.cardTwoFid.isEmpty() && proofs.getAdapter().getCount() == 2);
        click(prove, R.id.submit_tv);
        waitForToast("资料已提交，请等待审核");
        // Submitting marks the profile complete and puts it under audit.
        assertTrue(w.complete);
        assertEquals("audit", w.auditStatus);
        assertEquals("张小工", w.realName);
        // The lowercase x from the form arrives as an uppercase X.
        assertEquals("35010219900101123X", w.idNumber);
        assertEquals("福建省福州市", w.province + w.city);
        // The ID image fids are kept in the order front, then back.
        assertEquals(Arrays.asList(Contacts.cardOneFid, Contacts.cardTwoFid), w.idFids);
        assertEquals(1, w.jobFids.size());
        String tagId = backend.store.workTags.get(0).get("id").getAsString();
        // The worker's tags map a first-level tag id to its chosen skill ids. The first tag in the
        // backend's list holds the one skill picked.
        assertEquals(1, w.tags.get(tagId).size());
        follow(prove, MainActivity.class);
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        // A worker whose profile is already complete, so a later log-in goes straight to the main
        // screen.
        Worker w = newWorker("old123");
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        type(forget, R.id.phone_edt, w.phone);
        click(forget, R.id.get_code_tv);
        waitForCode();
        // The code comes from the backend's store once the code toast has appeared.
        type(forget, R.id.code_edt, backend.store.smsCodes.get(w.phone));
        type(forget, R.id.pwd_edt_one, "new456");
        type(forget, R.id.pwd_edt_two, "new456");
        click(forget, R.id.reset_tv);
        waitForToast("密码重置成功，请使用新密码登录");
        assertEquals("new456", w.password);

        // the log-in screen comes back with the new password and logs in with it
        LoginActivity login = follow(forget, LoginActivity.class);
        // The reset passes the new password to the log-in screen, which shows it and logs in
        // without a tap. The test only waits for the success toast.
        assertEquals("new456", text(login, R.id.password_edt));
        waitForToast("登录成功");
        follow(login, MainActivity.class);
    }

    @Test
    public void takenOrUnknownPhonesAndWrongCodesAreRefused() {
        Worker taken = newWorker("abc123");
        RegisterActivty register = open(RegisterActivty.class);
        type(register, R.id.phone_edt, taken.phone);
        click(register, R.id.get_code_tv);
        // A phone already in the store is refused before any code is sent, and the register screen
        // starts nothing.
        waitForToast("该手机号已被注册");
        assertNull(shadowOf(register).getNextStartedActivity());

        // a wrong code: nobody is registered
        String phone = newPhone();
        // Locks the store because the backend's threads use it too.
        synchronized (backend.store) {
            backend.store.newSmsCode(phone);
        }
        // Picks a code that surely differs from the stored one: 111111 if the stored code is
        // 000000, otherwise 000000.
        String wrong = backend.store.smsCodes.get(phone).equals("000000") ? "111111" : "000000";
        // Opens the password screen directly, with the phone and code extras it reads, skipping
        // the code-entry screen.
        SetPwdActivity setPwd = open(SetPwdActivity.class, new Intent().putExtra("phone", phone).putExtra("code", wrong));
        type(setPwd, R.id.pwd_edt_one, "abc123");
        type(setPwd, R.id.pwd_edt_two, "abc123");
        click(setPwd, R.id.set_pwd_tv);
        waitForToast("验证码错误");
        // A wrong code creates no worker.
        assertNull(backend.store.byPhone(phone));

        // a reset for a phone nobody registered, then with a wrong code
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        type(forget, R.id.phone_edt, phone);
        click(forget, R.id.get_code_tv);
        // Asking for a reset code for an unregistered phone is refused.
        waitForToast("该手机号尚未注册");
        type(forget, R.id.phone_edt, taken.phone);
        type(forget, R.id.code_edt, "999999");
        type(forget, R.id.pwd_edt_one, "new456");
        type(forget, R.id.pwd_edt_two, "new456");
        click(forget, R.id.reset_tv);
        waitForToast("验证码错误");
        // After a wrong code, the stored password stays the old one.
        assertEquals("abc123", taken.password);
    }

    @Test
    public void fieldChecksOfTheScreens() {
        // mismatched or short passwords
        SetPwdActivity setPwd = open(SetPwdActivity.class, new Intent().putExtra("phone", newPhone()).putExtra("code", "123456"));
        // Each check here reads the toast right after the click without waiting. So these messages
        // come from the screen before any server call.
        type(setPwd, R.id.pwd_edt_one, "abc123");
        type(setPwd, R.id.pwd_edt_two, "abc124");
        click(setPwd, R.id.set_pwd_tv);
        assertEquals("2次密码不一致，请重新输入", toast());
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        type(forget, R.id.phone_edt, newPhone());
        click(forget, R.id.reset_tv);
        assertEquals("请输入验证码", toast());
        type(forget, R.id.code_edt, "123456");
        // Five characters is below the 6 to 18 range the message names.
        type(forget, R.id.pwd_edt_one, "abc12");
        click(forget, R.id.reset_tv);
        assertEquals("密码长度介于6-18之间，且只能由数字或字母组成", toast());
        type(forget, R.id.pwd_edt_one, "abc123");
        type(forget, R.id.pwd_edt_two, "abc321");
        click(forget, R.id.reset_tv);
        assertEquals("2次密码不一致，请重新输入", toast());

        // an empty code, then the city screen's checks
        CheckPhoneActivity check = open(CheckPhoneActivity.class, new Intent().putExtra("phone", newPhone()));
        click(check, R.id.next_tv);
        assertEquals("请输入验证码", toast());
        // Setting the located province and city before the screen opens makes it show them joined.
        // They are reset again at the end of the test.
        Contacts.locationprovince = "福建省";
        Contacts.locationMyCity = "厦门市";
        SelectCityActivity city = open(SelectCityActivity.class);
        assertEquals("福建省厦门市", text(city, R.id.to_city_tv));
        type(city, R.id.card_nums_edt, "350102199001011234");
        click(city, R.id.next_tv);
        assertEquals("请输入真实姓名", toast());
        // Latin letters are not accepted as a real name.
        type(city, R.id.name_edt, "Zhang");
        click(city, R.id.next_tv);
        assertEquals("请输入正确的真实姓名", toast());
        type(city, R.id.name_edt, "张小工");
        // A ten-character ID number is refused.
        type(city, R.id.card_nums_edt, "3501021990");
        click(city, R.id.next_tv);
        assertEquals("请输入正确的身份证号码", toast());
        Contacts.locationprovince = Contacts.locationMyCity = "";
    }

    @Test
    public void anEditOfTheProofsGoesUnderAuditWhichLocksThem() throws Exception {
        Worker w = newWorker("abc123");
        synchronized (backend.store) {
            // Two ID images and two job proofs go into the store directly with a passed audit, as
            // an already approved profile.
            w.idFids.addAll(Arrays.asList(backend.store.putFile(new byte[]{1}), backend.store.putFile(new byte[]{2})));
            w.jobFids.addAll(Arrays.asList(backend.store.putFile(new byte[]{3}), backend.store.putFile(new byte[]{4})));
            w.auditStatus = "pass";
        }
        logIn(w);
        // The screen reads the current proofs from Contacts, so the test copies them there.
        Contacts.cardOneFid = w.idFids.get(0);
        Contacts.cardTwoFid = w.idFids.get(1);
        Contacts.jobFid = new ArrayList<>(w.jobFids);
        // Both extras are strings; isModifyInfo is the text "true", not a boolean.
        Intent edit = new Intent().putExtra("checkStatus", "pass").putExtra("isModifyInfo", "true");
        UploadProveTwoActivity prove = open(UploadProveTwoActivity.class, edit);
        GridView proofs = prove.findViewById(R.id.job_prove_grid);
        // Two proofs plus the add tile.
        assertEquals(3, proofs.getAdapter().getCount());
        // Deleting the first proof leaves one proof plus the tile.
        proofs.getAdapter().getView(0, null, proofs).findViewById(R.id.delete_ico).performClick();
        assertEquals(2, proofs.getAdapter().getCount());
        click(prove, R.id.submit_tv);
        waitForToast("资料已提交，请等待审核");
        // In edit mode the screen finishes after submitting and starts no other screen.
        assertTrue(prove.isFinishing());
        assertEquals(1, w.jobFids.size());
        assertEquals("audit", w.auditStatus);
        assertNull(shadowOf(prove).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(prove);

        // under audit: no add tile, no delete, no new picture, no submit
        UploadProveTwoActivity locked = open(UploadProveTwoActivity.class, edit.putExtra("checkStatus", "audit"));
        // edit.putExtra replaced checkStatus on the same intent and kept isModifyInfo.
        GridView lockedProofs = locked.findViewById(R.id.job_prove_grid);
        // Under audit the grid holds only the one remaining proof, with no add tile.
        assertEquals(1, lockedProofs.getAdapter().getCount());
        lockedProofs.getAdapter().getView(0, null, lockedProofs).findViewById(R.id.delete_ico).performClick();
        assertEquals("资料审核中，暂不能修改", toast());
        // The refused delete leaves the single fid in Contacts.
        assertEquals(1, Contacts.jobFid.size());
        // Clearing toasts makes the next check prove that the tap on the ID image showed the toast
        // itself, not an old one.
        ShadowToast.reset();
        click(locked, R.id.card_one_img);
        assertEquals("资料审核中，暂不能修改", toast());
        // No picker dialog opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
