package cloud.zalneren.backup.restore.base.ui.audio

internal fun AllAudioFilesActivity.onCreate8_1() {
    // onCreate8_1_1 is passed last, with the loading indicator turned off.
    val afterRefresh = { onCreate8_1_1() }
    val noOp = onCreate8_1_2
    refreshSelectedItems(
        showLoading = false, noOp, afterRefresh
    )
}
