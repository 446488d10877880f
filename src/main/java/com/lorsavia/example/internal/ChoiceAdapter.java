/*
 * A RecyclerView adapter over a fixed list of Choice objects, using the platform's two-line list
 * item. ViewHolder looks up text1 and text2 once. onBindViewHolder fills them and sets a click
 * listener that starts the row's Intent through the adapter's context.
 */
package com.lorsavia.example.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows each Choice as a two-line row (title, description); a tap starts the row's Intent.
 */
public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ViewHolder> {

    private final Context context;
    /**
     * The list is held, not copied, so callers that change it must notify the adapter.
     */
    private final List<Choice> choices;

    public ChoiceAdapter(Context context, List<Choice> choices) {
        this.context = context;
        this.choices = choices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Choice choice = choices.get(position);
        holder.title.setText(choice.title);
        holder.description.setText(choice.description);
        // The listener is replaced on every bind, so a recycled row always starts the Intent of
        // the choice it now shows. Started from an application context, the Intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        holder.itemView.setOnClickListener(v -> context.startActivity(choice.launchIntent));
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            description = itemView.findViewById(android.R.id.text2);
        }
    }
}
