package unnamed;

/** Stand-in for the ad SDK's NetworkStillShowingException. */
public class NetworkStillShowingException extends MediationException {
}
