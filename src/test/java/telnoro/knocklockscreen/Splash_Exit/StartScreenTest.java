/*
 * Exercises the start screen in Robolectric. Before each test, static app state is reset through
 * TestSupport.freshProcess, the shared app name list is emptied, and the feed data is served on a
 * local HTTP server whose address is written into AppConstants.feedUrl before any screen launches.
 * Screens are reached through StartApp.launch, so each one goes through the launcher entry first.
 * The more-apps grid is filled later, so tests poll it with waitForGrid. Tests check where the
 * start button, back press, grid rows and overflow menu lead by reading the next started intent,
 * and how the cached feed behaves when the server stops or serves unusable data.
 */
package telnoro.knocklockscreen.Splash_Exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telnoro.knocklockscreen.TestSupport.prefs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import feed.FeedServer;
import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.StartApp;
import telnoro.knocklockscreen.TestSupport;
import telnoro.knocklockscreen.lockscreen.KnockLockActivity;
import unnamed.AppConstants;
import unnamed.RemoteRequest;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The current feed server. serve replaces it and tearDown stops it, and setUp sets it, so it
     * is never null while a test runs.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Runs first so that static state left by an earlier test in the same Robolectric JVM is
        // cleared before the feed or any screen is touched.
        TestSupport.freshProcess();
        // The app name list is static and survives between tests; clearing it lets the caching
        // checks count only this test's feed.
        Starter_Activity.appNames.clear();
        serve(FeedServer.DATA);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Stops any running server before starting a new one on port 0. feedUrl is then rebuilt from
     * the host and port the server reports, so the app requests whatever data was served last.
     */
    void serve(Path data) throws Exception {
        if (server != null) server.stop(0);
        server = FeedServer.start(0, data);
        AppConstants.feedUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Writes the given JSON text as UTF-8 into a new temporary file and returns its path, so serve
     * can publish empty or malformed feeds.
     */
    static Path feed(String json) throws Exception {
        Path data = Files.createTempFile("feed", ".json");
        Files.write(data, json.getBytes("UTF-8"));
        return data;
    }

    /**
     * Polls up to 50 rounds, each sleeping 50 ms and then running pending main-looper tasks, so it
     * waits about 2.5 s at most. It returns null if the adapter is still unset, and the
     * broken-feed cases rely on that.
     */
    static RecyclerView.Adapter<?> waitForGrid(Activity starter) throws InterruptedException {
        RecyclerView grid = starter.findViewById(R.id.grid_More_Apps);
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return grid.getAdapter();
    }

    /**
     * Takes the oldest started intent not yet read and returns its component's class name. It
     * throws if nothing was started or the intent has no component.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLauncherOpensTheStartScreenWhoseButtonLeadsOnAndBackLeaves() throws Exception {
        // No password is saved yet, so the start button leads to MainActivity and the start screen
        // finishes.
        Activity starter = StartApp.launch();
        assertTrue(starter instanceof Starter_Activity);
        starter.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), next(starter));
        assertTrue(starter.isFinishing());

        // With a password saved and screen lock 0, the same button leads to KnockLockActivity
        // instead. commit writes synchronously, so the next launch reads the new values.
        prefs().edit().putBoolean("is_password_save", true).putInt("current_screen_lock", 0).commit();
        starter = StartApp.launch();
        starter.findViewById(R.id.start).performClick();
        assertEquals(KnockLockActivity.class.getName(), next(starter));

        starter = StartApp.launch();
        // A back press starts Back_Activity, which is then built on its own to check that it
        // finishes itself during setup.
        starter.onBackPressed();
        assertEquals(Back_Activity.class.getName(), next(starter));
        Activity back = Robolectric.buildActivity(Back_Activity.class).setup().get();
        assertTrue(back.isFinishing());
    }

    @Test
    public void moreAppsComeFromTheFeedStayCachedForSixHoursAndOpenTheirLink() throws Exception {
        Activity starter = StartApp.launch();
        RecyclerView.Adapter<?> apps = waitForGrid(starter);
        assertEquals(3, apps.getItemCount());
        RecyclerView grid = starter.findViewById(R.id.grid_More_Apps);
        // The grid has no child rows until a layout pass. Measuring and laying it out at 600 by
        // 800 creates them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 800);
        // Each row tints its own copy of the card.
        assertNotSame(grid.getChildAt(0).getBackground().getConstantState(), grid.getChildAt(1).getBackground().getConstantState());
        // Clicking the second row starts a view intent for that app's store link.
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(starter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.compass", open.getDataString());

        // With the server stopped, a new launch still shows three apps, so the grid is filled from
        // the cached copy and not from the network.
        server.stop(0);
        assertEquals(3, waitForGrid(StartApp.launch()).getItemCount());

        // Seven hours back is past the six-hour cache window. It is formatted as dd-MM-yyyy
        // HH:mm:ss for time_of_get_app_splash.
        String sevenHoursAgo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * 3600_000L));
        // Each pass serves an empty data array or non-JSON text with an expired cache. Either way
        // the grid gets no adapter, and the static list still holds the three earlier names.
        for (String broken : new String[]{"{\"data\": []}", "not json"}) {
            serve(feed(broken));
            // These preferences are named after the app_name string, not knock_lock_pref, which
            // prefs() opens.
            RuntimeEnvironment.getApplication().getSharedPreferences(starter.getString(R.string.app_name), 0).edit()
                    .putString("time_of_get_app_splash", sevenHoursAgo).commit();
            assertNull(waitForGrid(StartApp.launch()));
            assertEquals(3, Starter_Activity.appNames.size());
        }
    }

    @Test
    public void remoteRequestReportsTheFeedOrTheFailure() throws Exception {
        // Slot 0 takes the success status and body and slot 1 the failure status. Each slot is
        // read right after fetch returns, so the callback must have run before fetch returns.
        final String[] got = new String[2];
        RemoteRequest.ResponseCallback callback = new RemoteRequest.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                got[0] = statusCode + " " + response;
            }

            @Override
            public void onFailure(int statusCode, String response) {
                got[1] = String.valueOf(statusCode);
            }
        };
        // The path made from splash_30 and the app's version code answers 200 with a body naming
        // Compass.
        RemoteRequest.fetch("", "splash_30/" + AppConstants.versionCode, false, callback);
        assertTrue(got[0].startsWith("200 ") && got[0].contains("\"application_name\": \"Compass\""));
        // An unknown path reaches onFailure with status 404.
        RemoteRequest.fetch("", "elsewhere", false, callback);
        assertEquals("404", got[1]);
        // With the server gone there is no HTTP response, and the failure is reported with status
        // 0.
        server.stop(0);
        RemoteRequest.fetch("", "splash_30/1", false, callback);
        assertEquals("0", got[1]);
    }

    /**
     * Opens the overflow popup through its button, then calls the popup's item listener directly
     * with the item of the given id, as a tap on that entry would.
     */
    static void menu(Activity starter, int item) {
        starter.findViewById(R.id.overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void theOverflowMenuSharesOpensTheStorePagesAndThePrivacyPolicyAndSaysWhenOffline() throws Exception {
        // Granted before launch so the screen starts with external storage read access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity starter = StartApp.launch();
        waitForGrid(starter);
        menu(starter, R.id.share);
        // Share wraps an ACTION_SEND intent, whose text carries the store URL, inside a chooser.
        Intent share = shadowOf(starter).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(AppConstants.playStoreUrl));
        // The more and rate entries are checked by the data string they open. Rate uses the market
        // scheme with the app's package.
        menu(starter, R.id.more);
        assertEquals(AppConstants.developerUrl, shadowOf(starter).getNextStartedActivity().getDataString());
        menu(starter, R.id.rate);
        assertEquals("market://details?id=telnoro.knocklockscreen", shadowOf(starter).getNextStartedActivity().getDataString());
        menu(starter, R.id.privacy_policy);
        assertEquals(WebActivity.class.getName(), next(starter));
        // getNextStartedActivity only records the intent, so WebActivity is built separately. Its
        // web view must have loaded the privacy page.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView page = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("http://developer-blog.example/privacy", shadowOf(page).getLastLoadedUrl());
        // A link that no installed app opens leaves the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:team@example.com"));
        // Activity checking is switched back off so that later starts in this test are only
        // recorded and never rejected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertFalse(web.isFinishing());

        // Clearing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) starter.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(starter, R.id.privacy_policy);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Drains every intent left in the queue. None may name a component, which shows
        // WebActivity was not started while offline.
        for (Intent started; (started = shadowOf(starter).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent());
        }
    }
}
