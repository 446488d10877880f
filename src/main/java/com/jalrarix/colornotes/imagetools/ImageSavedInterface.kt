/*
 * Called on the main thread with the saved JPEG's absolute file path.
 */
package com.jalrarix.colornotes.imagetools

/**
 * Told the path of an image once SaveImageCameraTask has written it.
 */
interface ImageSavedInterface {

    fun onSavedImage(imagePath: String)

}
