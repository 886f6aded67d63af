/*
 * Runs a full-screen knock lock. Taps on four areas add the letters A to D to an entered string,
 * which is checked after each tap against the saved password; a match starts MainActivity and
 * finishes with RESULT_OK. A wrong entry of full length is cleared, counts toward the shared
 * wrongAttempts and blocks input for a second. After three wrong entries, the next tap starts a
 * 30-second lockout and shows the recovery button, which opens ForgotPasswordActivity as request
 * 10. If fingerprint is enabled and purchased, onStart also offers fingerprint unlock. The clock
 * chosen by clockType is refreshed on every TIME_TICK broadcast, from a receiver registered in
 * onCreate and removed in onDestroy.
 */
package telnoro.knocklockscreen.lockscreen;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.FingerprintAuthHelper;
import unnamed.LockUtils;

import telnoro.knocklockscreen.ForgotPasswordActivity;
import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.customviews.RippleEffectView;

public class KnockLockActivity extends Activity implements View.OnClickListener {

	/**
	 * Knock password made of the letters A to D, compared whole against enteredPattern after every
	 * tap.
	 */
	private String savedPassword;
	private String enteredPattern;
	/**
	 * Static, so the count is shared by every instance. onCreate resets it to 0 on a new start
	 * only, so a screen recreated from saved state, e.g. after a rotation, keeps the count and
	 * its lockout.
	 */
	private static int wrongAttempts;
	/**
	 * isInputBlocked is set for one second after a wrong entry, and isLocked holds for the whole
	 * lockout countdown; taps other than recovery are ignored while either is set.
	 */
	private boolean isInputBlocked;
	private boolean isLocked;
	/**
	 * Seconds left in the lockout. It starts at 30 and is counted down once a second by the
	 * Handler loop in onClick.
	 */
	private int lockCountdown;
	private TextView analogClockDate;

	private boolean is24Hour;
	private BroadcastReceiver timeTickReceiver;
	private int clockType;
	private TextView timeText;
	private TextView minuteText;
	private TextView amPmText;
	private TextView dayText;
	private TextView dateText;
	private View rootView;
	private DisplayMetrics displayMetrics;
	private SharedPreferences prefs;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = LayoutInflater.from(this).inflate(R.layout.knock_lock1, null);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(rootView);
		rootView.findViewById(R.id.battery_charging).setVisibility(View.GONE);
		prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
		LinearLayout layoutPattern = (LinearLayout) findViewById(R.id.knock_pattern_layout);
		// Advanced mode sizes the knock area to half the screen width and half the height below
		// the status bar, placed at the saved margins. For example, 1080 x 1920 with a 72-pixel
		// status bar gives 540 x 924.
		if (prefs.getBoolean("is_advance_knock_screen_lock", false)) {

			displayMetrics = getResources().getDisplayMetrics();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayMetrics.widthPixels / 2,
					(displayMetrics.heightPixels - LockUtils.getStatusBarHeight(this)) / 2);
			params.leftMargin = prefs.getInt("left_margin", 0);
			params.topMargin = prefs.getInt("top_margin", 0);
			layoutPattern.setLayoutParams(params);
		}

		ImageView bgImageView = (ImageView) findViewById(R.id.bg);
		// The device wallpaper is used only when the theme source is 3 and the chosen theme is
		// bg_trans. With both defaults (3 and bg3), the background comes from LockUtils instead.
		if (prefs.getInt("screenlock_theme_select_from", 3) == 3
				&& prefs.getInt("screenlock_theme_id", R.drawable.bg3) == R.drawable.bg_trans) {

			bgImageView.setImageDrawable(WallpaperManager.getInstance(this).getDrawable());
		} else {

			LockUtils.loadBackground(this, bgImageView, false);
		}

		clockType = prefs.getInt("screenlock_clock_type", 0);
		setupViews();
		savedPassword = prefs.getString("knock_screen_lock_password", "");
		enteredPattern = "";
		// A new start clears the input state. A recreated screen keeps the wrong-attempt count, so
		// its first tap after three wrong patterns starts the lockout again.
		if (savedInstanceState == null)
			wrongAttempts = 0;
		isInputBlocked = false;
		isLocked = false;
		registerTimeReceiver();
	}

	@Override protected void onStart() {
		super.onStart();
		// Fingerprint unlock is tried on every start, but only when both preferences are true, on
		// API 23 or later, and with hardware that has enrolled fingerprints. Success unlocks like
		// a correct knock; failures and errors are only logged, and the knock areas stay usable.
		if (prefs.getBoolean("is_fingerprint_enable", false)
				&& prefs.getBoolean("is_fingerprint_purchased", false)) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				FingerprintManager fingerprintManager = (FingerprintManager) getSystemService("fingerprint");
				if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {

					new FingerprintAuthHelper(this).setMaxAttempts(5).authenticate(
							new FingerprintAuthHelper.AuthCallback() {
								@Override public void onSuccess() {
									Log.e("success", "success");
									goToMain();
								}

								@Override public void onFailure() {
									Log.e("failure", "success");
								}

								@Override public void onError() {
									Log.e("onError", "success");
								}
							});
				}
			}
		}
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
		// TIME_TICK is sent once a minute, so the clock text changes at each minute; the first
		// values come from setupViews.
		registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
	}

	@Override public void onBackPressed() {
		System.out.println("LaunchTimeLock.onBackPressed()");
		// Back leaves the lock with RESULT_CANCELED; super.onBackPressed then finishes the
		// activity.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	private void setupViews() {

		// All four knock areas and the recovery button share onClick, which tells them apart by
		// view id.
		findViewById(R.id.knock_a).setOnClickListener(this);
		findViewById(R.id.knock_b).setOnClickListener(this);
		findViewById(R.id.knock_c).setOnClickListener(this);
		findViewById(R.id.knock_d).setOnClickListener(this);
		Button recoveryButton = (Button) findViewById(R.id.recovery);
		recoveryButton.setOnClickListener(this);
		// analogClockDate must be found before addClockLayout, because that method sets its
		// visibility for the chosen clock type.
		analogClockDate = (TextView) findViewById(R.id.analog_clock_date);
		((TextView) findViewById(R.id.draw_pattern)).setText("");
		addClockLayout(clockType);
		is24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);
		timeText = (TextView) findViewById(R.id.time);
		minuteText = (TextView) findViewById(R.id.minute);
		amPmText = (TextView) findViewById(R.id.am_pm);
		dayText = (TextView) findViewById(R.id.day);
		dateText = (TextView) findViewById(R.id.date);
		analogClockDate = (TextView) findViewById(R.id.analog_clock_date);
		// The AM/PM view is hidden in 24-hour mode. It is null-checked because it exists only if
		// the inflated clock layout contains it.
		if (amPmText != null) {

			if (is24Hour) {
				amPmText.setVisibility(View.GONE);
			} else {
				amPmText.setVisibility(View.VISIBLE);
			}
		}
		updateClock(clockType);
	}

	/**
	 * Types 0 to 3 are digital: they share an hh:mm or HH:mm time and an AM/PM marker, and they
	 * differ in day and date formats. For example, type 0 shows the weekday followed by a comma
	 * and space, then the day and short month. Types 4 and above are analog and set only the date
	 * line. Each view is null-checked since the inflated layout may lack it.
	 */
	private void updateClock(int type) {
		if (type < 4) {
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
				// Type 3 shows hours and minutes in separate views, so the hh:mm time set above is
				// replaced by the hour alone.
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
	 * Inserts the chosen clock at index 0 of clock_layout. Digital types 0 to 3 hide the analog
	 * date line, and analog types 4 to 9 show it; other values add nothing and leave its
	 * visibility unchanged.
	 */
	private void addClockLayout(int type) {
		LinearLayout clockLayout = (LinearLayout) findViewById(R.id.clock_layout);
		LayoutInflater inflater = LayoutInflater.from(this);
		switch (type) {
			case 0:
				clockLayout.addView(inflater.inflate(R.layout.digital_clock1, null), 0);
				analogClockDate.setVisibility(View.GONE);
				return;
			case 1:
				clockLayout.addView(inflater.inflate(R.layout.digital_clock2, null), 0);
				analogClockDate.setVisibility(View.GONE);
				return;
			case 2:
				clockLayout.addView(inflater.inflate(R.layout.digital_clock3, null), 0);
				analogClockDate.setVisibility(View.GONE);
				return;
			case 3:
				View convertView = inflater.inflate(R.layout.digital_clock_layout, null);
				clockLayout.addView(convertView, 0);
				// The layout params are read after addView, because a view inflated with a null
				// parent has none until it is added. This stretches clock 3 to the full screen
				// width.
				convertView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
				analogClockDate.setVisibility(View.GONE);
				return;
			case 4:
				clockLayout.addView(inflater.inflate(R.layout.analog_clock_simple, null), 0);
				analogClockDate.setVisibility(View.VISIBLE);
				return;
			case 5:
				clockLayout.addView(inflater.inflate(R.layout.analog_clock_black, null), 0);
				analogClockDate.setVisibility(View.VISIBLE);
				return;
			case 6:
				clockLayout.addView(inflater.inflate(R.layout.analog_clock_elegent, null), 0);
				analogClockDate.setVisibility(View.VISIBLE);
				return;
			case 7:
				clockLayout.addView(inflater.inflate(R.layout.analog_clock_funky_blue, null), 0);
				analogClockDate.setVisibility(View.VISIBLE);
				return;
			case 8:
				clockLayout.addView(inflater.inflate(R.layout.analog_clock_funky_red, null), 0);
				analogClockDate.setVisibility(View.VISIBLE);
				return;
			case 9:
				clockLayout.addView(inflater.inflate(R.layout.analog_clock_white, null), 0);
				analogClockDate.setVisibility(View.VISIBLE);
				return;
			default:
				return;
		}
	}

	@Override public void onClick(View v) {

		// Recovery is handled first, so it works even while input is blocked or locked out.
		if (v.getId() == R.id.recovery) {
			startActivityForResult(new Intent(this, ForgotPasswordActivity.class), 10);
			return;
		}
		if (!isInputBlocked && !isLocked) {
			if (prefs.getBoolean("is_vibration_enable", true)) {

				LockUtils.vibrate(this, 15);
			}
			// Three wrong entries make the next tap start the lockout, and that tap is not
			// recorded. The runnable runs at once and then every second. The shown value goes 29,
			// 28 and down to 0; on the run that reaches -1, the count, the lock and the text are
			// reset, about 30 seconds in all. The ripple flag is off for the same span.
			if (wrongAttempts > 2) {

				findViewById(R.id.recovery).setVisibility(View.VISIBLE);
				isLocked = true;
				lockCountdown = 30;
				RippleEffectView.enabled = false;
				final Handler lockHandler = new Handler();
				lockHandler.post(new Runnable() {
					@Override public void run() {
						lockCountdown--;
						TextView patternText = (TextView) findViewById(R.id.draw_pattern);
						patternText.setText(
								getResources().getString(R.string.timer_msg) + lockCountdown + " "
										+ getResources().getString(R.string.second));
						if (lockCountdown > -1) {
							lockHandler.postDelayed(this, 1000);
						} else {
							wrongAttempts = 0;
							isLocked = false;
							patternText.setText("");
							RippleEffectView.enabled = true;
						}
					}
				});
				return;
			}
			switch (v.getId()) {
				case R.id.knock_a:
					enteredPattern += "A";
					break;
				case R.id.knock_b:
					enteredPattern += "B";
					break;
				case R.id.knock_c:
					enteredPattern += "C";
					break;
				case R.id.knock_d:
					enteredPattern += "D";
					break;
			}
			// There is no early exit on a wrong prefix: the entry is judged only when its length
			// reaches the password's. For example, with password ABAC, taps A, B, B, C are
			// rejected only on the fourth tap. After a match, the length check below is false, so
			// no failure is counted.
			if (savedPassword.equals(enteredPattern)) {
				goToMain();
			}
			if (enteredPattern.length() == savedPassword.length() && !savedPassword.equals(
					enteredPattern)) {
				enteredPattern = "";
				wrongAttempts++;
				// The wrong-pattern message stays for one second, during which taps are ignored.
				// The delayed runnable then clears it and unblocks input.
				final TextView patternText = (TextView) findViewById(R.id.draw_pattern);
				patternText.setText(getResources().getString(R.string.wrong_pattern));
				isInputBlocked = true;
				if (prefs.getBoolean("is_vibration_enable", true)) {
					LockUtils.vibrate(this, 500);
				}
				new Handler().postDelayed(new Runnable() {
					@Override public void run() {
						patternText.setText("");
						isInputBlocked = false;
					}
				}, 1000);
			}
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 is the recovery screen; only RESULT_OK from it unlocks.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			findViewById(R.id.recovery).setVisibility(View.GONE);
			goToMain();
		}
	}

	private void goToMain() {
		// The result is set before finish, so the caller receives RESULT_OK.
		startActivity(new Intent(this, MainActivity.class));
		setResult(Activity.RESULT_OK);
		finish();
	}

	public void onRecoveryClick(View v) {
	}
}
