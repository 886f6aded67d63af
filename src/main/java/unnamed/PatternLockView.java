/*
 * Draws a pattern lock as an overlay window, either for the screen lock or for an app lock, with
 * one lazily built instance per kind chosen by the appLock flag. The constructor inflates the
 * layout and loads the saved pattern string; showLock or activate then build window parameters and
 * call addToWindow, which refreshes background, pattern area and clock, attaches the root view,
 * registers a minute-tick receiver and resets attempt state. onPatternDetected joins a list of
 * integers into a digit string, compares it with the stored one, removes the overlay on a match
 * and starts a 30 second lockout after repeated tries. hide and dismiss detach the view and
 * unregister receivers, and reset restores the attempt state together with the static lockActive
 * flag.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.customviews.PatternLineView;
import telnoro.knocklockscreen.customviews.PatternView;

public class PatternLockView {
    private static PatternLockView screenLockInstance;
    private static PatternLockView appLockInstance;
    /**
     * Patterns checked since the last reset; once it reaches 3, the next check starts a lockout.
     */
    private int attemptCount;
    private LinearLayout clockLayout;
    private TextView hourText;
    private TextView minuteText;
    private TextView amPmText;
    private TextView dayText;
    private TextView dateText;
    private SharedPreferences preferences;
    private int clockType;
    private boolean use24Hour;
    private LinearLayout scrollLayout;
    private PatternView patternView;
    /**
     * Result of the latest onPatternDetected call, read through isPasswordMatched; it is also set
     * to true when a pattern arrives while the view is not attached.
     */
    private boolean passwordMatched;
    private TextView attemptText;
    /**
     * Digit string of the stored pattern; it is reloaded before every comparison, so a pattern
     * changed meanwhile is picked up.
     */
    private String savedPassword;
    private TextView forgotPasswordText;
    private CountDownTimer lockoutTimer;
    private SignalStrengthListener signalListener;
    /**
     * Static, so the screen-lock and app-lock instances share it: false while a lockout countdown
     * runs, true again after any reset.
     */
    public static boolean lockActive = true;
    private FrameLayout rootView;
    private boolean appLock;
    private Context context;
    private ImageView backgroundImage;
    private ArrayList<String> pressedKeys;
    private BroadcastReceiver timeReceiver;
    private BroadcastReceiver batteryReceiver;

    public PatternLockView(Context context, boolean appLock) {
        this.context = context;
        this.appLock = appLock;
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.activity_pattern_lock, null);
        preferences = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        ((ViewStub) rootView.findViewById(R.id.status_bar_layout)).inflate();
        pressedKeys = new ArrayList<String>();
        // Gives the drawn status bar the same height as the system status bar.
        rootView.findViewById(R.id.status_bar).getLayoutParams().height = LockUtils.getStatusBarHeight(this.context);
        scrollLayout = (LinearLayout) rootView.findViewById(R.id.horizontal_scrollview_layout);
        loadPassword();

        System.out.println("PatternLockView.PatternLockView()");
        // This runs again inside addToWindow on every showing, so views and listeners are re-bound
        // each time.
        initPatternLayout();
    }

    /**
     * Screen and app locks keep separate stored patterns, picked by appLock.
     */
    private void loadPassword() {
        if (appLock)
            savedPassword = preferences.getString("pattern_app_lock_password", "");
        else
            savedPassword = preferences.getString("pattern_screen_lock_password", "");
    }

    /**
     * Whether the drawn pattern stays visible; it defaults to visible when nothing is stored for
     * this lock kind.
     */
    private boolean isPatternVisible() {
        if (appLock)
            return preferences.getBoolean("is_applock_show_pattern_enable", true);
        return preferences.getBoolean("is_show_pattern_enable", true);
    }

    /**
     * Each getter builds its instance once and keeps the Context it was first given.
     */
    public static PatternLockView getScreenLockInstance(Context context) {
        if (screenLockInstance == null)
            screenLockInstance = new PatternLockView(context, false);
        return screenLockInstance;
    }

    public static PatternLockView getAppLockInstance(Context context) {
        if (appLockInstance == null)
            appLockInstance = new PatternLockView(context, true);
        return appLockInstance;
    }

    /**
     * Attaches the overlay like showLock, but skips the activation preference, SIM signal and
     * battery setup and installs a key listener.
     */
    public void activate() {
        try {
            WindowManager.LayoutParams layoutParams;
            int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            // FLAG_NOT_FOCUSABLE stops this window from taking key input focus, and
            // FLAG_LAYOUT_IN_SCREEN lets it lay out over the full screen, including the status bar
            // area.
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            addToWindow(layoutParams);
            rootView.setFocusableInTouchMode(true);
            rootView.findViewById(R.id.battery_charging).setVisibility(View.INVISIBLE);
            // Every key event, whatever key or action, dismisses the lock and sends the user to
            // the home screen; returning true consumes the event.
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    dismiss();
                    LockUtils.goHome(context);
                    return true;
                }
            });
        } catch (Exception e) {
            System.out.println("catch block activate lock");
        }
    }

    /**
     * The order of steps matters: views are refreshed before addView, the time receiver is
     * registered only once attached, and reset runs last, so each showing starts with no attempts,
     * no lockout and a cleared pattern.
     */
    private void addToWindow(WindowManager.LayoutParams layoutParams) {
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (attemptCount <= 0)
            forgotPasswordText.setVisibility(View.INVISIBLE);
        else
            forgotPasswordText.setVisibility(View.VISIBLE);
        LockUtils.loadBackground(context, backgroundImage, appLock);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        initPatternLayout();
        setClockView();
        refreshClock();
        // Throws if rootView is already attached; the exception reaches the caller's catch, and
        // the receiver registration and reset below are then skipped.
        LockUtils.getWindowManager(context).addView(rootView, layoutParams);
        registerTimeReceiver();
        reset();
    }

    public void showLock() {
        // Nothing is shown unless screen lock is activated; a preference that was never stored
        // counts as activated.
        if (preferences.getBoolean("is_screenlock_activated", true)) {
            try {
                WindowManager.LayoutParams layoutParams;
                int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        type,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);

                // Signal listening is set up before the view is attached, and only when the SIM is
                // ready.
                listenSimState();
                addToWindow(layoutParams);
                pressedKeys.clear();
                // Before Android O the scroll row is emptied and battery updates are received;
                // from O on the scroll row and the charging icon are hidden instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    scrollLayout.removeAllViewsInLayout();

                    registerBatteryReceiver();
                } else {
                    scrollLayout.setVisibility(View.INVISIBLE);
                    rootView.findViewById(R.id.battery_charging).setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Log.e("exception pattern", ""+e);
                System.out.println("catch block executed");
            }
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state right
     * after it is registered, not just on the next change.
     */
    private void registerBatteryReceiver() {
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // EXTRA_PLUGGED is 0 when running on battery and a nonzero power-source code
                // otherwise, so any nonzero value shows the charging icon.
                int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                if(status==0)
                    rootView.findViewById(R.id.battery_charging).setVisibility(View.GONE);
                else
                    rootView.findViewById(R.id.battery_charging).setVisibility(View.VISIBLE);

                ((ImageView)rootView.findViewById(R.id.battery_icon)).setImageResource(LockUtils.getBatteryIcon
                        (batteryLevel));
                ((TextView)rootView.findViewById(R.id.battery_level)).setText(batteryLevel+"%");
            }
        };

        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * When the SIM is not ready no listener is registered and the signal icon keeps its layout
     * default; the listener object is created once and reused on later calls.
     */
    private void listenSimState() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            if (signalListener == null) signalListener = new SignalStrengthListener();
            manager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }


    /**
     * Removal is posted to the main looper with a 300 ms delay, so the call may come from any
     * thread. Unlike hide, it also resets attempt state but unregisters only the time receiver; if
     * removeView throws, the reset and unregister steps are skipped.
     */
    public void dismiss() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LockUtils.getWindowManager(context).removeView(rootView);
                    reset();
                    context.unregisterReceiver(timeReceiver);

                } catch (Exception e) {
                    System.out.println("catch block deactivate lock");
                }
            }
        }, 300);
    }

    /**
     * The pattern area is a square half the screen height on each side; for example, a screen 1920
     * px tall gives 960 by 960 px.
     */
    private void initPatternLayout() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        FrameLayout patternLayout = (FrameLayout) rootView.findViewById(R.id.password_pattern_layout);

        patternLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayMetrics.heightPixels / 2, displayMetrics.heightPixels / 2);
        layoutParams.gravity = Gravity.CENTER;
        patternLayout.setLayoutParams(layoutParams);
        PatternLineView patternLineView = (PatternLineView) rootView.findViewById(R.id.pattern_line_view);
        patternView = (PatternView) rootView.findViewById(R.id.pattern_view);
        // Hands the line view to the pattern view, together with whether the drawn pattern should
        // stay visible.
        patternView.setLineView(patternLineView, isPatternVisible());
        backgroundImage = (ImageView) rootView.findViewById(R.id.bg);
        LockUtils.loadBackground(context, backgroundImage, appLock);
        // A clickable header takes in touches that land on it.
        rootView.findViewById(R.id.header_layout).setClickable(true);
        attemptText = (TextView) rootView.findViewById(R.id.attempt);
        attemptText.setText("");
        forgotPasswordText = (TextView) rootView.findViewById(R.id.forgot_password);
        forgotPasswordText.setVisibility(View.INVISIBLE);
        forgotPasswordText.setClickable(true);
        // The link is hidden here and made visible during a screen-lock lockout; tapping it opens
        // the recovery overlay over this view.
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasswordRecoveryView.getInstance(context).showRecoveryView();
            }
        });
        setClockView();
        refreshClock();
    }

    /**
     * Reads the clock style for this lock kind and clamps any stored value of 3 or more to 0, then
     * puts the chosen clock layout at index 0 of clock_layout.
     */
    private void setClockView() {
        if (appLock) {
            clockType = preferences.getInt("applock_clock_type", 0);
            use24Hour = preferences.getBoolean("is_applock_clock_24hour\t", false);
        } else {
            clockType = preferences.getInt("screenlock_clock_type", 0);
            use24Hour = preferences.getBoolean("is_screenlock_clock_24hour", false);
        }
        if(clockType>=3)
            clockType=0;
        clockLayout = (LinearLayout) rootView.findViewById(R.id.clock_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        int childCount = clockLayout.getChildCount();
        System.out.println("KnockLockView.setClockView()---" + childCount);
        // clock_layout keeps its last two children; anything before them is a clock inflated
        // earlier and is removed so repeated calls don't stack clocks. With 3 children, for
        // example, removeViews(0, 1) drops just the old clock.
        if (childCount > 2)
            clockLayout.removeViews(0, childCount - 2);
        View digitalClock = null;
        switch (clockType) {
            case 0:
                digitalClock = inflater.inflate(R.layout.digital_clock1, null);
                clockLayout.addView(digitalClock, 0);
                digitalClock.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;
            case 1:
                digitalClock = inflater.inflate(R.layout.digital_clock2, null);
                clockLayout.addView(digitalClock, 0);
                digitalClock.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;
            case 2:
                digitalClock = inflater.inflate(R.layout.digital_clock3, null);
                clockLayout.addView(digitalClock, 0);
                digitalClock.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;
            case 3:
                digitalClock = inflater.inflate(R.layout.digital_clock_layout, null);
                clockLayout.addView(digitalClock, 0);
                digitalClock.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;
        }
        // The text views are looked up again because the newly inflated clock replaces the
        // previous ones; an id missing from the chosen layout leaves its field null, which the
        // update code checks.
        hourText = (TextView) rootView.findViewById(butterknife.R.id.time);
        minuteText = (TextView) rootView.findViewById(R.id.minute);
        amPmText = (TextView) rootView.findViewById(R.id.am_pm);
        dayText = (TextView) rootView.findViewById(R.id.day);
        dateText = (TextView) rootView.findViewById(R.id.date);
    }

    /**
     * Preferences are read again so that changes made since setClockView take effect; the AM/PM
     * marker is hidden in 24-hour mode.
     */
    private void refreshClock() {
        if (appLock) {
            use24Hour = preferences.getBoolean("is_applock_clock_24hour\t", false);
            clockType = preferences.getInt("applock_clock_type", 0);

        } else {
            clockType = preferences.getInt("screenlock_clock_type", 0);
            use24Hour = preferences.getBoolean("is_screenlock_clock_24hour", false);
        }
        if(clockType>=3)
            clockType=0;
        if (amPmText != null) {
            if (use24Hour)
                amPmText.setVisibility(View.GONE);
            else
                amPmText.setVisibility(View.VISIBLE);

        }

        updateClockText();
    }

    /**
     * Called on every showing and on each ACTION_TIME_TICK, about once a minute; the date formats
     * differ per clock style.
     */
    private void updateClockText() {
        if(clockType<3) {
            if (hourText != null) {
                // HH gives 24-hour digits and hh 12-hour ones: at 14:05, HH:mm shows 14:05 and
                // hh:mm shows 02:05, with the marker from pattern a shown separately.
                if (use24Hour)
                    hourText.setText(LockUtils.formatCurrentTime("HH:mm"));
                else
                    hourText.setText(LockUtils.formatCurrentTime("hh:mm"));
            }


            if (amPmText != null)
                amPmText.setText(LockUtils.formatCurrentTime("a"));

            if (clockType == 0) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateText != null)
                    dateText.setText(LockUtils.formatCurrentTime("dd MMM"));
            } else if (clockType == 1) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateText != null)
                    dateText.setText(LockUtils.formatCurrentTime("MMMM dd"));
            } else if (clockType == 2) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE"));
                }
                if (dateText != null)
                    dateText.setText(LockUtils.formatCurrentTime("MMMM dd"));
            } else if (clockType == 3) {
                if (hourText != null) {
                    if (use24Hour) {
                        hourText.setText(LockUtils.formatCurrentTime("HH"));
                    } else
                        hourText.setText(LockUtils.formatCurrentTime("hh"));

                }


                if (amPmText != null) {
                    amPmText.setText(LockUtils.formatCurrentTime("a"));
                }
                if (minuteText != null) {
                    minuteText.setText(LockUtils.formatCurrentTime("mm"));
                }
                if (dateText != null)
                    dateText.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
            }
        }

    }


    public void onPatternDetected(ArrayList<Integer> arrayList) {
        // Only the lock that is shown counts the try: one that isn't shown neither objects nor starts a lockout.
        if (!rootView.isAttachedToWindow()) {
            passwordMatched = true;
            return;
        }
        // Checked before counting: after three counted patterns the fourth starts the lockout even
        // if it then matches, in which case the reset below cancels it at once.
        if (attemptCount >= 3)
            startLockoutTimer();
        attemptCount++;
        // The integers are joined with no separator, so a list 1, 2, 5, 9 becomes 1259, which must
        // equal the stored string exactly.
        String enteredPassword = "";
        for (int i = 0; i < arrayList.size(); ++i)
            enteredPassword = enteredPassword + String.valueOf(arrayList.get(i));
        loadPassword();
        if (savedPassword.equals(enteredPassword)) {
            passwordMatched = true;
            // An app lock is removed through dismiss, which is delayed and unregisters only the
            // time receiver; a screen lock is removed through hide, which is immediate and
            // unregisters both receivers.
            if (appLock)
                dismiss();
            else
                hide();
            reset();
            return;
        }
        passwordMatched = false;
    }

    /**
     * During a lockout a screen lock shows the forgot-password link and an app lock hides it;
     * lockActive turns false and the pattern view's parent is made non-clickable.
     */
    private void startLockoutTimer() {
        if (appLock)
            forgotPasswordText.setVisibility(View.INVISIBLE);
        else
            forgotPasswordText.setVisibility(View.VISIBLE);
        lockActive = false;
        ((FrameLayout) patternView.getParent()).setClickable(false);
        // Counts down 30 000 ms in 1 000 ms ticks; each tick shows the whole seconds left, since l
        // / 1000 truncates, so 29 500 ms shows 29. When the countdown finishes, reset ends the
        // lockout.
        lockoutTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
                String text = context.getResources().getString(R.string.timer_msg);
                String second = context.getResources().getString(R.string.second);
                attemptText.setText(text+l / 1000+" "+second);
            }

            @Override
            public void onFinish() {
                PatternLockView.this.reset();
            }
        };
        lockoutTimer.start();
    }

    /**
     * Restores lockActive for both instances, zeroes the count, clears the pattern and hides the
     * link; cancelling the timer also ends a running countdown when the pattern matches or the
     * view is shown again.
     */
    public void reset() {
        lockActive = true;
        attemptText.setText("");
        attemptCount = 0;
        patternView.clearPattern(context);
        forgotPasswordText.setVisibility(View.INVISIBLE);
        if (lockoutTimer != null)
            lockoutTimer.cancel();
    }

    public boolean isPasswordMatched() {
        return passwordMatched;
    }

    /**
     * ACTION_TIME_TICK reaches only receivers registered at runtime and fires every minute; a new
     * receiver object is made on each attach and is unregistered by hide or dismiss.
     */
    private void registerTimeReceiver() {
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateClockText();
            }
        };
        context.registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * Unlike dismiss, removal is immediate and attempt state is kept; if removeView throws, for
     * example because the view is not attached, neither receiver is unregistered.
     */
    public void hide() {
        try {
            LockUtils.getWindowManager(context).removeView(rootView);
            if (timeReceiver != null)
                context.unregisterReceiver(timeReceiver);
            if (batteryReceiver != null)
                context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            System.out.println("catch block executed");
        }
    }



    /**
     * Updates the signal icon only for GSM readings: getGsmSignalStrength reports on the 0 to 31
     * ASU scale, or 99 when unknown, and LockUtils.getSignalLevel turns that into the level passed
     * to getSignalIcon.
     */
    class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (signalStrength.isGsm()) {
                int level = signalStrength.getGsmSignalStrength();
                level = LockUtils.getSignalLevel(level);
                ImageView signalIcon = (ImageView) rootView.findViewById(R.id.signal_strength);
                LockUtils.getSignalIcon(level);
                signalIcon.setImageResource(LockUtils.getSignalIcon(level));
                System.err.println(level + "    " + level);

            }
        }
    }

}
