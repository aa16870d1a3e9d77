package unnamed;

/** Stand-in for the ad SDK's ad server response; the files only pass it along. */
public class AdResponse {
}
