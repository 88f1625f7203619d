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
}
