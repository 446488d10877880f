/*
 * Wraps the password_dialog layout: a LinearLayout root holding a TextInputLayout, an EditText, an
 * inner LinearLayout and two TextViews. The inflate methods create the root and pass it to bind,
 * which finds the children by id, stops at the first one absent and throws a NullPointerException
 * naming it. Otherwise bind calls the private constructor, so the public fields of a returned
 * binding are non-null. layoutRoot is the root itself rather than a looked-up child.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalrarix.colornotes.R;

public final class PasswordDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final EditText pwInput;

    @NonNull
    public final LinearLayout pwlayout;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView titelpwdialog;

    /**
     * Private, and reached only from bind once all five lookups have succeeded.
     */
    private PasswordDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputLayout inputLayout, @NonNull LinearLayout layoutRoot,
            @NonNull EditText pwInput, @NonNull LinearLayout pwlayout, @NonNull TextView textView1,
            @NonNull TextView titelpwdialog) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.layoutRoot = layoutRoot;
        this.pwInput = pwInput;
        this.pwlayout = pwlayout;
        this.textView1 = textView1;
        this.titelpwdialog = titelpwdialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets the inflater read layout params from parent without attaching; the addView
        // below does the attach when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.password_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // This cast sits between lookups, so a root that is not a LinearLayout throws a
            // ClassCastException only after inputLayout has been found; if inputLayout is missing,
            // the missing-view error comes first.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.pwInput;
            EditText pwInput = ViewBindings.findChildViewById(rootView, id);
            if (pwInput == null) {
                break missingId;
            }

            id = R.id.pwlayout;
            LinearLayout pwlayout = ViewBindings.findChildViewById(rootView, id);
            if (pwlayout == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.titelpwdialog;
            TextView titelpwdialog = ViewBindings.findChildViewById(rootView, id);
            if (titelpwdialog == null) {
                break missingId;
            }

            // The root is cast again here and is the same object as layoutRoot.
            return new PasswordDialogBinding((LinearLayout) rootView, inputLayout, layoutRoot,
                    pwInput, pwlayout, textView1, titelpwdialog);
        }
        // The name comes from the id of the lookup that failed, for example
        // "com.jalrarix.colornotes:id/pwInput". Later lookups are never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
