package unnamed;

/** Stand-in for the ad SDK's handle of a network's pending response. */
public class LoadHandle {
    public boolean done;

    public boolean isDone() {
        return done;
    }
}
