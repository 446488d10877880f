package com.jalrarix.colornotes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.jalrarix.colornotes.dao.NotaDAO;

/**
 * Home-screen widget that shows one note's text and color. The note row records the widget it is
 * bound to in its id_widget column.
 */
public class WidgetNote extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
                updateWidgetByIdWidget(context, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Only the widget binding is cleared; the notes themselves stay in the database.
        try {
            super.onDeleted(context, appWidgetIds);
            NotaDAO dao = new NotaDAO(context);
            for (int appWidgetId : appWidgetIds) {
                dao.unsetWidget(appWidgetId);
            }
        } catch (Exception e) {
            Log.e("Widget delete error", " " + e.toString()) ;
            e.printStackTrace();
        }
    }

    /**
     * Redraws one widget. cor must be a string Color.parseColor accepts; otherwise it throws
     * IllegalArgumentException before the widget is updated.
     */
    public static void updateWidget(Context context, long id, String texto, String cor, int appWidgetId) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note);     //update widget content - add text to the widgets textfield

        remoteViews.setTextViewText(R.id.tvItem, texto);                        //setting the note text in textbox "tvItem" in widget
        remoteViews.setInt(R.id.colorNote, "setBackgroundColor", Color.parseColor(cor));    // setting background color int the widget
        Log.e("Colornote", " Widgetnote started");

        remoteViews.setInt(R.id.darkColorNote, "setBackgroundColor", ContextCompat.getColor(context, R.color.black));

        //setting intent to open notetext from widget
        Intent intent = new Intent(context, EditarNotaActivity.class);
        // The note id travels as a String extra, so the receiving activity has to read it as a
        // String.
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("lockscreenwidget", "lockscreenwidget");
        // Using appWidgetId as the request code keeps one PendingIntent per widget, so widgets
        // don't share extras. FLAG_CANCEL_CURRENT replaces the old intent so the current note id
        // applies. FLAG_IMMUTABLE is required from Android 12.
        remoteViews.setOnClickPendingIntent(R.id.colorNote, PendingIntent.getActivity(context,appWidgetId,intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Any failure, including a bad color, is only printed, so onUpdate still goes on to the
     * remaining widgets.
     */
    public static void updateWidgetByIdWidget(Context context, int id_widget) {
        try {
            NotaDAO dao = new NotaDAO(context);
            Cursor c = dao.getNoteInfoByIdWidget(id_widget);

            if (c.getCount() == 0) {                                                        //no note is bound to this widget
                c.close();
                return;
            }

            c.moveToFirst();

            long id = c.getLong(c.getColumnIndex("id"));                                         //in db id = is the id of the note
            String texto = c.getString(c.getColumnIndex("texto"));
            String cor = c.getString(c.getColumnIndex("cor"));
            c.close();


            WidgetNote.updateWidget(context, id, texto, cor, id_widget);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateWidgetByIdNote(Context context, long id) {
        try {


            // The connection is opened through init before getInstance is called with a null
            // context.
            NotaDAO.init(context).openConnection();
            NotaDAO dao = NotaDAO.getInstance(null);                            //create Instance to access dao

            Log.e("id note is", " " + id);                                      //testing if we have the id

            Cursor c = dao.getNoteInfoById(id);                                 //function to get info from database
            Log.e("hallo ich bins", " " + id);                                  //testing for loginfo

            if (c.getCount() == 0) {
                c.close();
                return;
            }

            c.moveToFirst();

            int id_widget = c.getInt(c.getColumnIndex("id_widget"));            //getInt takes the infor from database and saves it in integer id_widget
            String texto = c.getString(c.getColumnIndex("texto"));              //do above for all columns
            String cor = c.getString(c.getColumnIndex("cor"));
            c.close();

            // 0 is AppWidgetManager.INVALID_APPWIDGET_ID, so a note holding 0 has no widget.
            if (id_widget != AppWidgetManager.INVALID_APPWIDGET_ID){            //only update if the note is bound to a widget
                WidgetNote.updateWidget(context, id, texto, cor, id_widget);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
