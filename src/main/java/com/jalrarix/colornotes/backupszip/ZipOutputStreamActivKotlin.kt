/*
 * writeZip writes into the caller's stream and closes it when done, so the caller must not use out
 * afterward. A single ZipParameters object is reused for every entry, and only the name and size
 * change per file. All entries therefore share the same compression and encryption settings.
 */
package com.jalrarix.colornotes.backupszip

import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

/**
 * Writes files into a zip4j stream, the writing side of ZipInputStreamActiv: each file becomes an
 * entry under its own name, encrypted with the password when encryptFiles is set.
 */
class ZipOutputStreamActivKotlin {

    fun writeZip(
        out: OutputStream,
        filesToAdd: List<File>,
        password: CharArray,
        compressionMethod: CompressionMethod,
        encryptFiles: Boolean,
        encryptionMethod: EncryptionMethod,
        aesKeyStrength: AesKeyStrength
    ) {

        val zipParameters = ZipParameters()
        zipParameters.compressionMethod = compressionMethod
        zipParameters.isEncryptFiles = encryptFiles
        // Without encryption, the encryptionMethod and aesKeyStrength passed in are ignored.
        if (encryptFiles) {
            zipParameters.encryptionMethod = encryptionMethod
            zipParameters.aesKeyStrength = aesKeyStrength
        }

        val buff = ByteArray(4096)
        var readLen: Int

        // Closing the zip stream writes the central directory and closes out.
        val zos = ZipOutputStream(out, password)
        for (fileToAdd in filesToAdd) {
            // Only the file name is used, so two files with the same name from different folders
            // give two entries with the same name.
            zipParameters.fileNameInZip = fileToAdd.name
            // STORE entries need their size up front.
            zipParameters.entrySize = fileToAdd.length()
            zos.putNextEntry(zipParameters)
            // also stores each read count in readLen before the -1 check, so an empty file writes
            // no bytes but still gets its entry.
            FileInputStream(fileToAdd).use { inputStream ->
                while (inputStream.read(buff).also { readLen = it } != -1) {
                    zos.write(buff, 0, readLen)
                }
            }
            zos.closeEntry()
        }
        zos.close()
    }
}
