/*
 * Shows a list of Nota objects as rows in a list view, filling each row's index, date, time, text
 * and background color from one note. Each row's child views are looked up once and kept in a
 * ViewHolder stored as the row's tag, so recycled rows skip findViewById.
 */
package com.jalrarix.colornotes.model;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.colornotes.R;

import java.util.List;

public class ArrayAdapterNota extends ArrayAdapter<Nota> {

    private Context context;
    /**
     * Layout resource inflated for each new row; it must contain the R.id.tv_item_* and
     * linear_layout_item views.
     */
    private int idListViewNota;

    public ArrayAdapterNota(Context context, int idListViewNota, List<Nota> listNotas) {
        super(context, idListViewNota, listNotas);
        this.context = context;
        this.idListViewNota = idListViewNota;
    }

    public View getView(int posicao, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Nota nota = getItem(posicao);

        PreferenceManager.getDefaultSharedPreferences(context);

        ViewHolder view_holder;
        // A null view means there is no recycled row to reuse, so only then is a row inflated and
        // its children looked up.
        if (view == null) {
            view_holder = new ViewHolder();

            view = inflater.inflate(idListViewNota, null);

            view_holder.index = view.findViewById(R.id.tv_item_index);
            view_holder.data = view.findViewById(R.id.tv_item_data);
            view_holder.hora = view.findViewById(R.id.tv_item_hora);
            view_holder.texto = view.findViewById(R.id.tv_item_texto);
            view_holder.cor = view.findViewById(R.id.linear_layout_item);

            view.setTag(view_holder);

        } else {
            view_holder = (ViewHolder) view.getTag();
        }

        // String.valueOf is needed because setText(int) would treat the id as a string resource
        // id.
        view_holder.index.setText(String.valueOf(nota.id));
        view_holder.data.setText(nota.data);
        view_holder.hora.setText(nota.hora);
        view_holder.texto.setText(nota.texto);
        // Color.parseColor throws IllegalArgumentException when nota.cor is not a color string
        // such as "#FF0000".
        view_holder.cor.setBackgroundColor(Color.parseColor(nota.cor));


        return view;
    }

    private static class ViewHolder {
        public TextView index;
        public TextView data;
        public TextView hora;
        public TextView texto;
        public LinearLayout cor;
    }
}
