/*
 * Asks a network's adapter whether it has loaded and treats any exception as not loaded. It also
 * records when checking began and a timeout in milliseconds.
 */
package unnamed;

public final class NetworkLoadChecker {
  long startTime = 0L;
  long timeoutMillis = 0L;
  NetworkEntry network;

  public NetworkLoadChecker(NetworkEntry network, long timeoutMillis) {
    this.network = network;
    this.startTime = System.currentTimeMillis();
    this.timeoutMillis = timeoutMillis;
  }

  public final boolean isLoaded() {
    try {
      return this.network.adapter.isLoaded();
    } catch (Throwable ex) {
      ErrorLogger.log("Cannot check if network \'%s\' has been properly loaded. Mediation will continue", this.network.getDisplayName(), ex);
      return false;
    }
  }
}
