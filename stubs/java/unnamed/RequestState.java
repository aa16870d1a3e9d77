package unnamed;

/** Stand-in for the ad SDK's request state: whether a request is loading. */
public class RequestState {
    public boolean loading;

    public void update(boolean loading, Object params, Object order) {
        this.loading = loading;
    }
}
