/*
 * Ignores the message and passes native loading to the network after StartApp.
 */
package app.ads

object StartAppFailureHandler : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        AdController.loadAd2(AdType.NATIVE, "STARTAPP")
    }
}
