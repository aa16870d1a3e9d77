package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's call tracker: records the calls and the failed ones. */
public class CallTracker {
    public final List<CallType> calls = new ArrayList<>();
    public final List<CallType> failedCalls = new ArrayList<>();

    public void trackCall(CallType type, PriorityOrder order) {
        calls.add(type);
    }

    public void trackFailedCall(CallType type, PriorityOrder order) {
        failedCalls.add(type);
    }
}
