// Stand-in for Unity Ads.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum FinishState { SKIPPED, COMPLETED }
    public enum UnityAdsError {}

    private static IUnityAdsListener listener;

    public static void setListener(IUnityAdsListener l) { listener = l; }

    /**
     * Always finishes COMPLETED at once, with no ad played.
     */
    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
