/*
 * Restores notes from a zip backup named by a content Uri. doWork reads the Uri, an encryption
 * flag and a password from the work input. unzipthefilesnew empties the Npcolor folder, unpacks
 * the archive into it with ZipInputStreamActiv, closes the source, restores user prefs and
 * replaces notas.db through a -restore file and a rename. The worker succeeds only when the unpack
 * and the replacement both succeed, while a failed prefs restore is only printed.
 * doRestoreandcopyDatabase is a separate route that unpacks with unzipPack into the external files
 * root and runs the same copy.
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

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * WorkManager calls doWork on a background thread. mContext supplies the file paths and the
 * content resolver.
 */
class RestoreWorkUnzipDatabasewithpassword(private val mContext: Context,
                                           params: WorkerParameters) :
    Worker(mContext, params) {

    private var syncCheck: SyncCheck? = null
    /**
     * Assigned at the start of unzipthefilesnew, which is the only method that uses it.
     */
    private lateinit var prefsBackup: PrefsBackup
    var mPendingIntent: PendingIntent? = null
    var mReceivedID = 0
    /**
     * Set in doWork from the bakup_uri input key.
     */
    private var backupuri: Uri? = null
    private var encrypting = false
    private var thepassword: String? = null


    override fun doWork(): Result {

        Log.e("NPCOLOR","Worker startet")
         // getString gives null for a missing key, and Uri.parse throws NullPointerException for
         // null.
         backupuri = Uri.parse(inputData.getString("bakup_uri"))
            // The flag and password DoRestoreWork puts in, as the backup worker reads them.
            encrypting = inputData.getBoolean("encrypting", false)
            // Null when no password was given. With encrypting false, the extractor ignores it.
            thepassword = inputData.getString("thepassword")
            val restored = unzipthefilesnew(mContext, backupuri!!, encrypting, thepassword)

            // Failure is reported when extraction or the database copy failed; the cause reaches
            // the log.
            return if (restored) Result.success() else Result.failure()
    }

    override fun onStopped() {
        Log.e("NPCOLOR","Worker stopped")
    }

    /**
     * The steps run in a fixed order: clear the Npcolor folder so no file from an earlier restore
     * is picked up, unpack, close the source, restore prefs, then copy the database. Returns false
     * when the unpack or the copy fails.
     */
    fun unzipthefilesnew(context: Context, backupuri: Uri, encrypting: Boolean, thepassword: String?): Boolean {
        prefsBackup = PrefsBackup(context)
        // getExternalFilesDir returns null when external storage is unavailable, and the !! then
        // throws NullPointerException.
        val checkTheFolder = context.getExternalFilesDir("Npcolor/")!!
        if (checkTheFolder.exists()) {
            Log.e("NPCOLOR", " The directory exists for recipes ")
            deleteDirectory(checkTheFolder)

        } else {
            checkTheFolder.mkdirs()
        }
        var pfd =
            mContext.contentResolver.openFileDescriptor(backupuri, "r")
        var ins = FileInputStream(pfd!!.fileDescriptor)

        val extractor = ZipInputStreamActiv()
        val extracted = extractor.extractWithZipInputStream(mContext, ins, thepassword?.toCharArray(), encrypting)

        // The zip stream and its descriptor are done with here.
        ins.close()
        pfd.close()
        // A failed unpack stops here, before prefs or the database are touched.
        if (!extracted) return false

        try {
            // A prefs failure is printed and ignored, so the database copy still runs.
            prefsBackup.restoreUserPrefs()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        //The database stuff
        var inputStream: FileInputStream? = null
        var outstream: FileOutputStream? = null
        try {
            val Backupfile =
                File(context.getExternalFilesDir("Npcolor/"), "notas.db")
            // The source is opened before anything is written, so a missing backup copy leaves
            // the existing database intact.
            inputStream = FileInputStream(Backupfile)
            // The copy is written beside the database and replaces notas.db only once complete.
            val appDatabaseFile = File(context.getDatabasePath("notas.db").path + "-restore")
            //delete a leftover and write new one !
            if (appDatabaseFile.exists()) {
                if (appDatabaseFile.delete()) {
                    Log.e("NPCOLOR", " Database import deleted")
                }
            }
            // createNewFile returns false when the file is still there. The FileOutputStream below
            // truncates it either way.
            if (appDatabaseFile.createNewFile()) {
                Log.e("NPCOLOR", " Database new file created for import")
            }
            outstream = FileOutputStream(appDatabaseFile)
            val buffer = ByteArray(8192)
            var length: Int

            // Copies in 8192-byte chunks until read returns -1. A 20000-byte database takes reads
            // of 8192, 8192 and 3616 bytes.
            while (inputStream.read(buffer).also { length = it } > 0) {
                outstream.write(buffer, 0, length)
            }
            outstream.flush()
            // Closed before the rename so the -restore file is complete when it takes the notas.db
            // name.
            outstream.close()
            // A successful rename replaces the existing notas.db on Android's file system. A false
            // result becomes an IOException, the method returns false, and the -restore file is
            // left behind.
            if (!appDatabaseFile.renameTo(context.getDatabasePath("notas.db"))) throw IOException("notas.db not replaced")
            if (inputStream != null) {
                // Closed again in finally. A second close of a FileInputStream has no effect.
                inputStream.close()
            }

        } catch (ie: IOException) {
            ie.printStackTrace()
            // Returning false here makes doWork report Result.failure.
            return false
        } catch (p: NullPointerException) {
            p.printStackTrace()
            return false
        } finally {
            inputStream?.close()
            outstream?.close()
        }
        return true
    }

    /**
     * Unlike unzipthefilesnew, this restores no prefs and returns nothing. Copy errors are printed
     * and swallowed, while errors opening the Uri reach the caller as IOException.
     */
    @Throws(IOException::class)
    fun doRestoreandcopyDatabase(context: Context, backupuri: Uri) {
        val checkTheFolder = context.getExternalFilesDir("Npcolor/")!!
        if (checkTheFolder.exists()) {
            Log.e("NPCOLOR", " The directory exists for insulin ")
            deleteDirectory(checkTheFolder)

        } else {
            checkTheFolder.mkdirs()
        }
        context.getExternalFilesDir(null)
        var pfd =
            mContext.contentResolver.openFileDescriptor(backupuri, "r")
        var ins = FileInputStream(pfd!!.fileDescriptor)
        // The stream and descriptor are closed here; a failed unpack leaves the database as it is.
        if (unzipPack(ins)) {
            ins.close()
            pfd.close()
        } else {
            ins.close()
            pfd.close()
            return
        }
//The database stuff
        var inputStream: FileInputStream? = null
        var outstream: FileOutputStream? = null
        try {
            val Backupfile =
                File(context.getExternalFilesDir("Npcolor/"), "notas.db")
            // unzipPack writes below the external files root, so this file exists only when the
            // archive holds it as Npcolor/notas.db.
            inputStream = FileInputStream(Backupfile)
            // The copy is written beside the database and replaces notas.db only once complete.
            val appDatabaseFile = File(context.getDatabasePath("notas.db").path + "-restore")
            //delete a leftover and write new one !
            if (appDatabaseFile.exists()) {
                if (appDatabaseFile.delete()) {
                    Log.e("NPCOLOR", " Database import deleted")
                }
            }
            if (appDatabaseFile.createNewFile()) {
                Log.e("NPCOLOR", " Database new file created for import")
            }
            outstream = FileOutputStream(appDatabaseFile)
            val buffer = ByteArray(8192)
            var length: Int

            while (inputStream.read(buffer).also { length = it } > 0) {
                outstream.write(buffer, 0, length)
            }
            outstream.flush()
            outstream.close()
            if (!appDatabaseFile.renameTo(context.getDatabasePath("notas.db"))) throw IOException("notas.db not replaced")
            if (inputStream != null) {
                inputStream.close()
            }

        } catch (ie: IOException) {
            ie.printStackTrace()
        } catch (p: NullPointerException) {
            p.printStackTrace()
        } finally {
            inputStream?.close()
            outstream?.close()
        }
    }

    /**
     * Deletes depth first, since File.delete removes only empty directories. Returns false when
     * listFiles gives null, as for a path that is not a readable directory. Otherwise it returns
     * whether path itself was removed, which is false if any child stayed.
     */
    fun deleteDirectory(path: File): Boolean {
        if (path.exists()) {
            val files = path.listFiles() ?: return false
            for (i in files.indices) {
                if (files[i].isDirectory) {
                    deleteDirectory(files[i])
                } else {
                    if (files[i].delete()) {
                        Log.i("Deleted ", "successfully")
                    }
                }
            }
            Log.e("NPCOLOR", " Database restore all files deleted")
        }
        // Also reached when path does not exist, in which case delete returns false.
        return path.delete()
    }

    /**
     * Unpacks an unencrypted zip with java.util.zip into the external files root, keeping entry
     * paths. The first IOException returns false and leaves the entries already written.
     */
    private fun unzipPack(`in`: InputStream): Boolean {
        val buffer = ByteArray(16384)
        try {
            val zipIn = ZipInputStream(`in`)
            var zi: ZipEntry?
            zi = zipIn.nextEntry
            var fos: FileOutputStream? = null
            while (zi != null) {
                val externalDir = "${mContext.getExternalFilesDir(null)}"
                // The trailing separator keeps a sibling such as files2 from passing the prefix
                // test for files.
                val basePath = File(externalDir).canonicalPath + File.separator
                // Entries whose canonical path leaves the root, such as ../x, are skipped without
                // being written.
                if (!File(externalDir + "/" + zi.name).canonicalPath.startsWith(basePath)) {
                    zi = zipIn.nextEntry
                    continue
                }
                if (zi.isDirectory) {
                    val dir = File(externalDir + "/" + zi.name)
                    dir.mkdir()
                } else {
                    val canonicalPath = File(externalDir + "/" + zi.name).canonicalPath
                    // Splits at the last slash: /root/Npcolor/notas.db gives the parent
                    // /root/Npcolor and the name notas.db.
                    val fileName =
                        canonicalPath.substring(canonicalPath.lastIndexOf("/") + 1)
                    val parentPath =
                        canonicalPath.substring(0, canonicalPath.lastIndexOf("/"))
                    val parentDir = File(parentPath)
                    parentDir.mkdirs()
                    val outFile = File(parentPath, fileName)
                    outFile.createNewFile()
                    fos = FileOutputStream(outFile)
                    var len: Int
                    try {
                        // read returns -1 at the end of the current entry, so this loop copies one
                        // entry.
                        while (zipIn.read(buffer).also { len = it } > 0) {
                            fos.write(buffer, 0, len)
                        }
                        fos.flush()
                    } finally {
                        fos.close()
                    }
                }
                zi = zipIn.nextEntry
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }


    /**
     * workerRestoretag is shared with the nearby restore worker, while
     * workerDatabaseUnZipPasswordTag has a different value.
     */
    companion object {
        /**
         * Constants for Worker, to set the type of work
         */
        const val workerRestoretag = "Restoreworker"
        const val workerDatabaseUnZipPasswordTag = "BackupworkerunzipPassword"

        private const val ZIP_ENTRY_BUFFER_SIZE = 1024 * 1024
    }

}
