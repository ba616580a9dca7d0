/*
 * Binds an FtConnection with a Gson whose only custom adapter is FtDateDeserializer, so its
 * DateTime fields accept only the offset date-time form.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import app.models.FtConnection
import org.joda.time.DateTime

class FtConnectionDeserializer : JsonDeserializer<FtConnection> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FtConnection {
        // The private Gson has no FtConnection adapter, so this call binds fields directly rather
        // than coming back here.
        return gson!!.fromJson(json, FtConnection::class.java)
    }

    companion object {
        private var gson: Gson? = null

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, FtDateDeserializer())
            gson = gb.create()
        }
    }
}
