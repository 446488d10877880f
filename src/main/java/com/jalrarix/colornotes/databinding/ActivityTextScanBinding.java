/*
 * Holds the text scan screen's toolbar, three buttons and text view, found once in an inflated
 * activity_text_scan layout. Both inflate variants inflate that layout and pass the root to bind.
 * bind looks each view up in turn and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

/**
 * Holds the views of R.layout.activity_text_scan: the toolbar, the gallery, camera and options
 * buttons and the scanned text. All five are required.
 */
public final class ActivityTextScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button camerabutton;

  @NonNull
  public final Button gallerybutton;

  @NonNull
  public final Button options;

  @NonNull
  public final TextView scannedtext;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; callers get instances only from inflate or bind.
   */
  private ActivityTextScanBinding(@NonNull LinearLayout rootView, @NonNull Button camerabutton,
      @NonNull Button gallerybutton, @NonNull Button options, @NonNull TextView scannedtext,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.camerabutton = camerabutton;
    this.gallerybutton = gallerybutton;
    this.options = options;
    this.scannedtext = scannedtext;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater: the view is added by hand afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Order matters only for the error: camerabutton is checked first, so it is the one named
      // when several views are absent.
      id = R.id.camerabutton;
      Button camerabutton = ViewBindings.findChildViewById(rootView, id);
      if (camerabutton == null) {
        break missingId;
      }

      id = R.id.gallerybutton;
      Button gallerybutton = ViewBindings.findChildViewById(rootView, id);
      if (gallerybutton == null) {
        break missingId;
      }

      id = R.id.options;
      Button options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.scannedtext;
      // The found view is cast to the declared type, so an id that belongs to another kind of
      // widget fails with ClassCastException rather than null.
      TextView scannedtext = ViewBindings.findChildViewById(rootView, id);
      if (scannedtext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast, so the layout must have a LinearLayout at its top.
      return new ActivityTextScanBinding((LinearLayout) rootView, camerabutton, gallerybutton,
          options, scannedtext, toolbar);
    }
    // Reached only through a break; id still holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
