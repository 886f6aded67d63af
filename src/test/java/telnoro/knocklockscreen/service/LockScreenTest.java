package telnoro.knocklockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.idle;
import static telnoro.knocklockscreen.TestSupport.overlays;
import static telnoro.knocklockscreen.TestSupport.prefs;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import telnoro.knocklockscreen.KnockLockChangeActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.TestSupport;
import telnoro.knocklockscreen.customviews.PatternView;
import unnamed.PatternLockView;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    /** Saves a screen lock as the change screens do, starts the service and turns the screen off. */
    static View lockScreen(int type, String key, String code) {
        prefs().edit().putString(key, code).putBoolean("is_password_save", true)
                .putBoolean("is_screenlock_activated", true).putInt("current_screen_lock", type).commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(1, overlays().size());
        return overlays().get(0);
    }

    /** On a device the receivers that the service registers get the service as their context. */
    static LockService startService() {
        LockService service = Robolectric.buildService(LockService.class).create().startCommand(0, 1).get();
        unnamed.LockManager.getInstance(service);
        return service;
    }

    static void tap(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
    }

    static void typeDigits(View root, String digits) {
        for (char c : digits.toCharArray()) {
            root.findViewById(new int[]{R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                    R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9}[c - '0']).performClick();
        }
    }

    /** Draws a pattern through the given dots (0 to 8, row by row) on the pattern view. */
    static void draw(View patternView, int... dots) {
        float cellWidth = patternView.getWidth() / 3f, cellHeight = patternView.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        patternView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int dot : dots) {
            patternView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                    (dot % 3 + 0.5f) * cellWidth, (dot / 3 + 0.5f) * cellHeight, 0));
        }
        patternView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    @Test
    public void screenOffShowsTheSavedLockAndItsRightCodeRemovesIt() throws Exception {
        LockService service = startService();
        View knock = lockScreen(0, "knock_screen_lock_password", "ABCA");
        tap(knock, R.id.knock_a, R.id.knock_b, R.id.knock_c, R.id.knock_a);
        idle();
        assertEquals(0, overlays().size());

        View pattern = lockScreen(1, "pattern_screen_lock_password", "0125");
        PatternView patternView = pattern.findViewById(R.id.pattern_view);
        draw(patternView, 0, 1, 2, 5);
        // Robolectric inflates the overlay with the application, not the service, as the view's
        // context: the service's step on release is taken here.
        PatternLockView.getScreenLockInstance(service).onPatternDetected(patternView.getSelectedPattern());
        idle();
        assertEquals(0, overlays().size());

        View time = lockScreen(3, "time_screen_lock_password", "42");
        typeDigits(time, "42" + now("hhmm"));
        idle();
        assertEquals(0, overlays().size());
    }

    @Test
    public void wrongKnocksShowTheMessageThenTheLockoutAndTheRecoveryAnswerOpensTheChangeScreen() throws Exception {
        prefs().edit().putInt("security_question", 1).putString("security_answer", "rex").commit();
        startService();
        View knock = lockScreen(0, "knock_screen_lock_password", "ABCA");
        TextView message = knock.findViewById(R.id.draw_pattern);
        for (int i = 0; i < 3; i++) {
            tap(knock, R.id.knock_d, R.id.knock_d, R.id.knock_d, R.id.knock_d);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_pattern), message.getText().toString());
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        tap(knock, R.id.knock_a);
        idle();
        assertEquals(View.VISIBLE, knock.findViewById(R.id.recovery).getVisibility());
        assertTrue(message.getText().toString().startsWith(RuntimeEnvironment.getApplication().getString(R.string.timer_msg)));
        tap(knock, R.id.knock_a, R.id.knock_b, R.id.knock_c, R.id.knock_a);
        assertEquals(1, overlays().size());

        tap(knock, R.id.recovery);
        View recovery = overlays().get(1);
        ((EditText) recovery.findViewById(R.id.edittext_answer)).setText("rover");
        tap(recovery, R.id.act_forget_ok);
        assertEquals(2, overlays().size());
        ((EditText) recovery.findViewById(R.id.edittext_answer)).setText("rex");
        tap(recovery, R.id.act_forget_ok);
        idle();
        assertEquals(0, overlays().size());
        assertEquals(KnockLockChangeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
