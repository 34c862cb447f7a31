/*
 * Drives AdController in Robolectric against the SDK classes under stubs, and checks what reaches
 * the holders, the banner container, the fallback count and the reward list. SDK results are
 * posted to the main looper, so each test drains it before asserting. Setup rebuilds
 * ExampleActivity, whose onCreate resets networkOrder and the ids. AdConfig.adRetryCount and
 * Unity's loaded placements are global, though, and carry over between tests.
 */
package app.ads

import android.os.Looper
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.startapp.sdk.ads.banner.Banner
import adnetworks.AdManager
import example.ExampleActivity
import logging.Clog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The example app, started as an app starts, with networkOrder ADMOB, STARTAPP, UNITY. */
@RunWith(RobolectricTestRunner::class)
class AdControllerTest {
    private lateinit var activity: ExampleActivity
    private var fallbacks = 0
    private val listener = object : AdFallbackListener {
        override fun onFallback() {
            fallbacks++
        }
    }
    private val rewards = mutableListOf<Pair<Boolean, Int>>()
    private val rewardCallback = { paid: Boolean, amount: Int -> rewards += paid to amount }

    @Before
    fun startExample() {
        Clog.setLogLevel(0)
        activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // Set after setup, so the loads that onCreate started were delivered without this listener
        // and are not counted.
        AdController.fallbackListener = listener
    }

    private val manager get() = AdController.mAdManager

    /**
     * Runs every due task, including tasks posted meanwhile, so a whole chain of posted results
     * settles in one call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun newAdManager() {
        AdController.mAdManager = AdManager(activity)
        idle()
    }

    @Test
    fun bannerFallsBackFromAdmobToStartApp() {
        val container = activity.bannerContainer
        assertTrue(container.getChildAt(0) is AdView)
        // This id fails the pattern that postLoad checks, so the load fails and the chain is
        // expected to move on to STARTAPP.
        AdConfig.admobBannerId = "YOUR_ADMOB_BANNER_ID"
        AdController.loadAdmobBanner(container)
        idle()
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is Banner)
    }

    @Test
    fun interstitialRetriesAdmobThenLoadsStartApp() {
        AdConfig.admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID"
        AdConfig.adRetryCount = 1
        newAdManager()
        AdController.loadAdmobInterstitial()
        // Runs only the first failure, which posts one retry (0 < 1), so StartApp must not have
        // been reached yet.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertNull(manager.startAppHolder!!.startAppAd)
        // The retry fails as well (1 < 1 is false). The chain is then expected to load StartApp
        // and end with one fallback.
        idle()
        assertNotNull(manager.startAppHolder!!.startAppAd)
        assertNull(manager.admobHolder().interstitialAd)
        assertEquals(1, fallbacks)
    }

    @Test
    fun showAdPassesStartAppWithNothingShownToUnity() {
        // A non-numeric id leaves StartAppSDK uninitialized but still creates a StartAppHolder.
        // StartApp loads therefore fail, while its show step is still tried.
        AdConfig.startAppId = "YOUR_APP_ID"
        newAdManager()
        AdController.loadStartAppVideo()
        idle()
        assertTrue(manager.unityHolder().isInterstitialAdReady)
        assertEquals(1, fallbacks)
        // The new manager has no Admob interstitial and no loaded StartApp ad, so adNotDisplayed
        // passes the show on to Unity.
        AdController.showAd(listener, "ADMOB")
        idle()
        assertFalse(manager.unityHolder().isInterstitialAdReady)
        assertEquals(1, fallbacks)
    }

    @Test
    fun showAdWithNothingReadyReachesOnFallback() {
        newAdManager()
        AdController.showAd(listener, "ADMOB")
        assertEquals(1, fallbacks)
    }

    @Test
    fun lastNetworkOrEmptyEntryEndsTheChain() {
        AdController.loadAd2(AdType.INTER, "UNITY")
        idle()
        // Once ADMOB fails, the empty entry is expected to stop the chain before it reaches UNITY;
        // onCreate restores the order for the next test.
        AdConfig.networkOrder = listOf("ADMOB", "", "UNITY")
        AdController.loadAd2(AdType.INTER, "ADMOB")
        idle()
        assertEquals(0, fallbacks)
        assertFalse(manager.unityHolder().isInterstitialAdReady)
    }

    @Test
    fun nativeAdsLoadFromStartAppWhenAdmobFails() {
        AdController.loadAdmobNative()
        idle()
        AdController.loadAdmobNative()
        idle()
        // Two successful loads leave one ad, so each load is expected to replace the list, even
        // though AdmobNativeAdListener only appends.
        assertEquals(1, manager.admobHolder().nativeAds.size)
        AdConfig.admobNativeId = "YOUR_ADMOB_NATIVE_ID"
        AdController.loadAdmobNative()
        idle()
        assertTrue(manager.admobHolder().nativeAds.isEmpty())
        assertEquals(1, manager.startAppHolder!!.nativeAds.size)
        assertEquals(1, manager.startAppHolder!!.secondaryNativeAds.size)
    }

    @Test
    fun unityRewardedLoadsPastStartApp() {
        AdController.loadAd2(AdType.REWARDED, "ADMOB")
        idle()
        assertTrue(manager.unityHolder().isRewardedAdReady)
    }

    @Test
    fun adManagerLoadsTheAdmobRewardedAdForAWellFormedId() {
        assertNotNull(manager.admobHolder().rewardedAd)
        AdConfig.admobRewardedId = "YOUR_ADMOB_REWARDED_ID"
        newAdManager()
        assertNull(manager.admobHolder().rewardedAd)
    }

    @Test
    fun rewardedShowsPayTheirReward() {
        AdmobRewardedListener(rewardCallback, false).showAdmobRewarded()
        AdController.loadAd2(AdType.REWARDED, "STARTAPP")
        idle()
        UnityRewardedListener(rewardCallback, false).showUnityRewarded()
        idle()
        // Admob's reward is posted first and arrives at the first idle with RewardedAd.REWARD's
        // amount of 10. Unity's completed show follows with its fixed 1.
        assertEquals(listOf(true to RewardedAd.REWARD.amount, true to 1), rewards)
        assertFalse(manager.unityHolder().isRewardedAdReady)
        assertEquals(1, fallbacks)
    }

    @Test
    fun rewardedShowsWithNothingLoadedReportNoRewardOrFallBack() {
        AdConfig.admobRewardedId = "YOUR_ADMOB_REWARDED_ID"
        newAdManager()
        AdmobRewardedListener(rewardCallback, false).showAdmobRewarded()
        UnityRewardedListener(rewardCallback, false).showUnityRewarded()
        idle()
        assertEquals(listOf(false to 0), rewards)
        assertEquals(1, fallbacks)
    }

    @Test
    fun failedNetworkLogsItsErrorOnlyAboveLevelZero() {
        AdConfig.admobBannerId = "YOUR_ADMOB_BANNER_ID"
        AdController.loadAdmobBanner(activity.bannerContainer)
        idle()
        assertTrue(ShadowLog.getLogsForTag("AdController").isEmpty())
        Clog.setLogLevel(1)
        AdController.loadAdmobBanner(activity.bannerContainer)
        idle()
        // ShadowLog keeps the entries from both loads, so single() also shows that the level-0
        // load logged nothing.
        assertEquals("Invalid ad unit id: YOUR_ADMOB_BANNER_ID", ShadowLog.getLogsForTag("AdController").single().msg)
    }
}
