// Stand-in for the Unity Ads SDK's state (see com/unity3d/ads/UnityAds.kt).
package com.unity3d.services.core.properties

object SdkProperties {
    internal var initialized = false

    fun isInitialized() = initialized
}
