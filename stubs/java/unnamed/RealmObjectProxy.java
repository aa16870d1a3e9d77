package unnamed;

/** Stand-in for Realm's proxy interface, with the cache entry of detached copies. */
public interface RealmObjectProxy {
    void injectContext();

    ProxyState<?> getProxyState();

    class CacheData<E> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
