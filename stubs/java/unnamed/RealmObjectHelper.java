package unnamed;

/** Stand-in for Realm's object helpers. */
public final class RealmObjectHelper {
    private RealmObjectHelper() {
    }

    /** Unmanaged objects are always valid; managed ones while their realm is open. */
    public static boolean isValid(RealmObjectModel object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> state = ((RealmObjectProxy) object).getProxyState();
            return state.getRow() != null && state.getRealm() != null && !state.getRealm().isClosed();
        }
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }
}
