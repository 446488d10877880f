/*
 * Opens and migrates the notas.db SQLite database, which holds notes in the nota table plus a
 * small upgrade table. onCreate builds the current version 3 schema directly, while onUpgrade
 * applies each missing step in turn, so a version 1 database gets the widget column first and then
 * the date and option columns. After the version 3 step it records completion in three places: a
 * row in the upgrade table, a flag in the my_prefs preferences and the dBUpgrade setting on Prefs.
 */
package com.jalrarix.colornotes.sqlite

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.jalrarix.colornotes.Application
import com.jalrarix.colornotes.utilskotlin.Prefs

class NotasSQLiteHelper (context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null,
    DATABASE_VERSION
) {
    val UPGRADE_COMPLETED_KEY = "upgrade_completed"
    /**
     * The !! assertion means a null context throws here, when the helper is constructed.
     */
    private val sharedPreferences: SharedPreferences =
        context!!.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
    private var mcont: Context = context!!

    /**
     * A fresh install gets the upgrade table but no row in it; only a migration to version 3
     * inserts one.
     */
    override fun onCreate(database: SQLiteDatabase) {
        database.execSQL(DATABASE_CREATE)
        database.execSQL(DB_UPGRADE_TABLE)

    }


    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Apply every migration step the existing database is missing
        if (oldVersion < 2) {
            try {
                // An error here, such as the column already existing, is caught and logged, so the
                // version 3 step still runs.
                db.execSQL("ALTER TABLE $TABELA ADD COLUMN $COLUMN_ID_WIDGET INTEGER DEFAULT 0")
            } catch (e: SQLiteException) {
                Log.e("Failed to create column", " $e")
            }

            }
            // A version 2 database starts here; these steps are not caught, so any failure
            // propagates out of onUpgrade.
            if(oldVersion < 3) {
                db.execSQL(DB_UPGRADE_TABLE)
                val cv = ContentValues()
                cv.put(UPGRADE_VALUE, "3")
                db.insert(TABLEUPGRADE, null, cv)
                // SQLite only allows adding a NOT NULL column with a non-null default, hence the
                // empty-string defaults that fill every existing row.
                db.execSQL("ALTER TABLE $TABELA ADD COLUMN $COLUMN_DATEANDTIME TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE $TABELA ADD COLUMN $COLUMN_OPTION1 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE $TABELA ADD COLUMN $COLUMN_OPTION2 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE $TABELA ADD COLUMN $COLUMN_OPTION3 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE $TABELA ADD COLUMN $COLUMN_OPTION4 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE $TABELA ADD COLUMN $COLUMN_OPTION5 TEXT NOT NULL DEFAULT ''")
                // The flag is written to two stores: the helper's own my_prefs file and Prefs
                // built from Application.contextNew. A null contextNew is only logged before Prefs
                // uses it.
                val context=Application.contextNew
                val editor = sharedPreferences.edit()
                editor.putBoolean(UPGRADE_COMPLETED_KEY, true)
                editor.apply()
                val prefs: Prefs = Prefs(context)
                if(context==null){
                    Log.e("NPCOLOR","Mcont is null")
                }
                prefs.dBUpgrade=true
        }
    }

    companion object {
        const val DATA = "data"
        const val ID = "id"
        const val COLUMN_ID_WIDGET = "id_widget"
        const val HORA = "hora"
        const val TEXTO = "texto"
        const val COR = "cor"
        const val COLUMN_DATEANDTIME = "dtime"
        const val COLUMN_OPTION1 = "option1"
        const val COLUMN_OPTION2 = "option2"
        const val COLUMN_OPTION3 = "option3"
        const val COLUMN_OPTION4 = "option4"
        const val COLUMN_OPTION5 = "option5"
        const val UPGRADE_VALUE = "updatev"
        const val UPGRADE_ID = "id"
         const val TABLEUPGRADE = "upgrade"
        const val DATABASE_NAME = "notas.db"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, with the stored
         * version as oldVersion.
         */
        const val DATABASE_VERSION = 3
        const val TABELA = "nota"
        /**
         * Lists six of the twelve nota columns; id_widget and the five option columns are left
         * out.
         */
        @JvmField
        val COLUNAS =
            arrayOf(ID, DATA, HORA, TEXTO, COR, COLUMN_DATEANDTIME)
        private const val DATABASE_CREATE = "CREATE TABLE " + TABELA + "(" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DATA + " TEXT, " +
                HORA + " TEXT, " +
                TEXTO + " TEXT, " +
                COR + " TEXT, " +
                COLUMN_ID_WIDGET + " integer DEFAULT 0, " +
                COLUMN_DATEANDTIME + " TEXT NOT NULL DEFAULT ''" + ", " +
                COLUMN_OPTION1 + " TEXT NOT NULL DEFAULT ''" + ", " +
                COLUMN_OPTION2 + " TEXT NOT NULL DEFAULT ''" + ", " +
                COLUMN_OPTION3 + " TEXT NOT NULL DEFAULT ''" + ", " +
                COLUMN_OPTION4 + " TEXT NOT NULL DEFAULT ''" + ", " +
                COLUMN_OPTION5 + " TEXT NOT NULL DEFAULT ''" + " )"
         const val DB_UPGRADE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLEUPGRADE  + " (" +
                 UPGRADE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , "+
                 UPGRADE_VALUE + " TEXT NOT NULL DEFAULT ''" +
                 ");"
        private const val DATABASE_DROP = "DROP TABLE IF EXISTS " + TABELA

    }

}
