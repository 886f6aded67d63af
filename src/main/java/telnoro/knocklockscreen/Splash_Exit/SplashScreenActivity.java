/*
 * Launcher entry that starts Starter_Activity and finishes right away, so Back never returns to
 * it.
 */
package telnoro.knocklockscreen.Splash_Exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher entry: opens the start screen. */
public class SplashScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Starter_Activity.class));
        finish();
    }
}
