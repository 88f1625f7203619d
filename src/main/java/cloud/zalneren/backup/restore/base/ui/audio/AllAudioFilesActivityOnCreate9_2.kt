package cloud.zalneren.backup.restore.base.ui.audio

/**
 * Empty no-argument lambda; calling it does no work and returns Unit.
 */
internal val onCreate9_2 = {

}
