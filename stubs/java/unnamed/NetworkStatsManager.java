package unnamed;

/** Stand-in for the ad SDK's network statistics; the files only pass it along. */
public class NetworkStatsManager {
}
