/*
 * Wraps the toast layout, a LinearLayout root holding one TextView in description. inflate creates
 * the root and passes it to bind, which finds description by id and builds the binding, or throws
 * a NullPointerException naming that id if it is absent. toastLayoutRoot is the root itself, so
 * getRoot and that field return the same view.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

public final class ToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout toastLayoutRoot;

    private ToastBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull LinearLayout toastLayoutRoot) {
        this.rootView = rootView;
        this.description = description;
        this.toastLayoutRoot = toastLayoutRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used for layout params only; the addView below attaches when attachToParent is
        // true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The cast runs after the description lookup, so a missing description is reported
            // before a wrong root type can throw a ClassCastException.
            LinearLayout toastLayoutRoot = (LinearLayout) rootView;

            return new ToastBinding((LinearLayout) rootView, description, toastLayoutRoot);
        }
        // For example "Missing required view with ID: com.jalrarix.colornotes:id/description".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
