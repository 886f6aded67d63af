/*
 * Runs a full-screen keypad lock whose six-digit code is a stored prefix followed by the current
 * hour and minute, and shows a clock whose style comes from preferences. onCreate builds the
 * views, inflates the chosen clock into the clock container, and registers a time-tick receiver
 * that redraws the clock until onDestroy unregisters it. Every keypad tap goes through one shared
 * listener that edits the input, checks it once it reaches six characters, and then either opens
 * MainActivity or shakes the field. A static miss count and a static input flag drive a 30-second
 * lockout after three misses, and the lockout also reveals the forgot-password link.
 */
package telnoro.knocklockscreen.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LockUtils;

import telnoro.knocklockscreen.ForgotPasswordActivity;
import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.R;

public class TimeLockActivity extends Activity {
	private SharedPreferences preferences;

	private EditText passwordInput;

	/**
	 * Static, so the count outlives a single instance. shakePasswordInput increments it and its
	 * animation end reads it, while a correct code, the lockout start or the lockout timer clears
	 * it.
	 */
	protected static int wrongAttempts;

	private TextView attemptText;

	/**
	 * Static like the count. It is false only during the 30-second lockout, when the listener
	 * ignores digit and delete taps.
	 */
	private static boolean inputEnabled = true;
	
	private TextView forgotPasswordView;
	
	private BroadcastReceiver timeTickReceiver;
	
	private FrameLayout timeLockLayout;
	
	/**
	 * Holds the clock style, which is at most 2 once initViews has clamped it. It picks the
	 * inflated layout and the date patterns.
	 */
	private int clockType;
	
	/**
	 * Read once at creation to choose 24- or 12-hour clock text. The code check reads the same
	 * preference again on each attempt.
	 */
	private boolean is24Hour;
	
	private TextView timeView,minuteView,amPmView,dayView,dateView,analogDateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_lock);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This private preference file holds the clock type, the clock format, the vibration
		// switch and the code prefix, and the boot receiver writes to it too.
		preferences = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
		// A recreated screen, e.g. after a rotation, keeps the count and a running lockout; a new
		// start clears them.
		if (savedInstanceState == null) {
			wrongAttempts = 0;
			inputEnabled = true;
		}
		initViews();
	}

	private void initViews() {
		clockType = preferences.getInt("screenlock_clock_type", 0);
		// Stored values of 3 and up fall back to style 0, so a stored 3 shows the digital_clock1
		// layout.
		if(clockType>=3)
			clockType = 0;
		// Sizes the code box to three quarters of the screen width, so a 1080 px screen gives 810
		// px. The cast drops any fraction.
		findViewById(R.id.password_box_layout).getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
		LockUtils.loadBackground(this, (ImageView) findViewById(R.id.bg), false);
		View view = findViewById(R.id.header_layout);
		// The header gets the keypad listener too. Its id matches no key, so a tap on it only
		// triggers the short vibration.
		view.setClickable(true);
		view.setOnClickListener(keypadClickListener);
		passwordInput = (EditText) findViewById(R.id.password);
		attemptText = (TextView) findViewById(R.id.attempt);
		attemptText.setText("");

		forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
		// Hidden until the third wrong code starts a lockout. INVISIBLE keeps its space, so the
		// layout does not shift when the link appears.
		forgotPasswordView.setVisibility(View.INVISIBLE);
		forgotPasswordView.setClickable(true);
		
		timeLockLayout = (FrameLayout) findViewById(R.id.time_lock_layout);
		
		setButtonListeners();
		// Inflating first lets the lookups below find views that belong to the chosen clock
		// layout. A view that layout lacks stays null, which is why each later use is
		// null-checked.
		inflateClockLayout(clockType);
		is24Hour = preferences.getBoolean("is_screenlock_clock_24hour", false);
		timeView = (TextView) findViewById(R.id.time);
		amPmView = (TextView) findViewById(R.id.am_pm);
		minuteView = (TextView) findViewById(R.id.minute);
		dayView = (TextView) findViewById(R.id.day);
		dateView = (TextView) findViewById(R.id.date);
		analogDateView = (TextView) findViewById(R.id.analog_clock_date);
		if(amPmView!=null){
			// In 24-hour mode the AM/PM label is removed with GONE, so it takes no space.
			if(is24Hour){
				amPmView.setVisibility(View.GONE);
			}
			else
				amPmView.setVisibility(View.VISIBLE);
		}
		// Fills the clock right away, because the tick receiver registered next only fires at
		// minute boundaries.
		updateTimeDisplay(clockType);
		registerTimeTickReceiver();
	}
	
	

	/**
	 * Writes the current time into whichever clock views exist and is called at start and on every
	 * time tick. Styles 0 to 2 share the hour-minute text and the AM/PM marker and differ only in
	 * the day and date patterns. Style 0 shows the day name with a trailing comma plus day then
	 * month, style 1 shows the same day text plus full month then day, and style 2 drops the
	 * comma.
	 */
	private void updateTimeDisplay(int clockType) {
		if(clockType<=2){
			if(timeView!=null){
			if(is24Hour){
				timeView.setText(LockUtils.formatCurrentTime("HH:mm"));
			}
			else
				timeView.setText(LockUtils.formatCurrentTime("hh:mm"));
			}
			if(amPmView!=null){
				// Set even in 24-hour mode, where initViews has already hidden this view.
				amPmView.setText(LockUtils.formatCurrentTime("a"));
			}
			if(clockType==0){
				if(dayView!=null){
					dayView.setText(LockUtils.formatCurrentTime("EEEE, "));
				}
				if(dateView!=null){
					dateView.setText(LockUtils.formatCurrentTime("dd MMM"));
				}
			}
			else if(clockType==1){
				if(dayView!=null){
					dayView.setText(LockUtils.formatCurrentTime("EEEE, "));
				}
				if(dateView!=null){
					dateView.setText(LockUtils.formatCurrentTime("MMMM dd"));
				}
			}
			else if(clockType==2){
				if(dayView!=null){
					dayView.setText(LockUtils.formatCurrentTime("EEEE"));
				}
				if(dateView!=null){
					dateView.setText(LockUtils.formatCurrentTime("MMMM dd"));
				}
			}
			else if(clockType==3){
				if(timeView!=null){
					if(is24Hour){
						timeView.setText(LockUtils.formatCurrentTime("HH"));
					}
					else
						timeView.setText(LockUtils.formatCurrentTime("hh"));
				}
			if(amPmView!=null){
				amPmView.setText(LockUtils.formatCurrentTime("a"));
			}
			if(minuteView!=null){
				minuteView.setText(LockUtils.formatCurrentTime("mm"));
			}
			if(dateView!=null){
				dateView.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
			}
				
			}
		}
		else{
			if(analogDateView!=null){
				analogDateView.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
			}
		}
		
	}

	/**
	 * Adds the clock for the given style at index 0 of the clock container, ahead of any children
	 * it already has. An unknown value adds nothing. Inflating with a null parent leaves the
	 * layout params unset, so the width is changed only after addView has supplied default params.
	 */
	private void inflateClockLayout(int clockLayout) {
		LinearLayout layout = (LinearLayout)findViewById(R.id.clock_layout);
		LayoutInflater inflater=LayoutInflater.from(this);
		switch (clockLayout) {
		case 0:
			View v = inflater.inflate(R.layout.digital_clock1, null);
			layout.addView(v,0);
			v.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
			break;
			
		case 1:
			View v2 = inflater.inflate(R.layout.digital_clock2, null);
			layout.addView(v2,0);
			v2.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
			break;
			
		case 2:
			View v3 = inflater.inflate(R.layout.digital_clock3, null);
			layout.addView(v3,0);
			v3.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
			break;
		case 3:
			View v4 = inflater.inflate(R.layout.digital_clock_layout, null);
			layout.addView(v4,0);
			v4.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
			break;

		default:
			break;
		
		}
		
	}

	/**
	 * Routes the forgot-password link, the ten digit keys and delete to the one keypad listener,
	 * which tells them apart by view id.
	 */
	private void setButtonListeners() {
		forgotPasswordView.setOnClickListener(keypadClickListener);
		findViewById(R.id.button_0).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_1).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_2).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_3).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_4).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_5).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_6).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_7).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_8).setOnClickListener(keypadClickListener);
		findViewById(R.id.button_9).setOnClickListener(keypadClickListener);
		findViewById(R.id.delete_button).setOnClickListener(keypadClickListener);
	}

	/**
	 * Vibrates briefly if vibration is enabled and opens password recovery for the forgot link.
	 * Unless a lockout is running, it then edits the input and checks it at six characters.
	 */
	private View.OnClickListener keypadClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			boolean vibEnable = preferences.getBoolean("is_vibration_enable", true);
			if (vibEnable) {
				LockUtils.vibrate(TimeLockActivity.this, 10);
			}
			// There is no return here, so the tap falls through. The forgot id matches no key case
			// and leaves the input unchanged. Recovery opens even during a lockout, because this
			// test comes before the inputEnabled test.
			if (view.getId() == R.id.forgot_password) {
					startActivityForResult(new Intent(TimeLockActivity.this,
							ForgotPasswordActivity.class), 10);
			}
			if (inputEnabled) {

				String input = passwordInput.getText().toString();
				switch (view.getId()) {
				case R.id.button_0:
					// Concatenating an int onto the string appends its digit, so "12" + 3 gives
					// "123".
					passwordInput.setText(input + 0);
					break;
				case R.id.button_1:
					passwordInput.setText(input + 1);
					break;
				case R.id.button_2:
					passwordInput.setText(input + 2);
					break;
				case R.id.button_3:
					passwordInput.setText(input + 3);
					break;
				case R.id.button_4:
					passwordInput.setText(input + 4);
					break;
				case R.id.button_5:
					passwordInput.setText(input + 5);
					break;
				case R.id.button_6:
					passwordInput.setText(input + 6);
					break;
				case R.id.button_7:
					passwordInput.setText(input + 7);
					break;
				case R.id.button_8:
					passwordInput.setText(input + 8);
					break;
				case R.id.button_9:
					passwordInput.setText(input + 9);
					break;
				case R.id.delete_button:
					// Drops the last character. On empty input, delete does nothing.
					if (passwordInput.getText().toString().length() > 0) {
						passwordInput
								.setText(passwordInput
										.getText()
										.toString()
										.substring(
												0,
												passwordInput.getText()
														.toString().length() - 1));
					}
					break;
				default:
					break;
				}

				// The check runs only at exactly six characters, so the prefix and the four time
				// digits must total six to match. Digits typed while the shake plays push the
				// length past six and are wiped when the animation ends.
				if (passwordInput.getText().toString().length() == 6) {
								// The expected password is the stored prefix followed by the current time
								String timeStr = preferences.getBoolean(
						"is_screenlock_clock_24hour", false) ? LockUtils.formatCurrentTime("HHmm") : LockUtils.formatCurrentTime("hhmm");
						// With the default prefix 00 at 14:05, the expected code is 001405 in
						// 24-hour mode and 000205 in 12-hour mode. The time is read when the sixth
						// digit lands, so a code typed across a minute change must use the new
						// minute.
						String prefixPassword = preferences.getString(
								"time_screen_lock_password", "00");
						if (passwordInput.getText().toString().equals(prefixPassword+timeStr)) {
							unlockAndFinish();
							// This runs after finish, which only schedules the close, so the
							// static count is still cleared for the next lock.
							wrongAttempts=0;
						} else {
							if (vibEnable) {
								LockUtils.vibrate(TimeLockActivity.this, 500);
							}
							shakePasswordInput();
						}
					
					
				}
			}

		}
	};

	/**
	 * Ignores the request code. Any RESULT_OK opens MainActivity and closes the lock, passing
	 * RESULT_OK on to its caller, while other results leave the lock showing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			startActivity(new Intent(TimeLockActivity.this,
					MainActivity.class));
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Sets RESULT_OK for whatever started the lock, opens MainActivity and closes this screen.
	 */
	private void unlockAndFinish() {
		setResult(RESULT_OK);
		startActivity(new Intent(TimeLockActivity.this, MainActivity.class));
		finish();
	}
	
	
	/**
	 * Shakes the input, then increments the miss count at once. The count is read only when the
	 * animation ends, so misses one and two just clear the field, and the third sees 3 and starts
	 * the lockout.
	 */
	protected void shakePasswordInput() {
		Animation shakeAnim = AnimationUtils.loadAnimation(this,
				R.anim.translate_anim);
		shakeAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				passwordInput.setText("");
					// Zeroing the count at lockout start means three fresh misses are needed for
					// the next lockout.
					if(wrongAttempts>=3){
						wrongAttempts = 0;
						inputEnabled = false;
						forgotPasswordView.setVisibility(View.VISIBLE);
						
						// Counts down 30 seconds in one-second ticks. It only disables digit entry
						// and does not close the screen.
						new CountDownTimer(30000, 1000) {
						    
							@Override
							public void onTick(long millisUntilFinished) {
								String enterText = getResources().getString(R.string.timer_msg);
								// Shows whole seconds left, rounded down, so 29,400 ms shows 29.
								long leftSecond = millisUntilFinished/1000;
								String secondText = getResources().getString(R.string.second);
								attemptText .setText(enterText+leftSecond+" "+secondText);
							}

							@Override
							public void onFinish() {
								resetLockout();
							}
						}.start();
						
					}
					

			}
		});
		passwordInput.startAnimation(shakeAnim);
		wrongAttempts++;
	}

	
	/**
	 * Ends a lockout by re-enabling digits and clearing the countdown text and the count. The
	 * forgot link stays visible.
	 */
	private void resetLockout() {
		inputEnabled = true;
		attemptText.setText("");
		wrongAttempts=0;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a receiver that was actually registered in initViews is unregistered.
		if (timeTickReceiver != null)
			unregisterReceiver(timeTickReceiver);
	}

	/**
	 * Time ticks arrive once a minute and reach only receivers registered in code, so the receiver
	 * is registered here and kept in a field for onDestroy.
	 */
	private void registerTimeTickReceiver() {
		timeTickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				updateTimeDisplay(clockType);
			}
		};
		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}
}
