/*
 * No argument tells the listener which of the three cases happened.
 */
package app.ads

/**
 * Hears that the chain is done: an ad loaded, a reward was paid, or no network was left to show.
 */
interface AdFallbackListener {
    fun onFallback()
}
