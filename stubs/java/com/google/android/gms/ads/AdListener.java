// Stand-in for the ad SDK (play-services-ads is not served): only the members the app calls.
// It serves no ads from anywhere.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
