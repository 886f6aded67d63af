/*
 * Sets a two-digit time lock password, entered twice on an on-screen keypad, for the app lock or
 * the screen lock depending on the is_app_lock_setting extra. A message built from the current
 * time shows XX followed by the hour and minute digits. A minute-tick receiver, registered in
 * onCreate and removed in onDestroy, rebuilds it. Keypad clicks append a digit or delete the last
 * one. Done keeps a first two-digit entry in firstEntry, and a matching second entry writes the
 * password and lock flags to the shared preferences before closing with RESULT_OK.
 */
package telnoro.knocklockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.LockUtils;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class TimePasswordChangeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Holds the typed digits. The LengthFilter set in initViews caps it at two characters,
     * including text set from code.
     */
    private EditText passwordField;
    private TextView messageView;
    private TextView timeMessageView;
    private SharedPreferences prefs;
    private BroadcastReceiver timeTickReceiver;
    /**
     * Null or empty until a two-digit entry is accepted; after that, done treats the field as the
     * confirmation. It is reset to empty on a mismatch.
     */
    private String firstEntry;
    private ImageButton doneButton;
    private CheckBox showCheckBox;
    /**
     * Read at the end of onCreate. Clicks are handled later on the same thread, so onClick always
     * sees the stored value, which defaults to true.
     */
    private boolean vibrationEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shutter_pass_change);
        // Same one-shot interstitial as the other settings screens: it shows itself on load and
        // clears the shared flag only when dismissed.
        if (ScreenLockFragment.launchingActivity) {
            final InterstitialAd interstitial = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
            interstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                    interstitial.show();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "Interstitial ad displayed.");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    ScreenLockFragment.launchingActivity = false;
                    Log.e("TAG", "Interstitial ad dismissed.");

                }

                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e("TAG", "Interstitial ad failed to load: " + error.getErrorMessage());
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("TAG", "Interstitial ad impression logged!");
                }
            });

            interstitial.loadAd();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Home-as-up makes the toolbar arrow arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Time Lock");
        this.prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        // initViews calls updateTimeMessage, which reads prefs, so prefs must be assigned first.
        initViews();
        registerTimeTickReceiver();
        vibrationEnabled = prefs.getBoolean("is_vibration_enable", true);

    }

    @Override
    public void onBackPressed() {
            setResult(RESULT_OK);
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // For the home item, onBackPressed has already called finish; the super call still runs
        // for every item.
        return super.onOptionsItemSelected(item);
    }

    private void registerTimeTickReceiver() {
        this.timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateTimeMessage();
            }
        };
        // The message includes minutes, so a TIME_TICK refresh once a minute keeps it current.
        registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
    }

    private void initViews() {
        this.messageView = (TextView) findViewById(R.id.tv_pwd_message);
        LinearLayout passwordBoxLayout = (LinearLayout) findViewById(R.id.password_box_layout);
        timeMessageView = (TextView) findViewById(R.id.timepass_change_msg);

        updateTimeMessage();

        passwordField = (EditText) findViewById(R.id.password);
        // The filter also trims text passed to setText, so a third appended digit is dropped.
        passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        doneButton = (ImageButton) findViewById(R.id.done);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setClickable(true);
        setButtonListeners();
        showCheckBox = (CheckBox) findViewById(R.id.checkbox_show_charecter);

        showCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Plain text input drops the password variation so the digits show, and the
                    // selection call keeps the cursor after the last digit.
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordField.setSelection(passwordField.getText().length());
                    showCheckBox.setText("HIDE");
                } else {
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The transformation method is what masks the characters in this state.
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showCheckBox.setText("SHOW");
                    passwordField.setSelection(passwordField.getText().length());
                }
            }
        });
        // Checked after the listener is attached, so a change from unchecked runs it and the field
        // starts with visible digits and the HIDE label.
        showCheckBox.setChecked(true);
    }

    private void updateTimeMessage() {
        String format;
        boolean is24HourClock;
        if (getIntent().getBooleanExtra("is_app_lock_setting", false)) {
            // These are the same 24-hour keys the theme screen reads, so the message follows the
            // clock format saved there.
            is24HourClock = prefs.getBoolean("is_applock_clock_24hour\t", false);
        } else {
            is24HourClock = prefs.getBoolean("is_screenlock_clock_24hour", false);
        }
        if (is24HourClock) {
            // Example at 14:07: 24-hour mode gives XX1407 and 12-hour mode gives XX0207, placed
            // between the two message strings.
            format = getResources().getString(R.string.time_password_change_msg1) + " XX" + LockUtils.formatCurrentTime("HHmm") + " "+getResources().getString(R.string.time_password_change_msg2);
        } else {
            format = getResources().getString(R.string.time_password_change_msg1) + " XX" + LockUtils.formatCurrentTime("hhmm") + " "+getResources().getString(R.string.time_password_change_msg2);
        }
        timeMessageView.setText(format);
    }

    private void setButtonListeners() {
        doneButton.setOnClickListener(this);
        findViewById(R.id.button_0).setOnClickListener(this);
        findViewById(R.id.button_1).setOnClickListener(this);
        findViewById(R.id.button_2).setOnClickListener(this);
        findViewById(R.id.button_3).setOnClickListener(this);
        findViewById(R.id.button_4).setOnClickListener(this);
        findViewById(R.id.button_5).setOnClickListener(this);
        findViewById(R.id.button_6).setOnClickListener(this);
        findViewById(R.id.button_7).setOnClickListener(this);
        findViewById(R.id.button_8).setOnClickListener(this);
        findViewById(R.id.button_9).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(vibrationEnabled)
            LockUtils.vibrate(this,15);

        // Read once before the switch, so every case works on the text as it was before this
        // click.
        String currentString = this.passwordField.getText().toString();
        int length = currentString.length();
        switch (view.getId()) {
            case R.id.btn_delete:
                // Delete on an empty field does nothing.
                if (length > 0) {
                    this.passwordField.setText(currentString.substring(0, currentString.length() - 1));
                    break;
                }
                break;

            case R.id.button_0:
                // Only warns when two digits are already there. The append below still runs, and
                // the length filter drops the extra digit.
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "0");
                break;

            case R.id.button_1:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "1");
                System.out.println("1");
                break;

            case R.id.button_2:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "2");
                System.out.println("2");
                break;

            case R.id.button_3:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "3");
                System.out.println("3");
                break;

            case R.id.button_4:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "4");
                System.out.println("4");
                break;

            case R.id.button_5:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "5");
                System.out.println("5");
                break;

            case R.id.button_6:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "6");
                System.out.println("6");
                break;

            case R.id.button_7:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "7");
                System.out.println("7");
                break;

            case R.id.button_8:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "8");
                System.out.println("8");
                break;

            case R.id.button_9:
                this.checkDigitLimit(currentString);
                this.passwordField.setText(currentString + "9");
                System.out.println("9");
                break;

            case R.id.done:
                // Equals the length of currentString, since the field has not changed since it was
                // read.
                int entryLength = this.passwordField.getText().toString().length();
                if (TextUtils.isEmpty(this.firstEntry)) {
                    // A first entry must be exactly two digits. Zero or one digit shows the length
                    // message and keeps waiting for a first entry.
                    if (entryLength == 2) {
                        this.firstEntry = currentString;
                        this.passwordField.setText("");
                        this.messageView.setText("Confirm password");
                        return;
                    }
                    LockUtils.showMessage(this, getResources().getString(R.string.password_length_msg2));
                    return;
                } else if (this.firstEntry.equalsIgnoreCase(currentString)) {
                    SharedPreferences.Editor editor = this.prefs.edit();
                    // App-lock mode writes its own password key and marks the time lock, type 3,
                    // as the active app lock. Screen-lock mode does the same for the screen lock
                    // and also sets is_password_save, which SecurityQuestionSettingActivity reads
                    // on back.
                    if (getIntent().getBooleanExtra("is_app_lock_setting", false)) {
                        editor.putString("time_app_lock_password", this.firstEntry);
                        editor.putInt("current_applock_type", 3);
                        editor.putString("current_app_lock_name", "Timelock");
                        editor.putBoolean("is_app_lock_activated", true);
                    } else {
                        editor.putBoolean("is_password_save", true);
                        editor.putInt("current_screen_lock", 3);
                        editor.putBoolean("is_screenlock_activated", true);
                        editor.putString("time_screen_lock_password", this.firstEntry);
                    }
                    editor.apply();
                    LockUtils.showMessage(this, getResources().getString(R.string.pattern_set_successfully));
                    setResult(RESULT_OK);
                    finish();
                    return;
                } else {
                    // A mismatch discards the first entry as well, so the user starts again from
                    // the first step.
                    this.firstEntry = "";
                    this.passwordField.setText("");
                    LockUtils.showMessage(this, getResources().getString(R.string.password_does_not_match_msg));
                    this.messageView.setText("Enter password");
                    return;
                }
        }
            }

    /**
     * Only shows a message; the two-digit cap itself comes from the LengthFilter on the field.
     */
    private void checkDigitLimit(String currentPassword) {
        if (currentPassword != null && currentPassword.length() >= 2) {
            LockUtils.showMessage(this, "Type 2 digits only");
        }
    }
}
