package com.jalrarix.colornotes.model;

/** The row of the upgrade table that records whether old notes got their dtime values. */
public class DBUpgrade {
    public int id;
    public String dbvalue;
}
