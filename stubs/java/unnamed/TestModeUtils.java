package unnamed;

/** Stand-in for the ad SDK's test-mode check. */
public final class TestModeUtils {
    private TestModeUtils() {
    }

    public static boolean isTestMode(ConfigProvider provider) {
        MediationConfig config = provider.getConfig(true, true);
        return config != null && config.testMode;
    }
}
