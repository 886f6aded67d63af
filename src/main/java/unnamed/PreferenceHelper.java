/*
 * Stores string preferences in a private SharedPreferences file named after the app_name string
 * resource. Each getInstance call replaces the static context and file name, so later reads and
 * writes use the most recent caller's context. A missing key reads as an empty string, and writes
 * are committed synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import telnoro.knocklockscreen.R;

public class PreferenceHelper {
    private static PreferenceHelper instance;
    private static Context context;
    public static String prefsName;

    public static PreferenceHelper getInstance(Context context) {
        PreferenceHelper.context = context;
        PreferenceHelper.prefsName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public String getPreference(String key) {
        if (context != null) {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
        }
        return "";
    }

    public void setPreference(String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }
}
