/*
 * Runs a two-step setup screen for a knock code. Taps on four letter targets (A to D) build a code
 * of up to 8 characters. The Next button's label drives the state: while it reads Next, the entry
 * is checked and stored as the first entry; after that, handleNextClick compares the second entry
 * against it. On a match, the code is written to the shared "knock_lock_pref" preferences as
 * either the app-lock or the screen-lock knock password. When the static
 * ScreenLockFragment.launchingActivity flag is set, an interstitial ad is loaded and shown as soon
 * as it arrives.
 */
package telnoro.knocklockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.LockUtils;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class KnockLockChangeActivity extends AppCompatActivity implements View.OnClickListener {
    Button clearResetButton;
    private EditText passwordBox;
    private Button nextButton;
    private CheckBox showCharacterCheckBox;
    private SharedPreferences prefs;
    /**
     * Buffer for the code being typed. It starts empty so length checks work before the first tap.
     * appendCharacter keeps it at 8 characters or fewer, and passwordBox is always rewritten from
     * it.
     */
    private String enteredPassword = "";
    /**
     * First entry saved when Next is accepted. It is null until that happens or until resetInput
     * sets it to "". handleNextClick compares the second entry against it.
     */
    private String firstPassword;
    /**
     * Read once in onCreate from "is_vibration_enable", defaulting to true, so later preference
     * changes are not seen while this screen is open.
     */
    private boolean vibrationEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_knocklock_change);

        // The ad is requested only while the static launch flag is true. Dismissing the ad clears
        // the flag, so later openings show no ad until other code sets the flag again.
        if (ScreenLockFragment.launchingActivity) {
            final InterstitialAd interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_interstitial2));
            interstitialAd.setAdListener(new InterstitialAdListener() {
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
                public void onError(Ad ad, AdError adError) {
                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                    // Showing from onAdLoaded makes the ad appear the moment loading finishes, on
                    // top of this screen.
                    interstitialAd.show();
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
            interstitialAd.loadAd();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Uses the same preference file name as MainActivity and PatternChangeActivity, so all
        // three read and write the same keys.
        prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Knock Lock");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupViews();

        vibrationEnabled = prefs.getBoolean("is_vibration_enable", true);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, whether or not a code was saved.
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed so it sets the same result.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void setupViews() {
        TextView knockA = (TextView) findViewById(R.id.pattern_a);
        TextView knockB = (TextView) findViewById(R.id.pattern_b);
        TextView knockC = (TextView) findViewById(R.id.pattern_c);
        TextView knockD = (TextView) findViewById(R.id.pattern_d);

        knockA.setOnClickListener(this);
        knockB.setOnClickListener(this);
        knockC.setOnClickListener(this);
        knockD.setOnClickListener(this);

        clearResetButton = (Button) findViewById(R.id.clear_reset_knock_code);
        clearResetButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);

        passwordBox = (EditText) findViewById(R.id.password_box);
        showCharacterCheckBox = (CheckBox) findViewById(R.id.checkbox_show_character);
        showCharacterCheckBox.setText("HIDE");
        showCharacterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the label becomes SHOW, the input type is set to a
                // visible-password variant and the password transformation is applied. When
                // unchecked, the label becomes HIDE and the input type is plain text. Each branch
                // puts the cursor back at the end because changing the input type can move it.
                if (isChecked) {
                    showCharacterCheckBox.setText("SHOW");
                    passwordBox.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordBox.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    passwordBox.setSelection(passwordBox.getText().length());
                } else {
                    passwordBox.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordBox.setSelection(passwordBox.getText().length());
                    showCharacterCheckBox.setText("HIDE");
                }
            }

        });
        showCharacterCheckBox.setChecked(false);
    }

    private void appendCharacter(String character) {

        // Taps beyond 8 characters are ignored without any message. Rewriting the whole box on
        // each tap keeps it identical to the buffer.
        if (enteredPassword.length() < 8) {
            enteredPassword += character;
            passwordBox.setText(enteredPassword);
        }
    }

    private void deleteLastCharacter() {
        if (enteredPassword.length() > 0) {

            String tmp = passwordBox.getText().toString();
            // The box is cut using the buffer's length. For example, "ABC" becomes "AB" in both
            // the box and the buffer.
            passwordBox.setText(tmp.subSequence(0, enteredPassword.length() - 1));
            enteredPassword = enteredPassword.substring(0, enteredPassword.length() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Vibration fires before dispatch, so every click vibrates, including Clear and Next.
        vibrateIfEnabled();

        switch (v.getId()) {
            case R.id.pattern_a:
                appendCharacter("A");
                // Any letter tap enables the clear/reset button, including after RESET has
                // disabled it.
                clearResetButton.setEnabled(true);
                break;
            case R.id.pattern_b:
                appendCharacter("B");
                clearResetButton.setEnabled(true);
                break;
            case R.id.pattern_c:
                appendCharacter("C");
                clearResetButton.setEnabled(true);
                break;
            case R.id.pattern_d:
                appendCharacter("D");
                clearResetButton.setEnabled(true);
                break;
            case R.id.delete_button:
                deleteLastCharacter();
                break;
            case R.id.clear_reset_knock_code:
                // The label shows the stage. "Clear" (any case) only empties the entry. The
                // "RESET" label set after Next also empties it and disables the button. resetInput
                // sets the label back to CLEAR and Next back to next, returning to the first-entry
                // stage.
                if (clearResetButton.getText().toString().equalsIgnoreCase("Clear")) {
                    resetInput();
                } else {
                    resetInput();
                    clearResetButton.setEnabled(false);
                }
                break;
            case R.id.button_next:
                // A label equal to R.string.next means the first entry is being taken; any other
                // label means this is the confirmation, which handleNextClick checks.
                if (nextButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.next))) {
                    // The accepted length is 4 to 8. For example, "ABC" is rejected with a message
                    // and the buffer is kept so the user can keep tapping.
                    if (enteredPassword.length() < 4 || enteredPassword.length() > 8) {
                        LockUtils.showMessage(KnockLockChangeActivity.this, getResources().getString(R.string.password_length_msg));
                        return;
                    }
                    // The first entry moves into firstPassword and the buffer is cleared for the
                    // second entry. The labels then switch to confirm and RESET.
                    firstPassword = enteredPassword;
                    enteredPassword = "";
                    passwordBox.setText("");


                    nextButton.setText(getResources().getString(R.string.confirm));
                    ((Button) findViewById(R.id.clear_reset_knock_code)).setText("RESET");
                    getIntent().getBooleanExtra("is_change_password", false);
                } else
                    handleNextClick(v.getId());

                break;
        }
    }

    private void vibrateIfEnabled() {
        if (vibrationEnabled)
            LockUtils.vibrate(KnockLockChangeActivity.this, 15);
    }

    /**
     * On a match, the extra "is_app_lock_setting" picks the target. The app-lock branch writes the
     * app-lock password and app-lock type 0, and turns app lock on. Otherwise, the screen-lock
     * password is written with current_screen_lock 0, and is_password_save is set to true, which
     * MainActivity checks. apply() writes in the background before the screen finishes. On a
     * mismatch, both entries are discarded and the user starts again from the first entry.
     */
    private void handleNextClick(int id) {
        if (firstPassword.equals(enteredPassword)) {
            SharedPreferences.Editor editor = prefs.edit();
            if (getIntent().getBooleanExtra("is_app_lock_setting", false)) {
                //for app lock setting
                editor.putString("knock_app_lock_password", enteredPassword);
                editor.putString("current_app_lock_name", "Knocklock");
                editor.putInt("current_applock_type", 0);
                editor.putBoolean("is_app_lock_activated", true);
                editor.putBoolean("is_advance_knock_applock", false);
            } else {
                editor.putString("knock_screen_lock_password", enteredPassword);
                editor.putBoolean("is_password_save", true);
                editor.putBoolean("is_screenlock_activated", true);
                editor.putBoolean("is_advance_knock_screen_lock", false);
                editor.putInt("current_screen_lock", 0);
            }
            editor.apply();

            LockUtils.showMessage(KnockLockChangeActivity.this, getResources().getString(R.string.pattern_set_successfully));
            setResult(RESULT_OK);
            finish();

        } else {
            resetInput();
            LockUtils.showMessage(KnockLockChangeActivity.this, getResources().getString(R.string.password_does_not_match_msg));
        }
    }

    /**
     * Returns the screen to the first-entry stage by clearing both entries and the box and
     * restoring the Next and CLEAR labels.
     */
    private void resetInput() {
        enteredPassword = "";
        firstPassword = "";
        passwordBox.setText("");
        nextButton.setText(getResources().getString(R.string.next));
        ((Button) findViewById(R.id.clear_reset_knock_code)).setText("CLEAR");

    }
}
