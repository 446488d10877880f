/*
 * Abstract activity that shows a vertical list of choices: subclasses supply the list through
 * getChoices, which onCreate calls once to feed a ChoiceAdapter attached to the layout's recycler.
 */
package com.lorsavia.example.internal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.colornotes.R;

import java.util.List;

/**
 * Base activity for handling a simple topic choice screen.
 */
public abstract class BaseEntryChoiceActivity extends AppCompatActivity {

    protected abstract List<Choice> getChoices();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entry_choice);
        RecyclerView topicRecycler = findViewById(R.id.choices_recycler);
        topicRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Subclass fields assigned after super.onCreate are not yet set when getChoices runs here.
        topicRecycler.setAdapter(new ChoiceAdapter(this, getChoices()));
    }
}
