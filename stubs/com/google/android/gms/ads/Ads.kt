// Stand-in for Google Mobile Ads, which can't be had here: no network, no ad shows. An
// interstitial loads at once, and show() closes it at once.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

object MobileAds {
    fun initialize(context: Context, applicationId: String) = Log.i("Ads", "initialize $applicationId")
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

class NativeExpressAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) = Log.i("Ads", "NativeExpressAdView loadAd: no ad shows")
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    /**
     * Runs even when no ad is loaded and calls onAdClosed at once, whereas Google's InterstitialAd
     * shows nothing when no ad is loaded.
     */
    fun show() {
        Log.i("Ads", "InterstitialAd show $adUnitId")
        isLoaded = false
        adListener?.onAdClosed()
    }
}
