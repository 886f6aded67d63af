/*
 * Connects FingerprintSettingActivity to its layout: the constructor finds the toggle view in the
 * given root, stores it in the activity's field and attaches the click listener. unbind undoes
 * both and drops the references it held.
 */
package telnoro.knocklockscreen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


/**
 * Binds tvEnableFingerprint and routes its clicks to onClick. DebouncingOnClickListener drops
 * clicks fired in quick succession.
 */
public class FingerprintSettingActivity_ViewBinding implements Unbinder {
    private FingerprintSettingActivity target;
    private View sourceView;
    
    public FingerprintSettingActivity_ViewBinding(FingerprintSettingActivity fingerprintSettingActivity, View view) {
        this.target = fingerprintSettingActivity;
        // The view is looked up in the root passed in, not through the activity, and cast to
        // TextView.
        fingerprintSettingActivity.tvEnableFingerprint = Utils.findOptionalViewAsType(view, R.id.tv_enable_fingerprint, "field 'tvEnableFingerprint'", TextView.class);
        this.sourceView = fingerprintSettingActivity.tvEnableFingerprint;
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fingerprintSettingActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call returns at once, because the first call has already cleared target.
        if (target == null) {
            return;
        }
        target.tvEnableFingerprint = null;
        target = null;
        // Removing the listener drops the anonymous listener, which holds a reference to the
        // activity.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
