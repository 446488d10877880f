/*
 * Stand-in for the Toasty library (es.dmoral:toasty), which no registry reachable here serves.
 * A small working replacement of the members the app calls: a plain Toast whose background
 * colour tells success, error and info apart.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, Color.rgb(56, 142, 60));
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, Color.rgb(211, 47, 47));
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, Color.rgb(63, 81, 181));
    }

    /**
     * Builds a plain coloured text view with no icon, unlike Toasty, whose success, error and info
     * toasts show an icon by default.
     */
    private static Toast custom(Context context, CharSequence message, int duration, int color) {
        Toast toast = new Toast(context);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
