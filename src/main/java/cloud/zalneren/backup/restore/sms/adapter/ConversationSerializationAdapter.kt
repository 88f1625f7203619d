/*
 * Gson adapter that reads `BaseModel` JSON elements whose concrete type is not marked in the JSON.
 * Each element is first read as a `ConversationItem`. If its `item` pair came back absent, the
 * same element is read again as a `Massage`. Any failure in either read is rethrown as
 * `JsonParseException` carrying the raw element text.
 */
package cloud.zalneren.backup.restore.sms.adapter

import cloud.zalneren.backup.restore.sms.model.BaseModel
import cloud.zalneren.backup.restore.sms.model.ConversationItem
import cloud.zalneren.backup.restore.sms.model.Massage
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ConversationSerializationAdapter : JsonSerializer<BaseModel>, JsonDeserializer<BaseModel> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BaseModel {
        try {
            // Gson fills fields reflectively, so the non-null `item` can still be null here when
            // the JSON lacks that key.
            val item: ConversationItem = context.deserialize(json, ConversationItem::class.java)
            var model: BaseModel = item
            // Elements without a conversation pair are read as single messages
            if (item.item == null) {
                model = context.deserialize<Massage>(json, Massage::class.java)
            }
            return model
        } catch (e: Exception) {
            throw JsonParseException("Unknown element type: $json", e)
        }
    }

    override fun serialize(src: BaseModel, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject()
    }
}
