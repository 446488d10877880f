/*
 * Gives typed, non-null access to the children of the activity_main_alt layout: a RelativeLayout
 * root holding an ad container, an app bar, a toolbar and a GridView. Both inflate methods end in
 * bind, which resolves each child once and passes them to the private constructor. A tree that
 * lacks any of the four ids fails inside bind with a NullPointerException naming that id, so a
 * built instance never holds a null field.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.colornotes.R;

public final class ActivityMainAltBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final GridView listViewNotas;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainAltBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbar,
      @NonNull GridView listViewNotas, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.listViewNotas = listViewNotas;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainAltBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: with no parent, the inflated root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params for root, while attaching
    // happens below only on request; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainAltBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // id is overwritten before every lookup, so after a break it still holds the id whose view was
    // not found.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.list_view_notas;
      GridView listViewNotas = ViewBindings.findChildViewById(rootView, id);
      if (listViewNotas == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException otherwise, even after
      // all four lookups have succeeded.
      return new ActivityMainAltBinding((RelativeLayout) rootView, adViewContainer, appbar,
          listViewNotas, toolbar);
    }
    // getResourceName gives the package:type/entry form, so a missing toolbar yields a message
    // ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
