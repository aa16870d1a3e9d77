package unnamed;

/** Stand-in for the ad SDK's ShowTooFrequentException. */
public class ShowTooFrequentException extends MediationException {
}
