/*
 * Inflates a native ad layout into itself, connects the layout's asset views to a
 * UnifiedNativeAdView, and keeps that ad view hidden until an ad is filled in. Every constructor
 * calls init, which runs initView. initView then calls loadNativeAd, which builds an AdLoader only
 * when nativeAdId holds a non-empty id. When the loader delivers an ad, setAdView copies the ad's
 * assets into the connected views, shows the ad view and registers the ad with it.
 */
package com.solmenia.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import baby.com.naniteremorni.R

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class CustomNativeAdView : FrameLayout {

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    /**
     * attrs and defStyle are accepted but not read, so all three constructors run the same setup.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        initView()
    }

    /**
     * Kept as a field so the load callback can check its loading state. It stays null until
     * loadNativeAd builds a loader.
     */
    private var adLoader: AdLoader? = null

    private var nativeAdId: String? = null
    protected var showAd: Boolean = true

    private fun initView() {

        // attachToRoot is true, so the returned view is this FrameLayout with the inflated layout
        // as a child, and the findViewById calls below search beneath it.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_native_ad, this, true)
        val adView: UnifiedNativeAdView = view.findViewById(R.id.adView)

        // assigning View
        adView.mediaView = view.findViewById(R.id.ad_media);
        adView.headlineView = view.findViewById(R.id.ad_headline);
        adView.bodyView = view.findViewById(R.id.ad_body);
        adView.callToActionView = view.findViewById(R.id.ad_call_to_action);
        adView.iconView = view.findViewById(R.id.ad_icon);
        adView.priceView = view.findViewById(R.id.ad_price);
        adView.starRatingView = view.findViewById(R.id.ad_stars);
        adView.storeView = view.findViewById(R.id.ad_store);
        adView.advertiserView = view.findViewById(R.id.ad_advertiser);

        // Hidden so that no empty ad frame appears before setAdView fills it and sets it back to
        // VISIBLE.
        adView.visibility = View.GONE

        //Init NativeAd
        loadNativeAd(view, adView)

    }

    private fun loadNativeAd(view: View, adView: UnifiedNativeAdView) {
        // When the id is null or empty, no request is sent and the ad view stays GONE.
        nativeAdId?.let {
            if(it.isNotEmpty()) {
                adLoader = AdLoader.Builder(context, it)
                    .forUnifiedNativeAd { nativeAd ->
                        if (adLoader == null || adLoader!!.isLoading) {
                            return@forUnifiedNativeAd
                        }
                        // Reached only when the loader exists and does not report isLoading;
                        // otherwise the delivered ad is dropped.
                        if (nativeAd != null) {
                            setAdView(nativeAd, view, adView)
                        }
                    }.build()
                adLoader!!.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Each asset view is cast to the widget type the layout is expected to hold, so a different
     * widget at that id throws ClassCastException here.
     */
    fun setAdView(nativeAd: UnifiedNativeAd, view: View, adView: UnifiedNativeAdView) {
        adView.headlineView.apply {
            (this as TextView).text = nativeAd.headline
        }
        adView.bodyView.apply {
            (this as TextView).text = nativeAd.body
        }
        adView.callToActionView.apply {
            (this as Button).text = nativeAd.callToAction
        }
        // Optional assets that are null become INVISIBLE rather than GONE, so they keep their
        // space and the layout does not shift from one ad to the next.
        nativeAd.icon.let { icon ->
            if (icon == null) {
                adView.iconView.visibility = View.INVISIBLE
            } else {
                adView.iconView.apply {
                    (this as ImageView).setImageDrawable(icon.drawable)
                    this.visibility = View.VISIBLE
                }
            }
        }
        nativeAd.price.let { price ->
            if (price == null) {
                adView.priceView.visibility = View.INVISIBLE
            } else {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = price
            }
        }
        nativeAd.store.let { store ->
            if (store == null) {
                adView.storeView.visibility = View.INVISIBLE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = store
            }
        }
        nativeAd.starRating.let { starRating ->
            if (starRating == null) {
                adView.starRatingView.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = starRating.toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }
        }
        nativeAd.advertiser.let { advertiser ->
            if (advertiser == null) {
                adView.advertiserView.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = advertiser
                adView.advertiserView.visibility = View.VISIBLE
            }
        }
        adView.visibility = View.VISIBLE
        // Called last, once every asset view holds the ad's content and the ad view is visible.
        adView.setNativeAd(nativeAd);
    }


}
