/*
 * Binds a list of notes to rows of a custom layout, showing each note's id, date, time in the
 * clock format chosen in Prefs, text with search matches in red, and its stored color as the row
 * background. getView inflates a row only when no recycled view is passed in, caches the row's
 * widgets in a ViewHolder tag, and then rewrites every field on each call. highlightText is static
 * and can be used apart from the adapter.
 */
package com.jalrarix.colornotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.colornotes.R;
import com.jalrarix.colornotes.dateutils.FileDateUtil;
import com.jalrarix.colornotes.model.Nota;
import com.jalrarix.colornotes.utilskotlin.Prefs;

import java.text.Normalizer;
import java.util.List;

public class ArrayAdapterNotaOLD extends ArrayAdapter<Nota> {

    /**
     * Layout resource inflated for each new row; it must contain every id looked up in getView.
     */
    private int idListViewNota;
    private Context context;
    private Prefs prefs;

    public ArrayAdapterNotaOLD(Context context, int idCustomListViewNota, List<Nota> notas) {
        super(context, idCustomListViewNota, notas);
        this.context = context;
        this.idListViewNota = idCustomListViewNota;
        this.prefs = new Prefs(context);
    }

    @Override
    public View getView(int posicao, View convertView, ViewGroup parent) {                    //fills out the fields of idListViewNota

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Nota nota = getItem(posicao);

        PreferenceManager.getDefaultSharedPreferences(context);

        final Boolean is24Hour;
        ViewHolder holder;
        // ViewHolder pattern para performance no scrolling da lista
        if (null == convertView)  {

            // cria a view sem Holder
            holder = new ViewHolder();

            // The row is inflated without a parent, and its widgets are looked up once here so
            // recycled rows skip findViewById.
            convertView = inflater.inflate(idListViewNota, null);
            holder.index = convertView.findViewById(R.id.tv_item_index);
            holder.data = convertView.findViewById(R.id.tv_item_data);
            holder.hora = convertView.findViewById(R.id.tv_item_hora);
            holder.texto = convertView.findViewById(R.id.tv_item_texto);
            holder.cor = convertView.findViewById(R.id.linear_layout_item);
            convertView.setTag(holder);

        } else {
            // A recycled row keeps its holder, and every field below is set again so no text or
            // color from the previous note stays visible.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.index.setText(String.valueOf(nota.id));
        // The stored date's slashes are shown as dots, so "a/b/c" becomes "a.b.c".
        String data = nota.data.replace("/", ".");
        holder.data.setText(data);
        // is24Hour tells whether the stored time is already in 24-hour form. It is converted only when it
        // differs from the preference, e.g. a 24-hour time shown while 12-hour mode is set.
        is24Hour = FileDateUtil.INSTANCE.is24HourFormat(nota.hora);
        if (prefs.is24Hours()) {
            if (is24Hour) holder.hora.setText(nota.hora);
            else {
                holder.hora.setText(FileDateUtil.INSTANCE.convert12HourTo24Hour(nota.hora));
            }
        } else {
            if (is24Hour) {
                holder.hora.setText(FileDateUtil.INSTANCE.convert24HourTo12Hour(nota.hora));
            } else {
                holder.hora.setText(nota.hora);
            }
        }

        // Search state and the search value are read from Prefs for each row, so a change is only
        // seen when rows are bound again.
        if (!prefs.isSearchactive()){
            Log.e("NPCOLOR", "Search is not acitive");
            holder.texto.setText(nota.texto);
        }else {
            Log.e("NPCOLOR", "Search is acitive");
            holder.texto.setText(highlightText(prefs.getSearchValue(), nota.texto));
            Log.e("NPCOLOR", " Search is" + " " + prefs.getSearchValue());
        }

        // Color.parseColor throws IllegalArgumentException if the stored color string can't be
        // parsed.
        holder.cor.setBackgroundColor(Color.parseColor(nota.cor));

        return convertView;
    }

    public static CharSequence highlightText(String particle, String raw) {
        // An empty particle must return here: otherwise indexOf("") would keep finding the same
        // index and the loop below would never end.
        if(particle == null || particle.equalsIgnoreCase("")) {
            return raw;
        }

        // Accents are stripped and the text is lowercased, so the particle "cafe" finds "Café" at
        // index 0 and colors characters 0 to 4. The particle itself is compared as given.
        String sanitized = java.text.Normalizer.normalize(raw, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase();

        int index = sanitized.indexOf(particle);
        if(index >= 0) {
            Spannable highlight = new SpannableString(raw);

            while(index >= 0) {
                // Offsets found in the sanitized text are applied to the raw text, and they are
                // clamped so a span never runs past the end of raw.
                int spanStart = Math.min(index, raw.length());
                int spanEnd = Math.min(index + particle.length(), raw.length());

                highlight.setSpan(new ForegroundColorSpan(Color.RED), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The next search starts at the end of the current match, so overlapping matches
                // are skipped: in "aaa" the particle "aa" colors only 0 to 2.
                index = sanitized.indexOf(particle, spanEnd);
            }

            return highlight;
        }

        return raw;
    }

    private static class ViewHolder {
        public TextView index;
        public TextView data;
        public TextView hora;
        public TextView texto;
        public LinearLayout cor;
    }
}
