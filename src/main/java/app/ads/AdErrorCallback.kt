/*
 * Failure hook that AdController's implementations use to pass the failure on to the next network.
 */
package app.ads

interface AdErrorCallback {
    fun onError(errorMsg: String)
}
