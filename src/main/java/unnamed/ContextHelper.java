package unnamed;

import android.support.v4.content.ContextCompat;

/** The support library's ContextCompat (permission checks, colours) under the app's name. */
public class ContextHelper extends ContextCompat {
}
