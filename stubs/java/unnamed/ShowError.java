package unnamed;

/** Stand-in for the ad SDK's display error. */
public class ShowError {
    public final String message;

    public ShowError(String message) {
        this.message = message;
    }

    public void print() {
        ErrorLogger.error("Show error: %s", message);
    }
}
