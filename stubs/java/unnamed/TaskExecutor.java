package unnamed;

/** Stand-in for the ad SDK's task executor; the files only pass it along. */
public class TaskExecutor {
}
