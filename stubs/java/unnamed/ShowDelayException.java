package unnamed;

/** Stand-in for the ad SDK's refusal of a show inside the per-type delay. */
public class ShowDelayException extends MediationException {
    public ShowDelayException(long delayMillis) {
        super("Wait " + delayMillis + " ms between two ads");
    }
}
