// Stand-in for the StartApp SDK's native ads (see ../../adsbase/StartAppSDK.kt): the ads hold no
// assets, so image settings are taken and dropped.
package com.startapp.sdk.ads.nativead

import android.content.Context
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class NativeAdDetails internal constructor()

class NativeAdPreferences {
    internal var adsNumber = 1

    fun setAdsNumber(number: Int) = apply { adsNumber = number }
    fun setAutoBitmapDownload(download: Boolean) = this
    fun setPrimaryImageSize(size: Int) = this
    fun setSecondaryImageSize(size: Int) = this
}

class StartAppNativeAd(context: Context) : Ad() {
    val nativeAds = ArrayList<NativeAdDetails>()

    fun loadAd(preferences: NativeAdPreferences, listener: AdEventListener) = load(listener) {
        nativeAds.clear()
        // Always gives exactly adsNumber ads here; StartApp returns up to that many.
        repeat(preferences.adsNumber) { nativeAds.add(NativeAdDetails()) }
    }
}
