package cloud.zalneren.backup.restore.restore.ui

// Intentionally does nothing.
suspend fun RestoreActivity.onPurchaseComplete11() {
}
