/*
 * A process-wide logger. e never checks logLevel itself, and TAG is the tag that the tests read
 * through ShadowLog.
 */
package logging

import android.util.Log

/**
 * The library's logger: errors go to android.util.Log. AdController logs a network's error only
 * when the level is above 0; it is 0 until the app sets it.
 */
object Clog {
    private const val TAG = "AdController"
    private var logLevel = 0

    fun getLogLevel() = logLevel

    fun setLogLevel(level: Int) {
        logLevel = level
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
