/*
 * Picks the concrete Task subclass from the "type" field, parses the whole object again as that
 * subclass, then sets the separately read task state on the result. A private Gson does the
 * parsing: it sends DocumentTask through DocumentTaskDeserializer and nested User2 values through
 * UserDeserializer, while SmartFormTask and ExternalQuoteTask are read by reflection.
 */
package io.pridevia.pridevia.data.models.deserializers

import app.milestone.DocumentTask
import app.milestone.ExternalQuoteTask
import app.milestone.SmartFormTask
import app.milestone.Task
import app.user.User2
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import org.joda.time.DateTime
import java.lang.reflect.Type

class TaskDeserializer : JsonDeserializer<Task> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): Task {

        // Throws when the element is not a JSON object.
        val jsonData = json.asJsonObject
        // A missing "type" key defaults to NONE, which falls to the DocumentTask branch below.
        val type = jsonData["type"]?.let {
            gson.fromJson(it, Task.TaskType::class.java)
        } ?: Task.TaskType.NONE

        val taskStateJson = jsonData["taskState"]
        // taskState is read before the subclass parse and assigned after it, so a missing key
        // forces PUBLIC over whatever the reflective parse left.
        val taskState = if (taskStateJson != null) {
            gson.fromJson(taskStateJson, Task.TaskState::class.java)
        } else {
            Task.TaskState.PUBLIC
        }

        val task = when (type) {
            // Types other than SMART_FORM and SOLNERO, including values Gson maps to null,
            // all become DocumentTask.
            Task.TaskType.SMART_FORM -> gson.fromJson(json, SmartFormTask::class.java)
            Task.TaskType.SOLNERO -> gson.fromJson(json, ExternalQuoteTask::class.java)
            else -> gson.fromJson(json, DocumentTask::class.java)
        }

        task.taskState = taskState
        return task
    }

    companion object {
        private val gson = GsonBuilder().apply {
            this.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            this.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            this.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            this.registerTypeAdapter(DocumentTask::class.java,
                    DocumentTaskDeserializer())
            this.registerTypeAdapter(User2::class.java,
                    UserDeserializer())
        }.create()
    }
}
