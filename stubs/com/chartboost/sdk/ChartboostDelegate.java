// Stand-in for Chartboost's ads.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didCloseInterstitial(String location) {}
    public void didCompleteRewardedVideo(String location, int reward) {}
    public void didCloseRewardedVideo(String location) {}
}
