/*
 * Turns StartApp SDK callbacks into the library's callbacks and holder fields. Load listeners
 * report through AdLoadCallback or AdErrorCallback, the show listener passes an undisplayed ad on,
 * and the two native listeners put a request's ads into StartAppHolder. An empty override means
 * that outcome needs no action.
 */
package adnetworks

import android.view.View
import app.ads.AdErrorCallback
import app.ads.AdLoadCallback
import app.ads.StartAppFailureHandler
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.banner.BannerListener
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class StartAppBannerListener(private val callback: AdErrorCallback) : BannerListener {
    override fun onReceiveAd(banner: View) {}

    /**
     * The message is read from the Banner that the view is cast to. A null message reaches the
     * callback as an empty string.
     */
    override fun onFailedToReceiveAd(banner: View) = callback.onError((banner as Banner).errorMessage.orEmpty())
}

class StartAppAdListener(private val callback: AdLoadCallback) : AdEventListener {
    override fun onReceiveAd(ad: Ad) = callback.onLoaded()

    /**
     * The ad itself may be null here; a null ad or a null message gives an empty string.
     */
    override fun onFailedToReceiveAd(ad: Ad?) = callback.onFailed(ad?.errorMessage.orEmpty())
}

/** An ad that is not displayed moves the show on past StartApp through retryCallback. */
class StartAppShowListener(private val holder: StartAppHolder, private val retryCallback: () -> Unit) :
    AdDisplayListener {
    override fun adHidden(ad: Ad) {}

    override fun adDisplayed(ad: Ad) {}

    override fun adNotDisplayed(ad: Ad) = retryCallback()
}

/** The primary native request: its ads go to holder.nativeAds, its failure to StartAppFailureHandler. */
class StartAppNativeListener(private val holder: StartAppHolder, private val nativeAd: StartAppNativeAd) :
    AdEventListener {
    override fun onReceiveAd(ad: Ad) {
        // Assigns rather than appends, so each success leaves only this request's ads on the
        // holder.
        holder.nativeAds = nativeAd.nativeAds
    }

    override fun onFailedToReceiveAd(ad: Ad?) = StartAppFailureHandler(ad?.errorMessage.orEmpty())
}

/** The secondary native request: its ads go to holder.secondaryNativeAds. */
class StartAppNativeSecondaryListener(private val holder: StartAppHolder, private val nativeAd: StartAppNativeAd) :
    AdEventListener {
    override fun onReceiveAd(ad: Ad) {
        holder.secondaryNativeAds = nativeAd.nativeAds
    }

    /**
     * A failed secondary request reports nothing and keeps the previous secondaryNativeAds.
     */
    override fun onFailedToReceiveAd(ad: Ad?) {}
}
