package unnamed;

/** Stand-in for the ad SDK's event triggerer; the files only pass it along. */
public class Triggerer {
}
