/*
 * Callbacks reporting a mediation order's start and finish and each network's progress.
 */
package unnamed;

public interface NetworkOrderLoaderListener {
  void onOrderStarted(MediationOrder order);
  void onNetworkLoaded(MediationOrder order, NetworkEntry network);
  void onNetworkReady(NetworkEntry network);
  void onOrderFinished(MediationOrder order);
  void onStateChanged(NetworkEntry network, LoadingStatus status);
}
