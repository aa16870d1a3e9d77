package unnamed;

/** Stand-in for the ad SDK's NoAdException. */
public class NoAdException extends MediationException {
}
