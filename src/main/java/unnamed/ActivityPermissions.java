package unnamed;

import android.support.v4.app.ActivityCompat;

/** The support library's ActivityCompat (permission requests) under the app's name. */
public class ActivityPermissions extends ActivityCompat {
}
