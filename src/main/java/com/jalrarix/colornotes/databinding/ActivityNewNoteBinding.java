/*
 * Binds the activity_new_note layout: a RelativeLayout root holding an app bar and toolbar,
 * fourteen MaterialButtons, an EditText, two TextViews, two scroll containers and several nested
 * RelativeLayouts. The inflate overloads build the tree and then call bind, which is also the
 * entry point for an already inflated tree. bind looks up twenty-four children by id in a fixed
 * order, takes the root itself as a twenty-fifth field, and passes all of them positionally to the
 * private constructor. If any lookup fails, construction stops and a NullPointerException names
 * the first missing id, so a built instance has every field set.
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

public final class ActivityNewNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The fourteen MaterialButton fields share one type, so only their names and the order of
   * constructor arguments keep them apart.
   */
  @NonNull
  public final MaterialButton btNovaAmarelo;

  @NonNull
  public final MaterialButton btNovaBlue;

  @NonNull
  public final MaterialButton btNovaCancelarNota;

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
  public final MaterialButton btNovaSalvarNota;

  @NonNull
  public final MaterialButton btNovaVerde;

  @NonNull
  public final MaterialButton btNovaWhite;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final RelativeLayout diaryViewLayout;

  @NonNull
  public final EditText edNovaNota;

  @NonNull
  public final RelativeLayout header;

  /**
   * Declared as RelativeLayout, unlike scrollme, which is a HorizontalScrollView; callers get only
   * RelativeLayout methods from it.
   */
  @NonNull
  public final RelativeLayout horizontalScrollView;

  @NonNull
  public final RelativeLayout linearLayoutNovaNota;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final HorizontalScrollView scrollme;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNovaData;

  @NonNull
  public final TextView tvNovaHora;

  /**
   * Parameter order matches the lookup order in bind, with diaryViewLayout inserted
   * alphabetically. Swapping two MaterialButton arguments would still compile but would bind the
   * wrong views, so keep the call and this list in step.
   */
  private ActivityNewNoteBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialButton btNovaAmarelo, @NonNull MaterialButton btNovaBlue,
      @NonNull MaterialButton btNovaCancelarNota, @NonNull MaterialButton btNovaFlamingo,
      @NonNull MaterialButton btNovaMint, @NonNull MaterialButton btNovaOrange,
      @NonNull MaterialButton btNovaPink, @NonNull MaterialButton btNovaRed,
      @NonNull MaterialButton btNovaRosa, @NonNull MaterialButton btNovaRosa2,
      @NonNull MaterialButton btNovaRoxo, @NonNull MaterialButton btNovaSalvarNota,
      @NonNull MaterialButton btNovaVerde, @NonNull MaterialButton btNovaWhite,
      @NonNull RelativeLayout diaryViewLayout, @NonNull EditText edNovaNota,
      @NonNull RelativeLayout header, @NonNull RelativeLayout horizontalScrollView,
      @NonNull RelativeLayout linearLayoutNovaNota, @NonNull ScrollView scrollView1,
      @NonNull HorizontalScrollView scrollme, @NonNull Toolbar toolbar,
      @NonNull TextView tvNovaData, @NonNull TextView tvNovaHora) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btNovaAmarelo = btNovaAmarelo;
    this.btNovaBlue = btNovaBlue;
    this.btNovaCancelarNota = btNovaCancelarNota;
    this.btNovaFlamingo = btNovaFlamingo;
    this.btNovaMint = btNovaMint;
    this.btNovaOrange = btNovaOrange;
    this.btNovaPink = btNovaPink;
    this.btNovaRed = btNovaRed;
    this.btNovaRosa = btNovaRosa;
    this.btNovaRosa2 = btNovaRosa2;
    this.btNovaRoxo = btNovaRoxo;
    this.btNovaSalvarNota = btNovaSalvarNota;
    this.btNovaVerde = btNovaVerde;
    this.btNovaWhite = btNovaWhite;
    this.diaryViewLayout = diaryViewLayout;
    this.edNovaNota = edNovaNota;
    this.header = header;
    this.horizontalScrollView = horizontalScrollView;
    this.linearLayoutNovaNota = linearLayoutNovaNota;
    this.scrollView1 = scrollView1;
    this.scrollme = scrollme;
    this.toolbar = toolbar;
    this.tvNovaData = tvNovaData;
    this.tvNovaHora = tvNovaHora;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params, and addView attaches
    // only on request; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewNoteBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // Lookups run in this fixed order and the first failure ends them. For example, if
    // bt_nova_rosa2 is absent, the ten lookups before it succeed, id stays at R.id.bt_nova_rosa2,
    // and the thirteen after it are skipped. Only that id is reported, so once it is restored the
    // next missing view, if any, surfaces on the following bind.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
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

      id = R.id.bt_nova_cancelar_nota;
      MaterialButton btNovaCancelarNota = ViewBindings.findChildViewById(rootView, id);
      if (btNovaCancelarNota == null) {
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

      id = R.id.bt_nova_salvar_nota;
      MaterialButton btNovaSalvarNota = ViewBindings.findChildViewById(rootView, id);
      if (btNovaSalvarNota == null) {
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

      // Needs no lookup and leaves id unchanged, so a later failure still reports its own id. The
      // cast throws ClassCastException when the root is not a RelativeLayout.
      RelativeLayout diaryViewLayout = (RelativeLayout) rootView;

      // Single lookups are not tied to one branch, so ids nested under header or either scroll
      // container are found as long as they are somewhere below rootView.
      id = R.id.ed_nova_nota;
      EditText edNovaNota = ViewBindings.findChildViewById(rootView, id);
      if (edNovaNota == null) {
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

      id = R.id.linear_layout_nova_nota;
      RelativeLayout linearLayoutNovaNota = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNovaNota == null) {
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

      id = R.id.tv_nova_data;
      TextView tvNovaData = ViewBindings.findChildViewById(rootView, id);
      if (tvNovaData == null) {
        break missingId;
      }

      id = R.id.tv_nova_hora;
      TextView tvNovaHora = ViewBindings.findChildViewById(rootView, id);
      if (tvNovaHora == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; it is the same object passed as
      // diaryViewLayout.
      return new ActivityNewNoteBinding((RelativeLayout) rootView, appbar, btNovaAmarelo,
          btNovaBlue, btNovaCancelarNota, btNovaFlamingo, btNovaMint, btNovaOrange, btNovaPink,
          btNovaRed, btNovaRosa, btNovaRosa2, btNovaRoxo, btNovaSalvarNota, btNovaVerde, btNovaWhite,
          diaryViewLayout, edNovaNota, header, horizontalScrollView, linearLayoutNovaNota,
          scrollView1, scrollme, toolbar, tvNovaData, tvNovaHora);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in, for
    // example, ":id/tv_nova_hora".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
