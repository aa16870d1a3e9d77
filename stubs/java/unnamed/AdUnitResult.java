package unnamed;

/** Stand-in for the ad SDK's chosen ad unit of a loading state. */
public class AdUnitResult {
    public final Object unit;

    public AdUnitResult(PrimaryAdUnit unit) {
        this.unit = unit;
    }

    public AdUnitResult(SecondaryAdUnit unit) {
        this.unit = unit;
    }
}
