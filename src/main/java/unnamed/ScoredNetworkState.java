package unnamed;

public final class ScoredNetworkState extends AdLoadingState {
    int score;

    public ScoredNetworkState(NetworkAd ad) {
        super(ad);
    }

    /**
     * Score is 0 unless the state is LOADED.
     */
    public final int getScore() {
        if (getState() != LoadState.LOADED) {
            return 0;
        }
        return this.score;
    }
}
