/*
 * Backs up the notes database and the files in the app's external Npcolor folder into a zip
 * written to a document uri, run as WorkManager work. doWork reads the uri, the encrypting flag
 * and the password from the input data and calls writeZipBackup. writeZipBackup first copies the
 * live notas.db into the Npcolor folder, then saves the user preferences through PrefsBackup, and
 * finally hands the folder's top-level files plus the live database to ZipOutputStreamActivKotlin
 * with zip4j AES-256 options. doBackupFolderandDatabase does the same database copy, then zips the
 * folder tree itself with java.util.zip. Both routes record the outcome of the database copy in
 * the companion field result.
 */
package com.jalrarix.colornotes.backupszip

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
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
 * Worker that writes the notes database and the app files into a zip at the given uri,
 * optionally encrypted with a password.
 */
class BackupWorkZipDatabasewithpassword (private val mContext: Context, params: WorkerParameters):
    Worker(mContext,params) {

    /**
     * Filled from the input data in doWork before writeZipBackup runs; backupuri is lateinit, so
     * reading it before doWork sets it throws.
     */
    private var encrypting =false
    private var thepassword: String? = null
    private lateinit var backupuri: Uri

    override fun doWork(): Result {
        Log.e("NPCOLOR","Worker startet")

        // The input key is spelled bakup_uri, and whoever builds the input data must use that same
        // spelling.
        backupuri=Uri.parse(inputData.getString("bakup_uri"))
        // A missing encrypting flag defaults to false, while a missing password leaves thepassword
        // null.
        encrypting = inputData.getBoolean("encrypting", false)
        thepassword =inputData.getString("thepassword")
        // Success is reported as soon as writeZipBackup returns. The copy outcome kept in result is
        // not consulted.
        writeZipBackup(mContext,backupuri,encrypting,thepassword)

        return Result.success()

    }

    /**
     * Defines what happens when the Worker has to stop,
     * for example because it was canceled or for any other reason.
     */
    override fun onStopped() {
        Log.e("NPCOLOR","Worker stopped")

    }

    var mPendingIntent: PendingIntent? = null
    var mReceivedID: Int = 0

    private lateinit var prefsBackup: PrefsBackup
    private lateinit var syncCheck: SyncCheck


    /**
     * The steps run in a fixed order: the database copy comes before the folder is listed, so the
     * listing already includes the fresh notas.db copy.
     */
    fun writeZipBackup(context:Context,backupuri: Uri,encrypting:Boolean,thepassword:String?) {

    prefsBackup = PrefsBackup(context)
    // Mode w opens the document for writing, and the descriptor stays open through the copy and
    // zipping until the finally block at the end.
    val pfd = mContext.contentResolver.openFileDescriptor(backupuri, "w")
    val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)
    // target is the live database file, zipped alongside the folder's files; source is the folder
    // whose files are listed.
    val target =   context.getDatabasePath("notas.db")
        val source = context.getExternalFilesDir("Npcolor/")

        /* Copy the database into the app folder */

        try {
            val directory: File? = context.getExternalFilesDir("Npcolor/")
            val file = File(directory, "notas.db")
            // An older copy is deleted and recreated empty before the fresh bytes are written into
            // it.
            if (file.exists()) {
                Log.e("NPCOLOR"," old database file is deleted in app folder")
                file.delete()
                file.createNewFile()
            }
            val myOutput = FileOutputStream(file)
            myOutput.use {
                val myInput = FileInputStream(context.getDatabasePath("notas.db"))
                myInput.use {
                    val buffer = ByteArray(8192)
                    var length: Int
                    // The copy runs in 8192-byte chunks: a 20000-byte database is written as 8192,
                    // 8192 and 3616 bytes, then read returns -1 and the loop ends.
                    while(myInput.read(buffer).also { length = it } > 0) {
                        myOutput.write(buffer, 0, length)
                    }
                    myOutput.flush()
                    myOutput.close()
                    myInput.close()
                }
            }
            // result lives in the companion, so it is shared by every instance and by
            // doBackupFolderandDatabase, and it records only whether the database copy succeeded.
            result=true
        } catch (e: IOException) {
            // A failed copy leaves result false, but the method still goes on to the prefs backup
            // and zipping.
            result =false
            e.printStackTrace()
        } catch (e: NullPointerException) {
            result =false
            e.printStackTrace()
        }

        try {
            // A failing preferences backup is printed and ignored, so it does not stop the zip
            // from being written.
            prefsBackup.backupUserPrefs()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    // Initiate the source file list.
    var filesToZip: MutableList<File> = ArrayList()



        // listFiles returns null when the folder is missing or unreadable; then nothing, not even
        // the live database, is added to filesToZip.
        if(source?.listFiles()!= null) {



        // listFiles is called a second time here, so the list reflects the folder as it is now,
        // including the copy made above.
        for (file in source?.listFiles()!!) {
            // Add only files, skip directories.



                if (!file.isDirectory) {
                    filesToZip.add(file)
                    Log.e("NPCOLOR", " file added is" + file)
                }
        }
        // The live database at its database path is added in addition to the copy in the folder.
        filesToZip.add(target)

    }

    // Initialize the zip4j
    val zipOutputStreamActivKotlin = ZipOutputStreamActivKotlin()

    // A non-null password is a precondition here, whether encrypting is true or not; a null one
    // throws before any zip data is written, and the finally below still closes the stream and
    // descriptor.
    try {
        // Set char array as password.
        val myPassword = thepassword!!.toCharArray()

        // Execute the writeZip() function in class ZipOutputStreamActivKotlin to create a zip archive.
        zipOutputStreamActivKotlin.writeZip(
            out = fileOutputStream,
            filesToZip,
            password = myPassword,
            CompressionMethod.STORE,
            encryptFiles = encrypting,
            EncryptionMethod.AES,
            AesKeyStrength.KEY_STRENGTH_256)

        fileOutputStream.flush()
    } finally {
        // The stream is closed before the descriptor it wraps, also when zipping throws.
        fileOutputStream.close()
        pfd.close()
    }




}

    /**
     * Copies the live database into the Npcolor folder as writeZipBackup does, then writes the
     * whole folder to the uri. Entry names are paths with the folder's parent path cut off, so
     * they keep the separator before the folder name, e.g. /Npcolor/notas.db.
     */
    @Throws(FileNotFoundException::class)
    fun doBackupFolderandDatabase(context:Context,backupuri: Uri) {

        /** Copy the database into the app folder */

        try {
            val directory: File? = context.getExternalFilesDir("Npcolor/")
            val file = File(directory, "notas.db")
            if (file.exists()) {
                Log.e("NPCOLOR"," old database file is deleted in app folder")
                file.delete()
                file.createNewFile()
            }
            val myOutput = FileOutputStream(file)
            val myInput = FileInputStream(context.getDatabasePath("notas.db"))
            val buffer = ByteArray(8192)
            var length: Int
            while (myInput.read(buffer).also { length = it } > 0) {
                myOutput.write(buffer, 0, length)
            }
            myOutput.flush()
            myOutput.close()
            myInput.close()
            result=true
        } catch (e: IOException) {
            result =false
            e.printStackTrace()
        } catch (e: NullPointerException) {
            result =false
            e.printStackTrace()
        }


        // Unlike writeZipBackup, this path zips the whole folder recursively and without a
        // password.
        val pfd = mContext.contentResolver.openFileDescriptor(backupuri, "w")
        val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)
        val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
        val zipOutputStream = ZipOutputStream(bufferedOutputStream)
        val source = context.getExternalFilesDir("Npcolor/")
        // source!! requires the external folder to be available; exists only decides whether a log
        // line is written.
        if (source!!.exists()) {
            Log.e("NPCOLOR", " The directory exists for recipes ")
        }
        try {
            // When source is a plain file rather than a folder, it is stored as a single entry
            // named by its last path segment.
            if (!source.isDirectory) {
                val fi = FileInputStream(source)
                val origin = BufferedInputStream(fi, 2048)
                val sourcePath = source.toString()
                val entryName = getLastPathComponent(sourcePath)
                val entry = ZipEntry(entryName)
                zipOutputStream.putNextEntry(entry)
                val outStream = ByteArrayOutputStream()
                var read: Int
                val buff = ByteArray(1024)
                // Each chunk goes through outStream, is written to the zip and is then reset, so
                // at most 1024 bytes are held there at a time.
                while (origin.read(buff).also { read = it } != -1) {
                    outStream.write(buff, 0, read)
                    zipOutputStream.write(outStream.toByteArray())
                    outStream.reset()
                }
                origin.close()

            } else {
                Log.e("NPCOLOR", " zipping  the folder now")
                // The parent's path length is where zipSubFolder cuts each file path to form its
                // entry name.
                zipSubFolder(zipOutputStream, source, source.parent!!.length)
            }
            // Closing the zip stream writes the zip's central directory and closes the buffered
            // and file streams beneath it.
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
     * Walks the folder depth-first, recursing into each subfolder and adding each file as an entry
     * named by its path minus the first basePathLength characters. Empty folders produce no entry.
     * Entries are not closed explicitly, because putNextEntry closes the previous one.
     */
    @Throws(IOException::class)
    private fun zipSubFolder(out: ZipOutputStream, folder: File, basePathLength: Int) {
        val fileList = folder.listFiles()
        var origin: BufferedInputStream? = null
        for (file in fileList) {
            if (file.isDirectory) {
                zipSubFolder(out, file, basePathLength)
            } else {
                val unmodifiedFilePath = file.path
                val relativePath = unmodifiedFilePath
                    .substring(basePathLength)
                val fi = FileInputStream(unmodifiedFilePath)
                origin = BufferedInputStream(fi, 2048)
                val entry = ZipEntry(relativePath)
                out.putNextEntry(entry)
                val outf = ByteArrayOutputStream()
                var read: Int
                val buff = ByteArray(1024)
                try {
                    while (origin.read(buff).also { read = it } != -1) {
                        outf.write(buff, 0, read)
                        out.write(outf.toByteArray())
                        outf.reset()
                    }
                } finally {
                    origin.close()
                }
            }
        }
    }

    /**
     * Splits on slashes and drops trailing empty pieces, so /a/b/ gives b; it returns an empty
     * string when no segment is left.
     */
    fun getLastPathComponent(filePath: String): String {
        val segments = filePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (segments.isEmpty()) return ""
        return segments[segments.size - 1]
    }

    companion object {

        /** Notification variables*/
        const val CHANNEL_ONE_ID = "com.compisol.myremindernew"
        const val CHANNEL_ONE_NAME = "Channel Reminders"
        const val workerBackuptag = "Backupworker"
        const val workerDatabaseZipPasswordTag = "BackupworkerzipPassword"

        private const val ZIP_ENTRY_BUFFER_SIZE = 1024 * 1024
        private const val PENDING_CALL = 795

        /**
         * Starts false and is overwritten by each run of either copy routine in the process,
         * whichever instance runs it.
         */
        internal var result: Boolean? = false
    }
}
