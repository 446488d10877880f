package com.jalrarix.colornotes.translatemlkit

/**
 * Implemented by whoever needs the translated string handed back.
 */
interface TransCallback {

    /**
     * Get the translated Text
     */
    fun translatedText(thetext: String)

}
