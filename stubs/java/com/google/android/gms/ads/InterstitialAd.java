// Stand-in for the ad SDK (play-services-ads is not served): only the members the app calls.
// It serves no ads from anywhere.
package com.google.android.gms.ads;

import android.content.Context;

/** Counts as loaded once loadAd is called; show() closes it at once through its listener. */
public class InterstitialAd {
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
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
        if (adListener != null)
            adListener.onAdClosed();
    }
}
