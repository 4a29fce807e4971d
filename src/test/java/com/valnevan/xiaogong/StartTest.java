package com.valnevan.xiaogong;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.creativearmy.sdk.APIConnection;
import com.valnevan.xiaogong.activity.login.LoginActivity;
import com.valnevan.xiaogong.application.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void theLauncherOpensTheLoginScreenOfAConnectedApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.baseApplication);
        assertEquals("ws://" + System.getProperty("xiaogong.host") + ":51717/xgzx", APIConnection.wsURL);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, launch);
        assertEquals(View.VISIBLE, login.findViewById(R.id.username_edt).getVisibility());
        assertTrue(login.findViewById(R.id.login_button).isShown());
    }
}
