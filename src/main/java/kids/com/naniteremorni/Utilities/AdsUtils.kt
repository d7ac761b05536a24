/*
 * Holds one shared interstitial ad and reloads it around each show. loadInterstitial replaces the
 * held instance with a new one and starts its request. showInterstitialAdIfLoaded shows the ad
 * only when it is loaded, then runs the caller's callback and starts a fresh load after the ad
 * closes.
 */
package kids.com.naniteremorni.Utilities

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import kids.com.naniteremorni.R

object AdsUtils {
    var interstitialAd: InterstitialAd? = null

    internal fun loadInterstitial(context:Context) {
        interstitialAd = InterstitialAd(context)
        interstitialAd?.adUnitId = context.getString(R.string.interstitial_ad)

        val adRequest = AdRequest.Builder().build()
        interstitialAd?.loadAd(adRequest)
    }

    /**
     * adClicked runs only from onAdClosed. On a false return it is never called, so the caller
     * must continue its own flow.
     */
    fun showInterstitialAdIfLoaded(context: Context,adClicked: ()->Unit):Boolean {
        if (interstitialAd?.isLoaded == true) {
            interstitialAd?.adListener = object : AdListener() {
                override fun onAdClosed() {
                    // Continue the caller's flow, then prepare the next ad.
                    adClicked()
                    loadInterstitial(context)
                }
            }
            interstitialAd?.show()
            return true
        } else {
            // No ad ready yet: start loading one for a later call.
            loadInterstitial(context)
            return false
        }
    }
}
