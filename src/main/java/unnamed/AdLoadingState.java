/*
 * Tracks one network's load progress within a mediation order. It holds a status that callers
 * change through setStatus, timestamps taken when the status becomes LOADING and LOADED, and the
 * ad unit found for the network. getStatus reports EXPIRED whenever the network entry is expired,
 * without touching the stored status. isLoaded, isLoading and isWaiting read the stored status
 * directly.
 */
package unnamed;

public class AdLoadingState {
  public NetworkEntry network;
  public PrimaryAdUnit primaryUnit = null;
  public SecondaryAdUnit secondaryUnit = null;
  public Long loadStartTime = null;
  public Long loadedTime = null;
  LoadingStatus status = LoadingStatus.WAITING;

  public AdLoadingState(NetworkEntry network) {
    this.network = network;
  }

  public final boolean isLoaded() {
    return this.status == LoadingStatus.LOADED;
  }

  public final boolean isLoading() {
    return this.status == LoadingStatus.LOADING;
  }

  public final boolean isWaiting() {
    return this.status == LoadingStatus.WAITING || this.status == LoadingStatus.WAITING_FOR_OTHER_AD_TYPE || this.status == LoadingStatus.WAITING_FOR_RESPONSE;
  }

  public final void setStatus(LoadingStatus status) {
    if(status == LoadingStatus.LOADING) { 
      this.loadStartTime = Long.valueOf(System.currentTimeMillis());
    }
    if(status == LoadingStatus.LOADED) {
      this.loadedTime = Long.valueOf(System.currentTimeMillis());
    }
    this.status = status;
  }

  public final LoadingStatus getStatus() {
    // The expiry check lives only here, so a state stored as LOADED can report EXPIRED from
    // getStatus while isLoaded still returns true.
    return this.network.isExpired()?LoadingStatus.EXPIRED:this.status;
  }

  public final AdUnitResult getAdUnit() {
    // The primary unit wins when both are set; the result is null when neither is.
    return primaryUnit != null?new AdUnitResult(primaryUnit):(secondaryUnit != null?new AdUnitResult(secondaryUnit):null);
  }

  @Override
  public String toString() {
    if(this.status != null) {
      return this.status.toString();
    } else {
      return super.toString();
    }
  }
}
