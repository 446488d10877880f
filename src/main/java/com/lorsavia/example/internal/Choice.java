/*
 * An immutable holder for one list entry. ChoiceAdapter reads its fields and starts launchIntent
 * when the row is tapped.
 */
package com.lorsavia.example.internal;

import android.content.Intent;

/**
 * One row of a choice screen: a title, a line describing it, and the Intent a tap starts.
 */
public class Choice {

    public final String title;
    public final String description;
    public final Intent launchIntent;

    public Choice(String title, String description, Intent launchIntent) {
        this.title = title;
        this.description = description;
        this.launchIntent = launchIntent;
    }
}
