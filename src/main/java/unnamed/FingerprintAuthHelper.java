/*
 * Runs one fingerprint authentication through the platform FingerprintManager and reports the
 * outcome to an AuthCallback. Each authenticate call resets the failure count. A cap set through
 * the chainable setMaxAttempts turns the last allowed mismatch into a cancel plus onError. Without
 * a cap the limit is Integer.MAX_VALUE, so mismatches keep reporting onFailure, and platform
 * errors go straight to onError.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Listens for one fingerprint unlock. A finger that does not match reports onFailure until the
 * maximum number of attempts, then onError; success, error and lockout stop the listening.
 */
@TargetApi(23)
public class FingerprintAuthHelper {
    private final FingerprintManager fingerprintManager;
    private int maxAttempts = Integer.MAX_VALUE;
    private int failedAttempts;

    public interface AuthCallback {
        void onSuccess();

        void onFailure();

        void onError();
    }

    public FingerprintAuthHelper(Context context) {
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public FingerprintAuthHelper setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
        return this;
    }

    public void authenticate(final AuthCallback callback) {
        final CancellationSignal cancellation = new CancellationSignal();
        failedAttempts = 0;
        fingerprintManager.authenticate(null, cancellation, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                // The pre-increment counts this mismatch first. With maxAttempts 3, mismatches one
                // and two report onFailure and the third cancels and reports onError. A cap of 1
                // or less ends on the first mismatch.
                if (++failedAttempts < maxAttempts) {
                    callback.onFailure();
                } else {
                    cancellation.cancel();
                    callback.onError();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                callback.onError();
            }
        }, null);
    }
}
