/*
 * Runs a two-step setup screen for a lock pattern. The user draws on a PatternView linked to a
 * PatternLineView, and the selected cells are read as one concatenated string. The Next button's
 * label marks whether the first drawing or the confirmation is being taken. A matching pair is
 * saved to the shared "knock_lock_pref" preferences under the app-lock or screen-lock pattern keys
 * with type 1. As on the knock screen, an interstitial ad is loaded and shown on launch while
 * ScreenLockFragment.launchingActivity is set.
 */
package telnoro.knocklockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import unnamed.LockUtils;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;
import telnoro.knocklockscreen.customviews.PatternLineView;
import telnoro.knocklockscreen.customviews.PatternView;

public class PatternChangeActivity extends AppCompatActivity implements View.OnClickListener {
    private Button nextButton;
    private PatternView patternView;
    /**
     * The first drawing, kept for comparison in the confirm stage; null until Next is first
     * accepted.
     */
    private String firstPattern;
    private SharedPreferences prefs;
    private boolean vibrationEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_change);

        if (ScreenLockFragment.launchingActivity) {
            final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Clearing the static flag on dismissal stops the ad from showing on later
                    // openings until other code sets the flag again.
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

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pattern Lock");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        setupViews();

        vibrationEnabled = prefs.getBoolean("is_vibration_enable", true);
    }

    @Override
    public void onBackPressed() {
        // Back and the up arrow always report RESULT_OK, whether or not a pattern was saved.
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void setupViews() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        FrameLayout patternLayout = (FrameLayout) findViewById(R.id.password_pattern_layout);
        // The pattern area is a square half the screen height on each side. For example, a
        // 1920-pixel-high screen gives a 960x960 area, centred horizontally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.heightPixels / 2, metrics.heightPixels / 2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        patternLayout.setLayoutParams(params);

        nextButton = (Button) findViewById(R.id.button_next);

        PatternLineView lineView = (PatternLineView) findViewById(R.id.pattern_line_view);
        patternView = (PatternView) findViewById(R.id.pattern_view);
        // Links the drawing surface so strokes are drawn as the user selects cells.
        patternView.setLineView(lineView, true);

        nextButton.setText(getResources().getString(R.string.next));
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        vibrateIfEnabled();
        switch (v.getId()) {
            case R.id.button_next:
                // A pattern of 3 or fewer cells is rejected only in the first stage, with a reset
                // and a message. In the confirm stage a short pattern skips this check and goes on
                // to the comparison.
                if (patternView.getSelectedPattern().size() <= 3 && !nextButton.getText().equals(getResources().getString(R.string.confirm))) {
                    resetPattern();
                    LockUtils.showMessage(this, getResources().getString(R.string.pattern_size_msg));
                    return;
                }
                String pattern = readPattern();
                // An empty drawing is refused without changing the stage.
                if (pattern.equals("")) {
                    LockUtils.showMessage(this, getResources().getString(R.string.create_pattern_before_proceed));
                    return;
                } else if (nextButton.getText().equals(getResources().getString(R.string.next))) {
                    // The first drawing is stored, the label switches to confirm and the view is
                    // cleared for the second drawing.
                    firstPattern = pattern;
                    nextButton.setText(getResources().getString(R.string.confirm));
                    patternView.clearPattern(this);

                } else {
                    // A match saves and closes with RESULT_OK. A mismatch goes back to the first
                    // stage, so both drawings must be redone.
                    if (firstPattern.equals(pattern)) {
                        savePattern(pattern);
                        LockUtils.showMessage(this, getResources().getString(R.string.pattern_set_successfully));
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        resetPattern();
                        LockUtils.showMessage(this, getResources().getString(R.string.pattern_does_not_match_msg));
                    }
                }
                break;
        }

    }

    private void vibrateIfEnabled() {
        if (vibrationEnabled)
            LockUtils.vibrate(PatternChangeActivity.this, 15);
    }

    /**
     * The app-lock branch writes the pattern and app-lock type 1. The screen-lock branch writes
     * the pattern, sets is_password_save, which MainActivity checks, and sets current_screen_lock
     * to 1. Unlike the knock screen, neither branch writes the is_advance flags.
     */
    private void savePattern(String pattern) {
        SharedPreferences.Editor editor = prefs.edit();
        if (getIntent().getBooleanExtra("is_app_lock_setting", false)) {
            editor.putString("pattern_app_lock_password", pattern);
            editor.putString("current_app_lock_name", "Patternlock");
            editor.putInt("current_applock_type", 1);
            editor.putBoolean("is_app_lock_activated", true);
        } else {
            editor.putBoolean("is_password_save", true);
            editor.putInt("current_screen_lock", 1);
            editor.putBoolean("is_screenlock_activated", true);
            editor.putString("pattern_screen_lock_password", pattern);
            System.out.println("PatternChangeActivity.changePrefSettings()");
        }
        editor.apply();
    }

    /**
     * Returns the selected pattern cells concatenated into one string.
     */
    private String readPattern() {
        String pattern = "";
        // Each element is appended through its string form. For example, a list holding 1, 5 and 9
        // gives "159", and an empty list gives "".
        ArrayList patternArray = patternView.getSelectedPattern();
        for (int i = 0; i < patternArray.size(); i++) {
            pattern += patternArray.get(i);
        }
        return pattern;
    }

    private void resetPattern() {
        // Returns to the first stage. firstPattern is left in place but is overwritten when Next
        // is accepted again.
        patternView.clearPattern(this);
        nextButton.setText(getResources().getString(R.string.next));
    }
}
