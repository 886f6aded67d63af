/*
 * Sends the system broadcasts that LockService and its receivers react to, and counts the lock
 * overlays after each one. An incoming call or a ringing alarm removes the screen lock until it
 * ends, a time change clears the alarm flag, and a repeated start command must not register
 * receivers again. A boot broadcast must start the service, which then shows the lock on its own.
 */
package telnoro.knocklockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.idle;
import static telnoro.knocklockscreen.TestSupport.overlays;
import static telnoro.knocklockscreen.TestSupport.prefs;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

import telnoro.knocklockscreen.TestSupport;
import telnoro.knocklockscreen.receiver.AlarmRingingReceiver;
import telnoro.knocklockscreen.receiver.BootCompleteReceiver;
import telnoro.knocklockscreen.receiver.IncommingCallReceiver;
import telnoro.knocklockscreen.receiver.ScreenOnReceiver;
import telnoro.knocklockscreen.receiver.TimeChangeReceiver;

@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        // A knock screen lock with code A B C A is saved and active for every test.
        prefs().edit().putString("knock_screen_lock_password", "ABCA").putBoolean("is_password_save", true)
                .putBoolean("is_screenlock_activated", true).putInt("current_screen_lock", 0).commit();
    }

    /**
     * Each broadcast is followed by idle() so its receivers and any posted work have run before
     * the checks.
     */
    void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    @Test
    public void callsAndAlarmsLiftTheLockUntilTheyEndAndATimeChangeClearsTheRingingFlag() {
        LockService service = TestSupport.startService();
        // The started service must be in the foreground with its notification attached.
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached());
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(1, overlays().size());

        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // A ringing call removes the lock, and a screen-on during the call must not bring it back.
        send(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertEquals(0, overlays().size());
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(0, overlays().size());
        // The same intent is reused; putExtra overwrites the state, so this sends IDLE and the
        // lock returns.
        send(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertEquals(1, overlays().size());

        send(new Intent("com.android.deskclock.ALARM_ALERT"));
        assertEquals(0, overlays().size());
        // LockService.isRunning is true while the alarm rings and false once ALARM_DONE arrives.
        assertTrue(LockService.isRunning);
        send(new Intent("com.android.deskclock.ALARM_DONE"));
        assertEquals(1, overlays().size());
        assertFalse(LockService.isRunning);

        send(new Intent("com.android.deskclock.ALARM_ALERT"));
        // A time change while the alarm flag is set clears it without any ALARM_DONE.
        new TimeChangeReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertFalse(LockService.isRunning);
    }

    @Test
    public void aSecondStartRegistersNoReceiverTwiceAndTheStoppedServiceLeavesNone() {
        // Two start commands on one created service. Exactly three receivers of the three service
        // types means the second start added none.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(3, serviceReceivers());
        service.destroy();
        assertEquals(0, serviceReceivers());
    }

    /**
     * Counts registered receivers that are instances of the three receiver classes the service
     * uses.
     */
    long serviceReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream().filter(wrapper -> wrapper.broadcastReceiver instanceof ScreenOnReceiver
                || wrapper.broadcastReceiver instanceof IncommingCallReceiver || wrapper.broadcastReceiver instanceof AlarmRingingReceiver).count();
    }

    @Test
    public void bootStartsTheServiceWhichRestoresTheLock() {
        // The boot receiver must reset this flag to false. Reading it with default true proves it
        // was written, not just absent.
        prefs().edit().putBoolean("is_tar2off_enable", true).commit();
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        assertFalse(prefs().getBoolean("is_tar2off_enable", true));

        // Starting the service with the boot intent shows the lock without any screen-off
        // broadcast.
        TestSupport.startService(started);
        idle();
        assertEquals(1, overlays().size());
    }
}
