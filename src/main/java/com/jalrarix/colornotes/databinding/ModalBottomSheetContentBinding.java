/*
 * Wraps the views of the modal_bottom_sheet_content layout, a CardView root holding one TextView
 * and five buttons, so callers reach them through typed final fields instead of repeated id
 * lookups. Callers either inflate the layout through one of the two inflate methods, which pass
 * the new root to bind, or give an already inflated root straight to bind. bind checks that all
 * six children are present before it calls the private constructor, so a returned binding has no
 * null field. If a child is absent, bind throws a NullPointerException that names the first
 * missing id.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalrarix.colornotes.R;

public final class ModalBottomSheetContentBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Same object as rootView, because bind casts the root itself instead of searching for a
     * child.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView closeit;

    @NonNull
    public final Button closeme;

    @NonNull
    public final Button replactext;

    @NonNull
    public final Button saveasdoc;

    @NonNull
    public final Button saveasnewnote;

    @NonNull
    public final MaterialButton saveaspdf;

    /**
     * Private, so bind is the way to build an instance; it passes the root twice, once as rootView
     * and once as cardView.
     */
    private ModalBottomSheetContentBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull TextView closeit, @NonNull Button closeme, @NonNull Button replactext,
            @NonNull Button saveasdoc, @NonNull Button saveasnewnote,
            @NonNull MaterialButton saveaspdf) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.closeit = closeit;
        this.closeme = closeme;
        this.replactext = replactext;
        this.saveasdoc = saveasdoc;
        this.saveasnewnote = saveasnewnote;
        this.saveaspdf = saveaspdf;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ModalBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModalBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets the inflater build the root's layout params from parent, while
        // attaching is done by hand below; with attachToParent true, parent must not be null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.modal_bottom_sheet_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModalBottomSheetContentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a CardView fails with a
            // ClassCastException rather than with the missing-view error.
            CardView cardView = (CardView) rootView;

            id = R.id.closeit;
            TextView closeit = ViewBindings.findChildViewById(rootView, id);
            if (closeit == null) {
                break missingId;
            }

            id = R.id.closeme;
            Button closeme = ViewBindings.findChildViewById(rootView, id);
            if (closeme == null) {
                break missingId;
            }

            id = R.id.replactext;
            Button replactext = ViewBindings.findChildViewById(rootView, id);
            if (replactext == null) {
                break missingId;
            }

            id = R.id.saveasdoc;
            Button saveasdoc = ViewBindings.findChildViewById(rootView, id);
            if (saveasdoc == null) {
                break missingId;
            }

            id = R.id.saveasnewnote;
            Button saveasnewnote = ViewBindings.findChildViewById(rootView, id);
            if (saveasnewnote == null) {
                break missingId;
            }

            id = R.id.saveaspdf;
            // The result is cast to MaterialButton at assignment, so a view with this id that is
            // only a plain Button throws a ClassCastException instead of reaching the missing-view
            // path.
            MaterialButton saveaspdf = ViewBindings.findChildViewById(rootView, id);
            if (saveaspdf == null) {
                break missingId;
            }

            return new ModalBottomSheetContentBinding((CardView) rootView, cardView, closeit,
                    closeme, replactext, saveasdoc, saveasnewnote, saveaspdf);
        }
        // Only the first missing view is reported, because the lookups stop at the first null. For
        // example: "Missing required view with ID: com.jalrarix.colornotes:id/closeit".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
