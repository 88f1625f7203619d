/*
 * Names the generic type of a list of CallLogModel, which Gson needs at runtime.
 */
package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.contacts.CallLogModel
import com.google.gson.reflect.TypeToken

class CallLogListType: TypeToken<List<CallLogModel>>()
