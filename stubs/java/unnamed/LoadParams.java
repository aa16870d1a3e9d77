package unnamed;

/** Stand-in for the ad SDK's load parameters; the files only pass it along. */
public class LoadParams {
}
