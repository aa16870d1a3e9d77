package unnamed;

/**
 * Callbacks for the start and end of a load, and for the number of selected items.
 */
public interface LoadListener {
    void onLoadStart();

    void onLoadFinish();

    void onSelectionChanged(int count);

    void onBatchFinish();
}
