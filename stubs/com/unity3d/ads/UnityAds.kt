// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): only the members that this
// project calls. It initializes for a game id of digits, loads a non-empty placement once
// initialized and shows a loaded one once; each outcome is posted to the main thread, as the SDK
// delivers it.
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.unity3d.services.core.properties.SdkProperties

object UnityAds {
    private val loadedPlacements = mutableSetOf<String>()

    enum class UnityAdsInitializationError { INVALID_ARGUMENT }
    enum class UnityAdsLoadError { INVALID_ARGUMENT }
    enum class UnityAdsShowError { NOT_READY }
    enum class UnityAdsShowCompletionState { COMPLETED }

    /** A placement loads once the SDK is initialized, if it is not empty. */
    internal fun canLoad(placementId: String) = SdkProperties.initialized && placementId.isNotEmpty()

    internal fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    /**
     * testMode is ignored here, whereas Unity Ads uses it to serve test ads.
     */
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) = post {
        SdkProperties.initialized = gameId.isNotEmpty() && gameId.all(Char::isDigit)
        if (SdkProperties.initialized) listener?.onInitializationComplete()
        else listener?.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Invalid game id: $gameId")
    }

    fun load(placementId: String, listener: IUnityAdsLoadListener) = post {
        // Succeeds here once initialized, with no request sent; Unity Ads fetches the ad and can
        // still fail.
        if (canLoad(placementId)) {
            loadedPlacements.add(placementId)
            listener.onUnityAdsAdLoaded(placementId)
        } else listener.onUnityAdsFailedToLoad(
            placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Cannot load placement '$placementId'"
        )
    }

    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener?) =
        show(activity, placementId, UnityAdsShowOptions(), listener)

    fun show(activity: Activity, placementId: String, options: UnityAdsShowOptions, listener: IUnityAdsShowListener?) = post {
        // Shows nothing and completes at once here, whereas Unity Ads plays the ad and reports
        // completion when it ends.
        if (loadedPlacements.remove(placementId)) {
            listener?.onUnityAdsShowStart(placementId)
            listener?.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
        } else listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement '$placementId' is not loaded")
    }
}

class UnityAdsShowOptions

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String)
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}
