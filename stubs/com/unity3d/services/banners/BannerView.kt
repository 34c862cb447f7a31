// Stand-in for the Unity Ads SDK's banner (see com/unity3d/ads/UnityAds.kt).
package com.unity3d.services.banners

import android.app.Activity
import android.content.Context
import android.view.View
import com.unity3d.ads.UnityAds

class BannerErrorInfo(val errorMessage: String)

class UnityBannerSize(val width: Int, val height: Int) {
    companion object {
        /**
         * Always 320 by 50 here, whereas Unity sizes the dynamic banner to the device.
         */
        fun getDynamicSize(context: Context) = UnityBannerSize(320, 50)
    }
}

class BannerView(activity: Activity, private val placementId: String, size: UnityBannerSize) : View(activity) {
    var listener: IListener? = null

    fun load() = UnityAds.post {
        if (UnityAds.canLoad(placementId)) listener?.onBannerLoaded(this)
        else listener?.onBannerFailedToLoad(this, BannerErrorInfo("Cannot load banner '$placementId'"))
    }

    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView)
        fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo)
    }
}
