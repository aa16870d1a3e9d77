package unnamed;

/** Stand-in for the ad SDK's Mobfox integration; the files only pass it along. */
public class MobfoxManager {
}
