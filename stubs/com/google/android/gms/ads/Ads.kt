// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
// this project calls. A load succeeds for a well-formed Admob ad unit id and fails otherwise; each
// outcome is posted to the main thread, as the SDK delivers it.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem

private val AD_UNIT_ID = Regex("ca-app-pub-\\d{16}/\\d{10}")

internal fun postToMain(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}

/**
 * Success here depends only on the id's form, and no request is sent. The Google SDK fetches the
 * ad, so a well-formed id can still fail there.
 */
internal fun postLoad(adUnitId: String?, loaded: () -> Unit, failed: (LoadAdError) -> Unit) = postToMain {
    if (adUnitId != null && AD_UNIT_ID.matches(adUnitId)) loaded()
    else failed(LoadAdError("Invalid ad unit id: $adUnitId"))
}

class LoadAdError(val message: String)

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)

        /**
         * The height is fixed at 50 here, while the Google SDK derives the anchored adaptive
         * height from the device.
         */
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

/** Keywords target real ads, which this stand-in has none of, so they are taken and dropped. */
class AdRequest private constructor() {
    class Builder {
        fun addKeyword(keyword: String) = this
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

class AdView(context: Context) : View(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) = postLoad(adUnitId, { adListener?.onAdLoaded() }, { adListener?.onAdFailedToLoad(it) })
}

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) = builder.run {
        postLoad(adUnitId, { nativeAdListener?.onNativeAdLoaded(NativeAd()) }, { adListener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var nativeAdListener: NativeAd.OnNativeAdLoadedListener? = null
        internal var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeAdListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(this)
    }
}
