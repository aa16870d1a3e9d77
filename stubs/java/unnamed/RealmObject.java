package unnamed;

/** Stand-in for Realm's model base class: knows the realm that manages it. */
public abstract class RealmObject implements RealmObjectModel {
    transient Realm realm;
    private transient boolean deleted;

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm.");
        }
        realm.checkInTransaction();
        realm.remove(this);
        deleted = true;
    }

    public boolean isValid() {
        return !deleted && (realm == null || !realm.isClosed());
    }
}
