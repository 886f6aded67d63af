/*
 * Drives the three activity gates (knock, pattern and time) under Robolectric. Each gate is built
 * with the same stored codes. A wrong code must start nothing and keep the gate open, while the
 * right code must start MainActivity and finish the gate. The forgot-password view must open
 * ForgotPasswordActivity, and a wrong-try count must survive activity recreation so the right code
 * is still refused during the lockout.
 */
package telnoro.knocklockscreen.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.prefs;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import telnoro.knocklockscreen.ForgotPasswordActivity;
import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LockGateTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        // Stores one code per gate: the knock sequence A B C A, pattern cells 0 1 2 5, and the two
        // digits 42 that the time gate prefixes to the current time.
        prefs().edit().putString("knock_screen_lock_password", "ABCA").putString("pattern_screen_lock_password", "0125")
                .putString("time_screen_lock_password", "42").commit();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
     * activities started since the previous call.
     */
    static String nextStarted(Activity activity) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Enters a wrong code, then the right one, then checks the forgot-password entry of a fresh gate. */
    void checkGate(Class<? extends Activity> gate, Runnable wrong, Runnable right, Activity[] holder, int forgotId) {
        holder[0] = Robolectric.buildActivity(gate).setup().visible().get();
        wrong.run();
        // Lets the main looper run two seconds so any delayed reaction to the wrong code has
        // happened before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(nextStarted(holder[0]));
        assertFalse(holder[0].isFinishing());
        right.run();
        assertEquals(MainActivity.class.getName(), nextStarted(holder[0]));
        assertTrue(holder[0].isFinishing());

        holder[0] = Robolectric.buildActivity(gate).setup().visible().get();
        holder[0].findViewById(forgotId).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted(holder[0]));

        // Recreated after three wrong codes, as on a rotation, the gate still locks out the right one.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(gate).setup().visible();
        holder[0] = controller.get();
        // Three wrong codes, then a fourth after recreate(). The right code that follows must
        // start nothing, which holds only if the recreated gate kept the earlier wrong tries.
        for (int i = 0; i < 3; i++) {
            wrong.run();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        holder[0] = controller.recreate().get();
        wrong.run();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        right.run();
        assertNull(nextStarted(holder[0]));
        // Runs the looper 31 seconds so work delayed by the lockout runs out here, before the
        // caller builds the next gate class.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
    }

    @Test
    public void eachGateOpensMainOnTheRightCodeOnlyAndOffersTheForgotPasswordScreen() {
        // A one-element array lets the lambdas, which run later, read whichever gate checkGate has
        // most recently built into it.
        final Activity[] gate = new Activity[1];
        // The wrong knock code B B C A differs from the stored A B C A only in its first tap.
        checkGate(KnockLockActivity.class,
                () -> TestSupport.tap(gate[0].getWindow().getDecorView(), R.id.knock_b, R.id.knock_b, R.id.knock_c, R.id.knock_a),
                () -> TestSupport.tap(gate[0].getWindow().getDecorView(), R.id.knock_a, R.id.knock_b, R.id.knock_c, R.id.knock_a),
                gate, R.id.recovery);
        // The wrong pattern 0 1 2 4 differs from the stored 0 1 2 5 only in its last cell.
        checkGate(PatternLockActivity.class,
                () -> TestSupport.draw(gate[0].findViewById(R.id.pattern_view), 0, 1, 2, 4),
                () -> TestSupport.draw(gate[0].findViewById(R.id.pattern_view), 0, 1, 2, 5),
                gate, R.id.forgot_password);
        // The time code is the two stored digits followed by the current time as hhmm. The wrong
        // one swaps the digits to 24, so at 03:30 it is 240330 against the right 420330.
        checkGate(TimeLockActivity.class,
                () -> TestSupport.typeDigits(gate[0].getWindow().getDecorView(), "24" + TestSupport.now("hhmm")),
                () -> TestSupport.typeDigits(gate[0].getWindow().getDecorView(), "42" + TestSupport.now("hhmm")),
                gate, R.id.forgot_password);
    }
}
