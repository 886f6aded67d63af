/*
 * Shows a toggle for fingerprint unlock, backed by the "is_fingerprint_enable" preference. On
 * creation the stored flag is checked against the device: it stays true only on API 23 or later,
 * with sensor hardware, enrolled fingerprints and the flag already set. The result is written back
 * and shown through the view's selected state. A tap turns the feature off, or turns it on only
 * when fingerprints are enrolled. Otherwise it offers the security settings screen, and on return
 * from that screen the tap is replayed through onActivityResult.
 */
package telnoro.knocklockscreen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class FingerprintSettingActivity extends AppCompatActivity {

    @BindView(R.id.tv_enable_fingerprint)
    TextView tvEnableFingerprint;

    private SharedPreferences prefs;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fingerprint_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);

        // isFingerprintEnabled also requires the stored flag, so this step can only clear it,
        // never set it. For example, if all fingerprints were removed in settings, the flag is
        // reset to false here.
        if (isFingerprintEnabled()) {
            this.prefs.edit().putBoolean("is_fingerprint_enable", true).apply();
            tvEnableFingerprint.setSelected(true);
        } else {
            this.prefs.edit().putBoolean("is_fingerprint_enable", false).apply();
            tvEnableFingerprint.setSelected(false);
        }
    }

    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.tv_enable_fingerprint)
    public void onClick(View view) {
        // Turning the feature off needs no hardware check.
        if (prefs.getBoolean("is_fingerprint_enable", false)) {
            prefs.edit().putBoolean("is_fingerprint_enable", false).apply();
            tvEnableFingerprint.setSelected(false);
        } else if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            // With no fingerprint service or no sensor, the tap does nothing and the feature stays
            // off; below API 23 the tap does nothing either.
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            } else if (fingerprintManager.hasEnrolledFingerprints()) {
                prefs.edit().putBoolean("is_fingerprint_enable", true).apply();
                tvEnableFingerprint.setSelected(true);
            } else {
                // A sensor is present but no finger is enrolled, so the user is offered the system
                // screen to enroll one first.
                showEnrollDialog();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1112) {
            // This replays the tap whatever resultCode is. The flag is still off, so enrollment is
            // checked again: the feature turns on if a finger is now enrolled, otherwise the
            // dialog appears again.
            tvEnableFingerprint.performClick();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void showEnrollDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.fingerauth_dialog_header);
        builder.setMessage(R.string.fingerauth_dialog_message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Request code 1112 must match the one checked in onActivityResult.
                FingerprintSettingActivity.this.startActivityForResult(new Intent("android.settings.SECURITY_SETTINGS"), 1112);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * All four conditions must hold: API 23 or later, sensor hardware, at least one enrolled
     * fingerprint, and the stored flag.
     */
    private boolean isFingerprintEnabled() {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        // A device without a fingerprint sensor may have no fingerprint service at all.
        return fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()
                && prefs.getBoolean("is_fingerprint_enable", false);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
