package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the ad SDK's error reporter: keeps each report in memory and logs it. */
public final class WarningLogger {
    public static final List<String> reports = new ArrayList<>();

    private WarningLogger() {
    }

    public static void report(String where, Object... details) {
        reports.add(where);
        ErrorLogger.warn("Reported from " + where + ": " + Arrays.toString(details));
    }
}
