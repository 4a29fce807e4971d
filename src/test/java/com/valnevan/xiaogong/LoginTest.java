/*
 * Robolectric tests that drive LoginActivity, MainActivity and MsgService against `backend`, whose
 * store each test seeds with a worker, and sometimes an order, before acting. Each test types into
 * or clicks the real views. Replies come back asynchronously, so the tests poll with waitFor or
 * waitForToast and then check the views, the shared preferences, BaseApplication.personId or the
 * worker's own fields. Two helpers serve the tests: typeIn submits a fresh login screen, and prefs
 * reads the app's preferences file.
 */
package com.valnevan.xiaogong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.activity.login.LoginActivity;
import com.valnevan.xiaogong.activity.login.SelectCityActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.service.MsgService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Order;
import standin.Worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log-in, the home page's figures, the work mode and the location upload. */
public class LoginTest extends AppTest {

    /**
     * Opens a new LoginActivity on every call, so each attempt starts from its own fields. Local
     * field checks toast during the click itself, which is why the validation test reads the
     * latest toast without waiting.
     */
    private LoginActivity typeIn(String name, String pwd) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username_edt)).setText(name);
        ((EditText) login.findViewById(R.id.password_edt)).setText(pwd);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    private SharedPreferences prefs() {
        // Uses the same file name and mode as the app, so values written here are what
        // LoginActivity reads when it opens, and values read here are what it saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences(BaseApplication.sharePreName, Context.MODE_PRIVATE);
    }

    @Test
    public void aWorkerLogsInAndSeesTheFiguresOfTheStandIn() {
        Worker w = newWorker("abc123");
        // The order id carries the worker id so it stays unique per worker. A finished order
        // stamped now with income 88.5 is expected to make the home page show one order, 88.50 and
        // a today count of 1.
        Order paid = new Order("o-paid-" + w.id, "right_now");
        paid.worker = w;
        paid.status = "finish";
        paid.finished = System.currentTimeMillis();
        paid.income = 88.5;
        // Changes to backend.store are made while holding its monitor, as in the other tests.
        synchronized (backend.store) {
            backend.store.orders.add(paid);
        }
        LoginActivity login = typeIn(w.phone, "abc123");
        // The success toast marks the end of the asynchronous login; only after it are personId
        // and the saved login name checked.
        waitForToast("登录成功");
        assertEquals(w.id, BaseApplication.personId);
        assertEquals(w.phone, prefs().getString("login_name", ""));

        MainActivity main = follow(login, MainActivity.class);
        // Opening the home page must start MsgService before anything else.
        assertEquals(MsgService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        TextView orders = main.findViewById(R.id.order_nums);
        // The order count is polled because it arrives asynchronously; once it shows, the other
        // figures are read without waiting.
        waitFor(() -> "1单".equals(orders.getText().toString()));
        assertEquals("88.50", ((TextView) main.findViewById(R.id.income_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.today_order_tv)).getText().toString());
        assertEquals(w.star, ((TextView) main.findViewById(R.id.stars_tv)).getText().toString());
    }

    @Test
    public void eachFieldCheckAndTheStandInsRefusalHaveTheirToast() {
        typeIn("", "abc123");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        typeIn("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a mobile number, fails the phone check.
        typeIn("1380000000", "abc123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        typeIn("13800000000", "abc12");
        assertEquals("密码长度介于6-18之间，且只能由数字或字母组成", ShadowToast.getTextOfLatestToast());
        // Six non-alphanumeric characters pass the length rule but fail the character rule, so the
        // toast is the same as for a short password.
        typeIn("13800000000", "密码密码密码");
        assertEquals("密码长度介于6-18之间，且只能由数字或字母组成", ShadowToast.getTextOfLatestToast());
        // a refused login shows the stand-in's reason
        typeIn(newWorker("abc123").phone, "wrong1");
        waitForToast("密码错误");
    }

    @Test
    public void storedCredentialsLogInByThemselvesUnlessLoggedOut() {
        Worker w = newWorker("abc123");
        // commit writes before the screen opens, and the screen then logs in by itself with
        // nothing typed.
        prefs().edit().putString("login_name", w.phone).putString("login_pwd", "abc123").commit();
        LoginActivity login = open(LoginActivity.class);
        waitForToast("登录成功");
        follow(login, MainActivity.class);

        ShadowToast.reset();
        // With loginOut set to the string "true", the screen does not log in on its own; it only
        // fills in the stored username.
        prefs().edit().putString("loginOut", "true").commit();
        LoginActivity again = open(LoginActivity.class);
        // One second of main-looper time lets any delayed auto-login fire; no activity may have
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(w.phone, ((EditText) again.findViewById(R.id.username_edt)).getText().toString());
    }

    @Test
    public void anIncompleteProfileLeadsToTheCityScreen() {
        Worker w = newWorker("abc123");
        // An incomplete profile sends the login to SelectCityActivity instead of the home page;
        // with no toast to wait on, the test polls personId.
        w.complete = false;
        LoginActivity login = typeIn(w.phone, "abc123");
        waitFor(() -> w.id.equals(BaseApplication.personId));
        follow(login, SelectCityActivity.class);
    }

    @Test
    public void theWorkModeButtonCyclesThroughTheStandIn() throws Exception {
        Worker w = newWorker("abc123");
        logIn(w);
        MainActivity main = open(MainActivity.class);
        TextView start = main.findViewById(R.id.start_tv);
        // The button only reads as start-work once the worker's status has loaded.
        waitFor(() -> "立即开工".equals(start.getText().toString()));

        start.performClick();
        waitFor(() -> "收工".equals(start.getText().toString()));
        assertEquals("right_now", w.workMode);
        assertEquals("接受立即服务中", ((TextView) main.findViewById(R.id.play_type_tv)).getText().toString());

        // Each click toggles between working and stop_work. With only the immediate toggle on, the
        // mode sent is right_now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        start.performClick();
        waitFor(() -> "立即开工".equals(start.getText().toString()));
        assertEquals("stop_work", w.workMode);

        // Turning on the second toggle while stopped makes the next start send both.
        main.findViewById(R.id.work_right_ly).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        start.performClick();
        waitFor(() -> "both".equals(w.workMode));

        // both toggles off: the button can't start work
        main.findViewById(R.id.accept_tv).performClick();
        // With both toggles off, the start button is neither clickable nor selected; turning one
        // back on makes it clickable again.
        main.findViewById(R.id.work_right_ly).performClick();
        assertFalse(start.isClickable());
        assertFalse(start.isSelected());
        main.findViewById(R.id.accept_tv).performClick();
        assertTrue(start.isClickable());
    }

    @Test
    public void msgServiceUploadsTheLastFixEveryTenSeconds() throws Exception {
        Worker w = newWorker("abc123");
        logIn(w);
        // The static last fix that MsgService uploads.
        Contacts.latitude = 26.08;
        Contacts.longitude = 119.3;
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class).create();
        try {
            // Ten seconds of main-looper time covers one upload tick, and the worker's coordinates
            // are then polled until the backend has stored them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            waitFor(() -> w.latitude == 26.08 && w.longitude == 119.3);
        } finally {
            // Destroyed in finally so the service's repeating upload does not carry into later
            // tests.
            service.destroy();
        }
    }
}
