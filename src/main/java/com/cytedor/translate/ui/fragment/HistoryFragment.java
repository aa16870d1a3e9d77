/*
 * Lists the default history group's items and wires the row gestures and the selection bar to the
 * adapter. The fragment passes itself to the adapter as its LoadListener. The adapter then calls
 * back with the selection count, which the bar shows, and with the end of a batch action, which
 * turns selection mode off.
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
import android.widget.TextView;

import com.cytedor.translate.R;
import com.cytedor.translate.adapter.HistoryAdapter;

import unnamed.DatabaseHelper;
import unnamed.HistoryGroup;
import unnamed.LoadListener;

/**
 * The stored history. A row's long press deletes it; in selection mode a tap selects it, and the
 * bar above the list selects all, deletes or favorites the selection and shows its count.
 */
public class HistoryFragment extends Fragment implements LoadListener {
    private HistoryAdapter adapter;
    private TextView selectedCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        DatabaseHelper helper = DatabaseHelper.getInstance(getContext());
        // Group id 0 is the default group, which addDefaultItemIfEmpty creates; it must exist
        // before this view is built.
        HistoryGroup group = helper.findById(HistoryGroup.class, 0);
        // The adapter gets the group's list, the group itself and the realm, so deletions and
        // favoriting can change the stored records.
        adapter = new HistoryAdapter(getContext(), group.getHistoryList(), group, helper.getDatabase(), this);

        final RecyclerView list = root.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Listeners are set whenever a row attaches, and each setter replaces the previous one, so
        // a recycled row never keeps two listeners.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                row.setOnClickListener(v -> {
                    if (adapter.isSelectionMode()) {
                        // The position is looked up at tap time, so it stays correct after rows
                        // above have been removed. A tap outside selection mode does nothing.
                        adapter.toggleSelection(list.getChildAdapterPosition(v));
                    }
                });
                // Long press deletes in either mode, and returning true consumes the press so no
                // click follows it.
                row.setOnLongClickListener(v -> {
                    adapter.deleteItem(list.getChildAdapterPosition(v));
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });

        selectedCount = root.findViewById(R.id.txt_selected_count);
        // The same button switches selection mode on and off.
        root.findViewById(R.id.btn_select).setOnClickListener(v -> adapter.setSelectionMode(!adapter.isSelectionMode()));
        root.findViewById(R.id.btn_select_all).setOnClickListener(v -> adapter.selectAll());
        root.findViewById(R.id.btn_delete_selected).setOnClickListener(v -> adapter.deleteSelectedItems());
        root.findViewById(R.id.btn_favorite_selected).setOnClickListener(v -> adapter.favoriteSelectedItems());
        return root;
    }

    /**
     * Load progress needs no visible response on this screen.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    /** The adapter reports the selection count here. */
    @Override
    public void onSelectionChanged(int selected) {
        // The count is formatted into the selected_count string; for example, 3 selected rows show
        // that string filled with 3.
        selectedCount.setText(getString(R.string.selected_count, selected));
    }

    /** A batch action ends selection mode, which rebinds every row, as the list shows no changed rows. */
    @Override
    public void onBatchFinish() {
        adapter.setSelectionMode(false);
    }
}
