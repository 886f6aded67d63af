/*
 * Shows the static uninstall help screen with a titled toolbar and an up arrow. When the shared
 * launching flag is set, it first requests an interstitial ad, which is shown as soon as it loads.
 * Dismissing the ad clears the flag. Back and the up arrow both finish with RESULT_OK.
 */
package telnoro.knocklockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class HelpUninstallActivity extends AppCompatActivity {

    private SharedPreferences prefs;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_help_uninstall);

            // Only onInterstitialDismissed clears the shared flag, so after a load error the next
            // screen that checks it will try again.
            if (ScreenLockFragment.launchingActivity) {
                final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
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
                        // The ad is shown from the load callback, so it appears over the help
                        // screen whenever loading ends.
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
                interstitialAd.loadAd();
            }

        // Full screen is set after the content view and before the toolbar becomes the action bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("How to uninstall");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
    }

    /**
     * RESULT_OK is returned unconditionally; the screen changes nothing.
     */
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow goes through onBackPressed so that both ways out return the same result.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
