/*
 * Checks that the app starts as the manifest sets it up: its Application is BaseApplication and is
 * the one held in BaseApplication.baseApplication, the socket URL is built from the xiaogong.host
 * property, and the launcher opens a visible login form. It also checks that a GPS fix delivered
 * while the login screen is open lands in the static Contacts position. Finally it checks that
 * each of three screens holds exactly one GPS request while open and none once it is destroyed.
 * The static Contacts fields are zeroed afterwards so that no other test starts with this
 * position.
 */
package com.valnevan.xiaogong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.creativearmy.sdk.APIConnection;
import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.activity.MapOrderActivity;
import com.valnevan.xiaogong.activity.login.LoginActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.contacts.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void theLauncherOpensTheLoginScreenOfAConnectedApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.baseApplication);
        assertEquals("ws://" + System.getProperty("xiaogong.host") + ":51717/xgzx", APIConnection.wsURL);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must name LoginActivity explicitly, not just resolve to some screen.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, launch);
        assertEquals(View.VISIBLE, login.findViewById(R.id.username_edt).getVisibility());
        assertTrue(login.findViewById(R.id.login_button).isShown());

        // the login screen asked for location: a fix reaches the app's position
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.48);
        fix.setLongitude(118.09);
        fix.setTime(System.currentTimeMillis());
        try {
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // The location listener is called through the main looper, so idle() lets it handle
            // the fix before the position is asserted.
            shadowOf(Looper.getMainLooper()).idle();
            // The tolerance absorbs floating-point differences in the stored double.
            assertEquals(24.48, Contacts.latitude, 1e-9);
            assertEquals(118.09, Contacts.longitude, 1e-9);
        } finally {
            // Contacts.latitude and longitude are static and outlive this test; the finally block
            // resets them even when an assert fails.
            Contacts.latitude = Contacts.longitude = 0;
        }
    }

    @Test
    public void aClosedScreenAsksForNoMoreFixes() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The screens run one after another against the same LocationManager, so a request left
        // behind by an earlier screen would make a later count 2 instead of 1.
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, MainActivity.class, MapOrderActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
            // The screen's simple name is the assert message, so a failure tells which screen
            // broke the rule.
            assertEquals(screen.getSimpleName(), 1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
            // Pausing, stopping and destroying mirrors a closed screen; the following count of 0
            // shows it removed its own request.
            c.pause().stop().destroy();
            assertEquals(screen.getSimpleName(), 0, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        }
    }
}
