/*
 * Shows the screen for choosing apps to lock. It sets up a toolbar with up navigation and places
 * an ApplockFragment, obtained with argument 0, into the container. When the static
 * ScreenLockFragment.launchingActivity flag is set, it first requests a full-screen interstitial
 * ad, which is shown as soon as it loads; dismissing that ad clears the flag. Back and the
 * toolbar's home button both close the screen with RESULT_OK.
 */
package telnoro.knocklockscreen.lockapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.c_pack.ApplockFragment;
import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class ApplockSettings extends AppCompatActivity {

	SharedPreferences prefs;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applock_settings);

		// The ad is requested only while the shared flag is set. Only a dismissal clears the flag;
		// a load error leaves it set, so the next opening requests an ad again.
		if (ScreenLockFragment.launchingActivity) {

			final InterstitialAd interstitialAd = new InterstitialAd(this,
					getResources().getString(R.string.fb_interstitial2));
			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
					Log.e("TAG", "Interstitial ad displayed.");
				}
				@Override
				public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
					ScreenLockFragment.launchingActivity = false;
					Log.e("TAG", "Interstitial ad dismissed.");
				}
				@Override
				public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
					Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
				}
				@Override
				public void onAdLoaded(com.facebook.ads.Ad ad) { // ad received
					Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
					// The ad is shown straight from the load callback, so it appears whenever
					// loading finishes, which may be after the fragment is already on screen.
					interstitialAd.show();
				}
				@Override
				public void onAdClicked(com.facebook.ads.Ad ad) {
					Log.d("TAG", "Interstitial ad clicked!");
				}
				@Override
				public void onLoggingImpression(com.facebook.ads.Ad ad) {
					Log.d("TAG", "Interstitial ad impression logged!");
				}
			});
			interstitialAd.loadAd();
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Choose Apps To Lock");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
		ApplockFragment fragment = ApplockFragment.getInstance(0);
		android.support.v4.app.FragmentTransaction fragmentTransaction =
				getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.container, fragment);
		fragmentTransaction.commit();
	}

	@Override public void onBackPressed() {

		setResult(RESULT_OK);
		finish();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {

			// Home goes through onBackPressed, so both ways out set the same RESULT_OK before
			// finishing.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
