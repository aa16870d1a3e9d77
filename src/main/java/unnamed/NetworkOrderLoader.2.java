package unnamed;

import java.util.Map;

/**
 * Loads one mediation order's networks. The timer and the conflict manager drive it through
 * refreshStates and resume.
 */
public interface NetworkOrderLoader {
  void setListener(NetworkOrderLoaderListener listener);
  void start();
  void cancel();
  boolean isLoaded();
  NetworkEntry getNetworkByState(LoadingStatus status);
  AdLoadingState getLoadingState(NetworkEntry network);
  int getMaxConcurrent();
  boolean isCompleted();
  boolean isStopped();
  void resume();
  boolean isLoading();
  Map<String, AdLoadingState> getStates();
  void refreshStates();
}
