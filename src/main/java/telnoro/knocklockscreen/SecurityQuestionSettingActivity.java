/*
 * Lets the user pick a recovery question from a spinner and type an answer, then stores both in
 * the "knock_lock_pref" preferences. onCreate restores the saved question index and preloads a
 * FullScreenAd. When ScreenLockFragment.launchingActivity is set, onCreate also loads an
 * interstitial that shows itself once it is ready. Saving writes the answer and related flags,
 * then goes through onBackPressed to handleBack. handleBack finishes the screen with RESULT_OK and
 * shows the preloaded ad if it has finished loading, and closing that ad starts loading the next
 * one.
 */
package telnoro.knocklockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.AdRequestParams;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;
import unnamed.LockUtils;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class SecurityQuestionSettingActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Opened in onCreate and reopened in handleBack. onClick writes through it, so onCreate must
     * have run before any save.
     */
    private SharedPreferences prefs;
    AppCompatSpinner securityQuestionSpinner;
    /**
     * Created and loaded in onCreate, shown only from handleBack, and reloaded by its own close
     * listener.
     */
    private FullScreenAd fullScreenAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_ans_setting);
        // Must be created before loadFullScreenAd, which uses the field without a null check.
        this.fullScreenAd = createFullScreenAd();
        loadFullScreenAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The static flag stays true until an interstitial is dismissed. A load error leaves it
        // set, so the next screen that checks it will load one again.
        if (ScreenLockFragment.launchingActivity) {
            final InterstitialAd interstitial = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
            interstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                    // Shows as soon as loading completes, so the ad appears over this screen
                    // without any user action.
                    interstitial.show();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "Interstitial ad displayed.");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Clearing the shared flag here is what keeps the other settings screens from
                    // loading their own interstitial.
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

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Recovery Passcode");

        prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);

        TextInputEditText editText = (TextInputEditText) findViewById(R.id.et_security_answer);

        // Index 0, the first entry of R.array.security_questions, is used when nothing has been
        // saved yet.
        int currentSelectedQuestion = prefs.getInt("security_question", 0);
        CharSequence questionText[] = getResources().getStringArray(R.array.security_questions);

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, R.layout.layout_recovery_passcode, R.id.tv_recovery_text, questionText);

        securityQuestionSpinner = (AppCompatSpinner) findViewById(R.id.sp_security_question);
        securityQuestionSpinner.setAdapter(adapter);
        // Selection by index relies on the stored value fitting the array; onClick stores it from
        // getSelectedItemPosition.
        securityQuestionSpinner.setSelection(currentSelectedQuestion);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Both branches end the same way, with RESULT_OK, finish and the ad check. The stored
     * is_password_save flag only decides whether a reminder toast appears first.
     */
    private void handleBack() {
                prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
                boolean isPasswordSet = prefs.getBoolean("is_password_save", false);

                if (isPasswordSet) {
                    setResult(RESULT_OK);
                    finish();
                    // finish only schedules the close, so the ad can still be shown from here.
                    this.showFullScreenAdIfLoaded();
                } else {
                    Toast.makeText(this, "Please Set password", Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                    this.showFullScreenAdIfLoaded();
                }
            }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            TextInputEditText textInputEditText = (TextInputEditText) findViewById(R.id.et_security_answer);
            String securityAnswer = textInputEditText.getText().toString();
            // Only empty input is refused. An answer made of spaces has a length of 1 or more and
            // is stored as typed.
            if (securityAnswer.length() > 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("first_time_fill", true);
                editor.putString("security_answer", securityAnswer);
                // Stores the spinner position, which is the same index onCreate passes back to
                // setSelection.
                editor.putInt("security_question", securityQuestionSpinner.getSelectedItemPosition());
                editor.putString("knock_screen_lock_password", "not_save_pattern");
                editor.putBoolean("lock_from_launch",false);
                // apply updates the in-memory preferences at once and writes to disk later, so
                // readers of this file see the values before the screen closes.
                editor.apply();
                setResult(RESULT_OK);
                // Routes through handleBack, so saving and pressing back close the screen in the
                // same way.
                onBackPressed();
            } else {
                LockUtils.showMessage(this, getResources().getString(R.string.enter_required_field_before_proceed));
            }
        }
    }

    /**
     * Builds the ad with the interstitial_full_screen unit id and a listener whose only work is
     * reloading after close.
     */
    private FullScreenAd createFullScreenAd() {
        FullScreenAd ad = new FullScreenAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new FullScreenAdListener() {
            // Load the next ad once the current one is closed
            @Override
            public void onAdClosed() {
                SecurityQuestionSettingActivity.this.loadFullScreenAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return ad;
    }

    private void loadFullScreenAd() {
        this.fullScreenAd.loadAd(new AdRequestParams.Builder().build());
    }

    /**
     * Does nothing until the load started in onCreate or onAdClosed has finished.
     */
    private void showFullScreenAdIfLoaded() {
        if (this.fullScreenAd != null && this.fullScreenAd.isLoaded()) {
            this.fullScreenAd.show();
        }
    }
}
