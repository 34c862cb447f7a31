// Stand-in for the StartApp SDK (an ad service, not rebuilt here): only the members that this
// project calls. Loads succeed only after init with an app id of digits; each outcome is posted to
// the main thread, as the SDK delivers it.
package com.startapp.sdk.adsbase

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

object StartAppSDK {
    internal var initialized = false

    fun init(context: Context, appId: String) {
        initialized = appId.isNotEmpty() && appId.all(Char::isDigit)
    }

    internal fun postLoad(received: () -> Unit, failed: (String) -> Unit) = post {
        // Success here rests on init alone and sends no request; StartApp can still fail to fill
        // an ad after init.
        if (initialized) received() else failed("StartApp SDK is not initialized with an app id")
    }

    internal fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}

open class Ad {
    var errorMessage: String? = null
        private set

    internal fun load(listener: AdEventListener, received: () -> Unit) =
        StartAppSDK.postLoad({
            received()
            listener.onReceiveAd(this)
        }, {
            errorMessage = it
            listener.onFailedToReceiveAd(this)
        })
}
