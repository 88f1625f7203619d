package cloud.zalneren.backup.restore.utils

/**
 * A row of the formats sheet: the format's name and whether it is the chosen one.
 */
data class ExtensionModel(val name: String, var selected: Boolean) {
    val path get() = name
}
