package cloud.zalneren.backup.restore.base.ui.documents;

/**
 * Callback invoked with a single selected path string.
 */
public interface PathCallback {
    void onPathSelected(String path);
}
