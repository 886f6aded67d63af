package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import telnoro.knocklockscreen.R;

/**
 * Shared helpers of the lock screens and settings: time text, overlays, feedback, status-bar
 * icons and the lock background chosen in knock_lock_pref.
 */
public class LockUtils {
    /** Theme number n (1 to 14) is entry n - 1; the last is the transparent system wallpaper. */
    private static final int[] THEMES = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg_trans};
    private static final int[] SIGNAL_ICONS = {R.drawable.signal_0, R.drawable.signal_1, R.drawable.signal_2,
            R.drawable.signal_3, R.drawable.signal_4};
    private static final int[] BATTERY_ICONS = {R.drawable.battery_0, R.drawable.battery_1, R.drawable.battery_2,
            R.drawable.battery_3, R.drawable.battery_4};

    /** US locale, so the digits are ASCII and compare with typed time passwords. */
    public static String formatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void vibrate(Context context, long millis) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** GSM signal in ASU (0 to 31, 99 unknown) to a level from 0 to 4. */
    public static int getSignalLevel(int asu) {
        if (asu <= 2 || asu == 99) return 0;
        if (asu >= 12) return 4;
        if (asu >= 8) return 3;
        if (asu >= 5) return 2;
        return 1;
    }

    public static int getSignalIcon(int level) {
        return SIGNAL_ICONS[Math.max(0, Math.min(4, level))];
    }

    public static int getBatteryIcon(int percent) {
        return BATTERY_ICONS[Math.max(0, Math.min(4, percent / 20))];
    }

    public static void goHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    /**
     * Source 1 is the cropped image at *_theme_path; otherwise the bundled drawable *_theme_id,
     * bg3 by default. The prefix is applock_ or screenlock_.
     */
    public static void loadBackground(Context context, ImageView imageView, boolean isAppLock) {
        SharedPreferences prefs = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        String prefix = isAppLock ? "applock_" : "screenlock_";
        if (prefs.getInt(prefix + "theme_select_from", 3) == 1) {
            Bitmap bitmap = BitmapFactory.decodeFile(prefs.getString(prefix + "theme_path", ""));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
        imageView.setImageResource(prefs.getInt(prefix + "theme_id", R.drawable.bg3));
    }

    public static int getThemeId(int number) {
        return THEMES[number - 1];
    }

    /** The page of a theme drawable: the inverse of getThemeId(page + 1), 0 when unknown. */
    public static int getThemePosition(int themeId) {
        for (int i = 0; i < THEMES.length; i++) {
            if (THEMES[i] == themeId) return i;
        }
        return 0;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
