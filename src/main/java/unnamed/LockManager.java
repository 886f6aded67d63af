/*
 * Reads lock settings from the "knock_lock_pref" preferences and drives the matching lock view
 * singletons. The screen lock type is chosen by the integer current_screen_lock (0 knock, 1
 * pattern, 3 time), and the app lock type by the case-insensitive name current_app_lock_name.
 * restoreScreenLock shows the screen lock only when its activated flag is set, while
 * resetScreenLock hides and resets whichever type is stored regardless of that flag. handleAppLock
 * shows the app lock and restoreAppLock takes it down.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LockManager {
    private SharedPreferences prefs;
    private static LockManager instance;
    /**
     * Static and assigned only by the single constructor run, so any context passed to a later
     * getInstance call is ignored.
     */
    private static Context context;

    private LockManager(Context context) {
        LockManager.context = context;
        this.prefs = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
    }

    public static LockManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockManager(context);
        }
        return instance;
    }

    public void restoreScreenLock() {
        if (this.prefs.getBoolean("is_screenlock_activated", false)) {
            // A missing key reads as 0 and selects the knock lock; 2 and any other unlisted value
            // fall to default and show nothing.
            switch (this.prefs.getInt("current_screen_lock", 0)) {
                case 0:
                    KnockLockView.getScreenInstance(context).activate();
                    return;
                case 1:
                    PatternLockView.getScreenLockInstance(context).showLock();
                    return;
                case 3:
                    TimeLockView.getScreenLockView(context).activateScreenLock();
                    return;
                default:
                    return;
            }
        }
    }

    public void resetScreenLock() {
        switch (this.prefs.getInt("current_screen_lock", 0)) {
            case 0:
                // Each case first takes its view off the screen and then clears that view's state.
                KnockLockView.getScreenInstance(context).unlockScreen();
                KnockLockView.getScreenInstance(context).reset();
                return;
            case 1:
                PatternLockView.getScreenLockInstance(context).hide();
                PatternLockView.getScreenLockInstance(context).reset();
                return;
            case 3:
                TimeLockView.getScreenLockView(context).dismiss();
                TimeLockView.getScreenLockView(context).resetAttempts();
                return;
            default:
                return;
        }
    }

    public void handleAppLock(String packageName) {
        boolean appLockActivated = this.prefs.getBoolean("is_app_lock_activated", false);
        // Read before the app lock check, so the fake template is shown even when app lock is off.
        // When both are on, both are shown for the same package, lock first.
        boolean fakeTemplateEnabled = this.prefs.getBoolean("is_fake_template_enable", false);
        if (appLockActivated) {
            String lockName = this.prefs.getString("current_app_lock_name", "");
            // Matching ignores case, so "KnockLock" also selects the knock view; an empty or
            // unknown name, or "shutterlock", shows no lock.
            if (lockName.equalsIgnoreCase("patternlock")) {
                PatternLockView.getAppLockInstance(context).activate();
            } else if (lockName.equalsIgnoreCase("knocklock")) {
                KnockLockView.getAppInstance(context).showAsOverlay();
            } else if (lockName.equalsIgnoreCase("timelock")) {
                TimeLockView.getAppLockView(context).activate();
            } else if (lockName.equalsIgnoreCase("shutterlock")) {
            }
        }
        if (fakeTemplateEnabled) {
            FakeTemplateManager.getInstance(context).showView(packageName);
        }
    }

    public void restoreAppLock() {
        if (this.prefs.getBoolean("is_app_lock_activated", false)) {
            String lockName = this.prefs.getString("current_app_lock_name", "");
            // Mirrors the branches of handleAppLock so each view shown there has a matching
            // take-down; the fake template is not touched here.
            if (lockName.equalsIgnoreCase("patternlock")) {
                PatternLockView.getAppLockInstance(context).dismiss();
            } else if (lockName.equalsIgnoreCase("knocklock")) {
                KnockLockView.getAppInstance(context).hide();
            } else if (lockName.equalsIgnoreCase("timelock")) {
                TimeLockView.getAppLockView(context).deactivate();
            } else if (lockName.equalsIgnoreCase("shutterlock")) {
            }
        }
    }
}
