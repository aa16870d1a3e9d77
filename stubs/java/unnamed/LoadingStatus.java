package unnamed;

/** Stand-in for the ad SDK's loading states; a terminal state ends a network's load. */
public enum LoadingStatus {
    WAITING(false), WAITING_FOR_OTHER_AD_TYPE(false), WAITING_FOR_RESPONSE(false), WAITING_FOR_USER_CONSENT(false),
    LOADING(false), LOADED(true), ERROR(true), NO_MORE_INVENTORY(true), TIMEOUT(true), LIAR(true), EXPIRED(true);

    public final boolean terminal;

    LoadingStatus(boolean terminal) {
        this.terminal = terminal;
    }
}
