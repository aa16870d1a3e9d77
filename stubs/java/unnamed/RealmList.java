package unnamed;

import io.realm.OrderedRealmCollection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's list. Once its owner is managed, changes need a transaction and the
 * objects added become managed too.
 */
public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final List<E> items = new ArrayList<>();
    Realm realm;

    void attach(Realm realm) {
        this.realm = realm;
        for (E item : items) {
            realm.manage(item);
        }
    }

    void detach(Object item) {
        items.remove(item);
    }

    private void checkWritable() {
        if (realm != null) {
            realm.checkInTransaction();
        }
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        checkWritable();
        items.add(index, element);
        if (realm != null) {
            // Realm copies an unmanaged object added to a managed list and stores the copy; this
            // stub stores and manages the very object passed in.
            realm.manage(element);
        }
    }

    @Override
    public E set(int index, E element) {
        checkWritable();
        if (realm != null) {
            realm.manage(element);
        }
        return items.set(index, element);
    }

    @Override
    public E remove(int index) {
        checkWritable();
        return items.remove(index);
    }

    @Override
    public E first() {
        return items.get(0);
    }
}
