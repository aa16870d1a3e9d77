package unnamed;

/** Stand-in for the ad SDK's configuration source. */
public class ConfigProvider {
    public MediationConfig config;

    public MediationConfig getConfig(boolean allowCached, boolean allowDefault) {
        return config;
    }
}
