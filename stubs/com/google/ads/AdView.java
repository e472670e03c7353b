/* Stand-in for the Google ads banner: a plain empty view that never serves an ad. */
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    /**
     * The real AdView requests an ad here; this one only logs.
     */
    public void loadAd(AdRequest request) {
        Log.v("ads", "stand-in: no ad is served");
    }

    public void destroy() {
    }
}
