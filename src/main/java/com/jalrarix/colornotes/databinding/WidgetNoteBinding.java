/*
 * Gives typed access to the widget_note layout: a RelativeLayout root, a nested RelativeLayout and
 * a TextView. bind checks three views, two by ID lookup and the root by cast, and throws an error
 * naming the first missing ID if a lookup fails.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

public final class WidgetNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns it from the root cast.
   */
  @NonNull
  public final RelativeLayout colorNote;

  @NonNull
  public final RelativeLayout darkColorNote;

  @NonNull
  public final TextView tvItem;

  private WidgetNoteBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout colorNote,
      @NonNull RelativeLayout darkColorNote, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.colorNote = colorNote;
    this.darkColorNote = darkColorNote;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the widget's root. Attaching
    // happens afterwards only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.widget_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, so it has no null check. A root that is not a
      // RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout colorNote = (RelativeLayout) rootView;

      id = R.id.darkColorNote;
      RelativeLayout darkColorNote = ViewBindings.findChildViewById(rootView, id);
      if (darkColorNote == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new WidgetNoteBinding((RelativeLayout) rootView, colorNote, darkColorNote, tvItem);
    }
    // If darkColorNote is missing, id still holds R.id.darkColorNote and the error names it.
    // tvItem is checked only after darkColorNote is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
