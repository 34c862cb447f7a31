// Stand-in for the Google Mobile Ads SDK's rewarded ads (see ../Ads.kt): every ad pays REWARD.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.postLoad
import com.google.android.gms.ads.postToMain

class RewardItem(val amount: Int, val type: String)

class RewardedAd private constructor() {
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) = postToMain {
        // Pays REWARD on every call and shows nothing, whereas a Google rewarded ad is shown once.
        listener.onUserEarnedReward(REWARD)
    }

    companion object {
        val REWARD = RewardItem(10, "coins")

        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            postLoad(adUnitId, { callback.onAdLoaded(RewardedAd()) }, callback::onAdFailedToLoad)
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
