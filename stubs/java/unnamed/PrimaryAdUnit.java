package unnamed;

/** Stand-in for the ad SDK's primary ad unit; the files only pass it along. */
public class PrimaryAdUnit {
}
