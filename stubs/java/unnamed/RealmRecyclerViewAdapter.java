package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RecyclerView adapter: shows a realm collection and, with automatic
 * updates, tells the list after each commit which rows were added or removed while it is
 * attached; changed rows too only when updateOnModification is set.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmObjectModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean hasAutoUpdates;
    private final boolean updateOnModification;
    private final Runnable listener = this::dispatchChanges;
    private OrderedRealmCollection<T> adapterData;
    private List<T> shownRows;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
        this.updateOnModification = updateOnModification;
    }

    /** Compares the rows shown with the collection now, by object, and notifies the differences. */
    private void dispatchChanges() {
        final List<T> oldRows = shownRows;
        final List<T> newRows = new ArrayList<>(adapterData);
        shownRows = newRows;
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldRows.size();
            }

            @Override
            public int getNewListSize() {
                return newRows.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldRows.get(oldPosition) == newRows.get(newPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // With updateOnModification, Realm's adapter reports only the rows its change set
                // marks modified; here every row kept across any commit counts as changed and is
                // rebound.
                return !updateOnModification;
            }
        }).dispatchUpdatesTo(this);
    }

    private Realm realmOf(OrderedRealmCollection<T> data) {
        if (data instanceof RealmList) {
            return ((RealmList<T>) data).realm;
        }
        return data instanceof RealmResults ? ((RealmResults<T>) data).realm : null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Realm realm = realmOf(adapterData);
        if (hasAutoUpdates && realm != null) {
            shownRows = new ArrayList<>(adapterData);
            realm.addCommitListener(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Realm realm = realmOf(adapterData);
        if (realm != null) {
            realm.removeCommitListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    public T getItem(int index) {
        // Realm's adapter returns null for an index past its data's end; here such an index throws
        // from the collection.
        return adapterData == null ? null : adapterData.get(index);
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }
}
