/*
 * Binds the views of the activity_editar_nota_new layout, whose root is a RelativeLayout, to typed
 * final fields: an app bar and toolbar, a header, a divider, the btEditar save and cancel buttons,
 * twelve btNova buttons, a text editor, two text views, and several containers and scroll views.
 * inflate creates the tree from the layout resource and hands it to bind, and bind can also be
 * called on a tree the caller already holds. bind checks each required view in a fixed order and
 * either returns a complete binding or throws, naming the first absent id. Because of this, a
 * caller never holds a binding with an unset field.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.jalrarix.colornotes.R;

public final class ActivityEditarNotaNewBinding implements ViewBinding {
  /**
   * The same object as diaryViewLayout, because bind passes the root it was given into both
   * fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Every button field in this binding is a MaterialButton, where the matching fields in
   * ActivityEditarNotaBinding are mostly plain Button.
   */
  @NonNull
  public final MaterialButton btEditarCancelarNota;

  @NonNull
  public final MaterialButton btEditarSalvarNota;

  @NonNull
  public final MaterialButton btNovaAmarelo;

  @NonNull
  public final MaterialButton btNovaBlue;

  @NonNull
  public final MaterialButton btNovaFlamingo;

  @NonNull
  public final MaterialButton btNovaMint;

  @NonNull
  public final MaterialButton btNovaOrange;

  @NonNull
  public final MaterialButton btNovaPink;

  @NonNull
  public final MaterialButton btNovaRed;

  @NonNull
  public final MaterialButton btNovaRosa;

  @NonNull
  public final MaterialButton btNovaRosa2;

  @NonNull
  public final MaterialButton btNovaRoxo;

  @NonNull
  public final MaterialButton btNovaVerde;

  @NonNull
  public final MaterialButton btNovaWhite;

  /**
   * Not found by id. bind fills this field with the root view itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout diaryViewLayout;

  /**
   * Typed as plain View, so any view class under this id passes bind, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText edEditarTexto;

  @NonNull
  public final RelativeLayout header;

  /**
   * Despite its field name, this is a RelativeLayout. The HorizontalScrollView in this layout is
   * scrollme.
   */
  @NonNull
  public final RelativeLayout horizontalScrollView;

  /**
   * A RelativeLayout here, whereas ActivityEditarNotaBinding holds a LinearLayout under the same
   * name. Code that works with both bindings can therefore rely only on ViewGroup methods for this
   * field.
   */
  @NonNull
  public final RelativeLayout linearLayoutEditarNota;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final HorizontalScrollView scrollme;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEditarData;

  @NonNull
  public final TextView tvEditarHora;

  private ActivityEditarNotaNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton btEditarCancelarNota,
      @NonNull MaterialButton btEditarSalvarNota, @NonNull MaterialButton btNovaAmarelo,
      @NonNull MaterialButton btNovaBlue, @NonNull MaterialButton btNovaFlamingo,
      @NonNull MaterialButton btNovaMint, @NonNull MaterialButton btNovaOrange,
      @NonNull MaterialButton btNovaPink, @NonNull MaterialButton btNovaRed,
      @NonNull MaterialButton btNovaRosa, @NonNull MaterialButton btNovaRosa2,
      @NonNull MaterialButton btNovaRoxo, @NonNull MaterialButton btNovaVerde,
      @NonNull MaterialButton btNovaWhite, @NonNull RelativeLayout diaryViewLayout,
      @NonNull View divider, @NonNull EditText edEditarTexto, @NonNull RelativeLayout header,
      @NonNull RelativeLayout horizontalScrollView, @NonNull RelativeLayout linearLayoutEditarNota,
      @NonNull ScrollView scrollView1, @NonNull HorizontalScrollView scrollme,
      @NonNull Toolbar toolbar, @NonNull TextView tvEditarData, @NonNull TextView tvEditarHora) {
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
    // Receives the same reference as rootView.
    this.diaryViewLayout = diaryViewLayout;
    this.divider = divider;
    this.edEditarTexto = edEditarTexto;
    this.header = header;
    this.horizontalScrollView = horizontalScrollView;
    this.linearLayoutEditarNota = linearLayoutEditarNota;
    this.scrollView1 = scrollView1;
    this.scrollme = scrollme;
    this.toolbar = toolbar;
    this.tvEditarData = tvEditarData;
    this.tvEditarHora = tvEditarHora;
  }

  /**
   * Returns the RelativeLayout passed to bind, the same object as diaryViewLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving placement of the returned root to the
   * caller.
   */
  @NonNull
  public static ActivityEditarNotaNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityEditarNotaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root rather than parent, which is
    // what bind expects. A non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_editar_nota_new, parent, false);
    // Attaching happens by hand after inflation, so root keeps pointing at the layout's root view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView one id at a time in the order below and stops at the
   * first missing view. rootView itself is not searched, which is why diaryViewLayout is taken
   * from the parameter instead. The declared type of each local fixes the class expected under its
   * id, so a view of another class throws ClassCastException at that assignment.
   */
  @NonNull
  public static ActivityEditarNotaNewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left by break it holds the id that was not
    // found.
    int id;
    // A break leaves this labeled block for the error path below. The return at its end is the
    // only normal exit.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bt_editar_cancelar_nota;
      MaterialButton btEditarCancelarNota = ViewBindings.findChildViewById(rootView, id);
      if (btEditarCancelarNota == null) {
        break missingId;
      }

      id = R.id.bt_editar_salvar_nota;
      MaterialButton btEditarSalvarNota = ViewBindings.findChildViewById(rootView, id);
      if (btEditarSalvarNota == null) {
        break missingId;
      }

      id = R.id.bt_nova_amarelo;
      MaterialButton btNovaAmarelo = ViewBindings.findChildViewById(rootView, id);
      if (btNovaAmarelo == null) {
        break missingId;
      }

      id = R.id.bt_nova_blue;
      MaterialButton btNovaBlue = ViewBindings.findChildViewById(rootView, id);
      if (btNovaBlue == null) {
        break missingId;
      }

      id = R.id.bt_nova_flamingo;
      MaterialButton btNovaFlamingo = ViewBindings.findChildViewById(rootView, id);
      if (btNovaFlamingo == null) {
        break missingId;
      }

      id = R.id.bt_nova_mint;
      MaterialButton btNovaMint = ViewBindings.findChildViewById(rootView, id);
      if (btNovaMint == null) {
        break missingId;
      }

      id = R.id.bt_nova_orange;
      MaterialButton btNovaOrange = ViewBindings.findChildViewById(rootView, id);
      if (btNovaOrange == null) {
        break missingId;
      }

      id = R.id.bt_nova_pink;
      MaterialButton btNovaPink = ViewBindings.findChildViewById(rootView, id);
      if (btNovaPink == null) {
        break missingId;
      }

      id = R.id.bt_nova_red;
      MaterialButton btNovaRed = ViewBindings.findChildViewById(rootView, id);
      if (btNovaRed == null) {
        break missingId;
      }

      id = R.id.bt_nova_rosa;
      MaterialButton btNovaRosa = ViewBindings.findChildViewById(rootView, id);
      if (btNovaRosa == null) {
        break missingId;
      }

      id = R.id.bt_nova_rosa2;
      MaterialButton btNovaRosa2 = ViewBindings.findChildViewById(rootView, id);
      if (btNovaRosa2 == null) {
        break missingId;
      }

      id = R.id.bt_nova_roxo;
      MaterialButton btNovaRoxo = ViewBindings.findChildViewById(rootView, id);
      if (btNovaRoxo == null) {
        break missingId;
      }

      id = R.id.bt_nova_verde;
      MaterialButton btNovaVerde = ViewBindings.findChildViewById(rootView, id);
      if (btNovaVerde == null) {
        break missingId;
      }

      id = R.id.bt_nova_white;
      MaterialButton btNovaWhite = ViewBindings.findChildViewById(rootView, id);
      if (btNovaWhite == null) {
        break missingId;
      }

      // The cast happens partway through the lookups, before divider is looked up. A root that is
      // not a RelativeLayout therefore throws ClassCastException here, even when a later id is
      // also missing. No null check is needed because rootView is the method's non-null argument.
      RelativeLayout diaryViewLayout = (RelativeLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ed_editar_texto;
      EditText edEditarTexto = ViewBindings.findChildViewById(rootView, id);
      if (edEditarTexto == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      RelativeLayout horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.linear_layout_editar_nota;
      RelativeLayout linearLayoutEditarNota = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEditarNota == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.scrollme;
      HorizontalScrollView scrollme = ViewBindings.findChildViewById(rootView, id);
      if (scrollme == null) {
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

      // rootView is cast again for the root field, so the root field and diaryViewLayout share one
      // object.
      return new ActivityEditarNotaNewBinding((RelativeLayout) rootView, appbar,
          btEditarCancelarNota, btEditarSalvarNota, btNovaAmarelo, btNovaBlue, btNovaFlamingo,
          btNovaMint, btNovaOrange, btNovaPink, btNovaRed, btNovaRosa, btNovaRosa2, btNovaRoxo,
          btNovaVerde, btNovaWhite, diaryViewLayout, divider, edEditarTexto, header,
          horizontalScrollView, linearLayoutEditarNota, scrollView1, scrollme, toolbar, tvEditarData,
          tvEditarHora);
    }
    // The resource name has the form package:type/entry, for example
    // "com.jalrarix.colornotes:id/scrollme".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind either return a binding with every field set or return
    // nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
