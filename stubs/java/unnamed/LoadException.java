package unnamed;

/** Stand-in for the ad SDK's LoadException. */
public class LoadException extends MediationException {
}
