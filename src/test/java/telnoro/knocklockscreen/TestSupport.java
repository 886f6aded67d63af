package telnoro.knocklockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Shared steps of the tests: a fresh process state, the app's preferences and the overlays shown. */
public class TestSupport {

    /** Robolectric keeps static fields between tests: clears the app's singletons as a new process would. */
    public static void freshProcess() throws Exception {
        for (String name : new String[]{"unnamed.LockManager", "unnamed.KnockLockView", "unnamed.PatternLockView",
                "unnamed.TimeLockView", "unnamed.FakeTemplateManager", "unnamed.PasswordRecoveryView",
                "unnamed.FloatingWidget", "unnamed.PreferenceHelper", "telnoro.knocklockscreen.b_pack.AppLockData",
                "telnoro.knocklockscreen.service.LockService", "telnoro.knocklockscreen.c_pack.ScreenLockFragment"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
            }
        }
        Class.forName("unnamed.PatternLockView").getField("lockActive").set(null, true);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("knock_lock_pref", 0);
    }

    public static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
