package unnamed;

/** Stand-in for the ad SDK's display settings of a network. */
public class AdSettings {
    /** Share of a native ad's view that must show for an impression. */
    public double visibleRatio = 1.0;
}
