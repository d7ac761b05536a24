// Stand-in for the ad SDK (play-services-ads is not served): only the members the app calls.
// It serves no ads from anywhere.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Counts as loaded once loadAd is called; show() closes it at once through its listener. Like the
 * SDK, loadAd throws when no ad unit id was set.
 */
public class InterstitialAd {
    private boolean loaded;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty())
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        // Set at once with no request, while the SDK loads asynchronously and reports through the
        // listener.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        loaded = false;
        // Closes at once, unlike the SDK.
        if (adListener != null)
            adListener.onAdClosed();
    }
}
