/* Stand-in for the interstitial ads SDK (an AdMob-like one), which is not rebuilt here: no ad ever loads. */
package unnamed;

public interface FullScreenAdListener {
    void onAdOpened();

    void onAdLoaded();

    void onAdClosed();
}
