package unnamed;

/** Stand-in for the ad SDK's NetworkShowException. */
public class NetworkShowException extends MediationException {
}
