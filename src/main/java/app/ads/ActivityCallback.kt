/*
 * Single-method callback contract that delivers an Activity to its implementer.
 */
package app.ads

import android.app.Activity

interface ActivityCallback {
    fun onActivity(activity: Activity)
}
