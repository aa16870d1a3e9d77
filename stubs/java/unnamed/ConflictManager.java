package unnamed;

/** Stand-in for the ad SDK's cross-type conflict service; the files only pass it along. */
public class ConflictManager {
}
