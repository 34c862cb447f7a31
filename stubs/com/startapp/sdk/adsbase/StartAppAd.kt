// Stand-in for the StartApp SDK's interstitial (see StartAppSDK.kt).
package com.startapp.sdk.adsbase

import android.content.Context
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class StartAppAd(context: Context) : Ad() {
    private var loaded = false

    fun loadAd(listener: AdEventListener) = load(listener) { loaded = true }

    /** Shows the loaded ad once, or reports adNotDisplayed. */
    fun showAd(listener: AdDisplayListener) {
        val shown = loaded
        loaded = false
        StartAppSDK.post {
            if (shown) {
                listener.adDisplayed(this)
                // adHidden follows at once here, whereas StartApp calls it when the user closes
                // the ad.
                listener.adHidden(this)
            } else listener.adNotDisplayed(this)
        }
    }
}
