// Stand-in for the StartApp SDK's banner (see ../../adsbase/StartAppSDK.kt): it loads once created.
package com.startapp.sdk.ads.banner

import android.content.Context
import android.view.View
import com.startapp.sdk.adsbase.StartAppSDK

interface BannerListener {
    fun onReceiveAd(banner: View)
    fun onFailedToReceiveAd(banner: View)
}

class Banner(context: Context, listener: BannerListener) : View(context) {
    var errorMessage: String? = null
        private set

    init {
        StartAppSDK.postLoad({ listener.onReceiveAd(this) }, {
            errorMessage = it
            listener.onFailedToReceiveAd(this)
        })
    }
}
