package unnamed;

/** Stand-in for the ad SDK's callback run against one object. */
public interface ObjectCallback {
    void call(Object o);
}
