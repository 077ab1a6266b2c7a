/*
 * Plain stand-in written for this project, not the vendor's code: the Google Mobile Ads SDK
 * (com.google.android.gms:play-services-ads) is not served by any registry reachable here.
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner view that shows no ad. Usable in XML layouts. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
