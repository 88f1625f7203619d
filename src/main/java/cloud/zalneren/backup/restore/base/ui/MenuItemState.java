package cloud.zalneren.backup.restore.base.ui;

public final class MenuItemState {
    public final String title;
    public final String subtitle;
    public final String message;
    public boolean expanded;
    public final boolean dismissable;
    public boolean checked;

    // Bits set in mask mark arguments that fall back to their defaults.
    public MenuItemState(String title, String subtitle, String message, boolean dismissable, int mask) {
        // Example: mask 5 sets bits 1 and 4, so title and message become null while subtitle is
        // kept. Bit 8 is never read.
        String resolvedTitle = (mask & 1) != 0 ? null : title;
        String resolvedSubtitle = (mask & 2) != 0 ? null : subtitle;
        String resolvedMessage = (mask & 4) != 0 ? null : message;
        // Bit 16 forces dismissable to false.
        boolean resolvedDismissable = (mask & 16) != 0 ? false : dismissable;
        this.title = resolvedTitle;
        this.subtitle = resolvedSubtitle;
        this.message = resolvedMessage;
        // expanded and checked always start false, whatever the arguments.
        this.expanded = false;
        this.dismissable = resolvedDismissable;
        this.checked = false;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    // The other names callers read the row by: title is the name (or id), subtitle the path (or
    // Drive file id), message the parent folder (or Drive parent id, or app version), dismissable
    // whether it is a folder, expanded uploaded/restored, checked already backed up.
    public final String getName() {
        return this.title;
    }

    public final String getId() {
        return this.title;
    }

    public final String getTitleRes() {
        return this.title;
    }

    public final String getDriveFileName() {
        return this.title;
    }

    public final String getPath() {
        return this.subtitle;
    }

    public final String getValue() {
        return this.subtitle;
    }

    public final String getData() {
        return this.subtitle;
    }

    public final String getFilePath() {
        return this.subtitle;
    }

    public final String getPathId() {
        return this.subtitle;
    }

    public final String getType() {
        return this.message;
    }

    public final String getParentId() {
        return this.message;
    }

    public final String getGDriveBackupFilePath() {
        return this.message;
    }

    public final boolean isFolder() {
        return this.dismissable;
    }

    public final boolean isDirectory() {
        return this.dismissable;
    }

    public final boolean isSelected() {
        return this.dismissable;
    }

    public final boolean isUploaded() {
        return this.expanded;
    }

    public final void setUploaded(boolean uploaded) {
        this.expanded = uploaded;
    }

    public final boolean isRestored() {
        return this.expanded;
    }

    public final void setRestored(boolean restored) {
        this.expanded = restored;
    }

    public final boolean isSkipped() {
        return this.checked;
    }

    public final boolean isBackedUp() {
        return this.checked;
    }

    public final void setBackedUp(boolean backedUp) {
        this.checked = backedUp;
    }
}
