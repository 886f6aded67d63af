package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Fetches the more-apps feed once in the background and keeps it as splash1_json in the
 * preference file named by the app name it is given, where the start screen reads it.
 */
public class SplashFetchTask extends AsyncTask<String, Void, Void> {
    private final Context context;

    public SplashFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(final String... appName) {
        RemoteRequest.fetch("", "splash_30/" + AppConstants.versionCode, false, new RemoteRequest.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                context.getSharedPreferences(appName[0], Context.MODE_PRIVATE).edit().putString("splash1_json", response).apply();
            }

            @Override
            public void onFailure(int statusCode, String response) {
            }
        });
        return null;
    }
}
