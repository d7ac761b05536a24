// Stand-in for the ad SDK (play-services-ads is not served): only the members the app calls.
// It serves no ads from anywhere.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A native ad loader whose loads never deliver an ad. */
public class AdLoader {
    public boolean isLoading() {
        return false;
    }

    /**
     * Requests nothing, so no native ad ever reaches the listener, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
