/*
 * Sealed, serializable parent of both models; transient `isSelected` is never serialized.
 */
package cloud.zalneren.backup.restore.sms.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class BaseModel(
    @Transient
    var isSelected: Boolean = false
) : Serializable
