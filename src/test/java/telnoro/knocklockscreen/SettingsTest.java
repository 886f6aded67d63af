/*
 * Robolectric tests that drive the settings screen's two tabs and the editor screens they open,
 * then check the values stored in shared preferences, read through TestSupport.prefs. Each test
 * begins from TestSupport.freshProcess with overlay drawing granted. Most tests start from
 * settings(), which stores a saved password first, so MainActivity opens its tabs directly.
 * Editors are started for a result from MainActivity. The tests build them from the captured
 * intent, act on their views and, where MainActivity reacts, feed the result back through
 * receiveResult. tab, choose, toast, string and name shorten the common lookups.
 */
package telnoro.knocklockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.draw;
import static telnoro.knocklockscreen.TestSupport.prefs;
import static telnoro.knocklockscreen.TestSupport.tap;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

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
        // Makes Settings.canDrawOverlays report true, so screens that check it go ahead.
        ShadowSettings.setCanDrawOverlays(true);
    }

    static String name(Intent intent) {
        // Returns null when nothing was started, so assertEquals fails with a readable value
        // instead of throwing.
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
        // commit writes synchronously, so MainActivity already sees the flag when it is created.
        prefs().edit().putBoolean("is_password_save", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Only fragments that are attached are searched; a missing tab raises AssertionError with
        // the type's name.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /** Clicks an entry of the dialog shown last. */
    static void choose(int id) {
        // The id must belong to the latest dialog's views; otherwise findViewById returns null and
        // the click throws.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void theFirstRunAsksForTheRecoveryQuestionAndStartsTheLockService() {
        // Without a saved password, the first run starts both the recovery-question screen and
        // LockService.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent question = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityQuestionSettingActivity.class.getName(), name(question));
        assertEquals(LockService.class.getName(), name(shadowOf(main).getNextStartedService()));

        SecurityQuestionSettingActivity screen = Robolectric.buildActivity(SecurityQuestionSettingActivity.class, question).setup().get();
        // Saving with the answer still empty shows a toast and keeps the screen open.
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
        // Choosing the knock lock in the dialog starts the knock editor for a result.
        choose(R.id.tv_knock_lock);
        Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(KnockLockChangeActivity.class.getName(), name(editor));

        ActivityController<KnockLockChangeActivity> controller = Robolectric.buildActivity(KnockLockChangeActivity.class, editor).setup();
        KnockLockChangeActivity knock = controller.get();
        View root = knock.getWindow().getDecorView();
        // Three pads are too short: Next shows the length message.
        tap(root, R.id.pattern_a, R.id.pattern_b, R.id.pattern_c, R.id.button_next);
        assertEquals(string(R.string.password_length_msg), toast());
        // After the length message, these taps end on a confirmation that does not match the
        // entry, and the mismatch message shows.
        tap(root, R.id.pattern_a, R.id.button_next, R.id.pattern_a, R.id.pattern_b, R.id.pattern_c, R.id.pattern_d, R.id.button_next);
        assertEquals(string(R.string.password_does_not_match_msg), toast());
        // The delete button removes the last A, so DBCA is entered and then confirmed by the next
        // line.
        tap(root, R.id.pattern_d, R.id.pattern_b, R.id.pattern_c, R.id.pattern_a, R.id.pattern_a, R.id.delete_button, R.id.button_next);
        tap(root, R.id.pattern_d, R.id.pattern_b, R.id.pattern_c, R.id.pattern_a, R.id.button_next);
        assertTrue(knock.isFinishing());
        // A confirmed knock code is stored along with screen-lock type 0 and the activated flag.
        assertEquals("DBCA", prefs().getString("knock_screen_lock_password", ""));
        assertEquals(0, prefs().getInt("current_screen_lock", -1));
        assertTrue(prefs().getBoolean("is_screenlock_activated", false));

        // Once the result is delivered, tapping the security-type row again turns the lock off:
        // type -1 and not activated.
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
        // The editor intent marks the pattern as the app-lock password.
        assertTrue(editor.getBooleanExtra("is_app_lock_setting", false));
        PatternChangeActivity pattern = Robolectric.buildActivity(PatternChangeActivity.class, editor).setup().visible().get();
        View dots = pattern.findViewById(R.id.pattern_view);
        // Three dots are fewer than allowed, so Next shows the size message and nothing is stored.
        draw(dots, 0, 1, 2);
        pattern.findViewById(R.id.button_next).performClick();
        assertEquals(string(R.string.pattern_size_msg), toast());
        draw(dots, 0, 4, 8, 7);
        pattern.findViewById(R.id.button_next).performClick();
        draw(dots, 0, 4, 8, 7);
        pattern.findViewById(R.id.button_next).performClick();
        // The same four dots drawn twice are stored as their indices, 0487.
        assertEquals("0487", prefs().getString("pattern_app_lock_password", ""));
        assertEquals("Patternlock", prefs().getString("current_app_lock_name", ""));
        assertTrue(prefs().getBoolean("is_app_lock_activated", false));
        // The settings shown again offer the pattern lock's "Show pattern" option.
        assertEquals(View.VISIBLE, tab(settings(), AppLockSettingsFragment.class).findViewById(R.id.ll_show_pattern).getVisibility());

        // The time lock type is stored before the click, and the check after saving shows it is
        // kept.
        prefs().edit().putInt("current_screen_lock", 3).commit();
        tab(main, ScreenLockFragment.class).findViewById(R.id.tv_change_password).performClick();
        editor = shadowOf(main).getNextStartedActivityForResult().intent;
        TimePasswordChangeActivity time = Robolectric.buildActivity(TimePasswordChangeActivity.class, editor).setup().get();
        View root = time.getWindow().getDecorView();
        TestSupport.typeDigits(root, "4");
        tap(root, R.id.done);
        assertEquals(string(R.string.password_length_msg2), toast());
        // The rejected single digit stays typed, so adding 2 makes the first entry 42, and typing
        // 42 again confirms it.
        TestSupport.typeDigits(root, "2");
        tap(root, R.id.done);
        TestSupport.typeDigits(root, "42");
        tap(root, R.id.done);
        assertTrue(time.isFinishing());
        assertEquals("42", prefs().getString("time_screen_lock_password", ""));
        assertEquals(3, prefs().getInt("current_screen_lock", -1));
    }

    @Test
    public void aBundledThemeIsSavedAndShownAgainAndAPickedImageIsCroppedIntoTheLockBackground() throws Exception {
        prefs().edit().putInt("current_screen_lock", 0).commit();
        MainActivity main = settings();
        tab(main, ScreenLockFragment.class).findViewById(R.id.tv_change_wallpaper).performClick();
        // The custom button opens the bundled-theme pager for a result.
        choose(R.id.button_custom);
        Intent themes = shadowOf(main).getNextStartedActivityForResult().intent;
        ThemeSelectionActivity theme = Robolectric.buildActivity(ThemeSelectionActivity.class, themes).setup().get();
        ((ViewPager) theme.findViewById(R.id.pager)).setCurrentItem(4);
        theme.findViewById(R.id.theme_setWallpaper).performClick();
        // Page 4 is theme number 5, bg5. Select-from 3 marks a bundled drawable, as opposed to 1
        // for a cropped image.
        assertEquals(R.drawable.bg5, prefs().getInt("screenlock_theme_id", 0));
        assertEquals(3, prefs().getInt("screenlock_theme_select_from", 0));
        ActivityController<ThemeSelectionActivity> reopened = Robolectric.buildActivity(ThemeSelectionActivity.class, themes).setup();
        // Reopening scrolls to the page of the stored drawable, 4 here.
        assertEquals(4, ((ViewPager) reopened.get().findViewById(R.id.pager)).getCurrentItem());
        // Rebuilt, as on a rotation, each page still previews and saves its own theme.
        theme = reopened.recreate().get();
        // This is FragmentPagerAdapter's default tag for page 5; after recreate, clicking that
        // page's preview stores that page's theme, bg6.
        theme.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":5").getView()
                .findViewById(R.id.preview_image).performClick();
        assertEquals(R.drawable.bg6, prefs().getInt("screenlock_theme_id", 0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 400x300 red PNG in the cache directory serves as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tab(main, ScreenLockFragment.class).findViewById(R.id.tv_change_wallpaper).performClick();
        // The gallery choice starts a picker activity, whose class is taken from the intent; the
        // picker then starts ACTION_PICK for a result.
        choose(R.id.button_gallery);
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(Class.forName(name(pick)).asSubclass(Activity.class), pick).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Delivering the file URI to the picker makes MainActivity start a crop screen for a
        // result.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(Class.forName(name(crop)).asSubclass(Activity.class), crop).setup().get();
        // The cropper's own result is fed back to MainActivity, which stores the cropped file path
        // with select-from 1.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(1, prefs().getInt("screenlock_theme_select_from", 0));
        Bitmap cropped = BitmapFactory.decodeFile(prefs().getString("screenlock_theme_path", ""));
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        // The crop keeps the screen's aspect ratio to within 0.02.
        assertEquals((float) screen.widthPixels / screen.heightPixels, (float) cropped.getWidth() / cropped.getHeight(), 0.02f);

        Activity lock = Robolectric.buildActivity(telnoro.knocklockscreen.lockscreen.KnockLockActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) lock.findViewById(R.id.bg)).getDrawable()).getBitmap();
        // The lock screen loads that cropped file as its background, as LockUtils.loadBackground
        // does for select-from 1.
        assertEquals(cropped.getWidth(), shown.getWidth());
    }

    @Test
    public void theClockSkinAndTheKnockAreaAreSavedAndTheDefaultAreaComesBack() {
        prefs().edit().putInt("current_screen_lock", 0).commit();
        ActivityController<ClockSelectionActivity> shown = Robolectric.buildActivity(ClockSelectionActivity.class).setup();
        ((ViewPager) shown.get().findViewById(R.id.pager)).setCurrentItem(5);
        shown.get().findViewById(R.id.set_clock).performClick();
        // The clock page index is stored as the clock type.
        assertEquals(5, prefs().getInt("screenlock_clock_type", 0));
        // Rebuilt, as on a rotation, the page keeps its analog skin.
        ClockSelectionActivity clock = shown.recreate().get();
        // After recreate, page 5 has no R.id.time view, which shows it keeps the analog skin.
        assertEquals(null, clock.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":5").getView().findViewById(R.id.time));

        ChangePositionActivity position = Robolectric.buildActivity(ChangePositionActivity.class).setup().visible().get();
        View area = position.findViewById(R.id.touch_view);
        int quarter = position.getResources().getDisplayMetrics().widthPixels / 4;
        long now = SystemClock.uptimeMillis();
        // A drag of a quarter of the screen width plus 3 pixels; the stored left margin is
        // asserted to be exactly the quarter.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + quarter + 3, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 + quarter + 3, 10, 0));
        position.findViewById(R.id.set_position).performClick();
        assertEquals(quarter, prefs().getInt("left_margin", -1));
        // Saving the position also turns the advanced knock layout on.
        assertTrue(prefs().getBoolean("is_advance_knock_screen_lock", false));

        MainActivity main = settings();
        View revert = tab(main, ScreenLockFragment.class).findViewById(R.id.tv_revert_back);
        // The revert row shows only while the advanced layout is on; confirming the dialog turns
        // it off and hides the row.
        assertEquals(View.VISIBLE, revert.getVisibility());
        revert.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(prefs().getBoolean("is_advance_knock_screen_lock", true));
        assertEquals(View.GONE, revert.getVisibility());
    }

    @Test
    public void theSwitchesAreStoredAndAGrantedDeviceAdminTurnsOnDoubleTapToLock() throws Exception {
        MainActivity main = settings();
        View screenTab = tab(main, ScreenLockFragment.class);
        // Each tap flips one stored switch from its default: 24-hour turns on, while vibration,
        // show touch and show pattern turn off.
        tap(screenTab, R.id.ll_24hour_format, R.id.ll_vibrate, R.id.ll_show_touch, R.id.ll_show_pattern);
        assertTrue(prefs().getBoolean("is_screenlock_clock_24hour", false));
        assertFalse(prefs().getBoolean("is_vibration_enable", true));
        assertFalse(prefs().getBoolean("is_show_touch_enable", true));
        assertFalse(prefs().getBoolean("is_show_pattern_enable", true));
        tap(tab(main, AppLockSettingsFragment.class), R.id.ll_24hour_format, R.id.ll_vibrate);
        assertFalse(prefs().getBoolean("is_applock_clock_24hour\t", true));
        assertFalse(prefs().getBoolean("is_applock_vibration_enable", true));

        // With "Show pattern" off, a drawn pattern leaves every dot plain.
        View dots = Robolectric.buildActivity(telnoro.knocklockscreen.lockscreen.PatternLockActivity.class).setup().visible().get()
                .findViewById(R.id.pattern_view);
        TestSupport.draw(dots, 0, 1, 2, 4);
        java.util.Set<android.graphics.Bitmap> painted = new java.util.HashSet<>();
        // This canvas records each bitmap passed to drawBitmap; a single distinct bitmap means
        // every dot, touched or not, used the same image.
        dots.draw(new android.graphics.Canvas() {
            @Override public void drawBitmap(android.graphics.Bitmap bitmap, android.graphics.Rect src, android.graphics.RectF dst, android.graphics.Paint paint) {
                painted.add(bitmap);
            }
        });
        assertEquals(1, painted.size());

        // With "Show touch" on again, a tap on the knock lock draws a growing ripple where it lands.
        tap(screenTab, R.id.ll_show_touch);
        Activity knock = Robolectric.buildActivity(telnoro.knocklockscreen.lockscreen.KnockLockActivity.class).setup().visible().get();
        View pads = knock.findViewById(R.id.knock_pattern_layout);
        // The ripple is the second child of the pads' parent.
        View ripple = ((android.view.ViewGroup) pads.getParent()).getChildAt(1);
        TestSupport.touch(knock.getWindow().getDecorView(), knock.findViewById(R.id.knock_d));
        float[] radius = {0};
        android.graphics.Canvas canvas = new android.graphics.Canvas() {
            @Override public void drawCircle(float x, float y, float r, android.graphics.Paint paint) {
                radius[0] = Math.max(radius[0], r);
            }
        };
        // The ripple grows over time, so this polls up to 200 times at 5 ms each for a circle with
        // a positive radius.
        for (int i = 0; i < 200 && radius[0] <= 0; i++) {
            Thread.sleep(5);
            TestSupport.idle();
            ripple.draw(canvas);
        }
        assertTrue(radius[0] > 0);

        // LockService is started first, so double-tap-to-lock has a service to add its overlay.
        TestSupport.startService();
        screenTab.findViewById(R.id.tap2lock_header).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent admin = shadowOf(main).getNextStartedActivityForResult().intent;
        // Confirming the dialog asks the system to add this app as device admin.
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", admin.getAction());
        shadowOf((DevicePolicyManager) main.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(main, telnoro.knocklockscreen.receiver.DeviceAdmin.class));
        // Only after DeviceAdmin is marked active does the OK result turn the switch on and add
        // one overlay.
        shadowOf(main).receiveResult(admin, Activity.RESULT_OK, null);
        assertTrue(prefs().getBoolean("is_tar2off_enable", false));
        assertEquals(1, TestSupport.overlays().size());
        screenTab.findViewById(R.id.tap2lock_header).performClick();
        // A second tap turns it off and removes the overlay.
        assertFalse(prefs().getBoolean("is_tar2off_enable", true));
        assertEquals(0, TestSupport.overlays().size());
    }

    @Test
    public void theRecoveryQuestionChangesAndOnlyTheRightAnswerRecoversThePassword() {
        MainActivity main = settings();
        tab(main, ScreenLockFragment.class).findViewById(R.id.change_question).performClick();
        // The change-question row opens the question screen for a result.
        assertEquals(SecurityQuestionSettingActivity.class.getName(), name(shadowOf(main).getNextStartedActivityForResult().intent));
        // The question and answer are stored directly, without going through that screen.
        prefs().edit().putInt("security_question", 1).putString("security_answer", "Rex").commit();

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // The forgot-password screen shows the stored question's text from the security_questions
        // array.
        assertEquals(main.getResources().getStringArray(R.array.security_questions)[1],
                ((TextView) forgot.findViewById(R.id.textview_question)).getText().toString());
        ((EditText) forgot.findViewById(R.id.edittext_answer)).setText("rex");
        forgot.findViewById(R.id.act_forget_ok).performClick();
        // The answer check is case-sensitive: rex is rejected with a toast and the screen stays
        // open.
        assertEquals(string(R.string.incorrect_answer), toast());
        assertFalse(forgot.isFinishing());
        ((EditText) forgot.findViewById(R.id.edittext_answer)).setText("Rex");
        forgot.findViewById(R.id.act_forget_ok).performClick();
        // The exact answer returns RESULT_OK and stores the recovered flag.
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        assertTrue(prefs().getBoolean("is_password_recovered", false));
    }
}
