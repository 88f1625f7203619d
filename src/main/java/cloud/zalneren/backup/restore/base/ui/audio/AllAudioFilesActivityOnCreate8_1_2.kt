/*
 * Empty callback that onCreate8_1 gives to refreshSelectedItems, so that step does nothing.
 */
package cloud.zalneren.backup.restore.base.ui.audio

internal val onCreate8_1_2 = {

}
