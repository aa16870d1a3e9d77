/*
 * Drives native-ad mediation over an ordered list of networks, all sharing one LoadLimit on the
 * total number of ads. selectNetworks picks which networks to start next. loadNetwork asks each
 * adapter only for the ads still missing after the networks ordered before it. The inner listener
 * records each network's ad count when its adapter reports success. hasEnoughAds, which also
 * answers isLoaded, treats the order as done once the ads counted in list order reach the limit
 * and nothing up to that point is still waiting or loading.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NativeAdOrderLoader extends NetworkOrderLoaderBase {
  /**
   * This is the shared cap on the total ad count. getLimit is read again on every use, so a change
   * takes effect at the next selection or load.
   */
  private LoadLimit loadLimit;
  /**
   * Set to true in the constructor and passed to each listener this loader creates.
   */
  private boolean   primary;
  MediationOrder order;

  public NativeAdOrderLoader(MediationOrder order, LoadLimit limit, NetworkOrderTimer timer, SettingsProvider settingsProvider, ContextProvider contextProvider, int maxConcurrent, int timeout, long reloadDelay) {
    super(order, timer, settingsProvider, contextProvider, maxConcurrent, timeout, reloadDelay);
    this.order     = order;
    this.loadLimit = limit;
    this.primary   = true;
  }

  @Override
  protected final List<NetworkEntry> selectNetworks() {
    List<NetworkEntry> results       = new ArrayList<>(this.getNetworks());
    List<String>       excluded      = new ArrayList<>();
    List<String>       failed        = new ArrayList<>();
    int                maxConcurrent = this.getMaxConcurrent();
    Iterator<NetworkEntry> iterator  = results.iterator();
    int                loadingcount  = 0;

    while(iterator.hasNext()) {
      NetworkEntry   network = iterator.next();
      AdLoadingState state   = this.getLoadingState(network);

      // Names can repeat in the list, so a later entry whose name is already loading, chosen or
      // timed out is dropped.
      if(excluded.contains(network.name) || failed.contains(network.name))
        iterator.remove();
      else if(network.config.isBlockedBy(this.order.id, excluded))
        iterator.remove();
      else if(state.isLoaded())
        iterator.remove();
      else if(this.loadLimit.getLimit() <= 0) {
        iterator.remove();
      } else if(state.getStatus() == LoadingStatus.WAITING_FOR_USER_CONSENT) {
        iterator.remove();
      } else if(state.isLoading()) {
        ++loadingcount;
        excluded.add(network.name);
        iterator.remove();
      } else if(state.getStatus().terminal) {
        if(state.getStatus() == LoadingStatus.TIMEOUT) {
          failed.add(network.name);
        }

        iterator.remove();
      } else if(loadingcount >= maxConcurrent)
        iterator.remove();
      else {
        ++loadingcount;
        excluded.add(network.name);
      }
    }

    return results;
  }

  @Override
  final void loadNetwork(NetworkEntry network) {
    AdLoadingState state = this.getLoadingState(network);
    state.setStatus(LoadingStatus.LOADING);
    int loadedads = 0;
    Iterator<NetworkEntry> iterator = this.getNetworks().iterator();

    // Count the ads already loaded by the networks ordered before this one
    while(iterator.hasNext()) {
      NetworkEntry earlier = iterator.next();
      // Stops early once the earlier networks already cover the limit, because further counting
      // cannot change toload.
      if(loadedads >= this.loadLimit.getLimit())
        break;

      if(earlier == network)
        break;

      NativeAdLoadingState earlierState = (NativeAdLoadingState)this.getLoadingState(earlier);
      loadedads += earlierState.getAdCount();
    }

    int remaining = this.loadLimit.getLimit() - loadedads;
    // A nonzero maxAds in the network's config caps the request; otherwise the whole remainder is
    // asked for. Example: limit 5, earlier networks hold 3, maxAds 4, so remaining is 2, requested
    // is 4 and toload is 2.
    int requested = network.config != null && network.config.maxAds != 0?network.config.maxAds:remaining;
    int toload = Math.min(this.loadLimit.getLimit() - loadedads, requested);
    // Nothing left to request, so the adapter is not touched and the network waits again.
    if(toload <= 0) {
      state.setStatus(LoadingStatus.WAITING);
      return;
    }

    // The limits and the listener are set on the adapter before load() is called, so a response
    // arriving during load() already reaches the new listener with the right limit.
    try {
      NativeAdLoadingStateListener adloaderlistener = new NativeAdLoadingStateListener(this, network, this.stateListener, this.primary);
      NativeAdContent              adcontent        = (NativeAdContent)network.adapter;
      adcontent.setLimit(toload);
      adcontent.setLoadLimit(this.loadLimit);
      network.adapter.setListener(adloaderlistener);
      this.startNetworkLoad(network);
      this.onLoadingStarted(network, state);
      this.scheduleTimeout(network);
      network.adapter.load();
    } catch(LoadException ex) {
      ErrorLogger.log("Error caught when loading ad from network \'%s\'. Mediation will continue.", network.getDisplayName(), ex);
      state.setStatus(LoadingStatus.ERROR);
    } catch(Throwable ex) {
      ErrorLogger.log("Error caught when loading ad from network \'%s\'. Mediation will continue.", network.getDisplayName(), ex);
      WarningLogger.report("NetworkOrderLoader.loadNetwork", network.name, this.order.id, ex);
      state.setStatus(LoadingStatus.ERROR);
    }

    // Still LOADING here means the load did not fail and onAdLoaded has not yet changed the
    // status, so listeners get the status the config gives for this order.
    if(state.getStatus() == LoadingStatus.LOADING) {
      this.listener.onStateChanged(network, network.config.getStatusFor(this.order.id));
    }

    this.onLoadingFinished(network);
    // Errors are passed to notifyStatus only after onLoadingFinished has run.
    if(state.getStatus() == LoadingStatus.ERROR) {
      this.notifyStatus(network, state.getStatus());
    }

  }

  @Override
  protected final AdLoadingState createLoadingState(NetworkEntry network) {
    return new NativeAdLoadingState(network);
  }

  @Override
  final boolean hasEnoughAds() {
    int loadingcount = 0;
    int waitingcount = 0;
    int adcount      = 0;
    Iterator<NetworkEntry> iterator = this.getNetworks().iterator();

    while(iterator.hasNext()) {
      NetworkEntry      network = iterator.next();
      NativeAdLoadingState state   = (NativeAdLoadingState)this.getLoadingState(network);
      if(state.isWaiting()) {
        ++waitingcount;
      }

      if(state.isLoading()) {
        ++loadingcount;
      }

      adcount += state.getAdCount();
      if(adcount >= this.loadLimit.getLimit()) {
        return loadingcount == 0 && waitingcount == 0;
      }
    }

    return waitingcount == 0 && loadingcount == 0 && adcount > 0;
  }

  @Override
  public final boolean isLoaded() {
    return this.hasEnoughAds();
  }

  @Override
  protected final boolean canLoadMore() {
    return this.isReady();
  }

  @Override
  public final void refreshStates() {
  }

  /**
   * Per-network adapter listener; onAdLoaded turns the adapter's ad list into the network's
   * loading state.
   */
  public final class NativeAdLoadingStateListener extends NetworkLoader {
    public NativeAdLoadingStateListener(NetworkOrderLoaderBase loader, NetworkEntry network, NetworkLoader.LoadingStateListener stateListener, boolean primary) {
      super(loader, network, stateListener, primary);
    }

    @Override
    public final void onAdLoaded() {
      // Ignored when the adapter is gone or the loader has stopped, so late callbacks cannot
      // change state.
      if(this.network.adapter == null)
        return;
      if(NativeAdOrderLoader.this.stopped)
        return;
      // onNetworkReady is called before the ad count is read, so it fires even if reading the ads
      // throws below.
      NativeAdOrderLoader.this.listener.onNetworkReady(this.network);

      try {
        NativeAdLoadingState state = (NativeAdLoadingState)NativeAdOrderLoader.this.getLoadingState(this.network);
        state.adCount = ((NativeAdContent)this.network.adapter).getAds().size();
        // A success with zero ads is recorded as NO_MORE_INVENTORY, not LOADED.
        if(state.adCount > 0) {
          state.setStatus(LoadingStatus.LOADED);
        } else {
          state.setStatus(LoadingStatus.NO_MORE_INVENTORY);
        }

        this.notifyListener(this.network);
      } catch (Throwable ex) {
        ErrorLogger.log("Error caught when retrieving native ad for \'%s\'. Mediation will continue.", this.network.getDisplayName());
        WarningLogger.report("NativeAdNetworkOrderLoader#NativeAdLoadingStateListener.onAdLoaded", NativeAdOrderLoader.this.order.id, ex);
      }

    }
  }
}
