package unnamed;

/** Stand-in for the ad SDK's ad request; the files only pass it along. */
public class AdRequest {
}
