package telnoro.knocklockscreen.Splash_Exit;

import android.app.Activity;
import android.os.Bundle;

/** Opened when the start screen is left: it ends the app. */
public class Back_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
