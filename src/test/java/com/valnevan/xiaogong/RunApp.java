/*
 * Opens the launcher activity named by the launch intent, lets it run, then prints every visible
 * text in its view tree, indented by depth. When login.phone is set, it fills the login fields,
 * clicks the login button and opens whatever activity that click asked to start. settle() must
 * come before each print(), because replies from the socket only reach the screen once the main
 * looper has run the tasks they posted.
 */
package com.valnevan.xiaogong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, against a stand-in backend started beforehand
 * (see README): BaseApplication, then the manifest's launcher activity, printing what each screen
 * shows. With -Dlogin.phone and -Dlogin.pwd it logs in and follows to the next screen.
 * Not part of the test suite: run it with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through its start-up lifecycle to a visible window, so
        // print() sees views that are inflated and attached.
        Activity screen = Robolectric.buildActivity(loadClass(launch), launch).setup().get();
        settle();
        print(screen);
        String phone = System.getProperty("login.phone");
        // Without login.phone only the first screen is printed; login.pwd falls back to an empty
        // password.
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.username_edt)).setText(phone);
            ((EditText) screen.findViewById(R.id.password_edt)).setText(System.getProperty("login.pwd", ""));
            screen.findViewById(R.id.login_button).performClick();
            settle();
            // Under Robolectric the click starts no real activity; the shadow records the intent,
            // and it is null when the click started nothing, which ends the run after the first
            // screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Activity after = Robolectric.buildActivity(loadClass(next), next).setup().get();
                settle();
                print(after);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) {
        try {
            // The intent's explicit component gives the activity's class name; the cast is
            // unchecked, hence the suppression.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception keeps run() free of a throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Lets the server's replies arrive for two seconds. */
    private static void settle() {
        // Each of the 20 rounds advances the paused main looper by 100 ms and then really sleeps
        // 100 ms, about 2 s in all, giving the socket thread time to post replies for the next
        // round to run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends settling early, and print() then shows whatever has arrived so
                // far.
                return;
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("==== " + screen.getClass().getSimpleName() + " ====");
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        // A view that is invisible or gone is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // This also covers EditText; an empty field that has a hint prints the hint in
            // brackets so that it can be told apart from typed text.
            if (text.length() > 0 || hint != null) {
                System.out.println(indent + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are indented two spaces more than their parent.
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
