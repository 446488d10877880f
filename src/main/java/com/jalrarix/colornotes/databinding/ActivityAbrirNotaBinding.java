/*
 * Binds the activity_abrir_nota layout to typed fields: an ad container, app bar, toolbar, a
 * linear layout and three text views for date, time and text, under a RelativeLayout root. inflate
 * builds the view tree and passes it to bind, which looks up the seven children in a fixed order.
 * The first one not found ends bind with a NullPointerException naming its resource, so the layout
 * must define every id.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.colornotes.R;

public final class ActivityAbrirNotaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the
   * inflated root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout linearLayoutAbrirNota;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAbrirData;

  @NonNull
  public final TextView tvAbrirHora;

  @NonNull
  public final TextView tvAbrirTexto;

  private ActivityAbrirNotaBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout linearLayoutAbrirNota, @NonNull Toolbar toolbar,
      @NonNull TextView tvAbrirData, @NonNull TextView tvAbrirHora, @NonNull TextView tvAbrirTexto) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.linearLayoutAbrirNota = linearLayoutAbrirNota;
    this.toolbar = toolbar;
    this.tvAbrirData = tvAbrirData;
    this.tvAbrirHora = tvAbrirHora;
    this.tvAbrirTexto = tvAbrirTexto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbrirNotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbrirNotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent can still supply layout params; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_abrir_nota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbrirNotaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so breaking out of the block leaves id set to the view that
    // was not found and skips the later lookups.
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

      id = R.id.linear_layout_abrir_nota;
      LinearLayout linearLayoutAbrirNota = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAbrirNota == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_abrir_data;
      TextView tvAbrirData = ViewBindings.findChildViewById(rootView, id);
      if (tvAbrirData == null) {
        break missingId;
      }

      id = R.id.tv_abrir_hora;
      TextView tvAbrirHora = ViewBindings.findChildViewById(rootView, id);
      if (tvAbrirHora == null) {
        break missingId;
      }

      id = R.id.tv_abrir_texto;
      TextView tvAbrirTexto = ViewBindings.findChildViewById(rootView, id);
      if (tvAbrirTexto == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityAbrirNotaBinding((RelativeLayout) rootView, adViewContainer, appbar,
          linearLayoutAbrirNota, toolbar, tvAbrirData, tvAbrirHora, tvAbrirTexto);
    }
    // getResourceName turns the failed numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
