/*
 * The four ad formats, passed with a network name to AdController.loadAd2.
 */
package app.ads

enum class AdType {
    BANNER, INTER, NATIVE, REWARDED
}
