/*
 * Runs a full-screen pattern lock. checkPattern turns the selected cell numbers into a string of
 * digits and compares it with the saved pattern; a match sets RESULT_OK, starts MainActivity and
 * finishes. Each call adds to the static failedAttempts. A call made once the count has reached
 * three starts a 30-second CountDownTimer that clears the static patternInputEnabled flag and
 * shows the forgot-password link, until onFinish resets the count and flag. That link opens
 * ForgotPasswordActivity as request 10, whose RESULT_OK also unlocks. A digital clock, limited to
 * types 0 to 2, is refreshed on each TIME_TICK broadcast.
 */
package telnoro.knocklockscreen.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.LockUtils;

import telnoro.knocklockscreen.ForgotPasswordActivity;
import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.customviews.PatternLineView;
import telnoro.knocklockscreen.customviews.PatternView;

public class PatternLockActivity extends Activity {

	/**
	 * Shared across instances. It is true from class load and false only from the start of a
	 * lockout until its timer finishes.
	 */
	public static boolean patternInputEnabled;
	/**
	 * Counts calls to checkPattern, successful ones included, and is cleared when the lockout
	 * timer ends.
	 */
	private static int failedAttempts;
	private String savedPattern;
	private boolean isUnlocked;
	private PatternView patternView;
	private TextView attemptText;
	private TextView forgotPasswordText;
	private SharedPreferences prefs;
	private TextView analogClockDate;
	private FrameLayout patternLockLayout;

	private int clockType;
	private boolean is24Hour;
	private TextView timeText;
	private TextView minuteText;
	private TextView amPmText;
	private TextView dayText;
	private TextView dateText;
	private BroadcastReceiver timeTickReceiver;

	static {
        patternInputEnabled = true;
    }

    public PatternLockActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pattern_lock);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        savedPattern = prefs.getString("pattern_screen_lock_password", "");
        // A recreated screen, e.g. after a rotation, keeps the count; a new start clears it.
        if (bundle == null)
            failedAttempts = 0;
        setupViews();
    }

    /**
     * Checks one finished pattern, joining the digits in order; for example, cells [0, 3, 6, 7]
     * give "0367". The lockout check comes before the count rises, so after three earlier calls,
     * this fourth call starts the timer, raises the count to 4 and then compares the entry.
     */
    public void checkPattern(ArrayList<Integer> list) {
        if (failedAttempts >= 3) {
            startLockTimer();
        }
        failedAttempts = 1 + failedAttempts;
        String inputPattern = "";
        for (int index = 0;index < list.size();index++) {
            inputPattern = inputPattern + String.valueOf(list.get(index));
        }
        // isUnlocked records only the outcome of the latest check and is read through
        // isUnlocked().
        if (savedPattern.equals(inputPattern)) {
            isUnlocked = true;
            setResult(Activity.RESULT_OK);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            isUnlocked = false;
        }
    }

    /**
     * Shows the forgot-password link, clears the shared input flag and makes the pattern's parent
     * unclickable, then counts down 30 seconds in one-second ticks.
     */
    private void startLockTimer() {
        forgotPasswordText.setVisibility(View.VISIBLE);
        patternInputEnabled = false;
        ((FrameLayout) patternView.getParent()).setClickable(false);
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            	String attemptBegin = getResources().getString(R.string.timer_msg);
            	// Integer division shows whole seconds; for example, 29999 ms left shows 29.
            	long sec = millisUntilFinished / 1000;
            	String second = getResources().getString(R.string.second);
                attemptText.setText(attemptBegin + sec + " " + second);
            }

            @Override
            public void onFinish() {
                // Ending the lockout resets the count, re-enables input and clears the message;
                // the forgot-password link stays visible.
                failedAttempts = 0;
                patternInputEnabled = true;
                attemptText.setText("");
            }
        }.start();
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    /**
     * setupViews limits clockType to 0 to 2, which take the first branch: a shared hh:mm or HH:mm
     * time and AM/PM marker, then day and date formats per type. For example, type 1 gives the
     * weekday with a trailing comma and space, and the full month with the day. Each view is
     * null-checked since the inflated layout may lack it.
     */
    private void updateClock(int type) {
        if (type < 3) {
            if (timeText != null) {
                if (is24Hour) {
                    timeText.setText(LockUtils.formatCurrentTime("HH:mm"));
                } else {
                    timeText.setText(LockUtils.formatCurrentTime("hh:mm"));
                }
            }
            if (amPmText != null) {
                amPmText.setText(LockUtils.formatCurrentTime("a"));
            }
            if (type == 0) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateText != null) {
                    dateText.setText(LockUtils.formatCurrentTime("dd MMM"));
                }
            } else if (type == 1) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateText != null) {
                    dateText.setText(LockUtils.formatCurrentTime("MMMM dd"));
                }
            } else if (type == 2) {
                if (dayText != null) {
                    dayText.setText(LockUtils.formatCurrentTime("EEEE"));
                }
                if (dateText != null) {
                    dateText.setText(LockUtils.formatCurrentTime("MMMM dd"));
                }
            } else if (type == 3) {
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
        } else if (analogClockDate != null) {
            analogClockDate.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
        }
    }

    /**
     * Inserts the chosen digital clock at index 0 of clock_layout; other values add nothing.
     */
    private void addClockLayout(int type) {

        LinearLayout clockLayout = (LinearLayout) findViewById(R.id.clock_layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        switch (type) {
        case 0:
            View digitalClockLayout = inflater.inflate(R.layout.digital_clock1, null);
            clockLayout.addView(digitalClockLayout, 0);
            // getLayoutParams is read after addView, because a view inflated with a null parent
            // gets params only when it is added.
            ViewGroup.LayoutParams layoutParams = digitalClockLayout.getLayoutParams();
            // The clock keeps its natural width.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            return;

        case 1:
            View digitalClockLayout2 = inflater.inflate(R.layout.digital_clock2, null);
            clockLayout.addView(digitalClockLayout2, 0);
            ViewGroup.LayoutParams layoutParams2 = digitalClockLayout2.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            return;

        case 2:
            View digitalClockLayout3 = inflater.inflate(R.layout.digital_clock3, null);
            clockLayout.addView(digitalClockLayout3, 0);
            ViewGroup.LayoutParams layoutParams3 = digitalClockLayout3.getLayoutParams();
            layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            return;

        case 3:
            View convertView = inflater.inflate(R.layout.digital_clock_layout, null);
            clockLayout.addView(convertView, 0);
            ViewGroup.LayoutParams layoutParams4 = convertView.getLayoutParams();
            layoutParams4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            return;

        default:
            return;
        }
    }

    private void setupViews() {

        // Clock types 3 and up fall back to 0, so this screen shows only the digital clocks of
        // types 0 to 2.
        clockType = prefs.getInt("screenlock_clock_type", 0);
        if (clockType >= 3) {
            clockType = 0;
        }
        DisplayMetrics displayMetrics;
        displayMetrics = getResources().getDisplayMetrics();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.password_pattern_layout);
        // The pattern area is a centred square of half the screen height; for example, 960 x 960
        // on a 1920-pixel-tall screen.
        android.widget.LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(displayMetrics.heightPixels / 2, displayMetrics.heightPixels / 2);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);
        PatternLineView patternLineView = (PatternLineView) findViewById(R.id.pattern_line_view);
        patternView = (PatternView) findViewById(R.id.pattern_view);
        // Links the line view to the pattern view and passes the show-pattern preference, which is
        // true by default.
        patternView.setLineView(patternLineView, prefs.getBoolean("is_show_pattern_enable", true));
        FrameLayout parentLayout = (FrameLayout) patternView.getParent();
        parentLayout.setBackgroundColor(Color.TRANSPARENT);
        ImageView imageView = (ImageView) findViewById(R.id.bg);
        LockUtils.loadBackground(this, imageView, false);
        // A clickable header consumes the touches that land on it, so they do not reach views
        // behind it.
        findViewById(R.id.header_layout).setClickable(true);
        patternLockLayout = (FrameLayout) findViewById(R.id.pattern_lock_layout);
        attemptText = (TextView) findViewById(R.id.attempt);
        attemptText.setText("");
        forgotPasswordText = (TextView) findViewById(R.id.forgot_password);
        // INVISIBLE rather than GONE keeps the link's space in the layout; the link is shown only
        // when a lockout starts.
        forgotPasswordText.setVisibility(View.INVISIBLE);
        forgotPasswordText.setClickable(true);
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PatternLockActivity.this, ForgotPasswordActivity.class), 10);
            }
        });
        // Clock views are looked up after the clock layout is inserted, since the clock fields may
        // live in that inflated layout.
        addClockLayout(clockType);
        is24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);
        timeText = (TextView) findViewById(R.id.time);
        minuteText = (TextView) findViewById(R.id.minute);
        amPmText = (TextView) findViewById(R.id.am_pm);
        dayText = (TextView) findViewById(R.id.day);
        dateText = (TextView) findViewById(R.id.date);
        analogClockDate = (TextView) findViewById(R.id.analog_clock_date);
        if (amPmText != null) {
            if (is24Hour) {
                amPmText.setVisibility(View.GONE);
            } else {
                amPmText.setVisibility(View.VISIBLE);
            }
        }
        updateClock(clockType);
        // The receiver registered here is removed in onDestroy.
        registerTimeReceiver();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
    }

    private void registerTimeReceiver() {
        timeTickReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                updateClock(clockType);
            }
        };
        registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 is the forgot-password screen; its RESULT_OK unlocks the same way as a
        // matching pattern.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
