package unnamed;

/** Stand-in for the ad SDK's display error of a network. */
public class DisplayErrorException extends MediationException {
    public DisplayErrorException(NetworkError cause) {
        super(cause.message);
    }
}
