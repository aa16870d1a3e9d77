package unnamed;

/** Stand-in for the ad SDK's NoFillException. */
public class NoFillException extends MediationException {
}
