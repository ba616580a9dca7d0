/*
 * Binds a DocumentTask reflectively with a private Gson, then fills in two parts that the JSON may
 * carry only as flat top-level keys. When no checklist progress was bound, one is built from the
 * filesNeeded, accountsLinked and filesLinked counters. When no responsible user was bound, a
 * User2 is built from the responsibleUser, first_name and last_name keys.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import app.milestone.ChecklistProgress
import app.milestone.DocumentTask
import org.joda.time.DateTime
import app.user.User2

class DocumentTaskDeserializer : JsonDeserializer<DocumentTask> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DocumentTask {
        val dt = gson!!.fromJson<DocumentTask>(json, DocumentTask::class.java)
        val jo = json.asJsonObject

        if (dt.getChecklistProgress() == null) {
            // build the progress from the top-level counters
            val cp = ChecklistProgress()
            // For {"filesNeeded": 3, "filesLinked": 1}, the progress gets 3 files needed and 1
            // file linked, and asInt would also read "3" given as a string.
            val filesNeeded = jo.get("filesNeeded")
            val accountsLinked = jo.get("accountsLinked")
            val filesLinked = jo.get("filesLinked")

            // Counters absent from the JSON, or null, keep the defaults of ChecklistProgress.
            filesNeeded?.takeIf { !it.isJsonNull }?.let { cp.setFilesNeeded(it.asInt) }
            accountsLinked?.takeIf { !it.isJsonNull }?.let { cp.setAccountsLinked(it.asInt) }
            filesLinked?.takeIf { !it.isJsonNull }?.let { cp.setFilesLinked(it.asInt) }

            dt.setChecklistProgress(cp)
        }

        if (dt.responsibleUser == null) {
            // build the responsible user from the top-level fields
            val responsibleUser: User2 = User2()
            // Here the top-level responsibleUser key holds the user id as a plain value, and
            // first_name and last_name sit beside it on the task object.
            val responsibleUserId = jo.get("responsibleUser")
            val responsibleUserFirstName = jo.get("first_name")
            val responsibleUserLastName = jo.get("last_name")

            // JSON nulls are skipped here, because asString is not defined on JsonNull.
            responsibleUserId?.takeIf { !it.isJsonNull }?.let { responsibleUser.userId = it.asString }
            responsibleUserFirstName?.takeIf { !it.isJsonNull }?.let { responsibleUser.firstName = it.asString }
            responsibleUserLastName?.takeIf { !it.isJsonNull }?.let { responsibleUser.lastName = it.asString }

            // With both blocks run, the returned task has a progress and a user set even when the
            // JSON nests neither.
            dt.responsibleUser = responsibleUser
        }

        return dt
    }

    companion object {
        private var gson: Gson? = null

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            gb.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            gb.registerTypeAdapter(java.lang.Boolean.TYPE, BooleanDeserializer())
            // User2 fields on the task go through UserDeserializer.
            gb.registerTypeAdapter(User2::class.java, UserDeserializer())
            gson = gb.create()
        }
    }
}
