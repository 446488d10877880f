/*
 * Wraps the test layout, built from a LinearLayout root: fourteen buttons, an EditText, a
 * HorizontalScrollView, three inner LinearLayouts and two TextViews. The inflate methods create
 * the root and pass it to bind, which finds the children by id in a fixed order. Once all
 * twenty-one lookups succeed, bind calls the private constructor; the first child absent ends the
 * search with a NullPointerException naming its id. linearLayoutNovaNota is the root itself, not a
 * looked-up child, so the binding keeps that view in two fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

public final class TestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * First of fourteen Button fields; bind looks the fields up in the order they are declared
     * here, and that order decides which missing id gets reported.
     */
    @NonNull
    public final Button btNovaAmarelo;

    @NonNull
    public final Button btNovaBlue;

    @NonNull
    public final Button btNovaCancelarNota;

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

    @NonNull
    public final Button btNovaRosa;

    @NonNull
    public final Button btNovaRosa2;

    @NonNull
    public final Button btNovaRoxo;

    @NonNull
    public final Button btNovaSalvarNota;

    @NonNull
    public final Button btNovaVerde;

    @NonNull
    public final Button btNovaWhite;

    @NonNull
    public final EditText edNovaNota;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    @NonNull
    public final LinearLayout lay1;

    @NonNull
    public final LinearLayout lay2;

    @NonNull
    public final LinearLayout lay3;

    @NonNull
    public final LinearLayout linearLayoutNovaNota;

    @NonNull
    public final TextView tvNovaData;

    @NonNull
    public final TextView tvNovaHora;

    /**
     * Private and reached only from bind; the twenty-three arguments must follow this parameter
     * order, because many share the Button type and a swapped pair would still compile.
     */
    private TestBinding(@NonNull LinearLayout rootView, @NonNull Button btNovaAmarelo,
            @NonNull Button btNovaBlue, @NonNull Button btNovaCancelarNota,
            @NonNull Button btNovaFlamingo, @NonNull Button btNovaMint, @NonNull Button btNovaOrange,
            @NonNull Button btNovaPink, @NonNull Button btNovaRed, @NonNull Button btNovaRosa,
            @NonNull Button btNovaRosa2, @NonNull Button btNovaRoxo,
            @NonNull Button btNovaSalvarNota, @NonNull Button btNovaVerde,
            @NonNull Button btNovaWhite, @NonNull EditText edNovaNota,
            @NonNull HorizontalScrollView horizontalScrollView, @NonNull LinearLayout lay1,
            @NonNull LinearLayout lay2, @NonNull LinearLayout lay3,
            @NonNull LinearLayout linearLayoutNovaNota, @NonNull TextView tvNovaData,
            @NonNull TextView tvNovaHora) {
        this.rootView = rootView;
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
        this.edNovaNota = edNovaNota;
        this.horizontalScrollView = horizontalScrollView;
        this.lay1 = lay1;
        this.lay2 = lay2;
        this.lay3 = lay3;
        this.linearLayoutNovaNota = linearLayoutNovaNota;
        this.tvNovaData = tvNovaData;
        this.tvNovaHora = tvNovaHora;
    }

    /**
     * Returns the same view that linearLayoutNovaNota holds.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets the inflater give the root layout params from parent without
        // attaching it; addView below attaches when asked and then needs a non-null parent.
        View root = inflater.inflate(R.layout.test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes a root from any source, such as a view already in a hierarchy; bind does not inflate,
     * it only reads children and casts the root.
     */
    @NonNull
    public static TestBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The lookups follow the field order, so with bt_nova_blue and tv_nova_data both absent
        // the search stops at bt_nova_blue and the second is never checked.
        missingId: {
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

            id = R.id.bt_nova_cancelar_nota;
            Button btNovaCancelarNota = ViewBindings.findChildViewById(rootView, id);
            if (btNovaCancelarNota == null) {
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
            Button btNovaRosa = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.bt_nova_salvar_nota;
            Button btNovaSalvarNota = ViewBindings.findChildViewById(rootView, id);
            if (btNovaSalvarNota == null) {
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

            id = R.id.ed_nova_nota;
            EditText edNovaNota = ViewBindings.findChildViewById(rootView, id);
            if (edNovaNota == null) {
                break missingId;
            }

            id = R.id.horizontalScrollView;
            HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.lay1;
            LinearLayout lay1 = ViewBindings.findChildViewById(rootView, id);
            if (lay1 == null) {
                break missingId;
            }

            id = R.id.lay2;
            LinearLayout lay2 = ViewBindings.findChildViewById(rootView, id);
            if (lay2 == null) {
                break missingId;
            }

            id = R.id.lay3;
            LinearLayout lay3 = ViewBindings.findChildViewById(rootView, id);
            if (lay3 == null) {
                break missingId;
            }

            // The root cast comes after nineteen lookups, so a root that is not a LinearLayout
            // throws a ClassCastException only if all of those children were found; a missing
            // earlier child reports the NullPointerException instead.
            LinearLayout linearLayoutNovaNota = (LinearLayout) rootView;

            // The two TextViews are looked up last, so a layout missing only one of them passes
            // the cast above before it fails here.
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

            // rootView is cast again and passed alongside linearLayoutNovaNota, so both arguments
            // are the same view.
            return new TestBinding((LinearLayout) rootView, btNovaAmarelo, btNovaBlue,
                    btNovaCancelarNota, btNovaFlamingo, btNovaMint, btNovaOrange, btNovaPink,
                    btNovaRed, btNovaRosa, btNovaRosa2, btNovaRoxo, btNovaSalvarNota, btNovaVerde,
                    btNovaWhite, edNovaNota, horizontalScrollView, lay1, lay2, lay3,
                    linearLayoutNovaNota, tvNovaData, tvNovaHora);
        }
        // For example "com.jalrarix.colornotes:id/tv_nova_hora" if only that view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
