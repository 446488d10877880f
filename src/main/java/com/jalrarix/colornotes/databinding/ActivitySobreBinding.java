/*
 * Looks up the about screen's logo and toolbar in an inflated activity_sobre layout and holds
 * them, with the root, for the activity. inflate inflates the layout and hands the root to bind,
 * which fails with a NullPointerException naming the first view it cannot find.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

/**
 * Binds activity_sobre, the about screen: its toolbar and the logo image. Both are required.
 */
public final class ActivitySobreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSobreLogo;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySobreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSobreLogo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivSobreLogo = ivSobreLogo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySobreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySobreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for its layout params and never attached here; asking to
    // attach with a null parent throws.
    View root = inflater.inflate(R.layout.activity_sobre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySobreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The logo is looked up before the toolbar, so the logo is the one named when both are
      // missing.
      id = R.id.iv_sobre_logo;
      ImageView ivSobreLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSobreLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActivitySobreBinding((LinearLayout) rootView, ivSobreLogo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
