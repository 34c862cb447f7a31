// Stand-in for the Google Mobile Ads SDK's native ads (see ../Ads.kt): it holds no assets.
package com.google.android.gms.ads.nativead

class NativeAd internal constructor() {
    /**
     * Frees nothing here, whereas Google's destroy releases the ad.
     */
    fun destroy() {}

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
