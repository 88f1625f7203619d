package cloud.zalneren.backup.restore.base.ui.documents;

/**
 * Callback invoked with a single selected path string.
 */
public interface PathCallback {
    void onPathSelected(String path);

    // The sort sheet hands the current format back under this name, so the list is filtered and
    // ordered again.
    default void onFormatSelected(String path) {
        onPathSelected(path);
    }
}
