/*
 * Base for preview rows; subclasses may override the open name.
 */
package cloud.zalneren.backup.restore.sms.ui

abstract class ListItem(open val name: String)
