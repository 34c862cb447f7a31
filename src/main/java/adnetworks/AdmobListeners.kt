/*
 * Turns Google Mobile Ads callbacks into the library's callbacks. Each listener stores what loaded
 * in an AdmobHolder or in the banner container, or passes a failure on as its message string. Only
 * the interstitial callback starts another load by itself.
 */
package adnetworks

import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.AdConfig
import app.ads.AdErrorCallback
import app.ads.AdLoadCallback
import app.ads.RewardListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

/** Shows the loaded adView in the banner container, in place of what it held. */
class AdmobBannerListener(
    private val banner: LinearLayoutCompat,
    private val adView: AdView,
    private val callback: AdErrorCallback
) : AdListener() {
    /**
     * Clearing first leaves the container holding only this adView, which replaces an ad that
     * another network put there.
     */
    override fun onAdLoaded() {
        banner.removeAllViews()
        banner.addView(adView)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = callback.onError(error.message)
}

/** Keeps the loaded ad on the holder. A failed load is tried again up to AdConfig.adRetryCount times. */
class AdmobInterstitialLoadCallback(
    private val callback: AdLoadCallback,
    private val holder: AdmobHolder,
    private val request: AdRequest
) : InterstitialAdLoadCallback() {
    /**
     * Counts the failures of this one object. The object is handed back to each retry load, so the
     * count spans every retry of one request.
     */
    private var retries = 0

    override fun onAdLoaded(ad: InterstitialAd) {
        holder.interstitialAd = ad
        callback.onLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The post-increment compares the old count. With adRetryCount 1, the first failure sees 0
        // < 1 and reloads, and the second sees 1 < 1 and reports onFailed, so there are two loads
        // in all. Each retry reads AdConfig.admobInterstitialId again.
        if (retries++ < AdConfig.adRetryCount) {
            InterstitialAd.load(holder.activity, AdConfig.admobInterstitialId, request, this)
        } else callback.onFailed(error.message)
    }
}

class AdmobNativeAdListener(private val holder: AdmobHolder) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        holder.nativeAds.add(ad)
    }
}

class AdmobNativeFailureListener(private val listener: AdErrorCallback) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) = listener.onError(error.message)
}

class AdmobRewardedShowListener(private val adType: Ref.IntRef, private val rewardListener: RewardListener) :
    OnUserEarnedRewardListener {
    /**
     * Passes the SDK's amount on unchanged, whereas the Unity path always pays 1.
     */
    override fun onUserEarnedReward(reward: RewardItem) = rewardListener.onReward(reward.amount)
}
