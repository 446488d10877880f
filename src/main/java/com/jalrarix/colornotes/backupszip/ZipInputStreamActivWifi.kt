/*
 * Unpacks a zip stream with zip4j into the app's external Npcolor folder, opening it with the
 * password only when encrypt is true. Each entry goes to a file at its name below that folder, and
 * entries resolving outside it are skipped. Any exception returns false, with earlier files kept.
 * The zip4j stream is not closed here; the caller closes the FileInputStream it passed in.
 */
package com.jalrarix.colornotes.backupszip

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import net.lingala.zip4j.io.inputstream.ZipInputStream
import net.lingala.zip4j.model.LocalFileHeader

class ZipInputStreamActivWifi {

    fun extractWithZipInputStream(
        context: Context,
        zipFile: FileInputStream,
        password: CharArray?,
        encrypt: Boolean
    ): Boolean {


        val bufferSize = 16384

        try {
            val bytes = ByteArray(bufferSize)

            //with or without password.
            val zipInputStream: ZipInputStream =
                if (encrypt) ZipInputStream(zipFile, password) else ZipInputStream(zipFile)
            var entry: LocalFileHeader?

            val basePath = (context.getExternalFilesDir("Npcolor/") ?: File("")).canonicalPath + File.separator

            entry = zipInputStream.nextEntry
            while (entry != null) {

                val mFile = File(
                    context.getExternalFilesDir(
                        "Npcolor/"
                    ), entry.fileName
                )
                if (!mFile.canonicalPath.startsWith(basePath)) {
                    entry = zipInputStream.nextEntry
                    continue
                }
                if (entry.fileName != null)
                    Log.e("NPCOLOR", " Unzipping wifi direct file name : " + entry.fileName)
                val op = FileOutputStream(mFile)

                var n = 0
                op.use {
                    // read returns -1 at the end of the current entry, so each pass of this loop
                    // copies one entry.
                    while (zipInputStream.read(bytes).also { n = it } > 0) {
                        op.write(bytes, 0, n)
                    }

                    op.flush()
                }
                entry = zipInputStream.nextEntry

            }
            return true
        } catch (io: Exception) {
            io.printStackTrace()
            return false
        }

    }
}
