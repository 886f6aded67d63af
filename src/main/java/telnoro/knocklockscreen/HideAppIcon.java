/*
 * Hides or restores the app's launcher icon by switching its own activity components on and off
 * through PackageManager. The choice is mirrored in the "is_app_icon_hidden" preference. Hiding
 * disables SplashScreenActivity and every alias listed in appAliases. Showing re-enables only
 * SplashScreenActivity. The toggle reads the preference to choose a direction, but on creation the
 * switch is set from the components' real states. Two extra buttons open the dialer with a
 * prefilled code and the app's system settings page.
 */
package telnoro.knocklockscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class HideAppIcon extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    /**
     * Each name except "Default" is used as a class suffix after the package name. Both loops map
     * "Default" to SplashScreenActivity.
     */
    String[] appAliases = new String[]{"Default", "Alarm", "Calc", "Calendar", "Calls", "Clock", "Music", "Notepad", "Ringtones", "Weather"};
    SwitchCompat hideIconSwitch;
    AppCompatButton manageSpaceButton;
    AppCompatButton tryButton;

    public void onClick(View view) {
        int id = view.getId();
        // ll_hide_icon falls through to the toggle below; any other id is handled by the switch,
        // and unknown ids do nothing.
        if (id != R.id.ll_hide_icon) {
            switch (id) {
                case R.id.btn_try:
                    logEvent("try_now_by_call");
                    // ACTION_DIAL opens the dialer with the code prefilled; nothing is dialed
                    // automatically. The code is encoded, as a bare "#" would start the Uri's fragment.
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + Uri.encode("#666#6"))));
                    return;
                case R.id.btn_try_manage_space:
                    // If the app details screen cannot be started, the exception is caught and the
                    // general list of apps is opened instead.
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                    }
                    logEvent("try_now_by_manage_space");
                    return;
                default:
                    return;
            }
        }
        // The direction comes from the preference, not from the component states. If the two
        // disagree, one tap follows the preference and may appear to do nothing until it has run.
        PackageManager packageManager = getPackageManager();
        ComponentName componentName = new ComponentName(getPackageName(), getPackageName() + ".SplashScreenActivity");
        // Restoring enables only SplashScreenActivity. Aliases disabled by hideAllAliases stay
        // disabled.
        if (this.prefs.getBoolean("is_app_icon_hidden", false)) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            this.prefs.edit().putBoolean("is_app_icon_hidden", false).apply();
            this.hideIconSwitch.setChecked(false);
            logEvent("show_icon");
            return;
        }
        // This runs after the restore branch returns, so it only happens while the preference says
        // the icon is shown.
        hideAllAliases();
        this.prefs.edit().putBoolean("is_app_icon_hidden", true).apply();
        this.hideIconSwitch.setChecked(true);
        logEvent("hide_icon");
    }

    private void logEvent(String event) {
    }

    /**
     * All ten listed components are disabled, SplashScreenActivity included.
     */
    private void hideAllAliases() {
        for (String alias : this.appAliases) {
            // Only the loop's local copy of the name changes; the array keeps "Default".
            if ("default".equalsIgnoreCase(alias)) {
                alias = "SplashScreenActivity";
            }
            // DONT_KILL_APP keeps the process running.
            getPackageManager().setComponentEnabledSetting(new ComponentName(getPackageName(), getPackageName() + "." + alias), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hide_app_icon);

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

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The views must be bound before the switch is used on the next line, since hideIconSwitch
        // is null until then.
        bindViews();
        // The switch is checked when no listed component is enabled.
        this.hideIconSwitch.setChecked(isAllAliasesDisabled());
    }

    private void bindViews() {
        this.hideIconSwitch = (SwitchCompat) findViewById(R.id.sc_hide_icon);
        this.manageSpaceButton = (AppCompatButton) findViewById(R.id.btn_try_manage_space);
        this.manageSpaceButton.setOnClickListener(this);
        this.tryButton = (AppCompatButton) findViewById(R.id.btn_try);
        this.tryButton.setOnClickListener(this);
    }

    /**
     * Returns false as soon as one listed component is enabled: explicitly enabled, or, for the
     * launcher entry, which the manifest enables, any state but disabled. An alias never toggled
     * reports the default state and keeps its manifest state, disabled.
     */
    private boolean isAllAliasesDisabled() {
        // For example, a SplashScreenActivity that has never been toggled reports the default
        // state, not disabled. That returns false, and the switch starts unchecked.
        for (String alias : this.appAliases) {
            if (alias.equalsIgnoreCase("Default")) {
                if (getPackageManager().getComponentEnabledSetting(new ComponentName(getPackageName(), getPackageName() + ".SplashScreenActivity")) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    return false;
                }
            } else if (getPackageManager().getComponentEnabledSetting(new ComponentName(getPackageName(), getPackageName() + "." + alias)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The up arrow goes through onBackPressed.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The activity finishes without setting a result.
     */
    public void onBackPressed() {
        finish();
    }
}
