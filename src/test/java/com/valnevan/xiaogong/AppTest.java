package com.valnevan.xiaogong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.creativearmy.sdk.APIConnection;
import com.valnevan.xiaogong.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Backend;
import standin.Worker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the stand-in backend in this JVM, on the address that the app is
 * pointed at (-Dxiaogong.host), screens opened as the app opens them and closed after each test,
 * and waiting for the server's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The clock when the last test ended: each test restarts it, the app's statics remember it. */
    private static long clockAtEnd;

    @Before
    public void startBackend() throws Exception {
        // the clock goes on from the last test, past the fast-click interval of its last tap
        ShadowSystemClock.advanceBy(Duration.ofMillis(clockAtEnd + 1000));
        backend = Backend.start(System.getProperty("xiaogong.host"));
        // a fresh connection with no login: the app connected before the stand-in was up
        APIConnection.registration = null;
        APIConnection.credential("", "");
        APIConnection.connect();
        // as if the worker had granted them once: LoginActivity asks for them otherwise
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).get().finish();
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        BaseApplication.personId = "";
        clockAtEnd = SystemClock.elapsedRealtime();
    }

    /** Opens a screen as the system would for this intent. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Opens the screen that the given one started last, failing if it started another. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return open(screen, next);
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits until a toast with this text is shown. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A phone number that no other test uses. */
    protected static String newPhone() {
        return "139" + String.format("%08d", (int) (Math.random() * 1e8));
    }

    /** A worker the stand-in knows, with a complete profile. */
    protected Worker newWorker(String password) {
        synchronized (backend.store) {
            Worker w = backend.store.addWorker(newPhone(), password);
            w.complete = true;
            return w;
        }
    }

    /** Logs the connection in as the worker, the way LoginActivity does, and waits for it. */
    protected void logIn(Worker w) throws Exception {
        com.creativearmy.sdk.JSONObject login = new com.creativearmy.sdk.JSONObject();
        login.put("login_name", w.phone);
        login.put("login_passwd", w.password);
        login.put("role_type", "worker");
        APIConnection.credentialx(login);
        APIConnection.connect();
        waitFor(() -> w.id.equals(APIConnection.user_info.optString("_id")));
        BaseApplication.personId = w.id;
    }
}
