package cloud.zalneren.backup.restore.base.ui.audio

/**
 * Empty lambda with no parameters; invoking it has no effect.
 */
internal val onCreate9_1 = {

}
