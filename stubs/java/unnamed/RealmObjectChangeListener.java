package unnamed;

/** Stand-in for Realm's per-object change listener. */
public interface RealmObjectChangeListener<T> {
    void onChange(T object, ObjectChangeSet changeSet);
}
