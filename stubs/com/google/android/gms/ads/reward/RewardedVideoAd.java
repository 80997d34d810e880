// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads.reward;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener l) { listener = l; }
    public boolean isLoaded() { return loaded; }

    public void loadAd() {
        loaded = true;
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    /**
     * Sends only reward then close, skipping opened, started and completed.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onRewarded(new RewardItem() {});
        listener.onRewardedVideoAdClosed();
    }
}
