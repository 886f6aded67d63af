/*
 * Lets the user pick a clock style from a swipeable pager and stores the index of the chosen page
 * for either the app lock or the screen lock, depending on the is_app_lock_setting extra. onCreate
 * may show the same interstitial ad as the other setting screens while
 * ScreenLockFragment.launchingActivity is set. setupViews then draws the background, fills the
 * pager from ClockPagerAdapter and restores the saved page. Tapping set_clock stores the current
 * page under the matching key and closes with RESULT_OK.
 */
package telnoro.knocklockscreen;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.ClockPagerAdapter;
import unnamed.LockUtils;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;
import telnoro.knocklockscreen.customviews.CirclePageIndicator;

public class ClockSelectionActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * Read once in onCreate. It chooses every preference key and is passed to the background
     * loader and to the pager adapter.
     */
    private boolean isAppLockSetting;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_selection);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ScreenLockFragment.launchingActivity) {
            final InterstitialAd interstitialAd;
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                    Log.e("TAG", "Interstitial ad displayed.");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Dismissing the ad clears the shared flag, so the later setting screens in
                    // this document skip their ad until the flag is set again.
                    ScreenLockFragment.launchingActivity = false;
                    Log.e("TAG", "Interstitial ad dismissed.");


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");

                    // The ad is shown as soon as it has loaded; a load error only logs.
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
        preferences = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        isAppLockSetting = getIntent().getBooleanExtra("is_app_lock_setting", false);
        Log.e("clock setting", isAppLockSetting + "");
        setupViews();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    private void setupViews() {
        ImageView imageView = (ImageView) findViewById(R.id.clock_selection_bg);
        // The stored background source defaults to 3 when it is unset.
        int currentBg = preferences.getInt("screenlock_theme_select_from", 3);

        // Only for the screen lock, when the source is 3 and the stored theme (default bg3) is
        // bg_trans, the device wallpaper from WallpaperManager is drawn. Every other case loads
        // the background through LockUtils with the same flag.
        if (!isAppLockSetting && currentBg == 3 && preferences.getInt("screenlock_theme_id", R.drawable.bg3) == R.drawable.bg_trans) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            imageView.setImageDrawable(wallpaperDrawable);

        } else {
            LockUtils.loadBackground(this, imageView, isAppLockSetting);
        }
        // The stored lock type, default 0, is read from the key matching the flag and handed to
        // the adapter along with the flag.
        int current_clock_type = preferences.getInt(isAppLockSetting ? "current_applock_type" : "current_screen_lock", 0);
        Log.e("current_clock type", current_clock_type+"");
        ClockPagerAdapter adapter = new ClockPagerAdapter(this, getSupportFragmentManager(), current_clock_type, isAppLockSetting);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // The saved page index, default 0, is restored only after setAdapter, because ViewPager
        // ignores setCurrentItem while it has no adapter; an index past the last page is clamped
        // by ViewPager.
        int clock_position = preferences.getInt(isAppLockSetting ? "applock_clock_type" : "screenlock_clock_type", 0);
        viewPager.setCurrentItem(clock_position);
        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(viewPager);
        findViewById(R.id.set_clock).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor prefEditor = preferences.edit();
        if (isAppLockSetting) {
            // Only the page position is stored, so reordering the adapter's pages changes which
            // clock an index that is already saved refers to.
            prefEditor.putInt("applock_clock_type", viewPager.getCurrentItem());
        } else {
            prefEditor.putInt("screenlock_clock_type", viewPager.getCurrentItem());
        }
        prefEditor.apply();
        LockUtils.showMessage(this, "Clock changed successfully!");
        onBackPressed();
    }
}
