package cloud.zalneren.backup.restore.utils

/**
 * Messages restored so far out of the total, and the percent they make.
 */
class RestoreProgress(@JvmField val done: Int, @JvmField val total: Int) {
    @JvmField val progress: Int = done * 100 / total
}
