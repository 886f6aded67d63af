/*
 * Exercises the app lock that LockService shows as a window overlay over a locked package. Setup
 * installs two labelled packages, locks both and selects a knock app lock with code A B. Tests
 * fake the foreground app through usage statistics and advance both real time and the main looper
 * until the overlay count settles. The checks cover showing, unlocking, switching between locked
 * apps, leaving and stopping the service. They also cover the fake crash dialog that names the app
 * in front.
 */
package telnoro.knocklockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.overlays;
import static telnoro.knocklockscreen.TestSupport.prefs;
import static telnoro.knocklockscreen.TestSupport.tap;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.TestSupport;
import telnoro.knocklockscreen.b_pack.AppLockData;
import unnamed.FakeTemplateManager;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        Context app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"com.example.mail", "com.example.notes"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // The labels Mail and Notes are what the fake crash dialog must show for these
            // packages.
            info.applicationInfo.nonLocalizedLabel = name.equals("com.example.mail") ? "Mail" : "Notes";
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        AppLockData.getInstance(app).addLockedApp("com.example.mail");
        AppLockData.getInstance(app).addLockedApp("com.example.notes");
        // The knock app lock code is A then B, so every unlock below taps knock_a and knock_b.
        prefs().edit().putBoolean("is_app_lock_activated", true).putString("current_app_lock_name", "Knocklock")
                .putString("knock_app_lock_password", "AB").commit();
    }

    /** Puts an app in front, as the usage statistics that the service reads tell it. */
    static void bringToFront(String packageName) {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE));
        // Each call adds a daily usage record ending now. The package from the latest call has the
        // newest last-used time, which is why the tests sleep a few milliseconds before switching
        // apps, so two records never share a timestamp.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 500).setLastTimeStamp(now)
                .setLastTimeUsed(now).build());
    }

    /** Lets the service's 50 ms watchers run for the given ticks. */
    static void tick(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            // Real sleep plus a looper idle moves both wall-clock time and scheduled callbacks
            // forward on each tick.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the watchers run until the overlays number the given count. */
    static void waitForOverlays(int count) throws InterruptedException {
        // Up to 40 ticks of at least 50 ms each, about two seconds, before the count is asserted
        // and the test fails.
        for (int i = 0; i < 40 && overlays().size() != count; i++) {
            tick(1);
        }
        assertEquals(count, overlays().size());
    }

    @Test
    public void aLockedAppInFrontShowsTheAppLockTheCodeHidesItAndLeavingTakesItAway() throws Exception {
        bringToFront("com.example.mail");
        // Starts the service directly with flags 0 and start id 1, keeping the controller so the
        // service can be destroyed at the end.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        waitForOverlays(1);
        tap(overlays().get(0), R.id.knock_a, R.id.knock_b);
        waitForOverlays(0);

        // Straight from one locked app to another: the second is locked every time, and its lock stays.
        for (String next : new String[]{"com.example.notes", "com.example.mail", "com.example.notes"}) {
            Thread.sleep(10);
            bringToFront(next);
            waitForOverlays(1);
            // Ten more ticks with the same app in front must leave exactly one overlay: the lock
            // is neither dropped nor shown twice.
            tick(10);
            assertEquals(1, overlays().size());
            tap(overlays().get(0), R.id.knock_a, R.id.knock_b);
            waitForOverlays(0);
        }

        Thread.sleep(10);
        // com.example.web is not in the locked list, so bringing it to front shows nothing.
        bringToFront("com.example.web");
        tick(10);
        assertEquals(0, overlays().size());
        bringToFront("com.example.mail");
        waitForOverlays(1);
        Thread.sleep(10);
        // Leaving a locked app without entering the code removes its overlay.
        bringToFront("com.example.web");
        waitForOverlays(0);

        // A stopped service watches no more.
        service.destroy();
        Thread.sleep(10);
        bringToFront("com.example.mail");
        // After destroy, ten ticks with a locked app in front must still show no overlay.
        tick(10);
        assertEquals(0, overlays().size());
    }

    @Test
    public void theFakeCrashDialogNamesTheLockedApp() throws Exception {
        // The app lock is switched off and fake template type 23 is enabled, so the overlay for a
        // locked app is the crash dialog instead of the knock lock.
        prefs().edit().putBoolean("is_app_lock_activated", false).putBoolean("is_fake_template_enable", true)
                .putInt("fake_template_type", 23).commit();
        bringToFront("com.example.mail");
        TestSupport.startService();
        waitForOverlays(1);
        View dialog = overlays().get(0);
        assertEquals("Unfortunately, Mail has stopped", ((TextView) dialog.findViewById(R.id.fake_message)).getText().toString());
        Thread.sleep(10);
        bringToFront("com.example.notes");
        // Switching straight to the other locked app still shows a single dialog, now named with
        // that app's label.
        tick(10);
        assertEquals(1, overlays().size());
        assertEquals("Unfortunately, Notes has stopped", ((TextView) overlays().get(0).findViewById(R.id.fake_message)).getText().toString());
        Thread.sleep(10);
        bringToFront("com.example.web");
        waitForOverlays(0);

        // Shown again right after a dismiss: the dismiss takes away the dialog it was for, not the new one.
        FakeTemplateManager fake = FakeTemplateManager.getInstance(RuntimeEnvironment.getApplication());
        // Calls the manager directly. The one-second idle gives any delayed removal from the
        // dismiss time to run, and the Notes dialog must still be there afterwards.
        fake.showView("Mail");
        fake.dismiss();
        fake.showView("Notes");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, overlays().size());
        assertEquals("Unfortunately, Notes has stopped", ((TextView) overlays().get(0).findViewById(R.id.fake_message)).getText().toString());
    }
}
