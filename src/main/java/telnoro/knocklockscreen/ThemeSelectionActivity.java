/*
 * Shows a swipeable set of lock themes over a live preview clock and stores the chosen theme for
 * the app lock or the screen lock, depending on the is_app_lock_setting intent extra. onCreate
 * builds the pager, registers a minute-tick receiver, inflates the clock layout picked by a saved
 * clock type and fills its text. It then asks for storage read permission and rebuilds the pager
 * once the request returns. The clock type and 24-hour flag live in fields that the tick receiver
 * reuses each minute. Saving maps the pager index to a theme id, records that the theme came from
 * this screen, and closes with RESULT_OK.
 */
package telnoro.knocklockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.WallpaperPagerAdapter;
import unnamed.LockUtils;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;
import telnoro.knocklockscreen.customviews.CirclePageIndicator;

public class ThemeSelectionActivity  extends AppCompatActivity implements View.OnClickListener {
    private ViewPager pager;
    private SharedPreferences prefs;
    /**
     * Any of these views stays null when the inflated clock layout has no view with that id, which
     * is why every write in updateClockText checks for null first.
     */
    private TextView timeView;
    private TextView minuteView;
    private TextView amPmView;
    private TextView dayView;
    private TextView dateView;
    private TextView analogDateView;
    private BroadcastReceiver timeTickReceiver;
    /**
     * Set once in setupClock. Values 0 to 3 pick digital layouts, 4 to 9 pick analog ones, and any
     * other value inflates nothing.
     */
    private int clockType;
    private boolean is24Hour;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_view);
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
        this.prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        setupPager();
        // Receiver callbacks run on the main thread, so no tick can be handled before setupClock
        // below has set clockType.
        registerTimeTickReceiver();
        setupClock();

        // Request code 1 is the one onRequestPermissionsResult checks. The pager is rebuilt
        // whether or not access was granted, since grantResults is not read.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    private void setupClock() {

        // The same extra that setupPager and saveTheme read chooses between the app-lock and
        // screen-lock keys for both values.
        if (getIntent().getBooleanExtra("is_app_lock_setting", false)) {
            clockType = prefs.getInt("applock_clock_type", 0);
            // This key, with its trailing tab, is the same key TimePasswordChangeActivity reads
            // for the app-lock clock, so both screens agree on the format.
            is24Hour = prefs.getBoolean("is_applock_clock_24hour\t", false);
        } else {
            clockType = prefs.getInt("screenlock_clock_type", 0);
            is24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);
        }
        // Inflation must come first, because the findViewById calls below look for ids inside the
        // clock layout just added.
        inflateClockLayout(clockType);

        timeView = (TextView) findViewById(R.id.time);
        minuteView = (TextView) findViewById(R.id.minute);
        amPmView = (TextView) findViewById(R.id.am_pm);
        dayView = (TextView) findViewById(R.id.day);
        dateView = (TextView) findViewById(R.id.date);
        analogDateView = (TextView) findViewById(R.id.analog_clock_date);

        // The AM/PM label is hidden in 24-hour mode, although updateClockText still writes to it.
        if (amPmView != null) {
            if (is24Hour) {
                amPmView.setVisibility(View.GONE);
            } else {
                amPmView.setVisibility(View.VISIBLE);
            }
        }


        updateClockText(clockType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            setupPager();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
            setResult(RESULT_OK);
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate, so the receiver does not outlive the
        // activity.
        if (this.timeTickReceiver != null) {
            unregisterReceiver(this.timeTickReceiver);
        }
    }

    private void registerTimeTickReceiver() {
        this.timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateClockText(clockType);
            }
        };
        // TIME_TICK is sent once a minute and is delivered only to receivers registered in code,
        // as here.
        registerReceiver(this.timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
    }

    private void setupPager() {
        int currentPosition = 0;
        // Each call creates a new adapter, so the second call after the permission result replaces
        // the first and the pages are built again.
        WallpaperPagerAdapter wallpaperPagerAdapter = new WallpaperPagerAdapter(this, getSupportFragmentManager(), getIntent().getBooleanExtra("is_app_lock_setting", false), getIntent().getIntExtra("current_screen_lock", 0));
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.pager.setAdapter(wallpaperPagerAdapter);
        if (getIntent().getBooleanExtra("is_app_lock_setting", false)) {
            // Value 3 is what saveTheme writes; any other source leaves the pager on page 0.
            if (prefs.getInt("applock_theme_select_from", 0) == 3) {
                // Reopening lands on the saved page only if getThemePosition reverses the
                // getThemeId(position + 1) mapping used in saveTheme.
                currentPosition = LockUtils.getThemePosition(prefs.getInt("applock_theme_id", 0));
            }
        } else if (prefs.getInt("screenlock_theme_select_from", 0) == 3) {
            currentPosition = LockUtils.getThemePosition(prefs.getInt("screenlock_theme_id", 0));
        }

        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(this.pager);
        // The saved page is selected before the page listener is attached below, so this jump
        // happens before that listener is in place.
        pager.setCurrentItem(currentPosition);
        circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 13 is the only page that gets the transparent_wallpaper label; moving to
                // any other page clears it.
                if (position == 13) {
                    ((TextView) ThemeSelectionActivity.this.findViewById(R.id.transparent_wallpaper)).setText(ThemeSelectionActivity.this.getResources().getString(R.string.transparent_wallpaper));
                } else {
                    ((TextView) ThemeSelectionActivity.this.findViewById(R.id.transparent_wallpaper)).setText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

    }

    private void updateClockText(int clockType) {
        // Types 0 to 3 are the digital layouts and get time and date text. Types 4 and above only
        // get the analog date line.
        if (clockType < 4) {

            if (timeView != null) {
                // Example at 14:07: 24-hour mode writes 14:07, and 12-hour mode writes 02:07 with
                // the AM/PM label filled from pattern "a".
                if (is24Hour) {
                    timeView.setText(LockUtils.formatCurrentTime("HH:mm"));
                } else {
                    timeView.setText(LockUtils.formatCurrentTime("hh:mm"));
                }
            }
            if (amPmView != null) {
                amPmView.setText(LockUtils.formatCurrentTime("a"));
            }
            // Types 0 to 2 differ only in patterns. Type 0 writes the weekday with a trailing
            // comma and the date as day then short month. Type 1 keeps the comma but writes the
            // full month before the day. Type 2 is type 1 without the comma.
            if (clockType == 0) {
                if (dayView != null) {
                    dayView.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateView != null) {
                    dateView.setText(LockUtils.formatCurrentTime("dd MMM"));
                }
            } else if (clockType == 1) {
                if (dayView != null) {
                    dayView.setText(LockUtils.formatCurrentTime("EEEE, "));
                }
                if (dateView != null) {
                    dateView.setText(LockUtils.formatCurrentTime("MMMM dd"));
                }
            } else if (clockType == 2) {
                if (dayView != null) {
                    dayView.setText(LockUtils.formatCurrentTime("EEEE"));
                }
                if (dateView != null) {
                    dateView.setText(LockUtils.formatCurrentTime("MMMM dd"));
                }
            } else if (clockType == 3) {
                // Type 3 overwrites the full time written above with the hour alone and puts the
                // minutes in their own view. At 14:07 in 12-hour mode that gives 02 and 07.
                if (timeView != null) {
                    if (is24Hour) {
                        timeView.setText(LockUtils.formatCurrentTime("HH"));
                    } else {
                        timeView.setText(LockUtils.formatCurrentTime("hh"));
                    }
                }
                if (amPmView != null) {
                    amPmView.setText(LockUtils.formatCurrentTime("a"));
                }
                if (minuteView != null) {
                    minuteView.setText(LockUtils.formatCurrentTime("mm"));
                }
                if (dateView != null) {
                    dateView.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
                }
            }
        } else {
            // For these types, only the analog_clock_date view receives text.
            if (analogDateView != null) {
                analogDateView.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));

            }
        }
    }

    private void inflateClockLayout(int clockType) {
        LinearLayout clockLayout = (LinearLayout) findViewById(R.id.clock_layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each case inserts its layout at index 0, ahead of any existing children of clock_layout.
        // A type outside 0 to 9 adds nothing.
        switch (clockType) {
            case 0:
                View digitalClockView = inflater.inflate(R.layout.digital_clock1, null);
                clockLayout.addView(digitalClockView, 0);
                break;

            case 1:
                digitalClockView = inflater.inflate(R.layout.digital_clock2, null);
                clockLayout.addView(digitalClockView, 0);
                break;

            case 2:
                digitalClockView = inflater.inflate(R.layout.digital_clock3, null);
                clockLayout.addView(digitalClockView, 0);
                break;

            case 3:
                View digitalClock4View = inflater.inflate(R.layout.digital_clock_layout, null);
                clockLayout.addView(digitalClock4View, 0);
                // The width is set after addView because a view inflated with a null parent gets
                // its layout params only when it is added. This layout is stretched to the full
                // screen width.
                digitalClock4View.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
                break;

            case 4:
                View analogClockView = inflater.inflate(R.layout.analog_clock_simple, null);
                clockLayout.addView(analogClockView, 0);
                break;

            case 5:
                analogClockView = inflater.inflate(R.layout.analog_clock_black, null);
                clockLayout.addView(analogClockView, 0);
                break;

            case 6:
                analogClockView = inflater.inflate(R.layout.analog_clock_elegent, null);
                clockLayout.addView(analogClockView, 0);
                break;

            case 7:
                analogClockView = inflater.inflate(R.layout.analog_clock_funky_blue, null);
                clockLayout.addView(analogClockView, 0);
                break;

            case 8:
                analogClockView = inflater.inflate(R.layout.analog_clock_funky_red, null);
                clockLayout.addView(analogClockView, 0);
                break;

            case 9:
                analogClockView = inflater.inflate(R.layout.analog_clock_white, null);
                clockLayout.addView(analogClockView, 0);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.theme_setWallpaper) {
            // Saves the page that is showing at the moment of the click.
            saveTheme(pager.getCurrentItem());
        }
    }


    /**
     * position is the zero-based pager index. The toast appears before the edits are applied, and the
     * screen closes right after.
     */
    public void saveTheme(int position) {
        SharedPreferences.Editor editor = prefs.edit();
        if (getIntent().getBooleanExtra("is_app_lock_setting", false)) {
            // Example: the first page, index 0, is stored as LockUtils.getThemeId(1).
            editor.putInt("applock_theme_id", LockUtils.getThemeId(position + 1));
            // Marks the theme as chosen on this screen, which is the condition setupPager checks
            // before restoring the page.
            editor.putInt("applock_theme_select_from", 3);
        } else {
            editor.putInt("screenlock_theme_id", LockUtils.getThemeId(position + 1));
            editor.putInt("screenlock_theme_select_from", 3);
        }
        LockUtils.showMessage(this, "Theme changed successfully!");
        editor.apply();
        setResult(RESULT_OK);
        // onBackPressed sets RESULT_OK again and finishes the screen.
        onBackPressed();
    }
}
