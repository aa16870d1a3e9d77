/*
 * Lets the user pick a language from the list last stored in SessionManager and returns the choice
 * to the calling screen. Each keystroke in the search field runs the adapter's filter. A tap on a
 * row reads that row's language, sets it as an OK result with its name and code, and closes the
 * screen.
 */
package com.cytedor.translate.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cytedor.translate.R;

import java.util.HashMap;

import unnamed.Language;
import unnamed.LanguageAdapter;
import unnamed.SessionManager;

/**
 * Language picker: the fetched languages with a search field that filters them. The "lang" extra
 * says which side is picked; a tap returns selectedLang and selectedLangCode.
 */
public class MyLanguageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_language);

        // Before any fetch the stored list is empty, so the picker shows no rows. The map is
        // passed empty.
        final LanguageAdapter adapter = new LanguageAdapter(this,
                SessionManager.getInstance().getGgLanguageList(), new HashMap<String, Integer>());
        RecyclerView languageList = findViewById(R.id.rv_languages);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            Language language = adapter.getLanguage(position);
            Intent result = new Intent();
            result.putExtra("selectedLang", language.getName());
            result.putExtra("selectedLangCode", language.getLanguage());
            // The caller receives RESULT_OK only through this tap; leaving any other way sets no
            // result here.
            setResult(RESULT_OK, result);
            finish();
        });

        EditText search = findViewById(R.id.edt_search);
        // Only the exact extra "from" gives the source hint; a missing or different value, such as
        // "to", gives the target hint.
        search.setHint("from".equals(getIntent().getStringExtra("lang"))
                ? "Translate from: search language" : "Translate to: search language");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, deletions included, so clearing the field
                // filters with an empty query.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
