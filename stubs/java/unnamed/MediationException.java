package unnamed;

/** Stand-in for the ad SDK's mediation error. */
public class MediationException extends Exception {
    public MediationException() {
    }

    public MediationException(String message) {
        super(message);
    }

    public void log() {
        ErrorLogger.error("%s: %s", getClass().getSimpleName(), getMessage());
    }
}
