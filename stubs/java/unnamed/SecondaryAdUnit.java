package unnamed;

/** Stand-in for the ad SDK's secondary ad unit; the files only pass it along. */
public class SecondaryAdUnit {
}
