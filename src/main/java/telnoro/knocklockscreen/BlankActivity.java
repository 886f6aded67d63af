/*
 * Shows a full-screen blank layout and keeps it open until a broadcast with the Background action
 * arrives. onCreate registers a receiver whose onReceive finishes the activity, and onDestroy
 * unregisters it, so the receiver lives only as long as this instance.
 */
package telnoro.knocklockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Full-screen activity that stays open until a broadcast with action
 * "telnoro.knocklockscreen.Background" arrives, then finishes itself.
 */
public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        System.out.println("BlanakActivity.onCreate()");
        // Registered right after the layout is set, so a broadcast can close the activity from the
        // moment it is created.
        registerCloseActivityReceiver();
    }

    private BroadcastReceiver closeReceiver;

    private void registerCloseActivityReceiver() {
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("BlanakActivity.registerCloseActivityReceiver().new BroadcastReceiver() {...}.onReceive()");
                finish();
            }
        };
        registerReceiver(closeReceiver, new IntentFilter("telnoro.knocklockscreen.Background"));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("BlankActivity.onDestroy()");
        // The guard skips unregistering when registration never happened; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if(closeReceiver != null)
            unregisterReceiver(closeReceiver);
    }
}
