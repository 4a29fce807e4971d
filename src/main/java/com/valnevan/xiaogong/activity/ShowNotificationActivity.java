/*
 * Full-screen notification that wakes the display, shows over the lock screen, and closes on a tap
 * or a swipe in any direction. Both layouts send clicks to toMainActivity and pass their raw
 * touches to a GestureDetector whose listener is this activity. Only onFling acts, calling the
 * same method once a swipe is long and fast enough. toMainActivity clears the application's
 * screen-lock flag, disables the keyguard and finishes.
 */
package com.valnevan.xiaogong.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;

public class ShowNotificationActivity extends Activity implements View.OnTouchListener, GestureDetector.OnGestureListener {
    @BindView(R.id.notifacation_ly)
    LinearLayout notifacationLy;
    @BindView(R.id.notifacation_bg)
    LinearLayout notifacationBg;

    private GestureDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags turn the display on and let the window appear above the lock screen when the
        // activity starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_show_notification);
        ButterKnife.bind(this);

        // This activity is its own gesture listener, and onTouch forwards both layouts' events to
        // the detector.
        detector = new GestureDetector(this);
        initListener();
    }

    private void initListener() {
        notifacationLy.setOnTouchListener(this);
        notifacationBg.setOnTouchListener(this);
        notifacationLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMainActivity();
            }
        });

        notifacationBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMainActivity();
            }
        });
    }

    /**
     * Despite its name it starts no activity: it marks the screen unlocked in the application-wide
     * flag, dismisses the keyguard, then closes this screen.
     */
    private void toMainActivity() {
        BaseApplication.isScreenLock = false;
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
        kl.disableKeyguard();
        finish();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Dismisses when either axis moved more than 100 px at over 200 px/s on that axis. For
     * example, a swipe from x 300 to 150 at velocityX -500 gives 150 > 100 and 500 > 200, so the
     * screen closes.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // 任意方向滑动都关闭
        if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 200) {
            toMainActivity();
        } else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 200) {
            toMainActivity();
        } else if ((e2.getY() - e1.getY()) > 100 && Math.abs(velocityY) > 200) {
            toMainActivity();
        } else if ((e1.getY() - e2.getY()) > 100 && Math.abs(velocityY) > 200) {
            toMainActivity();
        }

        // Reports the fling as unhandled even after dismissing.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every boolean callback here returns false, so the detector leaves events unhandled and
        // each layout's own click handling still runs after this listener.
        return detector.onTouchEvent(event);
    }
}
