package unnamed;

/** Stand-in for the ad SDK's test-mode notice: logs which network showed. */
public final class TestModeToast {
    private TestModeToast() {
    }

    public static void show(String networkId, String tag) {
        ErrorLogger.info("Test ad shown by " + networkId + (tag == null ? "" : " (" + tag + ")"));
    }
}
