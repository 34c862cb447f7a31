/*
 * Continues showAd past StartApp to the next network, using the stored listener.
 */
package app.ads

class StartAppRetryCallback(private val fallbackListener: AdFallbackListener) : () -> Unit {
    override fun invoke() {
        AdController.showAd(fallbackListener, "STARTAPP")
    }
}
