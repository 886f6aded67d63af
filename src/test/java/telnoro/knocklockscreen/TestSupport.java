/*
 * Shared helpers the tests call to reset state, reach preferences and simulate input. freshProcess
 * cancels the timers of every service started through startService and wipes the mutable static
 * fields of a fixed list of app classes, so it depends on the services list that startService
 * fills. The input helpers turn view ids, digits and pattern dot indices into clicks or touch
 * events routed as on a device. idle runs pending main-looper tasks.
 */
package telnoro.knocklockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import telnoro.knocklockscreen.service.LockService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Shared steps of the tests: a fresh process state, the app's preferences and the overlays shown. */
public class TestSupport {

    /** Robolectric keeps static fields between tests: clears the app's singletons as a new process would. */
    public static void freshProcess() throws Exception {
        // Each LockService started here may hold a watchTimer and an unlockTimer, read by
        // reflection. Cancelling them keeps their scheduled tasks from running into the next test.
        for (String timer : new String[]{"watchTimer", "unlockTimer"}) {
            Field field = LockService.class.getDeclaredField(timer);
            field.setAccessible(true);
            for (LockService service : services) {
                if (field.get(service) != null) ((java.util.Timer) field.get(service)).cancel();
            }
        }
        // Cleared after the timers are cancelled, so the list holds only the current test's
        // services.
        services.clear();
        for (String name : new String[]{"unnamed.LockManager", "unnamed.KnockLockView", "unnamed.PatternLockView",
                "unnamed.TimeLockView", "unnamed.FakeTemplateManager", "unnamed.PasswordRecoveryView",
                "unnamed.FloatingWidget", "unnamed.PreferenceHelper", "telnoro.knocklockscreen.b_pack.AppLockData",
                "telnoro.knocklockscreen.service.LockService", "telnoro.knocklockscreen.c_pack.ScreenLockFragment",
                "telnoro.knocklockscreen.c_pack.AppLockSettingsFragment"}) {
            // Only static non-final fields are reset: booleans become false and all other types
            // become null. Setting null into a static non-boolean primitive would throw, so the
            // listed classes must hold none.
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
            }
        }
        // The loop has just cleared the public static lockActive to false; it is set back to true
        // here.
        Class.forName("unnamed.PatternLockView").getField("lockActive").set(null, true);
        // ButterKnife's debouncing listener keeps a static enabled flag. Setting it true lets the
        // next click through even if a pending re-enable never ran.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Services started through startService, kept so that freshProcess can cancel their timers.
     */
    private static final List<LockService> services = new java.util.ArrayList<>();

    /** Starts the lock service. */
    public static LockService startService() {
        return startService(null);
    }

    public static LockService startService(android.content.Intent intent) {
        // Runs create and then one start command with flags 0 and start id 1. A null intent is
        // passed on as is.
        LockService service = Robolectric.buildService(LockService.class, intent).create().startCommand(0, 1).get();
        services.add(service);
        return service;
    }

    public static SharedPreferences prefs() {
        // Mode 0 is the private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("knock_lock_pref", 0);
    }

    /** The views that the app adds to the window manager, activity windows left out. */
    public static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window manager shadow records the added views. Copying them and dropping
        // DecorView instances leaves only views added outside activity windows.
        List<View> views = new java.util.ArrayList<>(((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews());
        views.removeIf(view -> view.getClass().getSimpleName().equals("DecorView"));
        return views;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
    }

    /** A finger's tap on the middle of a view: the event goes to the root, which routes it as a screen does. */
    public static void touch(View root, View target) {
        // The target's centre is computed relative to the root, because the root takes root-local
        // positions. Example: a 200 by 80 target at window (100, 300) under a root at (0, 0) gives
        // (200, 340).
        int[] at = new int[2], origin = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f, y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the tap has no duration. idle then runs any click
        // work posted to the main looper.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void typeDigits(View root, String digits) {
        for (char c : digits.toCharArray()) {
            // Each character indexes the ten digit buttons, so only '0' to '9' are valid; any
            // other character gives an out-of-range index and throws.
            root.findViewById(new int[]{R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                    R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9}[c - '0']).performClick();
        }
    }

    /** Draws a pattern through the given dots (0 to 8, row by row) on the pattern view. */
    public static void draw(View patternView, int... dots) {
        // Dot d sits at column d % 3 and row d / 3, and moves go to the cell centre. For example,
        // dot 5 on a 300 by 300 view is at (250, 150).
        float cellWidth = patternView.getWidth() / 3f, cellHeight = patternView.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        // Down and up are sent at the corner (0, 0), so only the move events pass through the
        // chosen dots; even the first dot is reached by a move.
        patternView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int dot : dots) {
            patternView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                    (dot % 3 + 0.5f) * cellWidth, (dot / 3 + 0.5f) * cellHeight, 0));
        }
        patternView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    public static String now(String pattern) {
        // Locale.US keeps month and day names independent of the machine's default locale.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
