/*
 * Load outcome hook: success notifies fallbackListener, and failure tries the next network.
 */
package app.ads

interface AdLoadCallback {
    fun onLoaded()
    fun onFailed(msg: String)
}
