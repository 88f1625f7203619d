/*
 * Parses the receiver JSON string on Dispatchers.Default into a list of BaseModel, with Gson using
 * ConversationSerializationAdapter for each element; the result is typed Any?, so callers must
 * cast it, and malformed JSON throws JsonSyntaxException.
 */
package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.sms.adapter.ConversationSerializationAdapter
import cloud.zalneren.backup.restore.sms.model.BaseModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun String.parseToConversationList(): Any? = withContext(Dispatchers.Default) {
    val type = object : TypeToken<List<BaseModel>>() {}.type
    val gson = GsonBuilder()
        .registerTypeAdapter(BaseModel::class.java, ConversationSerializationAdapter())
        .create()

    gson.fromJson(this@parseToConversationList, type)
}
