package unnamed;

/** Stand-in for the ad SDK's ad helper; the files only pass it along. */
public class AdHelper {
}
