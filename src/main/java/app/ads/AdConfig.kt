/*
 * Mutable, process-wide ad settings read by AdController and the rewarded listeners: unit ids,
 * Unity placements, request keywords and the fallback order.
 */
package app.ads

/**
 * networkOrder is walked as a chain in which a failing network hands off to the entry after it, so
 * STARTAPP is reached only if it is listed.
 */
object AdConfig {
    // Fallback
    var networkOrder = listOf("ADMOB", "UNITY")

    // START APP
    var startAppBannerId = ""

    // ADMOB
    var admobBannerId = "YOUR_ADMOB_BANNER_ID"
    var admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID"
    var admobNativeId = "YOUR_ADMOB_NATIVE_ID"
    var admobRewardedId = "YOUR_ADMOB_REWARDED_ID"
    var admobAppId = ""
    var admobSplashId = "YOUR_ADMOB_SPLASH_ID"

    var adRetryCount = 5

    // keywords
    var keywordCar = "car"
    var keywordFashion = "fashion"
    var keywordInsurance = "insurance"
    var keywordSport = "sport"
    var keywordHealth = "health"

    var startAppId = "YOUR_APP_ID"

    // UNITY
    var unityBannerPlacement = "Banner_Android"
    var unityInterstitialPlacement = "Interstitial_Android"
    var unityRewardedPlacement = "Rewarded_Android"
}
