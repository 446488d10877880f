/*
 * A plain data holder with public fields, filled from upgrade table rows.
 */
package com.jalrarix.colornotes.model;

/** A row of the upgrade table: its id and updatev, the schema version the upgrade wrote ("3"). */
public class DBUpgrade {
    public int id;
    public String dbvalue;
}
