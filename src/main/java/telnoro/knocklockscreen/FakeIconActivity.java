/*
 * Shows a two-column grid of alternative launcher icons and switches which one the app appears
 * under by enabling one activity component and disabling the others. iconResIds and iconNames are
 * parallel arrays: position 0, Default, maps to the SplashScreenActivity component, and every
 * other name maps to a component named as the package plus that name. A row tap disables all of
 * them, enables the tapped one and rebinds the grid. Each row's check mark is read back from the
 * package manager, so it shows the real component state rather than a stored choice. The same
 * conditional interstitial ad as the other setting screens may appear in onCreate.
 */
package telnoro.knocklockscreen;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.GridSpacingDecoration;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class FakeIconActivity extends AppCompatActivity {
    @BindView(R.id.rv_icons)
    RecyclerView icons;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    private SharedPreferences preferences;
    /**
     * Must match iconNames in order and length; getItemCount counts iconNames, so a shorter array
     * here throws ArrayIndexOutOfBoundsException in bind.
     */
    int[] iconResIds = new int[]{
            R.mipmap.ic_launcher,
            R.drawable.ic_alarm,
            R.drawable.ic_calculator,
            R.drawable.ic_calendar,
            R.drawable.ic_phone,
            R.drawable.ic_clock,
            R.drawable.ic_music,
            R.drawable.ic_notepad,
            R.drawable.ic_ringtones,
            R.drawable.ic_weather
    };
    /**
     * Each name other than Default is appended to the package name to form a component class name,
     * so it must match that component's simple name exactly, including case.
     */
    String[] iconNames = new String[]{
            "Default",
            "Alarm",
            "Calc",
            "Calendar",
            "Calls",
            "Clock",
            "Music",
            "Notepad",
            "Ringtones",
            "Weather"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_icon);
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

                    // Dismissing the ad clears the shared flag, so the later setting screens skip
                    // their ad.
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
        // ButterKnife.bind must run after setContentView and before nsv or icons is used; it fills
        // both fields through FakeIconActivity_ViewBinding.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar returns non-null here only because a toolbar was installed on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Nested scrolling is off on both views, so the grid is laid out at full height and
        // scrolls only with the outer page.
        nsv.setNestedScrollingEnabled(false);
        icons.setNestedScrollingEnabled(false);
        preferences = getSharedPreferences("knock_lock_pref", MODE_PRIVATE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        icons.addItemDecoration(new GridSpacingDecoration(2, 20, true));
        icons.setLayoutManager(gridLayoutManager);
        icons.setAdapter(new FakeIconAdapter());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow acts like back, which only finishes; the super call still
            // runs for every item.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    class FakeIconAdapter extends RecyclerView.Adapter<FakeIconAdapter.FakeIconViewHolder> {

        @Override
        public FakeIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout_ attributes on the row's XML root are
            // dropped and the RecyclerView gives the row its default layout params.
            return new FakeIconViewHolder(LayoutInflater.from(FakeIconActivity.this).inflate(R.layout.item_fake_icon, null, false));
        }

        @Override
        public void onBindViewHolder(FakeIconViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return iconNames.length;
        }

        /**
         * Maps Default to SplashScreenActivity and disables every named component with
         * DONT_KILL_APP, so the app's process is not stopped by the change.
         */
        private void disableAllIcons() {
            for (String name : iconNames) {
                if ("default".equalsIgnoreCase(name)) {
                    name = "SplashScreenActivity";
                }
                getPackageManager().setComponentEnabledSetting(
                        new ComponentName(getPackageName(), (getPackageName() + "." + name)),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }

        class FakeIconViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_fake_icon)
            ImageView ivFakeIcon;
            @BindView(R.id.iv_selected)
            ImageView ivSelected;
            @BindView(R.id.ll_parent)
            LinearLayout llParent;
            @BindView(R.id.tv_icon_name)
            TextView tvIconName;

            /**
             * The click order is disable all, then enable one; a failure between the two steps can
             * leave no alias enabled. A tap while the row has no position, before the refreshed
             * grid is laid out, changes nothing.
             */
            @OnClick
            public void onClick(View view) {
                // The position is read when the tap happens rather than fixed in bind, because
                // holders are reused for other rows.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                disableAllIcons();
                // Position 0 is Default and maps to SplashScreenActivity, the same mapping that
                // disableAllIcons and isIconSelected apply by name.
                if (pos == 0) {
                    enableComponent("SplashScreenActivity");
                } else {
                    enableComponent(iconNames[pos]);
                }
                // A full rebind makes every row recompute its check mark from the new component
                // states.
                notifyDataSetChanged();
            }

            private void enableComponent(String name) {
                getPackageManager().setComponentEnabledSetting(
                        new ComponentName(getPackageName(), (getPackageName() + "." + name)),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }

            public FakeIconViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Visibility is set in both branches because a reused holder may still carry the
             * previous row's check mark.
             */
            public void bind(int position) {
                tvIconName.setText(iconNames[position]);
                ivFakeIcon.setImageResource(iconResIds[position]);

                if (isIconSelected(position)) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
            }

            /**
             * A row counts as selected only if its component's setting is exactly ENABLED. A
             * component that was never set reports COMPONENT_ENABLED_STATE_DEFAULT and counts as
             * not selected, so before the first tap no row may show a check mark.
             */
            private boolean isIconSelected(int pos) {
                boolean isSelected = true;
                String name = iconNames[pos];

                if (name.equalsIgnoreCase("Default")) {
                    int value = getPackageManager().getComponentEnabledSetting(
                            new ComponentName(getPackageName(), (getPackageName() + ".SplashScreenActivity")));
                    if (value != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        isSelected = false;
                    }
                } else {
                    int value = getPackageManager().getComponentEnabledSetting(
                            new ComponentName(getPackageName(), (getPackageName() + "." + name)));
                    if (value != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        isSelected = false;
                    }
                }

                return isSelected;
            }
        }
    }
}
