package unnamed;

import android.support.v4.app.NotificationCompat;

/** The support library's NotificationCompat, so NotificationHelper.Builder is its Builder. */
public class NotificationHelper extends NotificationCompat {
}
