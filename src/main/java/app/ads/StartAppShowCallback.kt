/*
 * Same effect as StartAppRetryCallback: resumes showAd from the entry that follows StartApp.
 */
package app.ads

class StartAppShowCallback(private val fallbackListener: AdFallbackListener) : () -> Unit {
    override fun invoke() {
        AdController.showAd(fallbackListener, "STARTAPP")
    }
}
