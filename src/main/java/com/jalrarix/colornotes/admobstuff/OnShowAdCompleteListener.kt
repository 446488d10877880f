package com.jalrarix.colornotes.admobstuff

/**
 * Callback for code that must wait until a full-screen ad has finished showing.
 */
interface OnShowAdCompleteListener {
    /** Called when the ad show is complete.  */
    fun onShowAdComplete()
}
