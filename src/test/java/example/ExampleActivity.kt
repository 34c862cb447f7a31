/*
 * Sets up the ad library as an app would and starts the first loads. The ids are set before the
 * AdManager is built, because its constructor reads startAppId and admobRewardedId.
 */
package example

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import adnetworks.AdManager
import app.ads.AdConfig
import app.ads.AdController
import com.unity3d.ads.UnityAds

/**
 * An app's use of the library: it sets AdConfig, initializes Unity Ads, hands AdController an
 * AdManager, then loads a banner into its container and an interstitial.
 */
class ExampleActivity : Activity() {
    /**
     * Set only in onCreate, so reading it earlier throws.
     */
    lateinit var bannerContainer: LinearLayoutCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdConfig.networkOrder = listOf("ADMOB", "STARTAPP", "UNITY")
        AdConfig.admobBannerId = "ca-app-pub-1234567890123456/1000000001"
        AdConfig.admobInterstitialId = "ca-app-pub-1234567890123456/1000000002"
        AdConfig.admobNativeId = "ca-app-pub-1234567890123456/1000000003"
        AdConfig.admobRewardedId = "ca-app-pub-1234567890123456/1000000004"
        AdConfig.startAppId = "201234567"
        AdConfig.startAppBannerId = "example_banner"
        // No listener is passed, so nothing here learns whether the asynchronous initialization
        // worked.
        UnityAds.initialize(this, UNITY_GAME_ID, true, null)
        AdController.mAdManager = AdManager(this)

        bannerContainer = LinearLayoutCompat(this)
        setContentView(bannerContainer)
        AdController.loadAdmobBanner(bannerContainer)
        AdController.loadAdmobInterstitial()
    }

    companion object {
        const val UNITY_GAME_ID = "1234567"
    }
}
