/*
 * Drives the app from its launcher entry the way a home screen would, then renders the resulting
 * screen to a PNG. launch resolves this package's launcher activity, builds it, then builds and
 * shows whichever activity it started next; other tests use it to reach the start screen. The
 * start test runs launch against a local feed server, waits for the more-apps grid and writes the
 * screenshot under target.
 */
package telnoro.knocklockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import feed.FeedServer;
import unnamed.AppConstants;

/**
 * Starts the app as a user does, in Robolectric: the launcher entry opens, the more-apps feed comes
 * from the feed server stand-in, and the first screen is saved as target/start.png. Run it with
 * the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Opens the launcher entry and follows it to the screen it leads to. */
    public static Activity launch() throws Exception {
        // Restricting the query to this app's package keeps it to the app's own launcher entries;
        // the first match is used.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        ActivityInfo info = entry.activityInfo;
        launcher.setClassName(info.packageName, info.name);
        // An activity-alias entry carries the real class in targetActivity, so that class is built
        // when present, with the launcher intent as its starting intent.
        Activity splash = Robolectric.buildActivity(
                Class.forName(info.targetActivity != null ? info.targetActivity : info.name).asSubclass(Activity.class),
                launcher).setup().get();
        // The launcher activity must start one activity during setup. That intent's component is
        // built, made visible and returned; if nothing was started, next is null and this fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().visible().get();
    }

    /**
     * Forces a 1080 by 1920 layout on the window's decor view, draws it into an ARGB bitmap and
     * saves it as a full-quality PNG in target under the working directory. That directory must
     * already exist.
     */
    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void start() throws Exception {
        HttpServer server = FeedServer.start(0, FeedServer.DATA);
        try {
            // feedUrl points at the local server before launch, so the first feed request reaches
            // it.
            AppConstants.feedUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
            Activity screen = launch();
            // Waits up to 50 rounds of 100 ms for the grid adapter. The screenshot is taken even
            // if the grid never fills.
            for (int i = 0; i < 50 && ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.grid_More_Apps)).getAdapter() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("First screen (" + screen.getClass().getSimpleName() + ") saved to " + screenshot(screen, "start.png"));
        } finally {
            // Stopped in finally so that a failed launch does not leave the server running.
            server.stop(0);
        }
    }
}
