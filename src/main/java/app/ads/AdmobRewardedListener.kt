/*
 * Shows an AdMob rewarded ad and hands off once to UnityRewardedListener when none is loaded; a
 * reward reports (true, amount) and then notifies AdController.fallbackListener.
 */
package app.ads

import kotlin.jvm.internal.Ref
import adnetworks.AdmobRewardedShowListener

class AdmobRewardedListener(private val callback: (Boolean, Int) -> Unit, private val errorOccurred: Boolean) : RewardListener {
    override fun onReward(amount: Int) {
        callback.invoke(true, amount)
        AdController.fallbackListener?.onFallback()
    }

    fun showAdmobRewarded() {
        // Set on a hand-off from Unity: only fallbackListener is notified, and the callback is not
        // invoked.
        if (errorOccurred) {
            AdController.fallbackListener?.onFallback()
        } else {
            if(AdConfig.admobRewardedId.isNotEmpty()) {
                AdController.mAdManager.admobHolder().run {
                    // Built with errorOccurred true, so if AdMob has no ad, the Unity side answers
                    // callback(false, 0) instead of looping back.
                    val rewardListener = UnityRewardedListener(callback, true)
                    val adType = Ref.IntRef()
                    adType.element = 1
                    rewardedAd?.let {
                        it.show(activity, AdmobRewardedShowListener(adType, rewardListener))
                    } ?: run {
                        rewardListener.showUnityRewarded()
                    }
                }
            }
        }
    }
}
