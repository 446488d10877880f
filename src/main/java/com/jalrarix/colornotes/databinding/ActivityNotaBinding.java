/*
 * Binds the activity_nota layout, a LinearLayout root with an app bar, a toolbar and three
 * TextViews. Both inflate overloads build the tree and delegate to bind, which resolves the five
 * children in order and passes them to the private constructor. A missing child stops bind with a
 * NullPointerException that names its id, so an instance never has a null field.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.colornotes.R;

public final class ActivityNotaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNotaData;

  @NonNull
  public final TextView tvNotaHora;

  @NonNull
  public final TextView tvNotaTexto;

  private ActivityNotaBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Toolbar toolbar, @NonNull TextView tvNotaData, @NonNull TextView tvNotaHora,
      @NonNull TextView tvNotaTexto) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.tvNotaData = tvNotaData;
    this.tvNotaHora = tvNotaHora;
    this.tvNotaTexto = tvNotaTexto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params during inflation; the addView below
    // attaches only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotaBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call, with id
    // left at the resource that was not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The three TextViews share one type, and the constructor takes them in this order, so a
      // swapped argument would bind the wrong text without any compile error.
      id = R.id.tv_nota_data;
      TextView tvNotaData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotaData == null) {
        break missingId;
      }

      id = R.id.tv_nota_hora;
      TextView tvNotaHora = ViewBindings.findChildViewById(rootView, id);
      if (tvNotaHora == null) {
        break missingId;
      }

      id = R.id.tv_nota_texto;
      TextView tvNotaTexto = ViewBindings.findChildViewById(rootView, id);
      if (tvNotaTexto == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // after all lookups succeed.
      return new ActivityNotaBinding((LinearLayout) rootView, appbar, toolbar, tvNotaData,
          tvNotaHora, tvNotaTexto);
    }
    // For example, if tv_nota_texto is missing, the first four lookups succeed and the message
    // ends in ":id/tv_nota_texto".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
