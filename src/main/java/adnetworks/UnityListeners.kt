/*
 * Turns Unity Ads callbacks into the library's callbacks. Load listeners raise ready flags on
 * UnityHolder, failures go on as message strings, and a failed rewarded show is handed to the
 * Admob rewarded path. A flag set here stays true until something clears it; in this file, only a
 * completed rewarded show clears one.
 */
package adnetworks

import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.AdErrorCallback
import app.ads.AdLoadCallback
import app.ads.AdmobRewardedListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

class UnityBannerListener(private val banner: LinearLayoutCompat, private val callback: AdErrorCallback) :
    BannerView.IListener {
    override fun onBannerLoaded(bannerAdView: BannerView) {}

    override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) =
        callback.onError(errorInfo.errorMessage)
}

class UnityInterstitialLoadListener(private val callback: AdLoadCallback, private val holder: UnityHolder) :
    IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        // The flag is set before onLoaded, so code run from the callback already sees the
        // interstitial as ready.
        holder.isInterstitialAdReady = true
        callback.onLoaded()
    }

    override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) =
        callback.onFailed(message)
}

class UnityInterstitialShowListener(private val callback: AdLoadCallback, private val holder: UnityHolder) :
    IUnityAdsShowListener {
    /**
     * A failed show is reported through the load callback's onFailed, the same channel as a failed
     * load. Show start and completion report nothing.
     */
    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) =
        callback.onFailed(message)

    override fun onUnityAdsShowStart(placementId: String) {}

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {}
}

class UnityRewardedLoadListener(private val holder: UnityHolder, private val callback: AdErrorCallback) :
    IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        // Only the flag records the load; unlike the interstitial, no callback hears of a success.
        holder.isRewardedAdReady = true
    }

    override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) =
        callback.onError(message)
}

/** A completed show pays one reward (Unity reports no amount); a failed one falls back through rewardListener. */
class UnityRewardedShowListener(private val holder: UnityHolder, private val rewardListener: AdmobRewardedListener) :
    IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) =
        rewardListener.showAdmobRewarded()

    override fun onUnityAdsShowStart(placementId: String) {}

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        // The flag is cleared before the reward is paid, so it is already false when onReward
        // runs. The amount is always 1.
        holder.isRewardedAdReady = false
        rewardListener.onReward(1)
    }
}
