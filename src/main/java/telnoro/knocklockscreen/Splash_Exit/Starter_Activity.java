/*
 * Runs the app's entry screen: it shows ads, fills a three-column grid of other apps from cached
 * splash JSON, and sends the start button either to the saved lock screen or to the main screen.
 * onCreate starts the ad loads, sets up the grid, then calls checkSplashTime, which either parses
 * the cached JSON or asks the server for fresh JSON. A server success stores the response and its
 * time, then calls checkSplashTime again, which now finds a fresh timestamp and parses. The JSON
 * and its fetch time live in PreferenceHelper under "splash1_json" and "time_of_get_app_splash",
 * and the parsed entries go into the static lists.
 */
package telnoro.knocklockscreen.Splash_Exit;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdRequestParams;
import unnamed.AppConstants;
import unnamed.AppStoreAdapter;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;
import unnamed.PreferenceHelper;
import unnamed.RemoteRequest;
import unnamed.SplashFetchTask;

import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.lockscreen.KnockLockActivity;
import telnoro.knocklockscreen.lockscreen.PatternLockActivity;
import telnoro.knocklockscreen.lockscreen.TimeLockActivity;

public class Starter_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView startButton;
    public ImageView overflowButton;
    private NativeAd nativeAd;
    public RecyclerView moreAppsGrid;
    LinearLayout nativeAdContainer, bannerLayout;

    /**
     * Created and loaded in onCreate, reloaded whenever it is closed, and shown only when the
     * start button leads to the main screen.
     */
    private FullScreenAd interstitialAd;
    /**
     * Holds the lock settings read by proceedToNextScreen and openLockScreen: "is_password_save"
     * and "current_screen_lock".
     */
    private SharedPreferences knockPrefs;
    /**
     * Set by either server callback; once true, parseSplashJson no longer requests again when the
     * cached data array is empty, so an empty server answer cannot start a new request from that
     * branch.
     */
    private boolean splashRequested = false;

    /**
     * Static, so one editor reference is shared by every instance; it is reassigned on each use in
     * loadSplashData.
     */
    static SharedPreferences.Editor prefsEditor;
    private SharedPreferences appPrefs;
    /**
     * Mirror of the "gm" preference: "0" means the one-time fetch task is still due, "1" means it
     * has been started.
     */
    private String gmValue;
    int launchCount = 0;
    private boolean hasSplashData = false;

    private PreferenceHelper prefsHelper;
    /**
     * These lists are static and shared by all instances; imageUrls, appNames and appLinks are
     * filled together in parseSplashJson, so index i in each refers to the same app.
     */
    public static ArrayList<String> cachedItems = new ArrayList<String>();
    public static ArrayList<String> imageUrls = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();

    /**
     * Milliseconds between the saved splash fetch time and now, as computed by checkSplashTime.
     */
    private long elapsedMillis = 0;
    /**
     * Whole hours since the last splash fetch; integer division truncates, so 5 h 59 min counts as
     * 5.
     */
    private int hoursSinceSplash;

    /*
    Initialisation and assigning the views.
    get the data and check the network connectivity.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        knockPrefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        // The interstitial starts loading here so it has time to be ready by the time the start
        // button is tapped.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        cachedItems.clear();
        prefsHelper = PreferenceHelper.getInstance(this);
        loadSplashData(getResources().getString(R.string.app_name));
        setupNativeAd();
        // The grid's layout manager must exist before checkSplashTime, because parseSplashJson
        // sets the adapter on moreAppsGrid and would find it null otherwise.
        setupMoreAppsGrid();
        checkSplashTime();

        // Runtime permissions apply only from Android 6.0; if any one of the six is missing, all
        // six are requested together under request code 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CHANGE_CONFIGURATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Starter_Activity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_SETTINGS,
                                Manifest.permission.CHANGE_CONFIGURATION,
                                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        10);
            }
        }

        startButton = (ImageView) findViewById(R.id.start);
        // The start button uses a method reference, while the overflow button goes through onClick
        // below.
        startButton.setOnClickListener(this::onStartClicked);

        overflowButton = (ImageView) findViewById(R.id.overflow);
        overflowButton.setOnClickListener(this);
    }

    private void onStartClicked(View view){
        proceedToNextScreen();
    }
    // load the splash data
    private void loadSplashData(String appName) {
        // Separate from knockPrefs: a private file named after the package that holds only the
        // "gm" flag.
        appPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmValue = appPrefs.getString("gm", "");

        // On first run "gm" is absent and read as "", so it is set to "0" to mark the one-time
        // fetch as due.
        if (launchCount == 0 && gmValue.equals("")) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmValue = appPrefs.getString("gm", "");
        }

        if (isNetworkAvailable()) {
            try {
                // The fetch task runs only while "gm" is "0"; after it is started, "gm" becomes
                // "1", so later launches skip it. Without a network, "gm" stays "0" and the
                // attempt repeats on the next launch.
                if (gmValue.equals("0")) {
                    SplashFetchTask fetchTask = new SplashFetchTask(getApplicationContext());
                    fetchTask.execute(appName);
                    // If execute throws, this write is skipped and "gm" stays "0", so the task is
                    // tried again next time.
                    prefsEditor = appPrefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception ignored) {}
        }
    }

    // grid setup of the more app
    private void setupMoreAppsGrid() {
        moreAppsGrid = (RecyclerView) findViewById(R.id.grid_More_Apps);
        // Three columns, scrolling vertically; the adapter is attached later by parseSplashJson.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        moreAppsGrid.setLayoutManager(gridLayoutManager);
    }

    // set the values in the views and show the ads
    private void setupNativeAd() {
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);

        // With a network, the native ad container is shown and the banner layout is hidden but
        // keeps its space; offline, the banner shows and the ad container is removed from layout.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);

            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e("TAG", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Native ad failed to load
                    Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(Starter_Activity.this);
                    // Inflated with attachToRoot false and then added by hand, so the ad layout is
                    // added to the container once.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);
                    // The AdChoices view goes at index 0 of its container, ahead of any other
                    // children.
                    LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(Starter_Activity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                    AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                    // Only the title and the call-to-action button are registered as clickable;
                    // the rest of the ad view is registered as the container only.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Native ad clicked
                    Log.d("TAG", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    // Native ad impression
                    Log.d("TAG", "Native ad impression logged!");
                }
            });
            nativeAd.loadAd();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    // check the network is available or not
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which the null check
        // turns into false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // use the cached splash data if it was fetched less than six hours ago, otherwise fetch it again.
    private void checkSplashTime() {
        Calendar calendar = Calendar.getInstance();
        // This pattern must match the one in saveSplashTime, or the saved time fails to parse and
        // every check falls back to zero hours.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = sdf.format(calendar.getTime());
        String savedTime = prefsHelper.getPreference("time_of_get_app_splash");
        try {
            // Formatting and re-parsing the current time drops its milliseconds, so both dates are
            // compared at whole-second precision.
            Date currentDate = sdf.parse(currentTime);
            Date savedDate = sdf.parse(savedTime);
            long difference = currentDate.getTime() - savedDate.getTime();
            elapsedMillis = difference;
            // Example: a difference of 7,200,000 ms gives 7,200,000 / 3,600,000 = 2 hours, which
            // is under 6, so the cache is used.
            hoursSinceSplash = (int) (elapsedMillis / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unparseable saved time makes parse throw and lands here; zero hours
            // then counts as fresh, so the cached JSON is parsed, and parseSplashJson requests
            // from the server if that cache is empty.
            hoursSinceSplash = 0;
        }

        // A negative value, which happens when the saved time lies ahead of the clock, falls to
        // the else branch like data six or more hours old. Offline, stale data is still parsed
        // rather than leaving the grid empty.
        if (hoursSinceSplash >= 0 && hoursSinceSplash < 6) {
            parseSplashJson();
        } else {
            if (isNetworkAvailable()) {
                requestSplashFromServer();
            } else {
                parseSplashJson();
            }
        }
    }

    // parse the cached splash json and fill the more apps grid.
    private void parseSplashJson() {
        // With no cached JSON, the else branch at the end requests it from the server.
        String splashJson = prefsHelper.getPreference("splash1_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject rootJson = new JSONObject(splashJson);
                // Non-empty "ac_link" and "privacy_link" values replace the shared URLs used by
                // the "more" menu item and by WebActivity; empty or absent values leave them
                // unchanged.
                if (rootJson.optString("ac_link") != null &&
                        !TextUtils.isEmpty(rootJson.optString("ac_link"))) {
                    AppConstants.developerUrl = rootJson.optString("ac_link");
                }
                if (rootJson.optString("privacy_link") != null &&
                        !TextUtils.isEmpty(rootJson.optString("privacy_link"))) {
                    AppConstants.blogUrl = rootJson.optString("privacy_link");
                }
                // getJSONArray throws if "data" is missing, and the catch below leaves the grid
                // without an adapter.
                JSONArray dataArray = rootJson.getJSONArray("data");
                if (dataArray.length() != 0) {
                    hasSplashData = true;

                    // The lists are cleared only when new entries exist, so an empty array keeps
                    // whatever a previous parse put in them.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    // getString throws on any missing key, which stops the loop part way; the
                    // lists then hold only the earlier entries, and no adapter is set.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        String name = item.getString("application_name");
                        String link = item.getString("application_link");
                        String icon = item.getString("icon");
                        System.out.println("photo_name -" + name);
                        System.out.println("photo_link -" + link);
                        System.out.println("photo_icon -" + icon);
                        Log.e(" data ", "photo_name -" + name);
                        Log.e(" data ", "photo_link -" + link);
                        Log.e(" data ", "photo_icon -" + icon);

                        // Icon file names from the JSON become full image URLs by adding a fixed
                        // base path in front.
                        imageUrls.add("http://media-host.example/store/images/" + icon);
                        appNames.add(name);
                        appLinks.add(link);
                    }

                    AppStoreAdapter adapter = new AppStoreAdapter(this, appLinks, imageUrls, appNames);

                    // parseSplashJson can also be reached through the callback of a request
                    // started on a worker thread, so the adapter is attached through
                    // runOnUiThread, which runs at once when already on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreAppsGrid.setAdapter(adapter);
                        }
                    });
                } else {
                    // An empty data array asks the server once; after either callback has set
                    // splashRequested, an empty array just leaves the grid as it is.
                    if (!splashRequested) {
                        requestSplashFromServer();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            requestSplashFromServer();
        }
    }

    // get the data from the server.
    private void requestSplashFromServer() {
        // The request is started on a new thread, and both callbacks touch splashRequested and the
        // preferences from whatever thread RemoteRequest calls them on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request path combines a fixed prefix with the app's version code.
                RemoteRequest.fetch("", "splash_30/" + AppConstants.versionCode, false,
                        new RemoteRequest.ResponseCallback() {
                            @Override
                            public void onSuccess(int statusCode, String response) {
                                splashRequested = true;
                                System.out.println("Response-" + response);
                                System.out.println("Code-" + statusCode);
                                // Saving the response and then the time before calling
                                // checkSplashTime makes the new timestamp read as zero hours old,
                                // so that call parses the stored JSON instead of fetching again.
                                prefsHelper.setPreference("splash1_json", response);
                                saveSplashTime();
                                checkSplashTime();
                            }

                            @Override
                            public void onFailure(int statusCode, String response) {
                                // The cached data, however old, still fills the grid; no fetch
                                // is made again for it.
                                splashRequested = true;
                                if (!TextUtils.isEmpty(prefsHelper.getPreference("splash1_json")))
                                    parseSplashJson();
                            }
                        });
            }
        }).start();
    }

    // inflate the options menu
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource that the overflow popup uses.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    // update the time of splash
    void saveSplashTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Written in the same pattern that checkSplashTime parses.
        String currentTime = sdf.format(calendar.getTime());
        prefsHelper.setPreference("time_of_get_app_splash", currentTime);
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The share carries both the text (app name and store URL) and the banner image, so the
        // type is set to images.
        shareIntent.setType("image/*");
        String shareMessage = AppConstants.appName + " Created By :" + AppConstants.playStoreUrl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        // The banner bitmap is inserted into the shared media store to get a content URI string
        // that other apps can read; this is why sharing needs the storage permission checked in
        // onClick.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, null, null);
        Uri shareUri = Uri.parse(path);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    private void openAcLink() {
        // Uses AppConstants.developerUrl, which parseSplashJson may have replaced with the JSON's
        // "ac_link".
        Uri webUri = Uri.parse(AppConstants.developerUrl);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
        try {
            startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void openRateApp() {
        // A market URI for this app's own package, opened in a new, cleared task.
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the exit screen is opened and this activity is
        // finished.
        super.onBackPressed();
        Intent backIntent = new Intent(this, Back_Activity.class);
        startActivity(backIntent);
        finish();
    }

    public void onClick(View view) {
        // Only the overflow button is routed through this listener; the start button has its own
        // method reference.
        if (view.getId() == R.id.overflow) {
            PopupMenu overflowMenu = new PopupMenu(this, view);
            overflowMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.share:
                            // From API 23, sharing runs only once read storage access is granted;
                            // otherwise that permission is requested under code 100, and nothing
                            // is shared on this tap.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    shareApp();
                                } else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                                }
                            } else {
                                shareApp();
                            }
                            // Each item returns false after handling it, the same value that is
                            // returned for unmatched items.
                            return false;
                        case R.id.more:
                            if (isNetworkAvailable()) {
                                openAcLink();
                            } else {
                                Toast.makeText(Starter_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        case R.id.rate:
                            openRateApp();
                            return false;
                        case R.id.privacy_policy:
                            // The privacy screen is opened only with a network, since WebActivity
                            // loads a remote URL.
                            if (isNetworkAvailable()) {
                                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                            } else {
                                Toast.makeText(Starter_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                            }
                            return false;
                    }
                    return false;
                }
            });
            overflowMenu.inflate(R.menu.main_menu);
            overflowMenu.show();
        }
    }

    // interstitial ads
    private FullScreenAd createInterstitialAd() {
        FullScreenAd interstitial = new FullScreenAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new FullScreenAdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Reloading on close means a fresh ad starts loading each time one is dismissed.
                loadInterstitialAd();
            }
        });
        return interstitial;
    }

    private void loadInterstitialAd() {
        AdRequestParams adRequest = new AdRequestParams.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitialAd() {
        // If no ad has finished loading, nothing is shown and navigation goes on without waiting.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void proceedToNextScreen() {
        // The lock screen is used only when a password is saved and a lock type is set;
        // "current_screen_lock" defaults to -1 here, which means none.
        if (knockPrefs.getBoolean("is_password_save", false) &&
                knockPrefs.getInt("current_screen_lock", -1) != -1) {
            openLockScreen();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            // The interstitial is shown after the main screen is started; in both branches this
            // activity then finishes.
            showInterstitialAd();
        }
        finish();
    }

    private void openLockScreen() {
        // The default here is 0, unlike the -1 in proceedToNextScreen, and the -1 check maps an
        // unset value to the knock lock.
        int lockType = knockPrefs.getInt("current_screen_lock", 0);
        if (lockType == -1) {
            lockType = 0;
        }
        // Only types 0, 1 and 3 open a screen, with request codes 6, 8 and 7; any other value
        // opens nothing, and proceedToNextScreen still finishes this activity.
        switch (lockType) {
            case 0:
                startActivityForResult(new Intent(this, KnockLockActivity.class), 6);
                break;
            case 1:
                startActivityForResult(new Intent(this, PatternLockActivity.class), 8);
                break;
            case 3:
                startActivityForResult(new Intent(this, TimeLockActivity.class), 7);
                break;
        }
    }
}
