package unnamed;

/** Stand-in for the ad SDK's listener manager of one ad type. */
public abstract class EventManager {
    public abstract void notifyFailure(boolean loading, Exception cause);
}
