package cloud.zalneren.backup.restore.photos.ui

/**
 * The label reflects the list's size when the job is invoked.
 */
class SubFilesItemCountJob(
    private val holder: MediaImageViewHolder,
    private val subFiles: ArrayList<MediaItem>
) {

    // Shows on the holder how many entries the folder contains.
    suspend operator fun invoke() {
        holder.description.text = "${subFiles.size} items"
    }
}
