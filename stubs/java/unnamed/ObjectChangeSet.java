package unnamed;

/** Stand-in for Realm's description of one object's change. */
public interface ObjectChangeSet {
    boolean isDeleted();

    boolean isFieldChanged(String fieldName);
}
