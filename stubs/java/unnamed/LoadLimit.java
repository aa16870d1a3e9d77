package unnamed;

/** Stand-in for the ad SDK's shared limit of native ads to load. */
public class LoadLimit {
    public int limit;

    public LoadLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }
}
