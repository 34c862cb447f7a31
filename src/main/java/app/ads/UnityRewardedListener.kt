/*
 * Shows a Unity rewarded ad when one is ready, otherwise hands off once to AdmobRewardedListener;
 * a reward reports (true, amount) to the callback.
 */
package app.ads

import com.unity3d.ads.UnityAds
import adnetworks.UnityRewardedShowListener

class UnityRewardedListener(private val callback: (Boolean, Int) -> Unit, private val errorOccurred: Boolean) : RewardListener {
    override fun onReward(amount: Int) {
        callback.invoke(true, amount)
    }

    fun showUnityRewarded() {
        // Set on a hand-off from AdMob, and ends the chain with callback(false, 0).
        if (errorOccurred) {
            callback.invoke(false,0)
        } else {
            if(AdConfig.unityRewardedPlacement.isNotEmpty()) {
                AdController.mAdManager.unityHolder().run {
                    // Built with errorOccurred true, so when Unity is not ready the AdMob side
                    // only notifies fallbackListener and never comes back here.
                    val rewardListener = AdmobRewardedListener(callback, true)
                    if (isRewardedAdReady) {
                        val rewardedShowListener = UnityRewardedShowListener(this, rewardListener)
                        UnityAds.show(activity, AdConfig.unityRewardedPlacement, rewardedShowListener)
                    } else {
                        rewardListener.showAdmobRewarded()
                    }
                }
            }
        }
    }
}
