/*
 * Hosts the main two-tab screen, with SCREEN LOCK and APP LOCK pages in a ViewPager, and starts
 * LockService on every creation. On first run (is_password_save false) it opens
 * SecurityQuestionSettingActivity with request code 1 and finishes if that is cancelled. It also
 * runs the theme-image flow: pickImageFromGallery or captureImageFromCamera get a Uri from
 * ImagePicker, cropImage sends it to ImageCropper at screen size, and onActivityResult stores the
 * cropped file path as the app-lock or screen-lock theme. Ads come from a FullScreenAd helper that
 * reloads after each close, and from interstitials created and shown during page scrolling.
 */
package telnoro.knocklockscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mlsdev.rximagepicker.Sources;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import unnamed.AdRequestParams;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;
import unnamed.ImageCropper;
import unnamed.ImagePicker;
import unnamed.LockPagerAdapter;
import unnamed.LockUtils;

import telnoro.knocklockscreen.Splash_Exit.Starter_Activity;
import telnoro.knocklockscreen.service.LockService;

public class MainActivity extends AppCompatActivity {
    /**
     * Public static flag shared with other classes. onStart sets it to true. onActivityResult sets
     * it to false after results for request codes 2 and 6 to 9, unless the activity finishes
     * first.
     */
    public static boolean isActive = true;
    private SharedPreferences prefs;
    private ViewPager viewPager;
    private InterstitialAd interstitialAd;
    /**
     * Must be created before loadInterstitialAd runs, because that method uses it directly.
     */
    private FullScreenAd interstitialHelper;
    /**
     * Disposed in onDestroy, which ends any subscriptions added to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The helper is assigned before the first load, since loadInterstitialAd would fail on a
        // null helper.
        interstitialHelper = createInterstitialHelper();
        loadInterstitialAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Knock Lock");
        prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);

        // First run: without a saved password, setup is forced. A cancelled result for code 1
        // finishes this activity.
        if (!prefs.getBoolean("is_password_save", false))
            startActivityForResult(new Intent(this, SecurityQuestionSettingActivity.class), 1);

        startService(new Intent(this, LockService.class));


        LockPagerAdapter pagerAdapter = new LockPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Pager page 0 is screen lock and page 1 is app lock. The tabs are added in the same order
        // because onTabSelected uses the tab position as the page index.
        viewPager.setCurrentItem(0);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.addTab(tabLayout.newTab().setText("SCREEN LOCK"));

        tabLayout.addTab(tabLayout.newTab().setText("APP LOCK"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Keeps the selected tab in step with swipes, while the tab listener below moves the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (viewPager != null && tab != null)
                    viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each call of the first callback replaces interstitialAd with a new instance and calls
        // loadAd() on it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled is called repeatedly while a page moves. Each call builds a new
                // ad object that shows itself when loaded, and the field keeps only the newest
                // one.
                interstitialAd = new InterstitialAd(MainActivity.this, getResources().getString(R.string.fb_interstitial1));

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("TAG", "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e("TAG", "Interstitial ad dismissed.");

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Shows the ad passed to the callback rather than the field, because the
                        // field may already point to a newer instance from a later scroll.
                        Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");

                        ((InterstitialAd) ad).show();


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

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (prefs.getBoolean("is_password_save", false))
            isActive = true;
        // Any return to the foreground marks the activity active.
        isActive = true;
    }

    public void pickImageFromGallery(final String imagePath) {
        // The gallery pick needs WRITE_EXTERNAL_STORAGE. Without it, a permission request is made
        // and this method does not retry the pick, so the user must ask again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.with(this)
                    .requestImage(Sources.GALLERY)
                    .subscribe(new Consumer<Uri>() {
                        @Override
                        public void accept(final Uri uri) {
                            Log.e("uri", uri + "");
                            // imagePath is passed through unchanged to become the cropped file's
                            // name.
                            cropImage(uri, imagePath);
                        }
                    });
        } else {
            LockUtils.requestPermission(MainActivity.this);
        }
    }

    public void captureImageFromCamera(final String imagePath) {
        // The camera path checks permission through LockUtils.hasCameraPermission and falls back
        // to the same permission request as the gallery path.
        if (LockUtils.hasCameraPermission(this)) {
            ImagePicker.with(this)
                    .requestImage(Sources.CAMERA)
                    .subscribe(new Consumer<Uri>() {
                        @Override
                        public void accept(final Uri uri) {
                            cropImage(uri, imagePath);
                        }
                    });
        } else {
            LockUtils.requestPermission(MainActivity.this);
        }
    }

    /**
     * Writes a JPEG named imagePath into the app's external Pictures directory. The aspect ratio
     * and maximum size come from the screen; for example, a 1080x1920 screen gives a 9:16 crop of
     * at most 1080x1920 pixels.
     */
    private void cropImage(Uri uri, String imagePath) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        ImageCropper.Options options = new ImageCropper.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        ImageCropper.of(uri, Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imagePath)))
                .withAspectRatio((float) width, (float) height)
                .withMaxResultSize(width, height)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop results are handled before the request-code switch. A successful crop with a null
        // output Uri falls through to that switch.
        if ((resultCode == RESULT_OK) && (requestCode == ImageCropper.REQUEST_CROP)) {
            final Uri resultUri = ImageCropper.getOutput(data);
            Log.e("resultUri", resultUri + "");
            if (resultUri != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // The theme target is chosen by the Uri text. A path containing "myapplock"
                // becomes the app-lock theme, and anything else the screen-lock theme, so callers
                // choose the target through imagePath. Setting select_from to 1 marks the theme as
                // a picked image.
                if (resultUri.toString().contains("myapplock")) {
                    editor.putString("applock_theme_path", new File(resultUri.getPath()).getAbsolutePath());
                    editor.putInt("applock_theme_select_from", 1);
                } else {
                    editor.putString("screenlock_theme_path", new File(resultUri.getPath()).getAbsolutePath());
                    editor.putInt("screenlock_theme_select_from", 1);
                }
                editor.apply();
                return;
            }
        } else if (resultCode == ImageCropper.RESULT_ERROR) {
            final Throwable cropError = ImageCropper.getError(data);
            Log.e("resultUri", cropError + "");
            return;
        }
        switch (requestCode) {
            case 1:
                // Code 1 is the first-run setup; cancelling it closes the main screen.
                if (resultCode == Activity.RESULT_CANCELED)
                    finish();
                break;
            case 2:
                // For code 2, a cancel finishes the screen only if no password has been saved yet.
                // A success restarts LockService once a password exists.
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (!prefs.getBoolean("is_password_save", false))
                        finish();
                    isActive = false;
                } else {
                    if (prefs.getBoolean("is_password_save", false))
                        startService(new Intent(this, LockService.class));
                    isActive = false;
                }
                break;
            case 6:
                // Codes 6 to 9 behave the same way: a cancel finishes this screen, and success
                // clears isActive.
                if (resultCode == Activity.RESULT_CANCELED)
                    finish();
                else
                    isActive = false;
                break;
            case 7:
                if (resultCode == Activity.RESULT_CANCELED)
                    finish();
                else
                    isActive = false;
                break;
            case 8:
                if (resultCode == Activity.RESULT_CANCELED)
                    finish();
                else
                    isActive = false;
                break;
            case 9:
                if (resultCode == Activity.RESULT_CANCELED)
                    finish();
                else
                    isActive = false;
                break;
            default:
                // Unhandled codes go to the superclass so fragments still receive their results.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    public void resetState() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving opens Starter_Activity instead of only closing this screen.
        startActivity(new Intent(this, Starter_Activity.class));
        finish();
    }

    private FullScreenAd createInterstitialHelper() {
        FullScreenAd helper = new FullScreenAd(this);
        helper.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Reloading in onAdClosed keeps a fresh ad ready after each one is closed. The other
        // callbacks do nothing, and this helper is never told to show an ad here.
        helper.setAdListener(new FullScreenAdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return helper;
    }

    private void loadInterstitialAd() {
        // Loads with default request parameters.
        AdRequestParams adRequest = new AdRequestParams.Builder().build();
        interstitialHelper.loadAd(adRequest);
    }
}
