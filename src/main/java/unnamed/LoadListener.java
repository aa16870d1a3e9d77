package unnamed;

/**
 * Callbacks for the start, end and failure of a load.
 */
public interface LoadListener {
    void onLoadStart();

    void onLoadFinish();

    void onLoadError(int errors);

    void onBatchFinish();
}
