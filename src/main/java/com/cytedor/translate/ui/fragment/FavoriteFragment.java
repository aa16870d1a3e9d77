/*
 * Shows the history items whose favorite field is true in a vertical list. The adapter receives
 * the query result together with the realm it came from.
 */
package com.cytedor.translate.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytedor.translate.R;
import com.cytedor.translate.adapter.FavoriteAdapter;

import unnamed.DatabaseHelper;
import unnamed.HistoryItem;
import unnamed.Realm;

/**
 * The history entries marked favorite, kept current as they change.
 */
public class FavoriteFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means the layout's root view must itself be the RecyclerView.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_favorite, container, false);
        Realm realm = DatabaseHelper.getInstance(getContext()).getDatabase();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The query runs once, when the view is created, and the adapter is given its results.
        list.setAdapter(new FavoriteAdapter(getContext(),
                realm.where(HistoryItem.class).equalTo("favorite", true).findAll(), realm));
        return list;
    }
}
