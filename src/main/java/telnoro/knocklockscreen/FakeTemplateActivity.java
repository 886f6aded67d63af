/*
 * Lets the user choose one of two mutually exclusive fake-template checkboxes and stores the
 * choice in the "knock_lock_pref" preferences as an enabled flag plus a type, 23 for the close box
 * and 24 for the search box. onCreate may first start an interstitial ad, then sets up the
 * toolbar, opens the preferences and calls initViews. initViews restores the check state from the
 * stored values. Each click then unchecks the other box and calls saveSettings, which writes the
 * pair back. Leaving by back or the up arrow always returns RESULT_OK.
 */
package telnoro.knocklockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class FakeTemplateActivity extends AppCompatActivity implements View.OnClickListener {

    private CheckBox searchCheckBox;
    private CheckBox closeCheckBox;
    /**
     * Opened in onCreate before initViews runs, because initViews reads it straight away.
     */
    private SharedPreferences prefs;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fake_template);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The ad is requested only while the shared static flag is set. Only
            // onInterstitialDismissed clears it, so after a load error the next screen that checks
            // the flag will request an ad again.
            if (ScreenLockFragment.launchingActivity) {
                final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("TAG", "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Clearing the shared flag here stops later screens that check it from
                        // requesting another ad.
                        ScreenLockFragment.launchingActivity = false;
                        Log.e("TAG", "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Showing from this callback means the ad appears as soon as it is ready,
                        // whatever the user is doing on this screen by then.
                        Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                        // Show the ad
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
                // The outcome arrives through the listener above, so onCreate carries on at once
                // without waiting for the ad.
                interstitialAd.loadAd();
            }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("AppLock Fake Templates");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This must stay before initViews(), which reads prefs; if the order is swapped, prefs is
        // still null when it is used.
        prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        initViews();
    }

    /**
     * Returns RESULT_OK whether or not the choice was changed; saving has already happened on each
     * click.
     */
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow goes through onBackPressed so that both ways out set the same result.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // The rows are set to three quarters of the screen width, truncated by the int cast: for
        // example, 1080 px gives 810 px.
        widthPixels = (int) (widthPixels * 0.75);
        findViewById(R.id.fake_template_searching).getLayoutParams().width = widthPixels;
        findViewById(R.id.fake_template_close).getLayoutParams().width = widthPixels;
        // The two "ok" views are not clickable, so only the checkboxes react to taps.
        findViewById(R.id.fake_template_search_ok).setClickable(false);
        findViewById(R.id.fake_template_close_ok).setClickable(false);
        searchCheckBox = (CheckBox) findViewById(R.id.fake_template_seaching_chbox);
        closeCheckBox = (CheckBox) findViewById(R.id.fake_template_close_chbox);
        // State is restored only when the feature is enabled. A missing type defaults to 23 and
        // checks the close box, 24 checks the search box, and any other value leaves both boxes
        // unchecked.
        if (prefs.getBoolean("is_fake_template_enable", false)) {
            switch (prefs.getInt("fake_template_type", 23)) {
                case 23:
                    closeCheckBox.setChecked(true);
                    break;
                case 24:
                    searchCheckBox.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        searchCheckBox.setOnClickListener(this);
        closeCheckBox.setOnClickListener(this);
    }

    /**
     * A CheckBox has already toggled itself when this runs. Unchecking the other box keeps at most
     * one box checked. Tapping the box that is already checked leaves neither checked, which
     * saveSettings stores as disabled.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fake_template_close_chbox:
                searchCheckBox.setChecked(false);
                saveSettings();
                return;
            case R.id.fake_template_seaching_chbox:
                closeCheckBox.setChecked(false);
                saveSettings();
                return;
            default:
                return;
        }
    }

    /**
     * When neither box is checked, only the enabled flag is cleared and the old type stays stored.
     * Otherwise the flag is set and the type is 23 if the close box is checked, else 24. The close
     * box wins if both are checked, which onClick never allows.
     */
    private void saveSettings() {
        SharedPreferences.Editor edit = prefs.edit();
        if (!closeCheckBox.isChecked() && !searchCheckBox.isChecked()) {
            edit.putBoolean("is_fake_template_enable", false);
            edit.apply();
            return;
        }
        edit.putBoolean("is_fake_template_enable", true);
        if (closeCheckBox.isChecked()) {
            edit.putInt("fake_template_type", 23);
        } else if (searchCheckBox.isChecked()) {
            edit.putInt("fake_template_type", 24);
        }
        edit.apply();
    }
}
