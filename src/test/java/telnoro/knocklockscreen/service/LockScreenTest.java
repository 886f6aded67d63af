/*
 * Checks the screen lock that LockService shows as an overlay when the screen turns off.
 * lockScreen saves a code and lock type the way the change screens do, then broadcasts screen off
 * and returns the single overlay. Tests unlock the knock (0), pattern (1) and time (3) types. They
 * cover the pattern lockout and the knock lockout with its security-question recovery, the 24-hour
 * time code, and that no code is printed to standard output or error while unlocking.
 */
package telnoro.knocklockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.idle;
import static telnoro.knocklockscreen.TestSupport.overlays;
import static telnoro.knocklockscreen.TestSupport.draw;
import static telnoro.knocklockscreen.TestSupport.now;
import static telnoro.knocklockscreen.TestSupport.prefs;
import static telnoro.knocklockscreen.TestSupport.tap;
import static telnoro.knocklockscreen.TestSupport.typeDigits;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import telnoro.knocklockscreen.KnockLockChangeActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.TestSupport;
import telnoro.knocklockscreen.customviews.PatternView;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    /** Saves a screen lock as the change screens do, starts the service and turns the screen off. */
    static View lockScreen(int type, String key, String code) {
        // Writes the code under the type's key, marks it saved, activates the screen lock and
        // selects the type, all committed before the broadcast.
        prefs().edit().putString(key, code).putBoolean("is_password_save", true)
                .putBoolean("is_screenlock_activated", true).putInt("current_screen_lock", type).commit();
        // The service must already be running: its receiver turns the screen-off broadcast into
        // exactly one overlay.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(1, overlays().size());
        return overlays().get(0);
    }

    @Test
    public void screenOffShowsTheSavedLockAndItsRightCodeRemovesIt() throws Exception {
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out, err = System.err;
        // Both streams go into one auto-flushing buffer, so any print of a code during the unlocks
        // is caught.
        System.setOut(new java.io.PrintStream(log, true));
        System.setErr(new java.io.PrintStream(log, true));
        try {
            unlockEachLockType();
        } finally {
            // Restored in finally so later tests keep their console even when an assertion inside
            // failed.
            System.setOut(out);
            System.setErr(err);
        }
        // No code reaches the log.
        assertFalse(log.toString().contains("ABCA") || log.toString().contains("0125"));
    }

    static void unlockEachLockType() throws Exception {
        TestSupport.startService();
        View knock = lockScreen(0, "knock_screen_lock_password", "ABCA");
        tap(knock, R.id.knock_a, R.id.knock_b, R.id.knock_c, R.id.knock_a);
        idle();
        assertEquals(0, overlays().size());

        // Four wrong patterns start the 30 s lockout: the right one drawn during it is refused, after it unlocks.
        View pattern = lockScreen(1, "pattern_screen_lock_password", "0125");
        PatternView patternView = pattern.findViewById(R.id.pattern_view);
        // Four wrong patterns, each followed by two seconds of looper time, start the lockout.
        for (int i = 0; i < 4; i++) {
            draw(patternView, 0, 1, 2, 4);
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        // The right pattern during the lockout leaves the overlay in place.
        draw(patternView, 0, 1, 2, 5);
        idle();
        assertEquals(1, overlays().size());
        // Thirty seconds of looper time end the lockout, after which the same pattern unlocks.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        draw(patternView, 0, 1, 2, 5);
        idle();
        assertEquals(0, overlays().size());
        // The app lock's own pattern, not shown, counts none of these tries: a wrong then the right one unlocks each time.
        prefs().edit().putString("pattern_app_lock_password", "3678").commit();
        for (int i = 0; i < 3; i++) {
            patternView = lockScreen(1, "pattern_screen_lock_password", "0125").findViewById(R.id.pattern_view);
            draw(patternView, 0, 1, 2, 4);
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            draw(patternView, 0, 1, 2, 5);
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(0, overlays().size());
        }

        View time = lockScreen(3, "time_screen_lock_password", "42");
        // The time code is the stored digits then the current time as hhmm, as in 420330 at 03:30
        // with the default 12-hour format.
        typeDigits(time, "42" + now("hhmm"));
        idle();
        assertEquals(0, overlays().size());
    }

    @Test
    public void wrongKnocksShowTheMessageThenTheLockoutAndTheRecoveryAnswerOpensTheChangeScreen() throws Exception {
        // Security question 1 with answer rex is what the recovery overlay checks.
        prefs().edit().putInt("security_question", 1).putString("security_answer", "rex").commit();
        TestSupport.startService();
        View knock = lockScreen(0, "knock_screen_lock_password", "ABCA");
        TextView message = knock.findViewById(R.id.draw_pattern);
        // Three wrong four-knock codes, each of which must put the wrong_pattern message into the
        // message view.
        for (int i = 0; i < 3; i++) {
            tap(knock, R.id.knock_d, R.id.knock_d, R.id.knock_d, R.id.knock_d);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_pattern), message.getText().toString());
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        // After the three wrong codes, one more tap brings up the recovery entry and a message
        // starting with timer_msg.
        tap(knock, R.id.knock_a);
        idle();
        assertEquals(View.VISIBLE, knock.findViewById(R.id.recovery).getVisibility());
        assertTrue(message.getText().toString().startsWith(RuntimeEnvironment.getApplication().getString(R.string.timer_msg)));
        // The right code during the lockout still leaves the lock overlay up.
        tap(knock, R.id.knock_a, R.id.knock_b, R.id.knock_c, R.id.knock_a);
        assertEquals(1, overlays().size());

        // Touching recovery adds a second overlay at index 1 on top of the lock.
        TestSupport.touch(knock, knock.findViewById(R.id.recovery));
        View recovery = overlays().get(1);
        // The recovery window must not carry FLAG_NOT_FOCUSABLE, or its answer field could not
        // take typing.
        assertEquals(0, ((WindowManager.LayoutParams) recovery.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        ((EditText) recovery.findViewById(R.id.edittext_answer)).setText("rover");
        // A wrong answer keeps both overlays.
        tap(recovery, R.id.act_forget_ok);
        assertEquals(2, overlays().size());
        ((EditText) recovery.findViewById(R.id.edittext_answer)).setText("rex");
        // The right answer removes both overlays and starts KnockLockChangeActivity through the
        // application context.
        tap(recovery, R.id.act_forget_ok);
        idle();
        assertEquals(0, overlays().size());
        assertEquals(KnockLockChangeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTimePasswordIsTheTwoDigitsAndTheTimeInTheChosenClockFormat() throws Exception {
        // Switches the time code to the 24-hour clock.
        prefs().edit().putBoolean("is_screenlock_clock_24hour", true).commit();
        TestSupport.startService();
        View time = lockScreen(3, "time_screen_lock_password", "07");
        // The wrong code uses the 12-hour time. When that equals the 24-hour time, as at 09:15
        // where both are 0915, it is replaced with 9999, so the code is 079999 and never right. At
        // 15:30 it is 070330.
        typeDigits(time, "07" + now("hhmm").replace(now("HHmm"), "9999"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, overlays().size());
        // The right code at 15:30 is 071530.
        typeDigits(time, "07" + now("HHmm"));
        idle();
        assertEquals(0, overlays().size());
    }
}
