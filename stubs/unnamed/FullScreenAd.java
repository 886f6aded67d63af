/* Stand-in for the interstitial ads SDK (an AdMob-like one), which is not rebuilt here: no ad ever loads. */
package unnamed;

import android.content.Context;

public class FullScreenAd {
    private String adUnitId;
    private FullScreenAdListener listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(FullScreenAdListener listener) {
        this.listener = listener;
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
