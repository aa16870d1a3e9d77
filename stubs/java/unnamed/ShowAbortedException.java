package unnamed;

/** Stand-in for the ad SDK's ShowAbortedException. */
public class ShowAbortedException extends MediationException {
}
