/*
 * Loads and shows banner, interstitial, native and rewarded ads from AdMob, StartApp and Unity,
 * treating AdConfig.networkOrder as a fallback chain. loadAd2 and showAd take the name of a
 * network and act on the entry after it, so each failure callback built here passes its own
 * network name back to move one step down the list. Ads, readiness flags and stored listeners live
 * on holders from mAdManager; some load methods write to them and showAd reads them. Successful
 * interstitial loads notify the fallbackListener field, while showAd reports the end of the list
 * through its own listener.
 */
package app.ads

import android.util.DisplayMetrics
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.StartAppAd
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.unity3d.services.core.properties.SdkProperties
import adnetworks.AdManager
import adnetworks.AdmobBannerListener
import adnetworks.AdmobInterstitialLoadCallback
import adnetworks.AdmobNativeAdListener
import adnetworks.AdmobNativeFailureListener
import adnetworks.StartAppAdListener
import adnetworks.StartAppBannerListener
import adnetworks.StartAppNativeListener
import adnetworks.StartAppNativeSecondaryListener
import adnetworks.StartAppShowListener
import adnetworks.UnityBannerListener
import adnetworks.UnityInterstitialLoadListener
import adnetworks.UnityInterstitialShowListener
import adnetworks.UnityRewardedLoadListener
import logging.Clog

object AdController {

    /**
     * lateinit, so any load or show before assignment throws UninitializedPropertyAccessException;
     * startAppHolder is also dereferenced with !!, so StartApp paths throw when it is null.
     */
    lateinit var mAdManager: AdManager
    /**
     * Notified when an interstitial finishes loading and by AdmobRewardedListener; while it is
     * null those notifications are dropped.
     */
    var fallbackListener: AdFallbackListener? = null

    /**
     * Loads adType from the network listed right after firstNetwork, so firstNetwork is the one
     * giving up. With [ADMOB, UNITY], loadAd2(BANNER, "ADMOB", view) calls loadUnityBanner(view),
     * while loadAd2(BANNER, "UNITY") has no next entry and loads nothing. A missing firstNetwork
     * or an empty or unrecognized next name also loads nothing. banner must be non-null for
     * BANNER, because each banner branch uses !!.
     */
    fun loadAd2(adType: AdType, firstNetwork: String, banner: LinearLayoutCompat? = null) {
        for (network in AdConfig.networkOrder.withIndex()) {
            if (network.value == firstNetwork && (network.index + 1) < AdConfig.networkOrder.size && AdConfig.networkOrder[network.index + 1].isNotEmpty()) {
                when (AdConfig.networkOrder[network.index + 1]) {
                    "ADMOB" -> when (adType) {
                        AdType.BANNER -> loadAdmobBanner(banner!!)
                        AdType.INTER -> loadAdmobInterstitial()
                        AdType.NATIVE -> loadAdmobNative()
                        // There is no AdMob rewarded loader here, so a rewarded chain stops at
                        // AdMob and later entries are not tried.
                        AdType.REWARDED -> {}
                    }
                    "STARTAPP" -> when (adType) {
                        AdType.BANNER -> loadStartAppBanner(banner!!)
                        AdType.INTER -> loadStartAppVideo()
                        AdType.NATIVE -> loadStartAppNative()
                        // StartApp has no rewarded loader, so recursing with STARTAPP hands the
                        // request to the entry after StartApp.
                        AdType.REWARDED -> loadAd2(AdType.REWARDED, "STARTAPP")
                    }
                    "UNITY" -> when (adType) {
                        AdType.BANNER -> loadUnityBanner(banner!!)
                        AdType.INTER -> loadUnityInterstitial()
                        // Unity has no native loader, so recursing with UNITY hands the request to
                        // the entry after Unity.
                        AdType.NATIVE -> loadAd2(AdType.NATIVE, "UNITY")
                        AdType.REWARDED -> loadUnityRewarded()
                    }
                }
                break
            }
        }
    }


    /**
     * Shows the interstitial of the network after firstNetwork; a network with nothing ready
     * recurses with its own name to move on. With [ADMOB, UNITY], showAd(l, "ADMOB") checks Unity;
     * if Unity is not ready, it calls showAd(l, "UNITY"), which finds no next entry and calls
     * l.onFallback(). If firstNetwork is absent, nothing is shown and l is never called. The
     * parameter shadows the fallbackListener field.
     */
    fun showAd(fallbackListener: AdFallbackListener, firstNetwork: String) {
        for (network in AdConfig.networkOrder.withIndex()) {
            if (network.value == firstNetwork) {

                if ((network.index + 1) < AdConfig.networkOrder.size && AdConfig.networkOrder[network.index + 1].isNotEmpty()) {
                    when (AdConfig.networkOrder[network.index + 1]) {
                        "ADMOB" -> {
                            mAdManager.admobHolder().run {
                                // A non-null interstitialAd is shown on the holder's activity;
                                // null means nothing is loaded, so the chain moves past AdMob.
                                interstitialAd?.let {
                                    it.show(activity)
                                } ?: run {
                                    showAd(fallbackListener, "ADMOB")
                                }
                            }
                        }
                        "STARTAPP" -> {
                            mAdManager.startAppHolder!!.run {
                                // This callback reruns showAd past StartApp; it goes to the show
                                // listener and is invoked directly when startAppAd is null.
                                val retryCallback = StartAppRetryCallback(fallbackListener)
                                startAppAd?.showAd(StartAppShowListener(this, retryCallback))
                                if (startAppAd == null) retryCallback.invoke()
                            }
                        }
                        "UNITY" -> {
                            mAdManager.unityHolder().run {
                                if (isInterstitialAdReady) {
                                    UnityAds.show(
                                        activity,
                                        AdConfig.unityInterstitialPlacement,
                                        UnityAdsShowOptions(),
                                        unityInterstitialShowListener
                                    )
                                    // Cleared right after showing so that a later showAd does not
                                    // present the same loaded ad again.
                                    isInterstitialAdReady = false
                                } else {
                                    showAd(fallbackListener, "UNITY")
                                }
                            }
                        }
                    }
                    // Returning here means the fallback below runs only when firstNetwork is last
                    // or is followed by an empty name.
                    return
                } else fallbackListener.onFallback()
            }
        }
    }

    /**
     * Builds an anchored adaptive AdMob banner sized to the container width and loads it; on error
     * the callback logs and moves to the next network's banner. An empty admobBannerId does
     * nothing and triggers no fallback.
     */
    fun loadAdmobBanner(banner: LinearLayoutCompat) {
        if (AdConfig.admobBannerId.isNotEmpty()) {
            mAdManager.admobHolder().run {
                val callback = object : AdErrorCallback {
                    override fun onError(errorMsg: String) {
                        if (Clog.getLogLevel() > 0) Clog.e(errorMsg)
                        loadAd2(AdType.BANNER, "ADMOB", banner)
                    }
                }
                val adView = AdView(banner.context)
                val windowManager = activity.windowManager
                val display = windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val density = outMetrics.density
                var adWidthPixels = banner.width.toFloat()
                // A container that has not been laid out yet reports width 0, so the screen width
                // is used instead.
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }
                // Adaptive sizing takes dp: a 1080 px width at density 2.75 gives 392.7, which is
                // truncated to 392.
                val adWidth = (adWidthPixels / density).toInt()
                var adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                if (adSize == null) adSize = AdSize.BANNER
                adView.adSize = adSize
                adView.adUnitId = AdConfig.admobBannerId
                val adRequest = AdRequest.Builder().run {
                    addKeyword(AdConfig.keywordCar)
                    addKeyword(AdConfig.keywordFashion)
                    addKeyword(AdConfig.keywordInsurance)
                    addKeyword(AdConfig.keywordSport)
                    addKeyword(AdConfig.keywordHealth)
                    build()
                }
                adView.adListener = AdmobBannerListener(banner, adView, callback)
                adView.loadAd(adRequest)
            }
        }
    }

    /**
     * Places a StartApp banner in the container, and its listener routes load errors, after
     * logging, to the next network's banner. startAppBannerId is only checked for emptiness here.
     */
    fun loadStartAppBanner(banner: LinearLayoutCompat) {
        if (AdConfig.startAppBannerId.isNotEmpty()) {
            mAdManager.startAppHolder!!
            val callback = object : AdErrorCallback {
                override fun onError(errorMsg: String) {
                    if (Clog.getLogLevel() > 0) Clog.e(errorMsg)
                    loadAd2(AdType.BANNER, "STARTAPP", banner)
                }
            }
            val startAppBanner = Banner(banner.context, StartAppBannerListener(callback))
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // Clearing first leaves the StartApp banner as the container's only child, filling it
            // in both directions.
            banner.removeAllViews()
            banner.addView(startAppBanner, params)
        }
    }

    /**
     * Builds a Unity banner sized from the activity; errors go through the callback to the next
     * network's banner.
     */
    fun loadUnityBanner(banner: LinearLayoutCompat) {
        if (AdConfig.unityBannerPlacement.isNotEmpty()) {
            mAdManager.unityHolder().run {
                val callback = object : AdErrorCallback {
                    override fun onError(errorMsg: String) {
                        if (Clog.getLogLevel() > 0) Clog.e(errorMsg)
                        loadAd2(AdType.BANNER, "UNITY", banner)
                    }
                }
                val bannerView = BannerView(
                    activity,
                    AdConfig.unityBannerPlacement,
                    UnityBannerSize.getDynamicSize(activity)
                )
                bannerView.listener = UnityBannerListener(banner, callback)
                // If the SDK is not initialized, the load is skipped and the callback moves on at
                // once, so no view is added.
                if (!SdkProperties.isInitialized()) {
                    callback.onError("unity sdk not initialized")
                } else {
                    bannerView.load()
                    banner.addView(bannerView)
                }
            }
        }
    }

    /**
     * Loads an AdMob interstitial with the keyworded request. onLoaded notifies the
     * fallbackListener field, and onFailed logs and tries the next network's interstitial.
     */
    fun loadAdmobInterstitial() {
        mAdManager.admobHolder().run {
            val callback = object : AdLoadCallback {
                override fun onLoaded() {
                    fallbackListener?.onFallback()
                }

                override fun onFailed(msg: String) {
                    if (Clog.getLogLevel() > 0) Clog.e(msg)
                    loadAd2(AdType.INTER, "ADMOB")
                }
            }
            val adRequest = AdRequest.Builder().run {
                addKeyword(AdConfig.keywordCar)
                addKeyword(AdConfig.keywordFashion)
                addKeyword(AdConfig.keywordInsurance)
                addKeyword(AdConfig.keywordSport)
                addKeyword(AdConfig.keywordHealth)
                build()
            }
            InterstitialAd.load(
                activity,
                AdConfig.admobInterstitialId,
                adRequest,
                AdmobInterstitialLoadCallback(callback, this, adRequest)
            )
        }
    }

    /**
     * Loads a Unity interstitial; an uninitialized SDK fails at once, so the chain moves past
     * Unity.
     */
    private fun loadUnityInterstitial() {
        mAdManager.unityHolder().run {
            val callback = object : AdLoadCallback {
                override fun onLoaded() {
                    fallbackListener?.onFallback()
                }

                override fun onFailed(msg: String) {
                    if (Clog.getLogLevel() > 0) Clog.e(msg)
                    loadAd2(AdType.INTER, "UNITY")
                }
            }
            if (!SdkProperties.isInitialized()) {
                callback.onFailed("unity sdk not initialized")
            } else {
                UnityAds.load(AdConfig.unityInterstitialPlacement, UnityInterstitialLoadListener(callback, this))
                // The show listener shares the load callback and is stored on the holder, where
                // showAd's Unity branch uses it, so this load must come before that show.
                unityInterstitialShowListener = UnityInterstitialShowListener(callback, this)
            }
        }
    }

    /**
     * Loads a Unity rewarded ad; an uninitialized SDK or a reported error sends the rewarded
     * request to the network after Unity.
     */
    private fun loadUnityRewarded() {
        mAdManager.unityHolder().run {
            val callback = object : AdErrorCallback {
                override fun onError(errorMsg: String) {
                    if (Clog.getLogLevel() > 0) Clog.e(errorMsg)
                    loadAd2(AdType.REWARDED, "UNITY")
                }
            }
            if (!SdkProperties.isInitialized()) {
                callback.onError("unity sdk not initialized")
            } else {
                UnityAds.load(AdConfig.unityRewardedPlacement, UnityRewardedLoadListener(this, callback))
            }
        }
    }

    /**
     * Acts as StartApp's interstitial load: each call replaces startAppAd with a new instance,
     * which showAd's StartApp branch later shows.
     */
    fun loadStartAppVideo() {
        mAdManager.startAppHolder!!.run {
            val callback = object : AdLoadCallback {
                override fun onLoaded() {
                    fallbackListener?.onFallback()
                }

                override fun onFailed(msg: String) {
                    if (Clog.getLogLevel() > 0) Clog.e(msg)
                    loadAd2(AdType.INTER, "STARTAPP")
                }
            }

            startAppAd = StartAppAd(context)
            startAppAd!!.loadAd(StartAppAdListener(callback))
            this.loadCallback = callback
        }
    }

    /**
     * Loads AdMob native ads for this holder; a failure passes the request to the next network
     * without logging.
     */
    fun loadAdmobNative() {
        mAdManager.admobHolder().run {
            val listener = object : AdErrorCallback {
                override fun onError(errorMsg: String) {
                    loadAd2(AdType.NATIVE, "ADMOB")
                }
            }
            // Earlier native ads are destroyed and the list is emptied before a new load, so old
            // ads are not kept alongside new ones.
            for (ad in nativeAds) ad.destroy()
            nativeAds.clear()

            AdLoader.Builder(activity, AdConfig.admobNativeId)
                .forNativeAd(AdmobNativeAdListener(this))
                .withAdListener(AdmobNativeFailureListener(listener))
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Starts two independent StartApp native loads with different image size settings, each on its
     * own StartAppNativeAd handed to its listener; reassigning the var does not change the first
     * listener's instance.
     */
    fun loadStartAppNative() {
        mAdManager.startAppHolder!!.run {
            val adPrefs = NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(false)
                .setPrimaryImageSize(3)
            var startAppNativeAd = StartAppNativeAd(context)
            startAppNativeAd.loadAd(adPrefs, StartAppNativeListener(this, startAppNativeAd))

            val secondaryAdPrefs = NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(false)
                .setPrimaryImageSize(4).setSecondaryImageSize(1)
            startAppNativeAd = StartAppNativeAd(context)
            startAppNativeAd.loadAd(secondaryAdPrefs, StartAppNativeSecondaryListener(this, startAppNativeAd))
        }
    }
}
