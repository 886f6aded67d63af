/*
 * Runs a knock-pattern lock overlay, with one instance for the screen lock and a separate one for
 * the app lock. Four buttons append A to D to the entry, which is compared after each knock with
 * the password stored for that mode. A match unlocks or hides the overlay. A wrong entry of full
 * length counts as a failed attempt and pauses input for one second. After three failures, the
 * screen lock locks out input for 30 seconds. The activate and showAsOverlay methods both go
 * through addToWindow, which refreshes the background, clock and layout, adds the view and starts
 * minute updates. The unlockScreen and hide methods remove the view and call reset. Clock, battery
 * and signal views are refreshed by broadcast receivers and a phone-state listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telnoro.knocklockscreen.R;

@SuppressLint(value = {"NewApi"})
public class KnockLockView {

    // Updates the signal icon from GSM readings only; other network types leave the icon as it is.
    // It is registered by listenForSignal.
    class SignalStrengthListener extends PhoneStateListener {
        SignalStrengthListener() {
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (signalStrength.isGsm()) {
                int level = LockUtils.getSignalLevel(signalStrength.getGsmSignalStrength());
                ImageView signalView = (ImageView) rootLayout.findViewById(R.id.signal_strength);
                LockUtils.getSignalIcon(level);
                signalView.setImageResource(LockUtils.getSignalIcon(level));
                System.err.println(level + "    " + level);
            }
        }
    }

    private CountDownTimer countDownTimer;
    private SignalStrengthListener signalListener;
    // True during the one-second pause after a wrong pattern; knocks are ignored while it is set.
    private boolean inCountdown;
    // Set to 30 when the lockout starts and cleared only by reset. While it is above zero,
    // addToWindow shows the recovery button.
    private int remainingSeconds;
    // True during the 30-second lockout; cleared by the timer's onFinish or by reset.
    private boolean lockedOut;
    // Counts wrong full-length entries. It only limits the screen lock, because the app lock skips
    // the check.
    private int wrongAttempts;
    private FrameLayout rootLayout;
    private SharedPreferences prefs;
    private ArrayList<String> patternHistory;
    // Letters A to D from the knocks so far, compared with the stored password after each knock.
    private String enteredPattern;
    private Context context;
    private TextView drawPatternView;
    private boolean isAppLock;
    private BroadcastReceiver timeTickReceiver;
    // The screen-lock and app-lock singletons are separate objects, each with its own views and
    // counters.
    private static KnockLockView screenInstance;
    private static KnockLockView appInstance;
    private LinearLayout clockLayout;
    private int clockType;
    private TextView timeView;
    private TextView minuteView;
    private TextView amPmView;
    private TextView dayView;
    private TextView dateView;
    private TextView analogDateView;
    private boolean is24Hour;
    private BroadcastReceiver batteryReceiver;
    private LinearLayout horizontalLayout;

    // Handles every button of the overlay and tells them apart by view id.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println("KnockLockView.enclosing_method(" + "" + ")");
            // The recovery button is checked before the blocking flags, so it still works during
            // the pause and the lockout.
            if (v.getId() == R.id.recovery) {
                PasswordRecoveryView.getInstance(context).showRecoveryView();
            } else if (!inCountdown && !lockedOut) {
                if (prefs.getBoolean("is_vibration_enable", true)) {
                    LockUtils.vibrate(context, 15);
                }
                // The app lock never locks out. The screen lock accepts knocks while wrongAttempts
                // is 0, 1 or 2; the next knock is not appended and starts the lockout below.
                if (wrongAttempts <= 2 || isAppLock) {
                    switch (v.getId()) {
                        case R.id.knock_a:
                            enteredPattern = enteredPattern + "A";
                            break;
                        case R.id.knock_b:
                            enteredPattern = enteredPattern + "B";
                            break;
                        case R.id.knock_c:
                            enteredPattern = enteredPattern + "C";
                            break;
                        case R.id.knock_d:
                            enteredPattern = enteredPattern + "D";
                            break;
                    }
                    // The stored password for the current mode is re-read on every knock, so a
                    // changed password applies at once.
                    String savedPattern = isAppLock ? prefs.getString("knock_app_lock_password", "") : prefs.getString("knock_screen_lock_password", "");
                    if (!isAppLock && savedPattern.equals(enteredPattern)) {
                        System.err.println("knock pattern matched");
                        KnockLockView.this.unlockScreen();
                        enteredPattern = "";
                    } else if (isAppLock && savedPattern.equals(enteredPattern)) {
                        KnockLockView.this.hide();
                        enteredPattern = "";
                    }
                    // With a stored "ABCD", the entry "ABD" (length 3) just waits for more knocks.
                    // The entry "ABDC" (length 4) clears the entry, adds one to wrongAttempts and
                    // blocks input for 1000 ms. After a match the entry is already empty, so this
                    // check does not fire.
                    if (enteredPattern.length() == savedPattern.length() && !savedPattern.equals(enteredPattern)) {
                        enteredPattern = "";
                        wrongAttempts = wrongAttempts + 1;
                        drawPatternView.setText(context.getResources().getString(R.string.wrong_pattern));
                        inCountdown = true;
                        if (prefs.getBoolean("is_vibration_enable", true)) {
                            LockUtils.vibrate(context, 500);
                        }
                        // A Handler made without a looper uses the calling thread's looper; for
                        // click callbacks that is the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawPatternView.setText("");
                                inCountdown = false;
                            }
                        },1000);
                        return;
                    }
                    return;
                }
                // Too many wrong screen lock attempts: offer recovery and block input for 30 seconds
                rootLayout.findViewById(R.id.recovery).setVisibility(View.VISIBLE);
                lockedOut = true;
                remainingSeconds = 30;
                // Ticks once per second. The text shows whole seconds by integer division, so
                // 29600 ms left shows 29.
                countDownTimer = new CountDownTimer(30000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String msg = context.getResources().getString(R.string.timer_msg);
                        String secs = millisUntilFinished / 1000 + "";
                        String secondText = context.getResources().getString(R.string.second);
                        drawPatternView.setText(msg + secs + " " + secondText);
                    }

                    @Override
                    public void onFinish() {

                        // Only the counter, the flag and the text are cleared here.
                        // remainingSeconds stays at 30, so the recovery button keeps showing on
                        // later showings until reset runs.
                        wrongAttempts = 0;
                        lockedOut = false;
                        drawPatternView.setText("");
                    }
                };
                countDownTimer.start();
            }
        }
    };

    private KnockLockView(Context ctx, boolean appLock) {
        context = ctx;
        isAppLock = appLock;
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.knock_lock1, null);
        patternHistory = new ArrayList<>();
        prefs = ctx.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        enteredPattern = "";
        wrongAttempts = 0;
        inCountdown = false;
        lockedOut = false;
        initViews();
        applyLayoutParams();
    }

    // Sizes the knock pattern area: full screen by default, or a movable half-size box when the
    // advanced option for the current mode is on. The app lock and the screen lock read separate
    // preference keys.
    private void applyLayoutParams() {
        LinearLayout overlayLayout = (LinearLayout) rootLayout.findViewById(R.id.knock_pattern_layout);
        if (isAppLock) {
            if (prefs.getBoolean("is_advance_knock_applock", false)) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // Half the width and half the height below the status bar; a 1080 x 2340 screen
                // with an 80 px status bar gives 540 x 1130, offset by the stored margins.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(metrics.widthPixels / 2, (metrics.heightPixels - LockUtils.getStatusBarHeight(context)) / 2);
                params.leftMargin = prefs.getInt("left_margin_applock", 0);
                params.topMargin = prefs.getInt("top_margin_applock", 0);
                overlayLayout.setLayoutParams(params);
                return;
            }
            overlayLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (prefs.getBoolean("is_advance_knock_screen_lock", false)) {
            DisplayMetrics metrics2 = context.getResources().getDisplayMetrics();
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(metrics2.widthPixels / 2, (metrics2.heightPixels - LockUtils.getStatusBarHeight(context)) / 2);
            params2.leftMargin = prefs.getInt("left_margin", 0);
            params2.topMargin = prefs.getInt("top_margin", 0);
            overlayLayout.setLayoutParams(params2);
        } else {
            overlayLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    // Removes the overlay 300 ms later on the main looper, then resets the state and unregisters
    // the time-tick receiver. If removeView throws, reset and unregister are skipped, because all
    // three share one try block.
    public void hide() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LockUtils.getWindowManager(context).removeView(rootLayout);
                    KnockLockView.this.reset();
                    context.unregisterReceiver(KnockLockView.this.timeTickReceiver);
                } catch (Exception e) {
                    System.out.println("catch block deactivate lock");
                }
            }
        }, 300);
    }

    // Shows this instance as the screen lock, but only while is_screenlock_activated is true,
    // which is the default.
    public void activate() {
        if (prefs.getBoolean("is_screenlock_activated", true)) {
            try {
                int overlayType = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(overlayType, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, getScreenLockFormat());
                params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                enteredPattern = "";
                listenForSignal();
                addToWindow(params);
                patternHistory.clear();
                // Below API 26 the horizontal strip is emptied and battery updates are registered.
                // From API 26 the strip and the charging icon are hidden instead.
                if (Build.VERSION.SDK_INT < 26) {
                    horizontalLayout.removeAllViewsInLayout();
                    registerBatteryReceiver();
                    return;
                }
                horizontalLayout.setVisibility(View.INVISIBLE);
                rootLayout.findViewById(R.id.battery_charging).setVisibility(View.INVISIBLE);
            } catch (Throwable th) {
                System.out.println("catch block activate lock");
            }
        }
    }

    // Listens only when the SIM state is READY. The listener object is created once and reused, so
    // repeated activations register the same object.
    private void listenForSignal() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            if (signalListener == null) signalListener = new SignalStrengthListener();
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    // BATTERY_CHANGED is a sticky broadcast, so the current state arrives right after registering.
    // A plugged value of 0 means the device runs on battery and hides the charging icon. The level
    // feeds both the icon and the text, so 57 shows "57%".
    private void registerBatteryReceiver() {
        this.batteryReceiver = new BroadcastReceiver() {
            public void onReceive(Context receiverContext, Intent intent) {
                int battery_level = intent.getIntExtra("level", 0);
                if (intent.getIntExtra("plugged", 0) == 0) {
                    rootLayout.findViewById(R.id.battery_charging).setVisibility(View.GONE);
                } else {
                    rootLayout.findViewById(R.id.battery_charging).setVisibility(View.VISIBLE);
                }
                ((ImageView) rootLayout.findViewById(R.id.battery_icon)).setImageResource(LockUtils.getBatteryIcon(battery_level));
                ((TextView) rootLayout.findViewById(R.id.battery_level)).setText(battery_level + "%");
            }
        };
        this.context.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    // The transparent theme needs a translucent window on the default lock styles
    private int getScreenLockFormat() {
        int currentScreenLock = prefs.getInt("current_screen_lock", 0);
        // Example: a lock style of 0 or 2 with the bg_trans theme gives TRANSLUCENT, while style 1
        // with the same theme, or style 0 with the default bg3 theme, gives OPAQUE.
        return (currentScreenLock == 0 || currentScreenLock == 2) && prefs.getInt("screenlock_theme_id", R.drawable.bg3) == R.drawable.bg_trans ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    // Shows this instance full-screen over other apps without checking is_screenlock_activated.
    // The immersive sticky flags hide the status and navigation bars. Any key hides the overlay
    // and goes home.
    public void showAsOverlay() {
        try {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.OPAQUE);
            params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            addToWindow(params);
            rootLayout.getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            rootLayout.setFocusableInTouchMode(true);
            rootLayout.findViewById(R.id.battery_charging).setVisibility(View.INVISIBLE);
            rootLayout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    KnockLockView.this.hide();
                    LockUtils.goHome(context);
                    return true;
                }
            });
        } catch (Exception t) {
            Log.e("exception app", "" + t);
            System.out.println("catch block activate lock");
        }
    }

    // Refreshes everything that settings may have changed since the last showing before the view
    // is added: the background, the clock layout and format, the recovery button's visibility and
    // the pattern area size. The time-tick receiver is registered only after addView succeeds, so
    // a failed add leaves no receiver registered. Each call creates a new receiver.
    private void addToWindow(WindowManager.LayoutParams params) {
        LockUtils.loadBackground(context, (ImageView) rootLayout.findViewById(R.id.bg), isAppLock);
        setClockView();
        updateClockFormat();
        if (remainingSeconds <= 0) {
            rootLayout.findViewById(R.id.recovery).setVisibility(View.GONE);
        } else {
            rootLayout.findViewById(R.id.recovery).setVisibility(View.VISIBLE);
        }
        applyLayoutParams();
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        LockUtils.getWindowManager(context).addView(rootLayout, params);
        registerTimeTick();
    }

    // Created lazily with the first context passed; later calls return the same screen-lock
    // instance whatever context they pass.
    public static KnockLockView getScreenInstance(Context context) {
        if (screenInstance == null) {
            screenInstance = new KnockLockView(context, false);
        }
        return screenInstance;
    }

    // Created lazily with the first context passed; later calls return the same app-lock instance
    // whatever context they pass.
    public static KnockLockView getAppInstance(Context context) {
        if (appInstance == null) {
            appInstance = new KnockLockView(context, true);
        }
        return appInstance;
    }

    private void initViews() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Sizes the root to the display in pixels, and sets the status bar spacer height so the
        // content starts below the system status bar.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
        rootLayout.findViewById(R.id.status_bar).getLayoutParams().height = LockUtils.getStatusBarHeight(context);
        horizontalLayout = (LinearLayout) rootLayout.findViewById(R.id.horizontal_scrollview_layout);
        bindButtons();
    }

    // All four knock buttons and the recovery button share clickListener. The clock layout and
    // draw_pattern views are looked up here because the listener and setClockView depend on them.
    private void bindButtons() {
        rootLayout.findViewById(R.id.knock_a).setOnClickListener(clickListener);
        rootLayout.findViewById(R.id.knock_b).setOnClickListener(clickListener);
        rootLayout.findViewById(R.id.knock_c).setOnClickListener(clickListener);
        rootLayout.findViewById(R.id.knock_d).setOnClickListener(clickListener);
        rootLayout.findViewById(R.id.recovery).setOnClickListener(clickListener);
        clockLayout = (LinearLayout) rootLayout.findViewById(R.id.clock_layout);
        drawPatternView = (TextView) rootLayout.findViewById(R.id.draw_pattern);
        drawPatternView.setText("");
        setClockView();
        updateClockFormat();
    }

    // Writes the current time into whichever clock views exist; types 0 to 3 are digital and 4 and
    // above are analog. With the 12-hour format, 14:05 shows "02:05" with "PM" in the am/pm view.
    private void updateClock() {
        if (clockType < 4) {
            analogDateView.setVisibility(View.GONE);
            if (timeView != null) {
                if (is24Hour) {
                    timeView.setText(LockUtils.formatCurrentTime("HH:mm"));
                } else {
                    timeView.setText(LockUtils.formatCurrentTime("hh:mm"));
                }
            }
            if (amPmView != null) {
                amPmView.setText(LockUtils.formatCurrentTime("a"));
            }
            if (clockType == 0) {
                if (dayView != null) {
                    dayView.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateView != null) {
                    dateView.setText(LockUtils.formatCurrentTime("dd MMM"));
                }
            } else if (clockType == 1) {
                if (dayView != null) {
                    dayView.setText(LockUtils.formatCurrentTime("EEEE, "));
                }

                if (dateView != null) {
                    dateView.setText(LockUtils.formatCurrentTime("MMMM dd"));
                }
            } else if (clockType == 2) {
                if (dayView != null) {
                    dayView.setText(LockUtils.formatCurrentTime("EEEE"));
                }

                if (dateView != null) {
                    dateView.setText(LockUtils.formatCurrentTime("MMMM dd"));
                }
            } else if (clockType == 3) {
                // Type 3 overwrites the combined time with the hour alone and puts the minutes in
                // their own view.
                if (timeView != null) {
                    if (is24Hour) {
                        timeView.setText(LockUtils.formatCurrentTime("HH"));
                    } else {
                        timeView.setText(LockUtils.formatCurrentTime("hh"));
                    }
                }

                if (amPmView != null) {
                    amPmView.setText(LockUtils.formatCurrentTime("a"));
                }
                if (minuteView != null) {
                    minuteView.setText(LockUtils.formatCurrentTime("mm"));
                }
                if (dateView != null) {
                    dateView.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
                }
            }
        } else if (analogDateView != null) {
            analogDateView.setVisibility(View.VISIBLE);
            analogDateView.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
        }
    }

    // Reads the clock type and the 24-hour flag for the current mode and swaps the clock layout at
    // the front of clockLayout to match.
    private void setClockView() {
        if (isAppLock) {
            clockType = prefs.getInt("applock_clock_type", 0);
            is24Hour = prefs.getBoolean("is_applock_clock_24hour\t", false);
        } else {
            clockType = prefs.getInt("screenlock_clock_type", 0);
            is24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        int childCount = clockLayout.getChildCount();
        System.out.println("KnockLockView.setClockView()---" + childCount);
        // Keeps the last three children and removes the old clock in front of them; with 4
        // children, 1 is removed. The new clock is then inserted at index 0.
        if (childCount > 1) {
            clockLayout.removeViews(0, clockLayout.getChildCount() - 3);
        }
        // A clock type above 9 adds no clock view.
        switch (clockType) {
            case 0:
                View clock1View = inflater.inflate(R.layout.digital_clock1, null);
                clockLayout.addView(clock1View, 0);
                break;
            case 1:
                View clock2View = inflater.inflate(R.layout.digital_clock2, null);
                clockLayout.addView(clock2View, 0);
                break;
            case 2:
                View clock3View = inflater.inflate(R.layout.digital_clock3, null);
                clockLayout.addView(clock3View, 0);
                break;
            case 3:
                View clock4View = inflater.inflate(R.layout.digital_clock_layout, null);
                clockLayout.addView(clock4View, 0);
                break;
            case 4:
                View analogClockSimpleView = inflater.inflate(R.layout.analog_clock_simple, null);
                clockLayout.addView(analogClockSimpleView, 0);
                break;
            case 5:
                View analogClockBlackView = inflater.inflate(R.layout.analog_clock_black, null);
                clockLayout.addView(analogClockBlackView, 0);
                break;
            case 6:
                View analogClockElegentView = inflater.inflate(R.layout.analog_clock_elegent, null);
                clockLayout.addView(analogClockElegentView, 0);
                break;
            case 7:
                View analogClockFunkyBlueView = inflater.inflate(R.layout.analog_clock_funky_blue, null);
                clockLayout.addView(analogClockFunkyBlueView, 0);
                break;
            case 8:
                View analogClockFunkyRedView = inflater.inflate(R.layout.analog_clock_funky_red, null);
                clockLayout.addView(analogClockFunkyRedView, 0);
                break;
            case 9:
                View analogClockWhiteView = inflater.inflate(R.layout.analog_clock_white, null);
                clockLayout.addView(analogClockWhiteView, 0);
                break;
        }
        // Looked up through rootLayout after the new clock is added, so the ids resolve inside it.
        // An id the chosen clock layout lacks leaves its field null, and updateClock checks for
        // that.
        timeView = (TextView) rootLayout.findViewById(R.id.time);
        minuteView = (TextView) rootLayout.findViewById(R.id.minute);
        amPmView = (TextView) rootLayout.findViewById(R.id.am_pm);
        dayView = (TextView) rootLayout.findViewById(R.id.day);
        dateView = (TextView) rootLayout.findViewById(R.id.date);
        analogDateView = (TextView) rootLayout.findViewById(R.id.analog_clock_date);
        if (clockType < 4) {
            analogDateView.setVisibility(View.GONE);
        } else {
            analogDateView.setVisibility(View.VISIBLE);
        }
    }

    // Re-reads the same preferences as setClockView, hides the am/pm view in 24-hour mode, then
    // redraws the clock.
    private void updateClockFormat() {
        if (isAppLock) {
            is24Hour = prefs.getBoolean("is_applock_clock_24hour\t", false);
            clockType = prefs.getInt("applock_clock_type", 0);
        } else {
            clockType = prefs.getInt("screenlock_clock_type", 0);
            is24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);

        }
        if (amPmView != null) {
            if (is24Hour) {
                amPmView.setVisibility(View.GONE);
            } else {
                amPmView.setVisibility(View.VISIBLE);
            }
        }
        updateClock();
    }

    // TIME_TICK arrives once a minute and only to receivers registered in code, as this one is.
    // Every call makes a new receiver and keeps only the latest one in the field.
    private void registerTimeTick() {
        this.timeTickReceiver = new BroadcastReceiver() {
            public void onReceive(Context receiverContext, Intent intent) {
                KnockLockView.this.updateClock();
            }
        };
        this.context.registerReceiver(this.timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
    }


    // Clears the entry, attempt count, lockout and countdown, so the next showing starts fresh.
    public void reset() {
        enteredPattern = "";
        wrongAttempts = 0;
        remainingSeconds = 0;
        // Hides the recovery button again, because remainingSeconds is now zero.
        rootLayout.findViewById(R.id.recovery).setVisibility(View.GONE);
        drawPatternView.setText("");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        lockedOut = false;
    }

    // Removes the screen lock, but only while is_screenlock_activated is true. After the view is
    // removed, it resets the state, broadcasts the app's custom action and unregisters the
    // time-tick and battery receivers. If removeView throws, all the later steps are skipped.
    public void unlockScreen() {
        if (prefs.getBoolean("is_screenlock_activated", true)) {
            try {
                LockUtils.getWindowManager(context).removeView(rootLayout);
                reset();
                context.sendBroadcast(new Intent("telnoro.knocklockscreen.Background"));
                if (timeTickReceiver != null) {
                    context.unregisterReceiver(timeTickReceiver);
                }
                if (batteryReceiver != null) {
                    context.unregisterReceiver(batteryReceiver);
                }
            } catch (Exception e) {
                System.out.println("catch block deactivate lock");
            }
        }
    }
}
