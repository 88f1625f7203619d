package cloud.zalneren.backup.restore.base.ui;

/**
 * Has no state; instances differ only by identity.
 */
public final class EmptyMarker {
}
