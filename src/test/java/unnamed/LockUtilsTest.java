/*
 * Tests LockUtils helpers under native graphics, so bitmaps carry real pixels. Theme page numbers
 * and drawable ids must map back and forth. The background image is chosen from the cropped file,
 * the theme or the bg3 default. Clock digits stay four ASCII characters in any locale, and signal
 * levels and battery icons follow their thresholds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import telnoro.knocklockscreen.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockUtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void themePositionsAndIdsAreInverseAndTheLastIsTheTransparentWallpaper() {
        // Pages 0 to 13 map to ids of themes 1 to 14 and back, so getThemePosition(getThemeId(page
        // + 1)) returns page.
        for (int page = 0; page < 14; page++) {
            assertEquals(page, LockUtils.getThemePosition(LockUtils.getThemeId(page + 1)));
        }
        assertEquals(R.drawable.bg1, LockUtils.getThemeId(1));
        assertEquals(R.drawable.bg_trans, LockUtils.getThemeId(14));
        // An id of 0 gives position 0, the same as the first theme.
        assertEquals(0, LockUtils.getThemePosition(0));
    }

    /** The colour of the shown image: each bundled theme is one solid colour (bg3 purple, bg7 cyan). */
    static int pixel(ImageView view) {
        // Reads the top-left pixel; native graphics mode makes this the real decoded colour.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void theBackgroundIsTheCroppedFileWhenChosenAndPresentElseTheThemeElseBg3() throws Exception {
        File cropped = new File(app.getFilesDir(), "cropped_bg.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A 30 by 50 JPEG whose width of 30 tells it apart from any bundled theme drawable.
            Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The app lock picks the file (select_from 1) that exists, with bg7 as its theme. The
        // screen lock also picks a file, but its path is missing and it has no theme id.
        app.getSharedPreferences("knock_lock_pref", 0).edit().putInt("applock_theme_select_from", 1)
                .putString("applock_theme_path", cropped.getPath()).putInt("applock_theme_id", R.drawable.bg7)
                .putInt("screenlock_theme_select_from", 1).putString("screenlock_theme_path", "/missing.jpg").commit();
        ImageView view = new ImageView(app);
        LockUtils.loadBackground(app, view, true);
        assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // The missing screen-lock file falls back to bg3, read here as purple.
        LockUtils.loadBackground(app, view, false);
        assertEquals(Color.parseColor("#8E24AA"), pixel(view));
        // select_from 3 makes the app lock use its theme id, bg7, read as cyan.
        app.getSharedPreferences("knock_lock_pref", 0).edit().putInt("applock_theme_select_from", 3).commit();
        LockUtils.loadBackground(app, view, true);
        assertEquals(Color.parseColor("#00ACC1"), pixel(view));
    }

    @Test
    public void timeDigitsStayAsciiInEveryLocaleAndSignalLevelsFollowTheAsu() {
        Locale before = Locale.getDefault();
        try {
            // A locale whose number formatting may use non-ASCII digits. The formatted time must
            // still be four ASCII digits.
            Locale.setDefault(new Locale("ar", "EG"));
            assertTrue(LockUtils.formatCurrentTime("HHmm").matches("[0-9]{4}"));
        } finally {
            Locale.setDefault(before);
        }
        // 99 gives 0, 2 gives 0, 3 gives 1, 5 gives 2, 8 gives 3, and 12 and 31 both give the top
        // level 4.
        int[] asu = {99, 2, 3, 5, 8, 12, 31};
        int[] level = {0, 0, 1, 2, 3, 4, 4};
        for (int i = 0; i < asu.length; i++) {
            assertEquals(level[i], LockUtils.getSignalLevel(asu[i]));
        }
        // A full battery maps to battery_4 and 5 percent to battery_0.
        assertEquals(R.drawable.battery_4, LockUtils.getBatteryIcon(100));
        assertEquals(R.drawable.battery_0, LockUtils.getBatteryIcon(5));
    }
}
