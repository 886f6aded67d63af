/*
 * Runs as a foreground service that watches which app is in front, asks the lock manager to lock
 * the apps on the locked list, and dismisses the fake template once the user leaves.
 * onStartCommand stores the service as the shared context, registers the screen, call and alarm
 * receivers, and starts a 50 ms app watcher. It also restores the screen lock after boot and shows
 * a draggable floating widget when the preferences ask for them. The app watcher posts each new
 * lock to the main thread and starts the unlock watcher. The two watchers share lastLockedPackage
 * and unlockPending across their timer threads, and onDestroy undoes the registrations and timers.
 */
package telnoro.knocklockscreen.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import unnamed.AlarmActions;
import unnamed.FakeTemplateManager;
import unnamed.FloatingWidget;
import unnamed.LockManager;

import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.b_pack.AppLockData;
import telnoro.knocklockscreen.receiver.AlarmRingingReceiver;
import telnoro.knocklockscreen.receiver.DeviceAdmin;
import telnoro.knocklockscreen.receiver.IncommingCallReceiver;
import telnoro.knocklockscreen.receiver.ScreenOnReceiver;

public class LockService extends Service {
    public static boolean isRunning = false;
    public static boolean isOverlayShown = false;
    /**
     * Static so the static attachTouchOverlay can feed touch events to it; it is rebuilt on each
     * onCreate.
     */
    private static GestureDetector gestureDetector;
    protected String currentPackage;
    /**
     * Set only in onStartCommand, so the static overlay methods do nothing until the service has
     * been started once.
     */
    private static Context appContext;
    /**
     * Holds the package locked most recently; the empty string means none, and it is cleared on
     * reaching a launcher or when the unlock watcher fires.
     */
    private String lastLockedPackage = "";
    private Timer watchTimer;
    private Timer unlockTimer;
    private DevicePolicyManager devicePolicyManager;
    private ComponentName adminComponent;
    private DisplayMetrics displayMetrics;
    /**
     * Set on the main thread when a lock is shown and cleared by the unlock watcher's timer
     * thread.
     */
    private boolean unlockPending;
    private ScreenOnReceiver screenReceiver;
    private IncommingCallReceiver callReceiver;
    private AlarmRingingReceiver alarmReceiver;

    public LockService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Going foreground first, before any other setup, keeps the service running while it
        // watches apps.
        startForegroundNotification();
        devicePolicyManager
                = (DevicePolicyManager)
                getSystemService(Context.
                        DEVICE_POLICY_SERVICE);
        adminComponent
                = new ComponentName(
                this,
                DeviceAdmin.class);

        gestureDetector = new GestureDetector(appContext, new LockGestureListener());
    }

    private void startForegroundNotification() {
        NotificationCompat.Builder notificationCompat = null;

        // From API 26 a notification needs a channel; on older versions the empty channel id given
        // to the builder goes unused.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = createNotificationChannel();
            notificationCompat = new NotificationCompat.Builder(this, CHANNEL_ID);

        } else {
            notificationCompat = new NotificationCompat.Builder(this, "");

        }

        Notification notification = null;
        // Below Lollipop a bare Notification stands in for the styled one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification = notificationCompat.setOngoing(true).
                    setSmallIcon(R.mipmap.ic_launcher).setColor(Color.WHITE).
                    setCategory("service").build();
        } else {
            notification = new Notification();
        }
        // Id 101 identifies the foreground notification, which stopForeground(true) in onDestroy
        // removes.
        startForeground(101, notification);
    }

    private String createNotificationChannel() {
        String NOTIFICATION_CHANNEL_ID = "bg_service";
        String channelName = "Background Service";
        // IMPORTANCE_NONE together with VISIBILITY_SECRET keeps the notification out of sight;
        // creating a channel again with the same id makes no duplicate.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        return NOTIFICATION_CHANNEL_ID;
    }

    /**
     * Every touch goes to the gesture detector and is consumed; the image shows the focus drawable
     * while the finger moves and the normal one for any other action. The widget is shown even if
     * it has no view.
     */
    public static void attachTouchOverlay() {
        if (appContext != null) {
            FloatingWidget floatingWidget = FloatingWidget.getInstance(appContext);
            final ImageView imageView = floatingWidget.getWidgetView();
            if (imageView != null) {
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        gestureDetector.onTouchEvent(event);
                        if (event.getAction() != MotionEvent.ACTION_MOVE)
                            imageView.setImageResource(R.drawable.tap2sleep);
                        else
                            imageView.setImageResource(R.drawable.tap2sleep_focus);
                        return true;
                    }
                });
            }
            floatingWidget.show();
        }
    }

    private void startAppWatcher() {
        //list all installed launcher
        Intent intent = new Intent(
                Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The launcher list is read once when the watcher starts, so a launcher installed later is
        // not treated as home.
        final List<ResolveInfo> launchers = getPackageManager().queryIntentActivities(intent, 0);

        final Handler handler = new Handler();
        // The null check keeps repeated start commands from starting a second polling timer.
        if (watchTimer == null) {
            watchTimer = new Timer();
            watchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread every 50 ms from now.
                    currentPackage = getForegroundPackage();
                    List<String> lockedApps = AppLockData.getInstance(LockService.this).getLockedApps();
                    if ((lockedApps != null && lockedApps.contains(currentPackage))) {
                        // Locks only on a change of package, so staying inside a locked app does
                        // not lock it again on each tick; this app's own package is never locked.
                        if (!lastLockedPackage.equals(currentPackage) && !(currentPackage.equals(getPackageName()))) {
                            // The runnable locks the package seen now, whatever a later tick reads.
                            final String lockedPackage = currentPackage;
                            // The handler was made on the thread that called startAppWatcher, so
                            // the lock runs on that thread rather than on the timer thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String name = "";
                                    PackageManager pm = getPackageManager();
                                    // If the label cannot be loaded, the catch still locks the
                                    // app, with an empty name.
                                    try {
                                        ApplicationInfo applicationInfo = pm.getApplicationInfo(lockedPackage, 0);
                                        name = applicationInfo.loadLabel(pm).toString();
                                        LockManager.getInstance(LockService.this).handleAppLock(name);
                                    } catch (Throwable th) {
                                        LockManager.getInstance(LockService.this).handleAppLock(name);
                                    }
                                    Log.e("activate lock", lockedPackage + "    " + lastLockedPackage);
                                    unlockPending = true;
                                    startUnlockWatcher();
                                }
                            });
                            // Set on the timer thread right after posting, so the next tick sees
                            // the app as locked even before the runnable runs.
                            lastLockedPackage = currentPackage;
                        }
                    }

                    // For example, going from locked app A to the home screen clears
                    // lastLockedPackage, so opening A again locks it again.
                    for (int i = 0; i < launchers.size(); i++) {
                        // back on a launcher: forget the last locked app
                        if (currentPackage.equals(launchers.get(i).activityInfo.applicationInfo.packageName)) {
                            lastLockedPackage = "";
                        }
                    }

                }
            }, new Date(), 50);
        }

    }


    /**
     * This polls every 50 ms on its own Timer while unlockPending is set; a newer lock's watcher
     * replaces it. It stops once the foreground package is neither the locked app, another locked
     * app (which the app watcher locks in turn) nor "android", then dismisses the fake template
     * on the main looper. It resets the state and cancels itself.
     */
    private void startUnlockWatcher() {
        if (unlockTimer != null)
            unlockTimer.cancel();
        // Keeping the local timer lets the task cancel its own timer even after a newer lock has
        // replaced unlockTimer.
        final Timer timer = unlockTimer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (unlockPending) {
                    String currPackage = getForegroundPackage();
                    if (!currPackage.equals(lastLockedPackage) && !currPackage.equalsIgnoreCase("android")
                            && !AppLockData.getInstance(LockService.this).getLockedApps().contains(currPackage)) {
                        // Timer threads have no looper, so the dismissal is posted to the main
                        // looper.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                FakeTemplateManager.getInstance(appContext).dismiss();
                            }
                        });
                        // Clearing these lets the app watcher lock the same app again the next
                        // time it comes to front.
                        unlockPending = false;
                        lastLockedPackage = "";

                        // stop unlock watcher
                        timer.cancel();
                    }
                }
            }
        }, new Date(), 50);
    }


    /**
     * Below Lollipop this reads the top task's package. On later versions it queries daily usage
     * stats for the last 1,000,000 ms (about 16.7 minutes) and returns the package with the latest
     * lastTimeUsed.
     */
    private String getForegroundPackage() {
        if (Build.VERSION.SDK_INT
                < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager =
                    (ActivityManager) getBaseContext()
                            .getSystemService(
                                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo =
                    activityManager.
                            getRunningTasks(1);

            ComponentName componentInfo
                    = taskInfo.
                    get(0).topActivity;
            return componentInfo.getPackageName();
        } else {
            final UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            List<UsageStats> appList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            String running = "";
            if (appList != null && appList.size() > 0) {
                // Keyed by lastTimeUsed, so lastKey is the newest. For example, A at 1000 and B at
                // 2000 gives B; on a tie, the entry put last replaces the earlier one.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();
                for (UsageStats usageStats : appList) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (mySortedMap != null && !mySortedMap.isEmpty()) {
                    running = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                }
            }
            // Empty when the query yields no stats, a case the callers compare like any other
            // package name.
            return running;
        }
    }

    /**
     * Hides the widget that attachTouchOverlay showed; does nothing before the service has set
     * appContext.
     */
    public static void detachTouchOverlay() {
        if (appContext != null) {
            FloatingWidget floatingWidget = FloatingWidget.getInstance(appContext);
            floatingWidget.hide();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must be set before attachTouchOverlay below, which uses it.
        appContext = this;
        displayMetrics = this.getResources().getDisplayMetrics();

        // register screen on/off receiver
        registerScreenReceiver();

        //register call receiver
        registerPhoneStateReceiver();

        //registerAlarmStateReceiver
        registerAlarmReceiver();

        //check package
        startAppWatcher();

        // START_STICKY restarts deliver a null intent, hence the null check; only a boot start
        // carries the extra.
        if (intent != null && intent.getBooleanExtra("is_boot_completed", false)) {
            restoreLockIfNeeded();
        }

        SharedPreferences pref = getSharedPreferences("knock_lock_pref",
                Context.MODE_PRIVATE);

        // The floating widget is shown only when this preference is on; it defaults to off.
        if (pref.getBoolean("is_tar2off_enable", false)) {
            attachTouchOverlay();
        }


        applyPreferences(pref);

        return START_STICKY;
    }

    private void restoreLockIfNeeded() {
        SharedPreferences pref = getSharedPreferences("knock_lock_pref",
                Context.MODE_PRIVATE);
        // The screen lock is restored only if a password was saved and the activation flag, which
        // defaults to true, is still on.
        if (pref.getBoolean("is_password_save", false)) {
            //check the lock enable or not
            if (pref.getBoolean("is_screenlock_activated", true))
                LockManager.getInstance(LockService.this).restoreScreenLock();
        }
    }

    // Each receiver is registered once for the life of the service, however many start commands
    // come, and unregistered in onDestroy.
    private void registerAlarmReceiver() {
        if (alarmReceiver != null)
            return;
        alarmReceiver = new AlarmRingingReceiver();
        IntentFilter filter = new IntentFilter();
        // A single filter covers every action listed in AlarmActions.alarmActions.
        for (String s : AlarmActions.alarmActions) {
            filter.addAction(s);
        }
        registerReceiver(alarmReceiver, filter);
    }

    private void registerPhoneStateReceiver() {
        if (callReceiver != null)
            return;
        IntentFilter phoneStateFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        // Priority 999 places this receiver early among receivers of ordered broadcasts for this
        // action.
        phoneStateFilter.setPriority(999);
        registerReceiver(callReceiver = new IncommingCallReceiver(), phoneStateFilter);
    }


    private void registerScreenReceiver() {
        if (screenReceiver != null)
            return;
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.setPriority(999);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver = new ScreenOnReceiver(), screenFilter);
    }


    private void applyPreferences(SharedPreferences pref) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification together with the service.
        stopForeground(true);
        // The receivers and watchers end with the service; a restart registers and starts them anew.
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{screenReceiver, callReceiver, alarmReceiver})
            if (receiver != null)
                unregisterReceiver(receiver);
        if (watchTimer != null)
            watchTimer.cancel();
        if (unlockTimer != null)
            unlockTimer.cancel();
        // Resets the lock manager's screen lock once the receivers and timers are stopped.
        LockManager.getInstance(this).resetScreenLock();
    }


    /**
     * Handles gestures on the floating widget: drag moves it, double tap locks the device, and
     * other gestures change nothing.
     */
    class LockGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Passes the finger's raw position as an offset from the screen centre; for example,
            // raw x 740 on a 1080-pixel-wide screen gives 740 − 540 = 200.
            FloatingWidget.getInstance(appContext).updatePosition((int) e2.getRawX() - (displayMetrics.widthPixels / 2), (int) e2.getRawY() - (displayMetrics.heightPixels / 2));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The device is locked only while the admin component is active; otherwise a double
            // tap has no effect.
            if (devicePolicyManager.isAdminActive(adminComponent))
                 devicePolicyManager.lockNow();
            return true;
        }
    }
}
