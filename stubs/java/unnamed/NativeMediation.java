package unnamed;

/** Stand-in for the ad SDK's native mediation, of which the holders use the tracker. */
public class NativeMediation {
    public final ImpressionTracker tracker = new ImpressionTracker();
}
