package unnamed;

/** Stand-in for the ad SDK's error reported by a network. */
public class NetworkError {
    public final String message;

    public NetworkError(String message) {
        this.message = message;
    }
}
