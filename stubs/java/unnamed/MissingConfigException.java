package unnamed;

/** Stand-in for the ad SDK's MissingConfigException. */
public class MissingConfigException extends MediationException {
}
