/*
 * Shows a full-screen overlay that unlocks only when the user types, on a digit keypad, the stored
 * password followed by the current time as four digits. There are two lazily created instances,
 * one for the screen lock and one for the app lock, and the mode flag picks their preference keys
 * and changes their behaviour. Both activate and activateScreenLock go through addToWindow, which
 * refreshes the background and clock, attaches the view and starts per-minute clock updates;
 * dismiss or deactivate remove the view. A wrong entry runs a shake animation, and on the screen
 * lock three failures start a 30-second input lockout.
 */
package unnamed;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telnoro.knocklockscreen.R;

public class TimeLockView {
    /**
     * Created on first use by getScreenLockView and kept for the life of the process, together
     * with the context passed on that first call.
     */
    private static TimeLockView screenLockView;
    /**
     * App-lock counterpart, created by getAppLockView with the mode flag set.
     */
    private static TimeLockView appLockView;

    private Context context;
    private FrameLayout rootView;
    private EditText passwordField;
    private TextView forgotPasswordText;
    private TextView timeText;
    private TextView amPmText;
    private TextView dayText;
    private TextView dateText;
    private TextView minuteText;
    private TextView attemptText;

    private BroadcastReceiver timeTickReceiver;
    private SharedPreferences prefs;
    /**
     * Stored password for this mode; the click handler reloads it from preferences before each
     * comparison, so a changed password takes effect without rebuilding the instance.
     */
    private String password;
    /**
     * Clock style read from preferences; values of 3 or more are forced to 0 before use.
     */
    private int clockType;
    private boolean is24Hour;
    private ImageView backgroundView;
    private BroadcastReceiver batteryReceiver;
    private CountDownTimer lockoutTimer;
    private SignalStrengthListener signalListener;
    /**
     * False during the screen-lock lockout, when digit and delete presses are ignored; the
     * forgot-password link still responds.
     */
    private boolean inputEnabled;
    /**
     * True for the app-lock instance: it selects the app-lock preference keys and background and
     * turns off the lockout after repeated failures.
     */
    private boolean appLock;
    private ArrayList<String> items;
    /**
     * Failed attempts since the last success or reset; showWrongPassword raises it, and
     * addToWindow reads it to decide whether to show the forgot-password link.
     */
    private int attemptCount;
    private LinearLayout clockLayout;
    private LinearLayout scrollLayout;
    /**
     * Shared by the keypad buttons, the header and the forgot-password text; it is assigned first
     * in the constructor because initViews attaches it.
     */
    private View.OnClickListener keyClickListener;

    /**
     * Builds the click listener before initViews so the views can be wired, then loads the
     * password for the chosen mode and inflates the time_lock layout.
     */
    private TimeLockView(Context context, boolean isAppLock) {
        this.keyClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Gives a short 15 ms buzz on every press, including presses ignored during a
                // lockout, unless vibration is turned off.
                boolean isVibrationOn = prefs.getBoolean("is_vibration_enable", true);
                if (isVibrationOn) {
                    LockUtils.vibrate(TimeLockView.this.context, 15);
                }
                // Handled before the inputEnabled check so recovery stays reachable during a
                // lockout; this id matches none of the digit cases below.
                if (v.getId() == R.id.forgot_password) {
                    PasswordRecoveryView.getInstance(TimeLockView.this.context).showRecoveryView();
                }
                if (inputEnabled) {
                    String text = passwordField.getText().toString();
                    switch (v.getId()) {
                        case R.id.button_0:
                            passwordField.setText(text + "0");
                            break;
                        case R.id.button_1:
                            passwordField.setText(text + "1");
                            break;
                        case R.id.button_2:
                            passwordField.setText(text + "2");
                            break;
                        case R.id.button_3:
                            passwordField.setText(text + "3");
                            break;
                        case R.id.button_4:
                            passwordField.setText(text + "4");
                            break;
                        case R.id.button_5:
                            passwordField.setText(text + "5");
                            break;
                        case R.id.button_6:
                            passwordField.setText(text + "6");
                            break;
                        case R.id.button_7:
                            passwordField.setText(text + "7");
                            break;
                        case R.id.button_8:
                            passwordField.setText(text + "8");
                            break;
                        case R.id.button_9:
                            passwordField.setText(text + "9");
                            break;
                        case R.id.delete_button:
                            // Delete on an empty field does nothing.
                            if (passwordField.getText().toString().length() > 0) {
                                String str = passwordField.getText().toString();
                                passwordField.setText(str.substring(0, str.length() - 1));
                                break;
                            }
                            break;
                    }
                    // The comparison runs only when the entry reaches exactly six characters, so
                    // the stored password plus four time digits must total six to match.
                    if (passwordField.getText().toString().length() == 6) {
                        StringBuilder sb = new StringBuilder();
                        // Preferences are reread here so that a password saved while the overlay
                        // stays alive is used.
                        prefs = TimeLockView.this.context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
                        if (appLock) {
                            password = prefs.getString("time_app_lock_password", "00");
                        } else {
                            password = prefs.getString("time_screen_lock_password", "00");
                        }
                        // expected input: stored password followed by the current time as hhmm
                        String accessTime = sb.append(password).append(formatTimeCode()).toString();
                        // Example: with stored "00" at 14:37, the expected entry is "001437" in
                        // 24-hour mode and "000237" in 12-hour mode.
                        if (passwordField.getText().toString().equals(accessTime)) {
                            // On success the overlay is removed and the failure count cleared; the
                            // return skips the error path.
                            TimeLockView.this.dismiss();
                            attemptCount = 0;
                            return;
                        }
                        // A 500 ms buzz marks a wrong entry.
                        if (isVibrationOn) {
                            LockUtils.vibrate(TimeLockView.this.context, 500);
                        }
                        TimeLockView.this.showWrongPassword();
                    }
                }
            }
        };
        this.inputEnabled = true;
        this.context = context;
        this.appLock = isAppLock;
        this.rootView = (FrameLayout) LayoutInflater.from(context)
            .inflate(R.layout.time_lock, null);
        prefs = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        if (isAppLock) {
            this.password = prefs.getString("time_app_lock_password", "00");
        } else {
            this.password = prefs.getString("time_screen_lock_password", "00");
        }
        initViews();
    }

    /**
     * Wires the views once per instance: status-bar spacer, full-screen size, listeners and the
     * first clock. Only the constructor calls it; addToWindow refreshes the parts that can change.
     */
    private void initViews() {
        clockLayout = (LinearLayout) rootView.findViewById(R.id.clock_layout);
        ((ViewStub) rootView.findViewById(R.id.status_bar_layout)).inflate();
        rootView.findViewById(R.id.status_bar)
            .getLayoutParams().height = LockUtils.getStatusBarHeight(context);
        items = new ArrayList<>();
        scrollLayout = (LinearLayout) rootView.findViewById(R.id.horizontal_scrollview_layout);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        rootView.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
        ViewGroup.LayoutParams layoutParams = rootView.findViewById(R.id.password_box_layout).getLayoutParams();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The password box takes three quarters of the screen width, e.g. 1080 px gives 810 px.
        layoutParams.width = (int) (width * 0.75d);
        backgroundView = (ImageView) rootView.findViewById(R.id.bg);
        LockUtils.loadBackground(context, backgroundView, appLock);

        View headerLayout = rootView.findViewById(R.id.header_layout);
        headerLayout.setClickable(true);
        headerLayout.setOnClickListener(keyClickListener);
        passwordField = (EditText) rootView.findViewById(R.id.password);
        attemptText = (TextView) rootView.findViewById(R.id.attempt);
        attemptText.setText("");
        forgotPasswordText = (TextView) rootView.findViewById(R.id.forgot_password);
        // Hidden until at least one failure; addToWindow and showWrongPassword change its
        // visibility.
        forgotPasswordText.setVisibility(View.GONE);
        forgotPasswordText.setClickable(true);
        forgotPasswordText.setOnClickListener(keyClickListener);
        setButtonListeners();
        setupClock();
        updateClockVisibility();
    }

    /**
     * Replaces the clock widget at the top of clock_layout with the style chosen in preferences,
     * then looks up the text views inside it again.
     */
    private void setupClock() {
        if (appLock) {
            clockType = prefs.getInt("applock_clock_type", 0);
            is24Hour = prefs.getBoolean("is_applock_clock_24hour\t", false);
        } else {
            clockType = prefs.getInt("screenlock_clock_type", 0);
            is24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);
        }
        // Out-of-range styles fall back to layout 0.
        if (clockType >= 3) {
            clockType = 0;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        int childCount = clockLayout.getChildCount();
        System.out.println("KnockLockView.setClockView()---" + childCount);
        // Removes all but the last three children; e.g. a previous clock plus three fixed children
        // (4 in all) removes only index 0, so the new clock can go there.
        if (childCount > 1) {
            clockLayout.removeViews(0, childCount - 3);
        }
        switch (clockType) {
            case 0:
                View child = inflater.inflate(R.layout.digital_clock1, null);
                clockLayout.addView(child, 0);
                child.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case 1:
                View child2 = inflater.inflate(R.layout.digital_clock2, null);
                clockLayout.addView(child2, 0);
                child2.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case 2:
                View child3 = inflater.inflate(R.layout.digital_clock3, null);
                clockLayout.addView(child3, 0);
                child3.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case 3:
                View child4 = inflater.inflate(R.layout.digital_clock_layout, null);
                clockLayout.addView(child4, 0);
                child4.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }
        // Looked up after the insert so the fields point at the newly inflated clock; ids a layout
        // lacks give null, which updateClockText checks.
        timeText = (TextView) rootView.findViewById(butterknife.R.id.time);
        minuteText = (TextView) rootView.findViewById(R.id.minute);
        amPmText = (TextView) rootView.findViewById(R.id.am_pm);
        dayText = (TextView) rootView.findViewById(R.id.day);
        dateText = (TextView) rootView.findViewById(R.id.date);
    }

    /**
     * Rereads the style and 24-hour flag, hides the AM/PM label in 24-hour mode and redraws the
     * text.
     */
    private void updateClockVisibility() {
        if (appLock) {
            is24Hour = prefs.getBoolean("is_applock_clock_24hour\t", false);
            clockType = prefs.getInt("applock_clock_type", 0);
        } else {
            clockType = prefs.getInt("screenlock_clock_type", 0);
            is24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);
        }
        if (clockType >= 3) {
            clockType = 0;
        }
        if (amPmText != null) {
            if (is24Hour) {
                amPmText.setVisibility(View.GONE);
            } else {
                amPmText.setVisibility(View.VISIBLE);
            }
        }
        updateClockText();
    }

    /**
     * Fills the clock fields with the current time. Style 0 formats the date with "dd MMM", and
     * styles 1 and 2 use "MMMM dd"; style 2 drops the comma after the day name.
     */
    private void updateClockText() {
        System.out.println("TimeLockView.updateDigitalClock()" + clockType);
        if (clockType < 3) {
            if (timeText != null) {
                // 12-hour mode uses hh, so 14:05 shows as 02:05 with PM in the AM/PM label.
                if (is24Hour) {
                    timeText.setText(LockUtils.formatCurrentTime("HH:mm"));
                } else {
                    timeText.setText(LockUtils.formatCurrentTime("hh:mm"));
                }
            }
            if (amPmText != null) {
                amPmText.setText(LockUtils.formatCurrentTime("a"));
            }
            if (clockType == 0) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateText != null) {
                    dateText.setText(LockUtils.formatCurrentTime("dd MMM"));
                }
            } else if (clockType == 1) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateText != null) {
                    dateText.setText(LockUtils.formatCurrentTime("MMMM dd"));
                }
            } else if (clockType == 2) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE"));
                }
                if (dateText != null) {
                    dateText.setText(LockUtils.formatCurrentTime("MMMM dd"));
                }
            } else if (clockType == 3) {
                if (timeText != null) {
                    if (is24Hour) {
                        timeText.setText(LockUtils.formatCurrentTime("HH"));
                    } else {
                        timeText.setText(LockUtils.formatCurrentTime("hh"));
                    }
                }
                if (amPmText != null) {
                    amPmText.setText(LockUtils.formatCurrentTime("a"));
                }
                if (minuteText != null) {
                    minuteText.setText(LockUtils.formatCurrentTime("mm"));
                }
                if (dateText != null) {
                    dateText.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
                }
            }
        }
    }

    /**
     * Creates a new receiver on each call and overwrites the field. TIME_TICK arrives once a
     * minute and only reaches receivers registered at runtime, so this keeps the clock current
     * while the overlay is shown; dismiss and deactivate unregister the receiver held in the
     * field.
     */
    private void registerTimeTick() {

        timeTickReceiver =new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateClockText();
            }
        };
        context.registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
    }


    /**
     * Returns the single screen-lock instance, building it on first use with the given context.
     */
    public static TimeLockView getScreenLockView(Context ctx) {
        if (screenLockView == null) {
            screenLockView = new TimeLockView(ctx, false);
        }
        return screenLockView;
    }

    public static TimeLockView getAppLockView(Context ctx) {
        if (appLockView == null) {
            appLockView = new TimeLockView(ctx, true);
        }
        return appLockView;
    }

    /**
     * Shows the overlay as a full-screen opaque window with the charging icon hidden; any key
     * event sends the user home and closes it. Exceptions from adding the window are printed and
     * swallowed, so nothing is shown.
     */
    public void activate() {
        System.out.println("TimeLockView.activateAppLock()");
        try {
            // API 26 and later require TYPE_APPLICATION_OVERLAY for such windows; older versions
            // use TYPE_PHONE.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, (Build.VERSION.SDK_INT >= 26)
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.OPAQUE);
            addToWindow(layoutParams);
            // Focus in touch mode lets the root view receive key events such as Back.
            rootView.setFocusableInTouchMode(true);
            rootView.findViewById(R.id.battery_charging).setVisibility(View.INVISIBLE);
            this.rootView.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Every key event lands here, so leaving the overlay by key means going home
                    // rather than back into the locked app.
                    LockUtils.goHome(context);
                    TimeLockView.this.deactivate();
                    return true;
                }
            });
        } catch (Exception e) {
            System.out.println("catch block activate lock");
        }
    }

    /**
     * Removes the overlay 300 ms later on the main thread, then clears failures and unregisters
     * the time-tick receiver; it does not unregister the battery receiver. Errors, such as the
     * view not being attached, are printed.
     */
    public void deactivate() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    LockUtils.getWindowManager(context).removeView(TimeLockView.this.rootView);
                    TimeLockView.this.resetAttempts();
                    context.unregisterReceiver(TimeLockView.this.timeTickReceiver);
                } catch (Exception e) {
                    System.out.println("catch block deactivate lock");
                }
            }
        }, 300);
    }

    /**
     * Shows the screen-lock overlay unless is_screenlock_activated is false (it defaults to true),
     * adding show-when-locked and in-screen layout flags.
     */
    public void activateScreenLock() {
        if (prefs.getBoolean("is_screenlock_activated", true)) {
            try {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    (Build.VERSION.SDK_INT >= 26)
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.OPAQUE);

                // Signal listening starts before the window is added, so it stays on even if
                // addToWindow throws.
                listenSignalStrength();
                addToWindow(layoutParams);
                items.clear();
                // Battery status is updated only before API 26; on newer versions the scroll row
                // and charging icon are hidden instead.
                if (Build.VERSION.SDK_INT < 26) {
                    scrollLayout.removeAllViewsInLayout();
                    registerBatteryReceiver();
                } else {
                    scrollLayout.setVisibility(View.INVISIBLE);
                    rootView.findViewById(R.id.battery_charging).setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("catch block activate lock");
            }
        }
    }

    /**
     * BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state at once and
     * later changes follow; dismiss unregisters this receiver.
     */
    private void registerBatteryReceiver() {
        batteryReceiver=  new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int currentLevel = intent.getIntExtra("level", 0);
                // A plugged extra of 0 means the device is on battery, which hides the charging
                // icon.
                if (intent.getIntExtra("plugged", 0) == 0) {
                    rootView.findViewById(R.id.battery_charging).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.battery_charging).setVisibility(View.VISIBLE);
                }
                ((ImageView) rootView.findViewById(R.id.battery_icon)).setImageResource(LockUtils.getBatteryIcon(currentLevel));
                ((TextView) rootView.findViewById(R.id.battery_level)).setText(new StringBuilder(String.valueOf(currentLevel)).append("%").toString());
            }
        };
        context.registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    private void listenSignalStrength() {
        TelephonyManager telephonyManager = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
        // Listening starts only with a ready SIM; otherwise the signal icon keeps its layout
        // default.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {

            // A single listener is reused, so repeated activations register the same object again
            // rather than new ones.
            if (signalListener == null) signalListener = new SignalStrengthListener();
            telephonyManager
                .listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Shared show path: it refreshes the background and clock from current preferences, clears any
     * partial entry, shows the forgot-password link if failures remain, forces portrait, attaches
     * the view and starts minute updates. The first gravity value is overwritten to TOP|LEFT
     * before use.
     */
    private void addToWindow(WindowManager.LayoutParams layoutParams) {
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        LockUtils.loadBackground(context, backgroundView, appLock);
        setupClock();
        updateClockVisibility();
        passwordField.setText("");
        if (attemptCount <= 0) {
            forgotPasswordText.setVisibility(View.GONE);
        } else {
            forgotPasswordText.setVisibility(View.VISIBLE);
        }
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        LockUtils.getWindowManager(context).addView(rootView, layoutParams);

        // Registered only after addView succeeds, so when that throws, no new time-tick receiver
        // is left registered.
        registerTimeTick();
    }

    /**
     * Shakes the password box and counts the failure. The count rises right after the animation
     * starts, so onAnimationEnd already sees this failure: the third wrong entry ends with a count
     * of 3 and, on the screen lock, starts the lockout. The app lock only clears the field.
     */
    public void showWrongPassword() {
        Animation shake = AnimationUtils.loadAnimation(context,  R.anim.translate_anim);
        shake.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                passwordField.setText("");
                if (attemptCount >= 3 && !appLock) {
                    // The count resets when the lockout begins, so three more failures after it
                    // start another lockout.
                    attemptCount = 0;
                    inputEnabled = false;
                    forgotPasswordText.setVisibility(View.VISIBLE);
                    // Counts down 30 s in 1 s ticks; each tick shows the timer message, the
                    // remaining seconds (e.g. 29) and the word for seconds, and onFinish turns
                    // input back on.
                    lockoutTimer = new CountDownTimer(30000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            String timerMsg = context.getResources().getString(R.string.timer_msg);
                            long remainingSeconds = millisUntilFinished / 1000;
                            String secondText = context.getResources().getString(R.string.second);
                            attemptText.setText(timerMsg + remainingSeconds + " " + secondText);
                        }

                        public void onFinish() {
                            resetAttempts();
                        }
                    };
                    lockoutTimer.start();
                }
            }
        });
        ((LinearLayout) passwordField.getParent()).startAnimation(shake);
        attemptCount++;
    }

    /**
     * Time part of the expected code, using the same 12/24-hour mode as the displayed clock: 14:37
     * gives "1437" or "0237".
     */
    private String formatTimeCode() {
        if (is24Hour) {
            return LockUtils.formatCurrentTime("HHmm");
        }
        return LockUtils.formatCurrentTime("hhmm");
    }

    /**
     * Ends any lockout: turns input back on, clears the countdown text, hides the forgot-password
     * link, zeroes failures and stops the timer if one exists.
     */
    public void resetAttempts() {
        inputEnabled = true;
        attemptText.setText("");
        forgotPasswordText.setVisibility(View.GONE);
        attemptCount = 0;
        if (lockoutTimer != null) {
            lockoutTimer.cancel();
        }
    }

    /**
     * Wires the ten digit buttons and delete; the header and forgot-password text get the same
     * listener in initViews.
     */
    private void setButtonListeners() {
        rootView.findViewById(R.id.button_0).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_1).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_2).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_3).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_4).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_5).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_6).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_7).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_8).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.button_9).setOnClickListener(this.keyClickListener);
        rootView.findViewById(R.id.delete_button).setOnClickListener(this.keyClickListener);
    }

    /**
     * Removes the overlay and unregisters the time-tick and battery receivers. All steps share one
     * try, so an exception from removeView skips the unregistering.
     */
    public void dismiss() {
        try {
            LockUtils.getWindowManager(context).removeView(this.rootView);
            if (this.timeTickReceiver != null) {
                context.unregisterReceiver(this.timeTickReceiver);
            }
            if (batteryReceiver != null) {
                this.context.unregisterReceiver(this.batteryReceiver);
            }
        } catch (Exception e) {
            System.out.println("catch block executed");
        }
    }

    /**
     * Updates the signal icon when signal strengths change; only GSM readings are handled, and
     * others leave the icon unchanged.
     */
    class SignalStrengthListener extends PhoneStateListener {
        SignalStrengthListener() {
        }

        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (signalStrength.isGsm()) {
                // LockUtils maps the raw GSM value to a level and the level to an icon resource.
                int signalStrengthValue = LockUtils.getSignalLevel(signalStrength.getGsmSignalStrength());
                ImageView signalView = (ImageView) rootView.findViewById(R.id.signal_strength);
                LockUtils.getSignalIcon(signalStrengthValue);
                signalView.setImageResource(LockUtils.getSignalIcon(signalStrengthValue));
                System.err.println(signalStrengthValue + "    " + signalStrengthValue);
            }
        }
    }
}
