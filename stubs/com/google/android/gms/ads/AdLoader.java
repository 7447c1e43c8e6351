/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every request is
 * served one plain placeholder ad so that the app's own ad code runs. Only what the app calls.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Serves each request one placeholder native ad: headline, body, call to action, advertiser and a
 * star rating, with no icon, price or store.
 */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
        this.onNativeAdLoadedListener = onNativeAdLoadedListener;
    }

    public void loadAd(AdRequest adRequest) {
        onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd("Placeholder ad",
                "Served by the stand-in ad network.", "Open", "Stand-in advertiser", 4.0));
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;

        public Builder(android.content.Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onNativeAdLoadedListener);
        }
    }
}
