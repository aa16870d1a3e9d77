/*
 * Loading state carrying a score, which getScore reports only while the status is LOADED and
 * otherwise returns as 0.
 */
package unnamed;

public final class ScoredNetworkState extends AdLoadingState {
    int score;

    public ScoredNetworkState(NetworkEntry ad) {
        super(ad);
    }

    public final int getScore() {
        if (getStatus() != LoadingStatus.LOADED) {
            return 0;
        }
        return this.score;
    }
}
