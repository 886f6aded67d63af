/* Stand-in for the interstitial ads SDK (an AdMob-like one), which is not rebuilt here: no ad ever loads. */
package unnamed;

import android.content.Context;

public class FullScreenAd {
    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad opens, loads or closes, so the listener is never called. */
    public void setAdListener(FullScreenAdListener listener) {
    }

    /** Loads nothing: there is no fill, so isLoaded stays false. */
    public void loadAd(AdRequestParams request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as no ad is ever loaded. */
    public void show() {
    }
}
