package telnoro.knocklockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.draw;
import static telnoro.knocklockscreen.TestSupport.prefs;
import static telnoro.knocklockscreen.TestSupport.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import telnoro.knocklockscreen.c_pack.AppLockSettingsFragment;
import telnoro.knocklockscreen.c_pack.ScreenLockFragment;
import telnoro.knocklockscreen.service.LockService;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        ShadowSettings.setCanDrawOverlays(true);
    }

    static String name(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The settings screen with a password already saved, so that no first-run screen opens. */
    static MainActivity settings() {
        prefs().edit().putBoolean("is_password_save", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /** Clicks an entry of the dialog shown last. */
    static void choose(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void theFirstRunAsksForTheRecoveryQuestionAndStartsTheLockService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent question = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityQuestionSettingActivity.class.getName(), name(question));
        assertEquals(LockService.class.getName(), name(shadowOf(main).getNextStartedService()));

        SecurityQuestionSettingActivity screen = Robolectric.buildActivity(SecurityQuestionSettingActivity.class, question).setup().get();
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals(string(R.string.enter_required_field_before_proceed), toast());
        assertFalse(screen.isFinishing());
        ((AppCompatSpinner) screen.findViewById(R.id.sp_security_question)).setSelection(2);
        ((EditText) screen.findViewById(R.id.et_security_answer)).setText("Lisbon");
        screen.findViewById(R.id.tv_save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, prefs().getInt("security_question", 0));
        assertEquals("Lisbon", prefs().getString("security_answer", ""));
    }

    @Test
    public void aKnockCodeChosenOnTheScreenTabLocksTheScreenAndTurningItOffClearsIt() {
        MainActivity main = settings();
        View screenTab = tab(main, ScreenLockFragment.class);
        screenTab.findViewById(R.id.ll_security_type).performClick();
        choose(R.id.tv_knock_lock);
        Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(KnockLockChangeActivity.class.getName(), name(editor));

        ActivityController<KnockLockChangeActivity> controller = Robolectric.buildActivity(KnockLockChangeActivity.class, editor).setup();
        KnockLockChangeActivity knock = controller.get();
        View root = knock.getWindow().getDecorView();
        tap(root, R.id.pattern_a, R.id.pattern_b, R.id.pattern_c, R.id.button_next);
        assertEquals(string(R.string.password_length_msg), toast());
        tap(root, R.id.pattern_a, R.id.button_next, R.id.pattern_a, R.id.pattern_b, R.id.pattern_c, R.id.pattern_d, R.id.button_next);
        assertEquals(string(R.string.password_does_not_match_msg), toast());
        tap(root, R.id.pattern_d, R.id.pattern_b, R.id.pattern_c, R.id.pattern_a, R.id.pattern_a, R.id.delete_button, R.id.button_next);
        tap(root, R.id.pattern_d, R.id.pattern_b, R.id.pattern_c, R.id.pattern_a, R.id.button_next);
        assertTrue(knock.isFinishing());
        assertEquals("DBCA", prefs().getString("knock_screen_lock_password", ""));
        assertEquals(0, prefs().getInt("current_screen_lock", -1));
        assertTrue(prefs().getBoolean("is_screenlock_activated", false));

        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, null);
        screenTab.findViewById(R.id.ll_security_type).performClick();
        assertEquals(-1, prefs().getInt("current_screen_lock", 0));
        assertFalse(prefs().getBoolean("is_screenlock_activated", true));
    }

    @Test
    public void aPatternForTheAppLockAndATimePasswordForTheScreenAreSavedTwiceConfirmed() {
        MainActivity main = settings();
        tab(main, AppLockSettingsFragment.class).findViewById(R.id.tv_change_security_type).performClick();
        choose(R.id.tv_pattern_lock);
        Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(editor.getBooleanExtra("is_app_lock_setting", false));
        PatternChangeActivity pattern = Robolectric.buildActivity(PatternChangeActivity.class, editor).setup().visible().get();
        View dots = pattern.findViewById(R.id.pattern_view);
        draw(dots, 0, 1, 2);
        pattern.findViewById(R.id.button_next).performClick();
        assertEquals(string(R.string.pattern_size_msg), toast());
        draw(dots, 0, 4, 8, 7);
        pattern.findViewById(R.id.button_next).performClick();
        draw(dots, 0, 4, 8, 7);
        pattern.findViewById(R.id.button_next).performClick();
        assertEquals("0487", prefs().getString("pattern_app_lock_password", ""));
        assertEquals("Patternlock", prefs().getString("current_app_lock_name", ""));
        assertTrue(prefs().getBoolean("is_app_lock_activated", false));

        prefs().edit().putInt("current_screen_lock", 3).commit();
        tab(main, ScreenLockFragment.class).findViewById(R.id.tv_change_password).performClick();
        editor = shadowOf(main).getNextStartedActivityForResult().intent;
        TimePasswordChangeActivity time = Robolectric.buildActivity(TimePasswordChangeActivity.class, editor).setup().get();
        View root = time.getWindow().getDecorView();
        TestSupport.typeDigits(root, "4");
        tap(root, R.id.done);
        assertEquals(string(R.string.password_length_msg2), toast());
        TestSupport.typeDigits(root, "2");
        tap(root, R.id.done);
        TestSupport.typeDigits(root, "42");
        tap(root, R.id.done);
        assertTrue(time.isFinishing());
        assertEquals("42", prefs().getString("time_screen_lock_password", ""));
        assertEquals(3, prefs().getInt("current_screen_lock", -1));
    }
}
