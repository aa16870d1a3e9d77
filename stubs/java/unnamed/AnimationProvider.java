package unnamed;

/** Stand-in for the ad SDK's animation provider; the files only pass it along. */
public class AnimationProvider {
}
