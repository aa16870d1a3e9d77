package unnamed;

/** Stand-in for the ad SDK's price provider; the files only pass it along. */
public class PriceProvider {
}
