/*
 * Wraps one SQLite database through a single shared NotaDAO, reading and writing rows of the
 * "nota" table and the one-row "upgrade" table. Most methods open the database, run one query or
 * write, copy cursor columns into Nota or DBUpgrade objects, and then close it again. All methods
 * share the one `database` field, so calls must not overlap. Widget binding is kept in the
 * id_widget column: setIdWidget stores a widget id, unsetWidget resets it to 0, and the widget
 * queries treat 0 as unbound.
 */
package com.jalrarix.colornotes.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.jalrarix.colornotes.WidgetNote
import com.jalrarix.colornotes.dateutils.FileDateUtil
import com.jalrarix.colornotes.model.DBUpgrade
import com.jalrarix.colornotes.model.Nota
import com.jalrarix.colornotes.sqlite.NotasSQLiteHelper
import java.text.ParseException

class NotaDAO(context: Context) {

    companion object {

        /**
         * Shared object built by init and handed out by getInstance.
         */
        private var instance: NotaDAO? = null
        private val TAG: String = NotaDAO::class.java.simpleName
        /**
         * Stored on every getInstance call, so the last caller's listener replaces any earlier
         * one.
         */
        private var mCallback: DBOperationsListener? = null

        @JvmStatic
        fun init(context: Context): NotaDAO {

            if (instance == null) {
                instance = NotaDAO(context)
            }
            return instance!!
        }

        @JvmStatic
        @Throws(Exception::class)
        fun getInstance(callback: DBOperationsListener?): NotaDAO {
            mCallback = callback
            return if (instance == null) {
                throw Exception("Instance is null. Call init before.")
            } else {
                instance!!
            }
        }
    }

    var context: Context = context
    /**
     * Shared handle that every method reassigns on open and closes at the end. A second call
     * starting before the first ends would replace or close the other's handle.
     */
    private var database: SQLiteDatabase? = null
    private var dbHelper: NotasSQLiteHelper? = null
    /**
     * Filled only by UpgradeOnceOldValues.
     */
    private var notas: ArrayList<Nota>? = null

    init {
        dbHelper = NotasSQLiteHelper(this.context)
    }

    interface DBOperationsListener

    fun openConnection() {
        // Rebuilds the helper and reopens only when there is no handle yet or the current one is
        // closed.
        if (database == null || !database!!.isOpen) {
            dbHelper = NotasSQLiteHelper(context)
            database = dbHelper!!.writableDatabase
        }
    }

    fun openReadableDatabase() {

        database = dbHelper!!.readableDatabase
    }

    fun openWritableDatabase() {
        database = dbHelper!!.writableDatabase
    }

    fun closeDatabase() {
        // Requires an earlier open call; a null handle throws here.
        database!!.close()
    }


    fun getDBUpgradeValue(): DBUpgrade {
        openReadableDatabase()

        // Reads at most one row because of the limit "1".
        val cursor = database!!.query("upgrade", arrayOf("id", "updatev"), null, null, null, null, null, "1")

        val dbu = DBUpgrade()

        // If the table has no row, the default DBUpgrade is returned unchanged.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The id column is read as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                dbu.id = cursor.getString(0).toInt()
                dbu.dbvalue = cursor.getString(1)
            }
        }

        cursor.close()
        closeDatabase()

        return dbu
    }

    fun updateDBValue(dbv: DBUpgrade) {
        openWritableDatabase()
        val values = ContentValues()
        values.put("id", dbv.id)

        values.put("updatev", dbv.dbvalue)

        // Changes only the row whose id matches. When no row matches, nothing is inserted.
        database!!.update("upgrade", values,
                "id = ?",
                Array(1) {dbv.id.toString()})

        closeDatabase()
    }

    fun addNota(nota: Nota) {
        openWritableDatabase()
        val values = ContentValues()
        values.put("data", nota.data)
        values.put("hora", nota.hora)
        values.put("texto", nota.texto)
        values.put("cor", nota.cor)
        values.put("dtime", nota.dateandtime)

        // Leaves out id so the database assigns it; the inserted row id that insert returns is not
        // kept.
        database!!.insert("nota", null, values)
        closeDatabase()
    }

    fun getNota(id: String): Nota {
        openReadableDatabase()

        val cursor = database!!.query("nota", NotasSQLiteHelper.COLUNAS,
                "id = ?", Array(1) {id}, null, null, null, null)

        // The first field read throws if no row matches the id, so callers must pass an id that
        // exists.
        cursor?.moveToFirst()
        val nota = Nota()
        nota.id = cursor.getString(0).toInt()
        nota.data = cursor.getString(1)
        nota.hora = cursor.getString(2)
        nota.texto = cursor.getString(3)
        nota.cor = cursor.getString(4)
        nota.dateandtime = cursor.getLong(5)

        cursor.close()
        closeDatabase()

        return nota
    }

    fun getNumeroTotalNotas(): String {
        openReadableDatabase()

        val query = "SELECT COUNT(id) FROM nota"
        val cursor = database!!.rawQuery(query, null)

        var result: String
        // Gives the count as a string. If no row comes back, "0" is used, which
        // UpgradeOnceOldValues later parses as an Int.
        result = if (cursor.moveToFirst()) {
            cursor.getString(0)
        } else {
            "0"
        }

        // retorna número de notas
        cursor.close()
        closeDatabase()

        return result
    }

    fun getTodasNotas(defaultsort: Int): ArrayList<Nota> {
        val notas = ArrayList<Nota>()
        // Chooses the order: 1 newest id first, 2 oldest id first, 3 latest dtime first, 4
        // earliest dtime first. Any other value leaves an empty SQL string.
        val sql = when (defaultsort) {
            1 -> "SELECT id, data, hora, texto, cor, dtime FROM nota ORDER BY id DESC"
            2 -> "SELECT id, data, hora, texto, cor, dtime FROM nota ORDER BY id ASC"
            3 -> "SELECT id, data, hora, texto, cor, dtime FROM nota ORDER BY dtime DESC"
            4 -> "SELECT id, data, hora, texto, cor, dtime FROM nota ORDER BY dtime ASC"
            else -> ""
        }
        openReadableDatabase()

        val cursor = database!!.rawQuery(sql, null)

        if (cursor.moveToFirst()) {
            do {
                val nota = Nota()
                nota.id = cursor.getString(0).toInt()
                nota.data = cursor.getString(1)
                nota.hora = cursor.getString(2)
                nota.texto = cursor.getString(3)
                nota.cor = cursor.getString(4)
                nota.dateandtime = cursor.getLong(5)

                // Adiciona nota à lista
                notas.add(nota)
            } while (cursor.moveToNext())
        }

        cursor.close()
        closeDatabase()

        return notas
    }

    fun getSearchNotasnew(name: String): ArrayList<Nota> {
        val notas = ArrayList<Nota>()

        openReadableDatabase()

        val cursor = database!!.query("nota", NotasSQLiteHelper.COLUNAS,
                "texto LIKE ?", arrayOf("%$name%"), null, null, null, null)

        if (cursor.moveToFirst()) {
            do {
                val nota = Nota()
                nota.id = cursor.getString(0).toInt()
                nota.data = cursor.getString(1)
                nota.hora = cursor.getString(2)
                nota.texto = cursor.getString(3)
                nota.cor = cursor.getString(4)
                nota.dateandtime = cursor.getLong(5)

                //Adiciona nota à lista
                notas.add(nota)
            } while (cursor.moveToNext())
        }

        cursor.close()
        closeDatabase()

        return notas
    }

    fun getSearchNotas(name: String): ArrayList<Nota>? {
        val notas = ArrayList<Nota>()

        openReadableDatabase()

        val cursor = database!!.query("nota", NotasSQLiteHelper.COLUNAS,
                "texto LIKE ?", arrayOf("%$name%"), null, null, null)

        if (cursor != null) {
            // A fresh cursor starts before the first row, so moveToNext alone visits every row in
            // turn.
            while (cursor.moveToNext()) {
                val nota = Nota()
                nota.id = cursor.getString(0).toInt()
                nota.data = cursor.getString(1)
                nota.hora = cursor.getString(2)
                nota.texto = cursor.getString(3)
                nota.cor = cursor.getString(4)
                nota.dateandtime = cursor.getLong(5)

                //Adiciona nota à lista
                notas.add(nota)
            }
        } else {
            return null
        }

        cursor.close()
        closeDatabase()

        return notas
    }

    fun atualizarNota(nota: Nota) {
        openWritableDatabase()

        val values = ContentValues()
        values.put("id", nota.id)
        values.put("data", nota.data)
        values.put("hora", nota.hora)
        values.put("texto", nota.texto)
        values.put("cor", nota.cor)
        values.put("dtime", nota.dateandtime)


        database!!.update("nota", values,
                "id = ?",
                Array(1) {nota.id.toString()})

        // Refreshes the widget that shows this note after the row is written and before the
        // connection closes.
        WidgetNote.updateWidgetByIdNote(context, nota.id.toLong())

        // Fecha conexão com o banco de dados
        closeDatabase()
    }

    fun deletarNota(id: String) {
        openWritableDatabase()

        database!!.delete("nota",
                "id = ?",
                Array(1) {id})

        closeDatabase()
    }

    fun getSearchNotasnewWidget(name: String): ArrayList<Nota> {
        val notas = ArrayList<Nota>()


        openReadableDatabase()


        // SELECT * returns the columns in table order, so the column indexes below depend on that
        // order.
        val query = "SELECT * FROM nota WHERE id_widget = 0 AND texto LIKE ?  ORDER BY id DESC"

        val cursor = database!!.rawQuery(query, Array(1) {"%$name%"})
        if (cursor.moveToFirst()) {
            do {
                val nota = Nota()
                nota.id = cursor.getString(0).toInt()
                nota.data = cursor.getString(1)
                nota.hora = cursor.getString(2)
                nota.texto = cursor.getString(3)
                nota.cor = cursor.getString(4)
                // dtime is taken from index 6 here because the full row places another column
                // before it.
                nota.dateandtime = cursor.getLong(6)


                //Adiciona nota à lista
                notas.add(nota)
            } while (cursor.moveToNext())
        }

        cursor.close()
        closeDatabase()
        return notas
    }

    fun getTodasNotasNoWidget(): ArrayList<Nota> {
        val notas = ArrayList<Nota>()


        openReadableDatabase()

        // Lists only notes not bound to any widget, meaning id_widget is 0, with the newest id
        // first.
        val cursor = database!!.rawQuery("SELECT id, data, hora, texto, cor, dtime FROM nota WHERE id_widget = 0 ORDER BY id DESC", null)


        if (cursor.moveToFirst()) {
            do {
                val nota = Nota()
                nota.id = cursor.getString(0).toInt()
                nota.data = cursor.getString(1)
                nota.hora = cursor.getString(2)
                nota.texto = cursor.getString(3)
                nota.cor = cursor.getString(4)
                nota.dateandtime = cursor.getLong(5)

                //Adiciona nota à lista
                notas.add(nota)
            } while (cursor.moveToNext())
        }

        cursor.close()
        database!!.close()
        return notas
    }

    /**
     * Leaves the database open and returns a live cursor; the caller must close the cursor.
     */
    fun getNoteInfoByIdWidget(idWidget: Int): Cursor {

        val columns = arrayOf("id",
                "texto",
                "cor",
                "id_widget")


        openWritableDatabase()
        // The widget id is joined into the SQL text directly, not passed as a bound argument.
        return database!!.query("nota", columns,
                "id_widget = " + idWidget, null, null, null, null, "1")
    }

    fun getNoteInfoById(id: Long): Cursor {

        val columns = arrayOf("id",
                "texto",
                "cor",
                "data",
                "hora",
                "id_widget")

        // Requires an earlier open call, because checkConnection dereferences the handle before
        // testing whether it is open.
        checkConnection()

        // Like getNoteInfoByIdWidget, returns an open cursor that the caller must close.
        return database!!.query("nota", columns,
                "id = " + id, null, null, null, null, "1")
    }

    fun setIdWidget(id: Long, idWidget: Int) {
        val values = ContentValues()
        values.put("id_widget", idWidget)

        openWritableDatabase()
        // Binds the note to the widget by storing the widget id in the row that matches the note
        // id.
        database!!.update("nota", values,
                "id = '" + id + "'", null)


        database!!.close()
    }

    fun unsetWidget(idWidget: Int) {
        val values = ContentValues()
        values.put("id_widget", 0)

        openWritableDatabase()
        // Clears the binding on every note that holds this widget id. A failure is only printed,
        // and the database is still closed afterwards.
        try {
            database!!.update("nota", values,
                    "id_widget = " + idWidget, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        database!!.close()

    }

    fun closeConnection() {
        try {
            // Closes the helper itself rather than only the current handle. Later opens go through
            // openConnection, which builds a new helper.
            dbHelper?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkConnection() {
        if (!database!!.isOpen) {
            openConnection()
        }
    }

    @Throws(ParseException::class)
    fun UpgradeOnceOldValues() {
        // Loads every note before the count is taken; the loop uses this list, not the count.
        notas = getTodasNotas(1)
        val countNotas = getNumeroTotalNotas().toInt()
        Log.e("NPCOLOR", "Count is $countNotas")
        if (countNotas > 0) {
            for (old in notas!!) {
                val nota = Nota()
                nota.id = old.id
                nota.hora = old.hora
                nota.data = old.data
                nota.cor = old.cor
                nota.texto = old.texto
                // Throws ParseException when the joined text cannot be parsed, which stops the
                // loop with earlier notes already rewritten.
                nota.dateandtime = FileDateUtil.convertDateTimeStringToLong(old.data + " " + old.hora)
                Log.e("NPCOLOR", "DB Update DatetimeValue is " + nota.dateandtime)
                // Each call opens and closes the database and refreshes the note's widget, once
                // per note.
                atualizarNota(nota)
            }
        }
    }

}
