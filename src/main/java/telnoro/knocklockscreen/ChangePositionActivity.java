/*
 * Lets the user drag a touch area over the screen and saves where it ends up as the knock
 * position, for either the app lock or the screen lock depending on an intent extra. onCreate may
 * load and show an interstitial ad while the static ScreenLockFragment.launchingActivity flag is
 * set. It then sizes the touch area and attaches a touch listener that moves the area by changing
 * its LinearLayout margins. On release the margins snap to the nearest quarter of the width and of
 * the usable height. The set-position button writes the margins to the knock_lock_pref preferences
 * and finishes with RESULT_OK.
 */
package telnoro.knocklockscreen;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.LockUtils;

import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class ChangePositionActivity extends AppCompatActivity {
    /**
     * Offset from the finger's raw position to the view's margins, taken at ACTION_DOWN, so the
     * view moves with the finger instead of jumping its corner under it.
     */
    protected int touchOffsetX;
    protected int touchOffsetY;
    private SharedPreferences preferences;
    private DisplayMetrics displayMetrics;
    /**
     * Subtracted from the display height, so the drag limits and the snap grid cover only the area
     * below the status bar.
     */
    private int statusBarHeight;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_position);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The flag is shared through a static field; in this file it is cleared only in
        // onInterstitialDismissed, so while it stays true each visit to this screen requests
        // another ad.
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

                        // The ad is shown as soon as it loads; on a load error nothing is shown
                        // and the flag stays set.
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
        preferences           = getSharedPreferences("knock_lock_pref", MODE_PRIVATE);
        final LinearLayout touchView = (LinearLayout) findViewById(R.id.touch_view);
        statusBarHeight = LockUtils.getStatusBarHeight(this);

        final View pattern_a = findViewById(R.id.pattern_a);
        final View pattern_b = findViewById(R.id.pattern_b);
        final View pattern_c = findViewById(R.id.pattern_c);
        final View pattern_d = findViewById(R.id.pattern_d);

        Glide.with(this).load(R.drawable.bg10).into((ImageView) findViewById(R.id.bg));

        displayMetrics = getResources().getDisplayMetrics();

        // Usable height, for example 1920 pixels minus a 72-pixel status bar gives 1848.
        final int height = displayMetrics.heightPixels - statusBarHeight;

        // The touch area is half the width and half the usable height, so a snapped position
        // covers two columns and two rows of the quarter grid; 1080 by 1848 gives 540 by 924.
        touchView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, height / 2));
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The same params object is edited in place and then passed back through
                // setLayoutParams, which makes the new margins take effect.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                // Raw coordinates are relative to the screen; getX and getY would be relative to
                // the moving view itself and would shift as it moves.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //点击的时候
                        touchOffsetX = x - layoutParams.leftMargin;
                        touchOffsetY = y - layoutParams.topMargin;
                        // The pattern views show the wrong drawable while a finger is down and
                        // switch to the right drawable on release.
                        pattern_a.setBackgroundResource(R.drawable.knock_pattern_wrong);
                        pattern_b.setBackgroundResource(R.drawable.knock_pattern_wrong);
                        pattern_c.setBackgroundResource(R.drawable.knock_pattern_wrong);
                        pattern_d.setBackgroundResource(R.drawable.knock_pattern_wrong);
                        break;
                    case MotionEvent.ACTION_MOVE: //拖动的时候
                        System.out.println((x - touchOffsetX) + "       --------    " + (y - touchOffsetY));
                        int left = x - touchOffsetX;
                        int top = y - touchOffsetY;
                        // Each axis is checked separately against the view's current size, so a
                        // move past a side edge keeps the old leftMargin but still applies a valid
                        // topMargin, and the view slides along the edge.
                        if (left >= 0 && (left + v.getWidth()) <= displayMetrics.widthPixels)
                            layoutParams.leftMargin = left;
                        if (top >= 0 && (top + v.getHeight()) <= height)
                            layoutParams.topMargin = top;

                        v.setLayoutParams(layoutParams);
                        break;
                    case MotionEvent.ACTION_UP: //停止拖动的时候
                        pattern_a.setBackgroundResource(R.drawable.knock_position_right);
                        pattern_b.setBackgroundResource(R.drawable.knock_position_right);
                        pattern_c.setBackgroundResource(R.drawable.knock_position_right);
                        pattern_d.setBackgroundResource(R.drawable.knock_position_right);
                        int left1 = layoutParams.leftMargin;
                        int top1 = layoutParams.topMargin;
                        // With a usable height of 1848, top_center is 462; a top margin of 700
                        // gives index 1 and remainder 238, which is more than 231, so topMargin
                        // becomes 924. A remainder of exactly half rounds down.
                        int top_center = height / 4;
                        int left_center = displayMetrics.widthPixels / 4;
                        int top_index = top1 / top_center;
                        int left_index = left1 / left_center;
                        if ((top_center / 2) < (top1 % top_center))
                            layoutParams.topMargin = top_center * (top_index + 1);
                        else
                            layoutParams.topMargin = top_center * top_index;
                        if ((left_center / 2) < (left1 % left_center))
                            layoutParams.leftMargin = left_center * (left_index + 1);
                        else
                            layoutParams.leftMargin = left_center * left_index;
                        v.setLayoutParams(layoutParams);
                        break;

                }
                // Returning true consumes the gesture, so this view keeps receiving the
                // ACTION_MOVE and ACTION_UP events that follow ACTION_DOWN.
                return true;
            }
        });
        findViewById(R.id.set_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The margins are read back from the view, so the saved position is the last one
                // laid out, which is snapped if the last event was a release.
                int top_margin = ((LinearLayout.LayoutParams) touchView.getLayoutParams()).topMargin;
                int left_margin = ((LinearLayout.LayoutParams) touchView.getLayoutParams()).leftMargin;
                System.out.println("top margin--" + top_margin + " left margin--" + left_margin);
                SharedPreferences.Editor prefsEditor = preferences.edit();
                // The same extra chooses the key set: app-lock keys or screen-lock keys, each
                // written with a boolean set to true under its matching is_advance_knock key.
                if (getIntent().getBooleanExtra("is_app_lock_setting", false)) {
                    System.out.println("ChangePositionActivity.onCreate(...).new OnClickListener() {...}.onClick()");
                    prefsEditor.putInt("top_margin_applock", top_margin);
                    prefsEditor.putInt("left_margin_applock", left_margin);
                    prefsEditor.putBoolean("is_advance_knock_applock", true);
                } else {
                    prefsEditor.putInt("top_margin", top_margin);
                    prefsEditor.putInt("left_margin", left_margin);
                    prefsEditor.putBoolean("is_advance_knock_screen_lock", true);
                }
                // apply writes to disk in the background, but the in-memory preferences hold the
                // new values at once, before onBackPressed closes the screen.
                prefsEditor.apply();
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the save button, which calls this method, return RESULT_OK, so the
        // caller cannot tell saving from leaving by the result code.
        setResult(RESULT_OK);
        finish();
    }
}
