package cloud.zalneren.backup.restore.utils.extentions

import android.content.Context
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.utils.RestoreProgress
import kotlinx.coroutines.flow.flow

internal fun Context.restoreMassageList(massageList: List<Massage>) = flow {
    // Messages are restored in list order. The first failure throws and stops the flow, and rows
    // already inserted stay.
    massageList.forEachIndexed { index, massage ->
        if (restoreMassage(massage)) {
            // Progress is 1-based: three messages emit 1/3, 2/3, 3/3. An empty list emits nothing.
            emit(RestoreProgress(index + 1, massageList.size))
        } else throw Exception("Error accrued during restoring")
    }
}
