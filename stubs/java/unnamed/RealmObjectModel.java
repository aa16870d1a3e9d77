package unnamed;

/** Stand-in for Realm's model marker. */
public interface RealmObjectModel {
}
