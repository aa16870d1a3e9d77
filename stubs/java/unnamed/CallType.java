package unnamed;

/** Stand-in for the ad SDK's tracked call kinds. */
public enum CallType {
    SHOW, IS_READY
}
