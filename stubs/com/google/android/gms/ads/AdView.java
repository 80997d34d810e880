// Stand-in for Google Mobile Ads' banner: a grey 320 by 50 dp bar.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) { super(context); }

    /**
     * Takes no AdRequest here, unlike Google Mobile Ads.
     */
    public void loadAd() {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(Color.DKGRAY);
    }
}
