/*
 * Timer contract a network order loader uses for periodic ticks and for per-network load timeouts.
 */
package unnamed;

public interface NetworkOrderTimer {
  void setLoader(NetworkOrderLoaderBase loader);
  void setListener(TimerListener listener);
  void start();
  void stop();
  boolean isRunning();
  void schedule(NetworkEntry network, long deadline);
  void cancelTimeout(NetworkEntry network);

  interface TimerListener {
    void onTimeout(NetworkEntry network);
  }
}
