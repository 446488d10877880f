/*
 * Holds typed references to the views of the activity_editar_nota layout under a LinearLayout
 * root: an app bar with a toolbar, the btEditar save and cancel buttons, twelve btNova buttons, a
 * text editor, a horizontal scroll view, a nested linear layout and two text views. inflate builds
 * the view tree from the layout resource and passes it to bind, and callers that already hold a
 * tree can call bind directly. bind looks up each required view and either returns a fully filled
 * binding or throws. Instances never change after construction, so the fields stay valid as long
 * as the view tree does.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.jalrarix.colornotes.R;

public final class ActivityEditarNotaBinding implements ViewBinding {
  /**
   * Root of the tree. bind does not look it up by id; it receives this view directly and casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btEditarCancelarNota;

  @NonNull
  public final Button btEditarSalvarNota;

  @NonNull
  public final Button btNovaAmarelo;

  @NonNull
  public final Button btNovaBlue;

  @NonNull
  public final Button btNovaFlamingo;

  @NonNull
  public final Button btNovaMint;

  @NonNull
  public final Button btNovaOrange;

  @NonNull
  public final Button btNovaPink;

  @NonNull
  public final Button btNovaRed;

  /**
   * This is the only btNova field typed as MaterialButton, so it exposes that API without a cast.
   * If the view under this id is a plain Button, bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btNovaRosa;

  @NonNull
  public final Button btNovaRosa2;

  @NonNull
  public final Button btNovaRoxo;

  @NonNull
  public final Button btNovaVerde;

  @NonNull
  public final Button btNovaWhite;

  @NonNull
  public final EditText edEditarTexto;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout linearLayoutEditarNota;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEditarData;

  @NonNull
  public final TextView tvEditarHora;

  /**
   * Private, so bind is the only caller, and each argument has already passed its null check
   * there.
   */
  private ActivityEditarNotaBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btEditarCancelarNota, @NonNull Button btEditarSalvarNota,
      @NonNull Button btNovaAmarelo, @NonNull Button btNovaBlue, @NonNull Button btNovaFlamingo,
      @NonNull Button btNovaMint, @NonNull Button btNovaOrange, @NonNull Button btNovaPink,
      @NonNull Button btNovaRed, @NonNull MaterialButton btNovaRosa, @NonNull Button btNovaRosa2,
      @NonNull Button btNovaRoxo, @NonNull Button btNovaVerde, @NonNull Button btNovaWhite,
      @NonNull EditText edEditarTexto, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout linearLayoutEditarNota, @NonNull Toolbar toolbar,
      @NonNull TextView tvEditarData, @NonNull TextView tvEditarHora) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btEditarCancelarNota = btEditarCancelarNota;
    this.btEditarSalvarNota = btEditarSalvarNota;
    this.btNovaAmarelo = btNovaAmarelo;
    this.btNovaBlue = btNovaBlue;
    this.btNovaFlamingo = btNovaFlamingo;
    this.btNovaMint = btNovaMint;
    this.btNovaOrange = btNovaOrange;
    this.btNovaPink = btNovaPink;
    this.btNovaRed = btNovaRed;
    this.btNovaRosa = btNovaRosa;
    this.btNovaRosa2 = btNovaRosa2;
    this.btNovaRoxo = btNovaRoxo;
    this.btNovaVerde = btNovaVerde;
    this.btNovaWhite = btNovaWhite;
    this.edEditarTexto = edEditarTexto;
    this.horizontalScrollView = horizontalScrollView;
    this.linearLayoutEditarNota = linearLayoutEditarNota;
    this.toolbar = toolbar;
    this.tvEditarData = tvEditarData;
    this.tvEditarHora = tvEditarHora;
  }

  /**
   * Returns the exact view passed to bind, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned tree is not attached anywhere and the caller must place
   * it.
   */
  @NonNull
  public static ActivityEditarNotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivityEditarNotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than parent.
    // A non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_editar_nota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks a required id fails here with the exception built in bind, whether or
    // not the root was attached.
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and stops at the first null one. findChildViewById
   * searches the children of rootView and their subtrees, not rootView itself. The declared type
   * of each local fixes the class expected under its id, so a view of another class throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityEditarNotaBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still names the view that was not found.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path. The
    // block's only normal exit is the return at its end.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bt_editar_cancelar_nota;
      Button btEditarCancelarNota = ViewBindings.findChildViewById(rootView, id);
      if (btEditarCancelarNota == null) {
        break missingId;
      }

      id = R.id.bt_editar_salvar_nota;
      Button btEditarSalvarNota = ViewBindings.findChildViewById(rootView, id);
      if (btEditarSalvarNota == null) {
        break missingId;
      }

      id = R.id.bt_nova_amarelo;
      Button btNovaAmarelo = ViewBindings.findChildViewById(rootView, id);
      if (btNovaAmarelo == null) {
        break missingId;
      }

      id = R.id.bt_nova_blue;
      Button btNovaBlue = ViewBindings.findChildViewById(rootView, id);
      if (btNovaBlue == null) {
        break missingId;
      }

      id = R.id.bt_nova_flamingo;
      Button btNovaFlamingo = ViewBindings.findChildViewById(rootView, id);
      if (btNovaFlamingo == null) {
        break missingId;
      }

      id = R.id.bt_nova_mint;
      Button btNovaMint = ViewBindings.findChildViewById(rootView, id);
      if (btNovaMint == null) {
        break missingId;
      }

      id = R.id.bt_nova_orange;
      Button btNovaOrange = ViewBindings.findChildViewById(rootView, id);
      if (btNovaOrange == null) {
        break missingId;
      }

      id = R.id.bt_nova_pink;
      Button btNovaPink = ViewBindings.findChildViewById(rootView, id);
      if (btNovaPink == null) {
        break missingId;
      }

      id = R.id.bt_nova_red;
      Button btNovaRed = ViewBindings.findChildViewById(rootView, id);
      if (btNovaRed == null) {
        break missingId;
      }

      id = R.id.bt_nova_rosa;
      MaterialButton btNovaRosa = ViewBindings.findChildViewById(rootView, id);
      if (btNovaRosa == null) {
        break missingId;
      }

      id = R.id.bt_nova_rosa2;
      Button btNovaRosa2 = ViewBindings.findChildViewById(rootView, id);
      if (btNovaRosa2 == null) {
        break missingId;
      }

      id = R.id.bt_nova_roxo;
      Button btNovaRoxo = ViewBindings.findChildViewById(rootView, id);
      if (btNovaRoxo == null) {
        break missingId;
      }

      id = R.id.bt_nova_verde;
      Button btNovaVerde = ViewBindings.findChildViewById(rootView, id);
      if (btNovaVerde == null) {
        break missingId;
      }

      id = R.id.bt_nova_white;
      Button btNovaWhite = ViewBindings.findChildViewById(rootView, id);
      if (btNovaWhite == null) {
        break missingId;
      }

      id = R.id.ed_editar_texto;
      EditText edEditarTexto = ViewBindings.findChildViewById(rootView, id);
      if (edEditarTexto == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.linear_layout_editar_nota;
      LinearLayout linearLayoutEditarNota = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEditarNota == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_editar_data;
      TextView tvEditarData = ViewBindings.findChildViewById(rootView, id);
      if (tvEditarData == null) {
        break missingId;
      }

      id = R.id.tv_editar_hora;
      TextView tvEditarHora = ViewBindings.findChildViewById(rootView, id);
      if (tvEditarHora == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed, so a missing id is reported
      // before a wrong root class.
      return new ActivityEditarNotaBinding((LinearLayout) rootView, appbar, btEditarCancelarNota,
          btEditarSalvarNota, btNovaAmarelo, btNovaBlue, btNovaFlamingo, btNovaMint, btNovaOrange,
          btNovaPink, btNovaRed, btNovaRosa, btNovaRosa2, btNovaRoxo, btNovaVerde, btNovaWhite,
          edEditarTexto, horizontalScrollView, linearLayoutEditarNota, toolbar, tvEditarData,
          tvEditarHora);
    }
    // The resource name has the form package:type/entry, so a missing toolbar gives "Missing
    // required view with ID: com.jalrarix.colornotes:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
