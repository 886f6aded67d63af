/*
 * Robolectric tests covering how the launcher icon is hidden and disguised, how the hidden app is
 * reopened by a dialed code or the manage-space entry, the fake-template choice, the fingerprint
 * setting and the app-lock list. Each test starts from TestSupport.freshProcess and drives real
 * screens with clicks and touches. It then checks what the package manager, the shared preferences
 * read through TestSupport.prefs, and the started-activity shadows record. state reads a
 * component's enabled setting, while launcherEntry and usageAccess fake installed apps and the
 * usage-stats app-op.
 */
package telnoro.knocklockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.prefs;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import telnoro.knocklockscreen.Splash_Exit.Starter_Activity;
import telnoro.knocklockscreen.b_pack.AppLockData;
import telnoro.knocklockscreen.c_pack.AppLockSettingsFragment;
import telnoro.knocklockscreen.c_pack.ScreenLockFragment;
import telnoro.knocklockscreen.lockapp.ApplockSettings;

@RunWith(RobolectricTestRunner.class)
public class AppToolsTest {
    /**
     * Component names under the app package that can serve as launcher entries; the first is the
     * splash launcher entry. The disguise test relies on grid position 3 matching index 3 here.
     */
    static final String[] ENTRIES = {"SplashScreenActivity", "Alarm", "Calc", "Calendar", "Calls", "Clock", "Music",
            "Notepad", "Ringtones", "Weather"};
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    int state(String entry) {
        // Returns the explicitly set state, or COMPONENT_ENABLED_STATE_DEFAULT when nothing has
        // been set, as on a fresh install.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, "telnoro.knocklockscreen." + entry));
    }

    @Test
    public void hidingTheIconDisablesEveryLauncherEntryAndShowingItEnablesTheLauncherEntryAgain() {
        // On a fresh install the launcher entry is enabled by the manifest alone: no switch reads "hidden".
        MainActivity main = SettingsTest.settings();
        for (Class<? extends android.support.v4.app.Fragment> tab : java.util.Arrays.asList(ScreenLockFragment.class, AppLockSettingsFragment.class)) {
            assertFalse(SettingsTest.tab(main, tab).<SwitchCompat>findViewById(R.id.sc_hide_icon).isChecked());
        }
        HideAppIcon hide = Robolectric.buildActivity(HideAppIcon.class).setup().get();
        SwitchCompat hidden = hide.findViewById(R.id.sc_hide_icon);
        assertFalse(hidden.isChecked());
        // The row is what gets clicked; the switch only follows the stored state.
        hide.findViewById(R.id.ll_hide_icon).performClick();
        // Hiding disables every entry, disguises included, so no launcher icon remains.
        for (String entry : ENTRIES) {
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(entry));
        }
        assertTrue(hidden.isChecked());
        // A newly built screen shows the switch checked, which proves the hidden state is stored
        // and not held only in the first view.
        assertTrue(Robolectric.buildActivity(HideAppIcon.class).setup().get().<SwitchCompat>findViewById(R.id.sc_hide_icon).isChecked());

        hide.findViewById(R.id.ll_hide_icon).performClick();
        // Showing the icon again re-enables only the splash entry. The pref check uses a default
        // of true, so a missing key would also fail it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("SplashScreenActivity"));
        assertFalse(hidden.isChecked());
        assertFalse(prefs().getBoolean("is_app_icon_hidden", true));

        // With every launcher entry disabled, the manage-space activity declared in the
        // application info is still reachable from system app settings, and it forwards to
        // Starter_Activity.
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(HiddenAppLauncher.class.getName(), info.manageSpaceActivityName);
        Activity manageSpace = Robolectric.buildActivity(HiddenAppLauncher.class).setup().get();
        assertEquals(Starter_Activity.class.getName(), shadowOf(manageSpace).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialingTheCodeWhileTheIconIsHiddenCancelsTheCallAndOpensTheAppAndOtherNumbersGoThrough() {
        HideAppIcon hide = Robolectric.buildActivity(HideAppIcon.class).setup().get();
        // The icon is hidden first because the code only applies while it is hidden; btn_try then
        // starts an activity whose data URI holds the code after its scheme.
        hide.findViewById(R.id.ll_hide_icon).performClick();
        hide.findViewById(R.id.btn_try).performClick();
        String code = shadowOf(hide).getNextStartedActivity().getData().getSchemeSpecificPart();
        String[] dialed = new String[1];
        // Acts as the final receiver of the ordered broadcast: it reads the result data after
        // every other receiver has run, so null means a receiver cancelled the call.
        BroadcastReceiver caller = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                dialed[0] = getResultData();
            }
        };
        for (String number : new String[]{"5551234", code}) {
            // The initial result data is the number itself, so a receiver that does nothing leaves
            // it unchanged.
            app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number),
                    null, caller, null, Activity.RESULT_OK, number, null);
            ShadowLooper.idleMainLooper();
            // == compares references, which matches only the element that is the code object
            // itself. The ordinary number must come through unchanged and the code must be cleared
            // to null.
            assertEquals(number == code ? null : number, dialed[0]);
        }
        // Only the code opened anything: exactly one start is queued, and it is the hidden
        // launcher.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HiddenAppLauncher.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The launcher is built from the receiver's own intent, which checks that this path leads
        // to Starter_Activity too.
        Activity launcher = Robolectric.buildActivity(HiddenAppLauncher.class, opened).setup().get();
        assertEquals(Starter_Activity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChosenDisguiseIsTheOnlyLauncherEntryAndIsMarked() {
        FakeIconActivity icons = Robolectric.buildActivity(FakeIconActivity.class).setup().visible().get();
        RecyclerView grid = icons.findViewById(R.id.rv_icons);
        // A fixed 600x3000 pass lays out enough rows for position 3 to have a view holder to
        // click; findViewHolderForAdapterPosition finds only laid-out children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 3000);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Lets any work the click posted to the main looper run before the states are read.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < ENTRIES.length; i++) {
            // Only the chosen disguise at index 3 stays enabled; even the splash entry at index 0
            // is disabled.
            assertEquals(ENTRIES[i], i == 3 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ENTRIES[i]));
        }
        // Measures and lays out again so the holders rebind and show the new selection mark.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 3000);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected).getVisibility());
    }

    @Test
    public void oneFakeTemplateAtATimeIsStoredAndUncheckingBothTurnsItOff() {
        FakeTemplateActivity templates = Robolectric.buildActivity(FakeTemplateActivity.class).setup().get();
        CheckBox close = templates.findViewById(R.id.fake_template_close_chbox);
        CheckBox searching = templates.findViewById(R.id.fake_template_seaching_chbox);
        // Checking a box enables the feature and stores that box's type value: 23 for close and 24
        // for searching, as asserted.
        close.performClick();
        assertTrue(prefs().getBoolean("is_fake_template_enable", false));
        assertEquals(23, prefs().getInt("fake_template_type", 0));
        // The boxes exclude each other: checking the second unchecks the first and replaces the
        // stored type.
        searching.performClick();
        assertFalse(close.isChecked());
        assertEquals(24, prefs().getInt("fake_template_type", 0));
        // Unchecking the only checked box turns the feature off.
        searching.performClick();
        assertFalse(prefs().getBoolean("is_fake_template_enable", true));
    }

    static ShadowFingerprintManager fingerprints(Context context) {
        // Returns the shadow of the platform FingerprintManager, used to fake the hardware, the
        // enrolled fingers and a successful scan.
        return Shadow.extract(context.getSystemService(FingerprintManager.class));
    }

    @Test
    public void uninstallHelpOpensAndFingerprintUnlockNeedsAnEnrolledFingerAndThePurchase() {
        HelpUninstallActivity help = Robolectric.buildActivity(HelpUninstallActivity.class).setup().get();
        // Leaving the uninstall help with Back reports RESULT_OK to its caller.
        help.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());

        FingerprintSettingActivity fingerprint = Robolectric.buildActivity(FingerprintSettingActivity.class).setup().get();
        View toggle = fingerprint.findViewById(R.id.tv_enable_fingerprint);
        View screen = fingerprint.getWindow().getDecorView();
        TestSupport.touch(screen, toggle);
        // Without detected hardware, touching the toggle leaves the setting off.
        assertFalse(prefs().getBoolean("is_fingerprint_enable", false));
        // With no finger enrolled the user is sent to enroll one; coming back turns the setting on.
        fingerprints(fingerprint).setIsHardwareDetected(true);
        ShadowLooper.idleMainLooper();
        TestSupport.touch(screen, toggle);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With hardware but no enrolled finger, the dialog's positive button opens security
        // settings for a result.
        Intent enroll = shadowOf(fingerprint).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.SECURITY_SETTINGS", enroll.getAction());
        fingerprints(fingerprint).setDefaultFingerprints(1);
        ShadowLooper.idleMainLooper();
        // Once a finger is enrolled, even RESULT_CANCELED from enrollment turns the setting on and
        // selects the toggle.
        shadowOf(fingerprint).receiveResult(enroll, Activity.RESULT_CANCELED, null);
        assertTrue(prefs().getBoolean("is_fingerprint_enable", false));
        assertTrue(toggle.isSelected());

        prefs().edit().putString("knock_screen_lock_password", "ABCA").commit();
        Activity gate = Robolectric.buildActivity(telnoro.knocklockscreen.lockscreen.KnockLockActivity.class).setup().get();
        // Enabled and enrolled, but not purchased: the gate asks for no fingerprint.
        assertThrows(IllegalStateException.class, () -> fingerprints(gate).authenticationSucceeds());
        assertFalse(gate.isFinishing());
    }

    static ResolveInfo launcherEntry(String packageName, String label) {
        // Builds a minimal launcher ResolveInfo: nonLocalizedLabel supplies the label without
        // resources, and the activity name is packageName + ".Main".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        return info;
    }

    void usageAccess(int mode) {
        // Sets the usage-stats app-op for this app's uid; the lock list checks it before it locks
        // an app.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void launchableAppsAreListedSearchedAndLockedWithUsageAccess() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, launcherEntry("com.example.mail", "Mail"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, launcherEntry("com.example.maps", "Maps"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, launcherEntry("com.example.notes", "Notes"));
        ApplockSettings settings = Robolectric.buildActivity(ApplockSettings.class).setup().visible().get();
        ListView list = settings.findViewById(R.id.app_list);
        // Exactly the three fake launcher apps are listed.
        assertEquals(3, list.getAdapter().getCount());

        usageAccess(AppOpsManager.MODE_IGNORED);
        // Without usage access, a tap shows a dialog and locks nothing.
        list.performItemClick(null, 0, 0);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(AppLockData.getInstance(app).getLockedApps().isEmpty());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        SearchView search = (SearchView) ((Toolbar) settings.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_settings).getActionView();
        search.setQuery("ma", false);
        // The filter result arrives asynchronously, so this polls up to 40 times at 25 ms each
        // until the list shrinks to Mail and Maps.
        for (int i = 0; i < 40 && list.getAdapter().getCount() != 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 locks Maps. Position 0, Mail, is tapped twice, locking and then unlocking it,
        // so Maps is the only locked app left.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        assertEquals(java.util.Arrays.asList("com.example.maps"), AppLockData.getInstance(app).getLockedApps());

        // The saved-password flag keeps MainActivity on its tabs instead of the first-run screen;
        // the app tab then counts the one locked app.
        prefs().edit().putBoolean("is_password_save", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View appTab = SettingsTest.tab(main, AppLockSettingsFragment.class);
        assertEquals("Locked Apps : 1", ((android.widget.TextView) appTab.findViewById(R.id.tv_locked_apps)).getText().toString());
    }
}
