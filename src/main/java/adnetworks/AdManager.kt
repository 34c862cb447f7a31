/*
 * Stores what each ad network has loaded. AdManager builds one holder per network, and the SDK
 * listeners in this package write loaded ads, lists and ready flags into those holders. Callers
 * reach the holders through AdManager. The holders are plain mutable fields with no checks, so the
 * last write wins.
 */
package adnetworks

import android.app.Activity
import android.content.Context
import app.ads.AdConfig
import app.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

/**
 * Holds each network's ads for AdController. Creating it initializes StartApp with
 * AdConfig.startAppId (no StartApp holder without one) and loads the Admob rewarded ad. Unity is
 * initialized by the app.
 */
class AdManager(activity: Activity) {
    private val admobHolder = AdmobHolder(activity)
    private val unityHolder = UnityHolder(activity)
    /**
     * This is null whenever AdConfig.startAppId is empty when the AdManager is built, so every use
     * must null-check it. A later change to the id needs a new AdManager. When the id is set,
     * StartAppSDK.init runs before the holder is created.
     */
    val startAppHolder: StartAppHolder? = if (AdConfig.startAppId.isEmpty()) null else {
        StartAppSDK.init(activity, AdConfig.startAppId)
        StartAppHolder(activity)
    }

    init {
        if (AdConfig.admobRewardedId.isNotEmpty()) {
            // The load is asynchronous, so rewardedAd stays null until onAdLoaded arrives. A
            // failed load leaves it null.
            RewardedAd.load(activity, AdConfig.admobRewardedId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    admobHolder.rewardedAd = ad
                }
            })
        }
    }

    fun admobHolder() = admobHolder

    fun unityHolder() = unityHolder
}

class AdmobHolder(val activity: Activity) {
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    val nativeAds = mutableListOf<NativeAd>()
}

class StartAppHolder(val context: Context) {
    var startAppAd: StartAppAd? = null
    var loadCallback: AdLoadCallback? = null
    var nativeAds: List<NativeAdDetails> = emptyList()
    var secondaryNativeAds: List<NativeAdDetails> = emptyList()
}

/**
 * Unity ads are shown by placement id, so only ready flags are kept here. The Unity load listeners
 * set them.
 */
class UnityHolder(val activity: Activity) {
    var isInterstitialAdReady = false
    var unityInterstitialShowListener: UnityInterstitialShowListener? = null
    var isRewardedAdReady = false
}
