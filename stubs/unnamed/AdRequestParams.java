/* Stand-in for the interstitial ads SDK (an AdMob-like one), which is not rebuilt here: no ad ever loads. */
package unnamed;

public class AdRequestParams {
    private AdRequestParams() {
    }

    public static class Builder {
        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
