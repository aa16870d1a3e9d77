package unnamed;

/** Stand-in for the ad SDK's network configuration; the files only pass it along. */
public class ConfigHolder {
}
