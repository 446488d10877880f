/*
 * Static view helpers: one measures the fraction of a view's area visible on screen, and the other
 * builds, shows and returns a one-button message dialog.
 */
package com.jalrarix.colornotes.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalrarix.colornotes.R;

public class ViewUtilities {

    public static float getVisibilityValue(final View view) {
        final Rect scrollBounds = new Rect();
        if (view.getGlobalVisibleRect(scrollBounds)) {
            final int visibleArea = scrollBounds.width() * scrollBounds.height();
            final int totalViewArea = view.getWidth() * view.getHeight();
            // For a 100x200 view with a 100x50 visible rect, 5000 / 20000 gives 0.25; the float
            // cast stops integer division from truncating this to 0.
            final float visibleFraction = visibleArea / (float) totalViewArea;
            return Math.min(1, visibleFraction);
        } else
            return 0;
    }

    public static AlertDialog launchMessageDialog(
            final Activity activity,
            final String messageTitle,
            final String message,
            final DialogInterface.OnClickListener clickHandler
    ) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(messageTitle)
                .setMessage(message)
                .setPositiveButton(R.string.ok, clickHandler)
                .create();
        // The dialog is shown before it is returned, so callers receive one already on screen.
        dialog.show();

        return dialog;
    }

}
