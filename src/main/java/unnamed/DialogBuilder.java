package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** The support library's AlertDialog, so DialogBuilder.Builder is its Builder. */
public class DialogBuilder extends AlertDialog {
    protected DialogBuilder(Context context) {
        super(context);
    }
}
