/*
 * Runs a WorkManager job that packs the app's external "Npcolor/" folder and the notes database
 * into one zip archive, with optional AES encryption. doWork reads the encrypting flag and
 * password from the input data and passes them to writeZipBackup. That method refreshes a copy of
 * notas.db inside the folder, runs the preferences backup, collects the folder's top-level files
 * plus the live database, and hands them to the zip writer. doBackupFolderandDatabase does the
 * same database copy, then writes a plain java.util.zip archive of the whole folder tree into a
 * document opened by URI. Both copy steps record their outcome in the shared companion flag
 * result.
 */
package com.jalrarix.colornotes.backupszip

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.backuprestoreprefs.PrefsBackup
import com.jalrarix.colornotes.backups.SyncCheck

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

/**
 * mContext serves both as the Worker's context and as the source of string resources and the
 * content resolver.
 */
class BackupNearbyWorkZipDatabasewithpassword(private val mContext: Context, params: WorkerParameters) : Worker(mContext, params) {

    private lateinit var syncCheck: SyncCheck
    /**
     * Both fields are overwritten from the input data at the start of each doWork.
     */
    private var encrypting = false
    private var thepassword: String? = null
    var mReceivedID: Int = 0
    private lateinit var prefsBackup: PrefsBackup

    /**
     * Only logs; writeZipBackup never checks for a stop request, so work already under way keeps
     * running.
     */
    override fun onStopped() {
        Log.e("NPCOLOR", "Worker stopped")
    }

    override fun doWork(): Result {

        Log.e("NPCOLOR", "Worker startet")

        // A missing key yields false, and a missing password yields null.
        encrypting = inputData.getBoolean("encrypting", false)

        thepassword = inputData.getString("thepassword")

        writeZipBackup(mContext, encrypting, thepassword)

        // Success is reported whenever writeZipBackup returns without throwing, even when result
        // is false.
        return Result.success()
    }


    companion object {
        const val CHANNEL_ONE_ID = "com.compisol.myremindernew"
        const val CHANNEL_ONE_NAME = "Channel Reminders"
        private const val PENDING_CALL = 795
        private const val ZIP_ENTRY_BUFFER_SIZE = 1048576
        const val workerBackuptag = "Backupworker"
        const val workerDatabaseZipPasswordTag = "BackupNearbyworkerzipPassword"
        /**
         * Shared by every instance of the class: true after a full database copy, false after an
         * IOException or NullPointerException during the copy; it starts as false.
         */
        internal var result: Boolean? = false
    }

    /**
     * Steps run in this order: remove the old archive, copy the database into the folder, back up
     * prefs, list the files, then write the archive. The copy must come before the listing so the
     * fresh copy is picked up.
     */
    fun writeZipBackup(context: Context, encrypting: Boolean, thepassword: String?) {

        prefsBackup = PrefsBackup(context)
        var databaseCopy: File?
        var allRecipesfiles: Array<File>? = null

        var zipfile: File? = null

        // The archive sits in the root of the app's external files dir, outside "Npcolor/", so the
        // listing below never includes the archive itself.
        zipfile = File(context.getExternalFilesDir(null), mContext.getResources().getString(R.string.databasezipfile))
        try {
            if (zipfile.exists()) {
                zipfile.delete()
            }
        } catch (e: Exception) {
            e.stackTrace
        }

        val fout = FileOutputStream(zipfile)


        var sourcedatabase = context.getDatabasePath("notas.db")

        // Null when external storage is unavailable; the check before listing relies on this.
        var mDBFolder = context.getExternalFilesDir("Npcolor/")

        // copy the database into the Npcolor folder so it is zipped with the other files
        try {
            databaseCopy = File(context.getExternalFilesDir("Npcolor/"), "notas.db")
            // An existing copy is deleted and recreated empty, so the stream below always writes
            // into a fresh file.
            if (databaseCopy!!.exists()) {

                Log.e("NPCOLOR", " old database file is deleted in app folder")
                databaseCopy!!.delete()
                databaseCopy!!.createNewFile()
            }

            val fos = FileOutputStream(databaseCopy)
            fos.use {
                val liveDatabase = context.getDatabasePath("notas.db")

                val fis1 = FileInputStream(liveDatabase)
                fis1.use {
                    val buffer = ByteArray(8192)
                    var count1: Int
                    // read returns -1 at end of file, which ends the loop. For example, a
                    // 20,000-byte database is copied as chunks of 8192, 8192 and 3616 bytes.
                    while (fis1.read(buffer).also { count1 = it } > 0) {
                        fos.write(buffer, 0, count1)
                    }
                    fos.flush()
                    fos.close()
                    fis1.close()
                }
            }
            result = true

        } catch (e: IOException) {
            result = false
            e.printStackTrace()

        } catch (e: NullPointerException) {
            result = false
            e.printStackTrace()
        }

        try {
            // Any failure here is swallowed so the archive is still written.
            prefsBackup.backupUserPrefs()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val filesToZip = ArrayList<File>()

        // allRecipesfiles is always null, so this test passes only when the folder exists and can
        // be listed; otherwise filesToZip stays empty.
        if ((if (mDBFolder != null) mDBFolder.listFiles() else allRecipesfiles) != null) {
            // Only regular files directly in the folder are taken; subfolders are skipped, unlike
            // in zipSubFolder.
            mDBFolder?.listFiles()?.forEach {
                if (!it.isDirectory) {
                    filesToZip.add(it)
                    Log.e("NPCOLOR", " file added is" + it)
                }
            }
            // The live database file is added after the folder's files.
            filesToZip.add(sourcedatabase)
        }


        val zipper = ZipOutputStreamActivKotlin()

        // The password must be non-null even when encrypting is false, or this throws. STORE
        // writes the entries uncompressed. The archive stream is closed either way.
        fout.use {
            zipper.writeZip(fout, filesToZip, thepassword!!.toCharArray(), CompressionMethod.STORE, encrypting, EncryptionMethod.AES, AesKeyStrength.KEY_STRENGTH_256)

            fout.flush()
            fout.close()
        }

    }


    /**
     * A failed database copy is caught and only sets result, while a failure during zipping is
     * rethrown to the caller.
     */
    @Throws(FileNotFoundException::class)
    fun doBackupFolderandDatabase(context: Context, backupuri: Uri) {
        // copy the database into the Npcolor folder

        try {
            val databaseCopy : File
            val mDBFolder = context.getExternalFilesDir("Npcolor/")
            databaseCopy = File(mDBFolder, "notas.db")
            if (databaseCopy!!.exists()) {

                Log.e("NPCOLOR", " old database file is deleted in app folder")
                databaseCopy!!.delete()
                databaseCopy!!.createNewFile()
            }

            val fos = FileOutputStream(databaseCopy)
            val liveDatabase = context.getDatabasePath("notas.db")

            val fis1 = FileInputStream(liveDatabase)

            val buffer = ByteArray(8192)
            var count1: Int
            while (fis1.read(buffer).also { count1 = it } > 0) {
                fos.write(buffer, 0, count1)
            }
            fos.flush()
            fos.close()
            fis1.close()
            result = true

        } catch (e: IOException) {
            result = false
            e.printStackTrace()

        } catch (e: NullPointerException) {
            result = false
            e.printStackTrace()
        }




        // Mode "w" opens the document for writing; a null descriptor makes the !! below throw.
        val pfd = mContext.getContentResolver().openFileDescriptor(backupuri, "w")
        val fileOutputStream = FileOutputStream(pfd!!.getFileDescriptor())
        val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
        // Closing zipOutputStream writes the archive's central directory and flushes the buffered
        // layer before finally closes the raw stream and descriptor.
        val zipOutputStream = ZipOutputStream(bufferedOutputStream)


        val mSourceFolder = context.getExternalFilesDir("Npcolor/")

        if (mSourceFolder!!.exists()) {
            Log.e("NPCOLOR", " The directory exists for recipes ")
        }

        try {
            // basePathLength is the length of the parent path, so names keep the folder name. With
            // parent "/a/files", the file "/a/files/Npcolor/notas.db" becomes the entry
            // "/Npcolor/notas.db".
            if (mSourceFolder!!.isDirectory()) {
                Log.e("NPCOLOR", " zipping  the folder now");
                zipSubFolder(zipOutputStream, mSourceFolder, mSourceFolder!!.getParent()!!.length);
            } else {
                val origin: BufferedInputStream
                val fileInputStream = FileInputStream(mSourceFolder)
                origin = BufferedInputStream(fileInputStream, 2048)
                val entry = mSourceFolder.toString()
                val entryname = getLastPathComponent(entry)
                val zipEntry = ZipEntry(entryname)
                zipOutputStream.putNextEntry(zipEntry)
                var count: Int
                val byteOutPutStream = ByteArrayOutputStream()
                val data = ByteArray(1024)
                // Each chunk of up to 1024 bytes passes through the byte buffer, which is reset
                // after every write.
                while (true) {
                    count = origin.read(data)
                    if (count != -1) {
                        byteOutPutStream.write(data, 0, count)
                        zipOutputStream.write(byteOutPutStream.toByteArray())
                        byteOutPutStream.reset()
                    } else {
                        break
                    }
                }
                origin.close()
            }
            zipOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // The caller learns that the backup document is incomplete.
            throw e
        } finally {
            fileOutputStream.close()
            pfd.close()
        }
    }


    /**
     * Recurses depth-first. Only files get entries and folders get none, so empty subfolders do
     * not appear in the archive.
     */
    @Throws(IOException::class)
    private fun zipSubFolder(out: ZipOutputStream, folder: File,
                             basePathLength: Int) {

        var count: Int
        for (file in folder.listFiles()) {
            if (file.isDirectory) {
                zipSubFolder(out, file, basePathLength)
            } else {
                val unmodifiedFilePath = file.path
                val relativePath = unmodifiedFilePath!!
                        .substring(basePathLength)
                val fi = FileInputStream(unmodifiedFilePath)
                val origin = BufferedInputStream(fi, 2048)
                val entry = ZipEntry(relativePath)
                // putNextEntry also closes the previous entry, so the loop never closes entries
                // itself.
                out.putNextEntry(entry)
                val byteOutPutStream = ByteArrayOutputStream()
                val data2 = ByteArray(1024)
                try {
                    while (origin.read(data2).also { count = it } != -1) {
                        byteOutPutStream.write(data2, 0, count)
                        out.write(byteOutPutStream.toByteArray())
                        byteOutPutStream.reset()
                    }
                } finally {
                    // Only the input is closed here; the caller closes the zip stream.
                    origin.close()
                }
            }
        }
    }


    /**
     * Trailing empty segments are dropped first, so "/a/b/c/" gives "c", and "" or "///" gives "".
     */
    fun getLastPathComponent(filePath: String): String {
        val segments = filePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (segments.size == 0) "" else segments[segments.size - 1]
    }

}
