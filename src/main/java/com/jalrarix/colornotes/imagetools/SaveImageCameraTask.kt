/*
 * Decodes the picture behind a content Uri, can shrink and turn it, and writes it under
 * filesDir/images. Every instance shares one single-thread executor, so saves run one after
 * another in the order execute is called. The result is posted back through a main-looper Handler.
 * A failure in decoding, scaling or writing ends in the catch, and no callback is made.
 */
package com.jalrarix.colornotes.imagetools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Copies a camera picture into the app's images folder as JPEG, on a background thread, and tells
 * the path to imageSavedInterface on the main thread. An empty imagename names the file by the
 * time; scaleDown shrinks the longer side to MAX_SIDE; rotate turns the picture by 90 degrees
 * (for cameras that store it sideways). A picture that cannot be read is only logged.
 */
class SaveImageCameraTask(
    private val imageSavedInterface: ImageSavedInterface,
    private val context: Context,
    private val imageUri: Uri,
    private val imagename: String,
    private val scaleDown: Boolean,
    private val rotate: Boolean
) {

    fun execute() {
        executor.execute {
            try {
                var bitmap = context.contentResolver.openInputStream(imageUri).use {
                    BitmapFactory.decodeStream(it)
                } ?: throw IllegalArgumentException("Not an image: $imageUri")
                if (scaleDown && maxOf(bitmap.width, bitmap.height) > MAX_SIDE) {
                    // Example: a 4000x3000 picture gives scale 2048/4000 = 0.512, so it becomes
                    // 2048x1536. The aspect ratio is kept and sizes are truncated to whole pixels.
                    val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
                    )
                }
                if (rotate) {
                    val matrix = Matrix()
                    matrix.postRotate(90f)
                    // Scaling runs before rotation, so the turned picture's longer side is still
                    // at most MAX_SIDE; only width and height swap.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                val folder = File(context.filesDir, "images")
                folder.mkdirs()
                // Without a name the file is camera_ plus the current milliseconds; an existing
                // file with the same name is overwritten by FileOutputStream.
                val name = imagename.ifEmpty { "camera_" + System.currentTimeMillis() }
                val file = File(folder, "$name.jpg")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                Handler(Looper.getMainLooper()).post {
                    imageSavedInterface.onSavedImage(file.absolutePath)
                }
            } catch (ex: Exception) {
                Log.e("SaveImageCameraTask", "Could not save the image: $ex")
            }
        }
    }

    companion object {
        private const val MAX_SIDE = 2048
        private val executor = Executors.newSingleThreadExecutor()
    }
}
