/*
 * Binds Nota items to rows of a list view and, while a search is active, colors the matched parts
 * of each note's text red. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag, so child views are looked up only when a row is first inflated. Both the new-row path and
 * the recycled-row path then write the id, date, time, text and background color from the item.
 * Search state is read from Prefs on every bind, so rows show a changed search the next time the
 * list redraws.
 */
package com.jalrarix.colornotes.adapter

import android.content.Context
import android.graphics.Color
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.dateutils.FileDateUtil
import com.jalrarix.colornotes.model.Nota
import com.jalrarix.colornotes.utilskotlin.Prefs
import java.text.Normalizer
import java.util.Locale

class ArrayAdapterNota(
    private val context: Context,
    private val idListViewNota: Int,
    objects: List<Nota>
) : ArrayAdapter<Nota>(context, idListViewNota, objects) {
    private val prefs: Prefs = com.jalrarix.colornotes.utilskotlin.Prefs(context)

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        var index: TextView? = null
        var data: TextView? = null
        var hora: TextView? = null
        var texto: TextView? = null
        var cor: LinearLayout? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: ViewHolder

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val item = getItem(position)
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // A null convertView means there is no row to reuse, so a fresh one is inflated and the
        // holder is stored as its tag, which the else branch depends on.
        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(idListViewNota, null)
            convertView?.let {
                holder.index = it.findViewById(R.id.tv_item_index)
                holder.data = it.findViewById(R.id.tv_item_data)
                holder.hora = it.findViewById(R.id.tv_item_hora)
                holder.texto = it.findViewById(R.id.tv_item_texto)
                holder.cor = it.findViewById(R.id.linear_layout_item)


                holder.index!!.text = item!!.id.toString()
                holder.data?.text = FileDateUtil.getformattedReminderDate(item.dateandtime, context)
                holder.hora!!.text = FileDateUtil.getTimeStringAMPMOr24Hours(item.dateandtime, context)

                if (!prefs.isSearchactive) {
                    Log.e("NPCOLOR", "Search is not acitive")
                    holder.texto!!.text = item.texto
                } else {
                    Log.e("NPCOLOR", "Search is acitive")
                    holder.texto!!.text = highlightText(prefs.searchValue, item.texto)
                    Log.e("NPCOLOR", " Search is " + prefs.searchValue)
                }
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // every stored Nota color must be in a form such as "#RRGGBB".
                holder.cor!!.setBackgroundColor(Color.parseColor(item.cor))
                it.tag = holder
            }

        } else {

            // The cast only holds for rows inflated by the branch above, since only those carry a
            // ViewHolder tag.
            holder = convertView.tag as ViewHolder

            holder.index!!.text = item!!.id.toString()
            holder.data?.text =  FileDateUtil.getformattedReminderDate(item.dateandtime, context)
            holder.hora!!.text =  FileDateUtil.getTimeStringAMPMOr24Hours(item.dateandtime, context)

            if (!prefs.isSearchactive) {
                Log.e("NPCOLOR", "Search is not acitive")
                holder.texto!!.text = item.texto
            } else {
                Log.e("NPCOLOR", "Search is acitive")
                holder.texto!!.text = highlightText(prefs.searchValue, item.texto)
                Log.e("NPCOLOR", " Search is " + prefs.searchValue)

            }
            holder.cor!!.setBackgroundColor(Color.parseColor(item.cor))
        }

        return convertView!!
    }

    companion object {
        /**
         * Returns originalText unchanged when search is null, empty or not found. Otherwise it
         * returns a SpannableString with every non-overlapping match colored red. Matching runs on
         * a copy that is decomposed to NFD, stripped of combining marks and lowercased, so accents
         * and case in the note are ignored. Search is used as passed, so only a lowercase,
         * unaccented search can match. Example: "cafe" in "Café latte" normalizes to "cafe latte"
         * and matches at 0, so "Café" gets a span over 0..4.
         */
        fun highlightText(search: String?, originalText: String): CharSequence {

            if (search == null || search.equals("", ignoreCase = true)) {
                return originalText
            }

            val normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "").lowercase(Locale.getDefault())
            var start = normalizedText.indexOf(search)
            if (start < 0) {
                return originalText
            } else {
                val highlighted: Spannable = SpannableString(originalText)
                while (start >= 0) {
                    // Indices from the normalized copy are applied to the original, so both ends
                    // are clamped to its length to keep setSpan in bounds.
                    val spanStart = (start).coerceAtMost(originalText.length)
                    val spanEnd = (start + search.length).coerceAtMost(originalText.length)
                    highlighted.setSpan(
                        ForegroundColorSpan(Color.RED),
                        spanStart,
                        spanEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Resuming from the end of this match keeps matches non-overlapping, and the
                    // loop ends when indexOf returns -1.
                    start = normalizedText.indexOf(search, spanEnd)
                }
                return highlighted
            }
        }
    }
}
