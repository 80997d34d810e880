// Stand-in for Chartboost's ads.
package com.chartboost.sdk;

public final class Chartboost {
    private static ChartboostDelegate delegate;
    private static boolean interstitial, rewardedVideo;

    public static void setDelegate(ChartboostDelegate d) { delegate = d; }
    public static void cacheInterstitial(String location) { interstitial = true; }
    public static boolean hasInterstitial(String location) { return interstitial; }
    public static void cacheRewardedVideo(String location) { rewardedVideo = true; }
    public static boolean hasRewardedVideo(String location) { return rewardedVideo; }

    public static void showInterstitial(String location) {
        if (!interstitial) return;
        interstitial = false;
        delegate.didCloseInterstitial(location);
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideo) return;
        rewardedVideo = false;
        // Calls the delegate at once with a fixed reward of 1; Chartboost plays a video first.
        delegate.didCompleteRewardedVideo(location, 1);
        delegate.didCloseRewardedVideo(location);
    }
}
