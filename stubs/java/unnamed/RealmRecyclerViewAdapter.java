package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import io.realm.OrderedRealmCollection;

/**
 * Stand-in for Realm's RecyclerView adapter: shows a realm collection and, with automatic
 * updates, refreshes the whole list after each commit while it is attached.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmObjectModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean hasAutoUpdates;
    private final Runnable listener = this::notifyDataSetChanged;
    private OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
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
        return adapterData == null ? null : adapterData.get(index);
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }
}
