/*
 * Admob passes its RewardItem amount here; Unity always passes 1.
 */
package app.ads

/**
 * Hears the amount of a reward that a rewarded ad paid.
 */
interface RewardListener {
    fun onReward(amount: Int)
}
