/*
 * Singleton data access over the SQLite table nota, whose rows hold id, data, hora, texto, cor and
 * id_widget, mapped to and from Nota objects. init must run first to create the shared instance;
 * getInstance throws until it has. Most methods open a connection through the helper, run one
 * insert, query, update or delete, copy cursor rows into Nota fields, and close the connection
 * before returning. The shared database field is overwritten by each open. The two
 * Cursor-returning widget lookups instead leave the connection open for the caller. Updating a
 * note also calls WidgetNote for that note's id.
 */
package com.jalrarix.colornotes.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrarix.colornotes.WidgetNote;
import com.jalrarix.colornotes.model.Nota;
import com.jalrarix.colornotes.sqlite.NotasSQLiteHelper;

import java.util.ArrayList;

public class NotaDAOOLD {

    public Context context;
    private static final String TAG = NotaDAOOLD.class.getSimpleName();
    /**
     * Single shared instance created by init; getInstance only hands it out and never creates it.
     */
    private static NotaDAOOLD instance;
    /**
     * Current connection handle; every open method overwrites it, so it refers only to the most
     * recently opened one, and most public methods close it before returning.
     */
    private SQLiteDatabase database;
    private NotasSQLiteHelper dbHelper;

    //metodo para inicializar o Banco em qualquer classe
    public static NotaDAOOLD init(Context c) {
        // Created only on the first call; later calls return that first instance and ignore their
        // Context argument.
        if (instance == null) instance = new NotaDAOOLD(c);
        return instance;
    }

    /**
     * Creates a fresh helper and writable connection when none was opened yet or the last one is
     * closed; an already open connection is kept as it is.
     */
    public void openConnection() {
        if (database != null) {
            if (!database.isOpen()) {
                dbHelper = new NotasSQLiteHelper(context);
                database = dbHelper.getWritableDatabase();
            }
        } else {
            dbHelper = new NotasSQLiteHelper(context);
            database = dbHelper.getWritableDatabase();
        }
    }

    private static DBOperationsListener mCallback;

    public interface DBOperationsListener {
    }

    static public NotaDAOOLD getInstance(DBOperationsListener listener) throws Exception {
        // The listener is stored in the static field before the null check, so it is replaced even
        // when this call then throws.
        mCallback = listener;
        if (instance == null) {
            throw new Exception("Instance is null. Call init before.");
        }
        return instance;
    }



    /**
     * Public, so instances can also be made outside init; only the helper is built here, and
     * database stays null until an open method runs.
     */
    public NotaDAOOLD(Context c) {
        context = c;
        dbHelper = new NotasSQLiteHelper(c);

    }


    public void openReadableDatabase() {
        database = dbHelper.getReadableDatabase();
    }

    public void openWritableDatabase() {
        database = dbHelper.getWritableDatabase();
    }

    public void closeDatabase() {
        database.close();
    }

    //ADICIONA nota
    public void addNota(Nota nota) {

        openWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data", nota.data);
        values.put("hora", nota.hora);
        values.put("texto", nota.texto);
        values.put("cor", nota.cor);

        // The row id returned by insert is not kept, so callers do not learn the new note's id
        // from this method.
        database.insert("nota", null, values);
        closeDatabase();
    }

    //obtem UMA nota
    public Nota getNota(String id) {
        openReadableDatabase();
        // The mapping below reads positions 0 to 4 as id, data, hora, texto and cor, so it depends
        // on NotasSQLiteHelper.COLUNAS listing them in that order.
        Cursor cursor = database.query("nota",
                NotasSQLiteHelper.COLUNAS, "id = ?", new String[]{id}, null, null, null, null);
        // No row for id gives null.
        if (!cursor.moveToFirst()) {
            cursor.close();
            closeDatabase();
            return null;
        }

        Nota nota = new Nota();
        // The id is read as text and parsed, so a non-numeric value would throw
        // NumberFormatException.
        nota.id = Integer.valueOf(cursor.getString(0));
        nota.data = cursor.getString(1);
        nota.hora = cursor.getString(2);
        nota.texto = cursor.getString(3);
        nota.cor = cursor.getString(4);
        cursor.close();

        closeDatabase();
        return nota;
    }

    //obtem nº total de notas
    public String getNumeroTotalNotas() {
        openReadableDatabase();
        String countQuery = "SELECT COUNT(id) FROM nota";
        Cursor cursor = database.rawQuery(countQuery, null);
        String result = "0";
        if (cursor.moveToFirst()) result = cursor.getString(0);
        cursor.close();
        closeDatabase();
        return result;

    }

    public ArrayList<Nota> getTodasNotas(int sort) {
        ArrayList<Nota> notas = new ArrayList<>();
        String sql = "";
        // Sort codes: 1 newest id first, 2 oldest id first, 3 by date descending, 4 by date
        // ascending.
        switch (sort) {
            case 1:
                sql = "SELECT id, data, hora, texto, cor FROM nota" +
                        " ORDER BY id DESC";
                break;
            case 2:
                sql = "SELECT id, data, hora, texto, cor FROM nota" +
                        " ORDER BY id ASC";
                break;
            case 3:
                sql = "SELECT id, data, hora, texto, cor FROM nota" +
                        " ORDER BY substr(DATA,7,4)||substr(DATA,4,2)||substr(DATA,1,2) DESC";
                break;
            case 4:
                sql = "SELECT id, data, hora, texto, cor FROM nota" +
                        " ORDER BY substr(DATA,7,4)||substr(DATA,4,2)||substr(DATA,1,2) ASC";
                break;

        }

        openReadableDatabase();

        // With no rows, moveToFirst is false and an empty list is returned rather than null.
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Nota nota = new Nota();
                nota.id = Integer.valueOf(cursor.getString(0));
                nota.data = cursor.getString(1);
                nota.hora = cursor.getString(2);
                nota.texto = cursor.getString(3);
                nota.cor = cursor.getString(4);
                notas.add(nota);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();

        return notas;
    }


    public ArrayList<Nota> getSearchNotasnew(String search) {
        ArrayList<Nota> notas = new ArrayList<>();

        openReadableDatabase();

        // The search is wrapped in % so LIKE matches it anywhere in texto; search "ab" becomes
        // "%ab%", and any % or _ inside search act as wildcards.
        Cursor cursor = database.query("nota",
                NotasSQLiteHelper.COLUNAS, "texto LIKE ?", new String[]{"%" + search + "%"},
                null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                Nota nota = new Nota();
                nota.id = Integer.valueOf(cursor.getString(0));
                nota.data = cursor.getString(1);
                nota.hora = cursor.getString(2);
                nota.texto = cursor.getString(3);
                nota.cor = cursor.getString(4);
                notas.add(nota);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return notas;
    }

    public ArrayList<Nota> getSearchNotas(String filter) {
        ArrayList<Nota> list = new ArrayList<Nota>();
        openReadableDatabase();
        // A null column list selects every column, so the fields below are found by name instead
        // of by position.
        Cursor cursor = database.query("nota", null, "texto LIKE ?",
                new String[]{"%" + filter + "%"}, null, null, null);

        if (cursor != null) {
            // A fresh cursor sits before the first row, so moveToNext alone visits every row, and
            // no match gives an empty list.
            while (cursor.moveToNext()) {
                Nota nota = new Nota();
                nota.id = cursor.getInt(cursor.getColumnIndex("id"));
                nota.data = cursor.getString(cursor.getColumnIndex("data"));
                nota.hora = cursor.getString(cursor.getColumnIndex("hora"));
                nota.texto = cursor.getString(cursor.getColumnIndex("texto"));
                nota.cor = cursor.getString(cursor.getColumnIndex("cor"));
                list.add(nota);//Save data to list
            }

            cursor.close();
            closeDatabase();
            return list;
        } else return null;


    }


    // Atualiza uma nota
    public void atualizarNota(Nota nota) {
        openWritableDatabase();
        // Criar objeto ContentValues   com o conjunto chave-valor
        ContentValues values = new ContentValues();
        // id is written back with the same value used in the where clause, so the key does not
        // change.
        values.put("id", nota.id);
        values.put("data", nota.data);
        values.put("hora", nota.hora);
        values.put("texto", nota.texto);
        values.put("cor", nota.cor);

        // Atualizar linha
        database.update("nota",
                values,

                "id = ?",
                new String[]{String.valueOf(nota.id)});

        // The widget for this note is refreshed after the update and while the connection is still
        // open.
        WidgetNote.updateWidgetByIdNote(context, nota.id);

        closeDatabase();
    }


    // Deletar uma nota
    public void deletarNota(String id) {
        openWritableDatabase();
        database.delete("nota",
                "id = ?",
                new String[]{id});
        closeDatabase();
    }

    public ArrayList<Nota> getSearchNotasnewWidget(String search) {
        ArrayList<Nota> notas = new ArrayList<>();

        openReadableDatabase();
        // Only notes not bound to a widget, id_widget 0, are matched, newest id first; SELECT * is
        // read by position, so the first five table columns must be id, data, hora, texto and cor.
        String sql = "SELECT * FROM nota" + " WHERE id_widget = 0" + " AND texto LIKE ? " + " ORDER BY id DESC";

        Cursor cursor = database.rawQuery(sql, new String[]{"%" + search + "%"});

        if (cursor.moveToFirst()) {
            do {
                Nota nota = new Nota();
                nota.id = Integer.valueOf(cursor.getString(0));
                nota.data = cursor.getString(1);
                nota.hora = cursor.getString(2);
                nota.texto = cursor.getString(3);
                nota.cor = cursor.getString(4);
                notas.add(nota);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return notas;
    }

    public ArrayList<Nota> getTodasNotasNoWidget() {
        ArrayList<Nota> notas = new ArrayList<>();

        openReadableDatabase();
        // Same filter and order as the widget search above, without any text match.
        String sql = "SELECT id, data, hora, texto, cor FROM nota" + " WHERE id_widget = 0" + " ORDER BY id DESC";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Nota nota = new Nota();
                nota.id = Integer.valueOf(cursor.getString(0));
                nota.data = cursor.getString(1);
                nota.hora = cursor.getString(2);
                nota.texto = cursor.getString(3);
                nota.cor = cursor.getString(4);
                notas.add(nota);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return notas;
    }


    public Cursor getNoteInfoByIdWidget(int widgetId) {

        String[] columns = new String[]{"id", "texto", "cor", "id_widget"};
        openWritableDatabase();
        // Returns at most one row and leaves both cursor and connection open; the caller has to
        // close the cursor.
        return database.query("nota", columns, "id_widget = " + widgetId, null, null, null, null, "1");
    }

    public Cursor getNoteInfoById(long idNote) {
        String[] columns = new String[]{"id", "texto", "cor", "data", "hora", "id_widget"};
        // Assumes database was opened before, since checkConnection calls isOpen on it directly
        // and reopens only when it is closed.
        checkConnection();
        return database.query("nota", columns, "id = " + idNote, null, null, null, null, "1");
    }

    private void checkConnection() {
        if (database.isOpen() == false)
            openConnection();
    }

    public void setIdWidget(long idNote, int newIdWidget) {
        ContentValues cv = new ContentValues();
        cv.put("id_widget", newIdWidget);
        openWritableDatabase();
        // Binds the note to the given widget id; unsetWidget later clears it by matching that
        // widget id.
        database.update("nota", cv, "id = '" + idNote + "'", null);
        database.close();
    }

    public void unsetWidget(int widgetId) {
        ContentValues cv = new ContentValues();
        cv.put("id_widget", 0);
        openWritableDatabase();
        try {
            // Every note bound to widgetId is reset to 0; an update failure is printed and the
            // connection is still closed afterwards.
            database.update("nota", cv, "id_widget = " + widgetId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();
    }

    public void closeConnection() {

        try {
            if (dbHelper != null) {
                // Closes the helper along with any connection it holds; errors are printed, not
                // thrown.
                dbHelper.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
