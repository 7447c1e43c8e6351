/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every request is
 * served one plain placeholder ad so that the app's own ad code runs. Only what the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows its ad as a plain solid box of its size with the word "Ad".
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        float density = getResources().getDisplayMetrics().density;
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(0xFFFFE082);
        removeAllViews();
        addView(box, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
    }
}
