/*
 * A plain data holder for a note row. toString returns only the text, so adapters that show
 * objects display the note's text.
 */
package com.jalrarix.colornotes.model;

/**
 * One note as stored in the notas table: date (dd/MM/yyyy), time (HH:mm), text, colour
 * ("#rrggbb") and dtime, the date and time in milliseconds used for sorting.
 */
public class Nota {
    public int id;
    public String data;
    public String hora;
    public String texto;
    public String cor;
    public long dateandtime;

    @Override
    public String toString() {
        return texto;
    }
}
