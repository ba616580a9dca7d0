/*
 * Checks how MessageListAdapter orders the activity feed. setMessages sorts the messages newest
 * first and puts a date row before each day's messages. The caller's list stays in its original
 * order.
 */
package app.ui.adapters

import app.models.Message3
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The activity feed's order: newest message first, each day under its own date row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageListAdapterTest {

    /**
     * Parses the messages' date strings into joda DateTime, since Gson has no adapter for that
     * type of its own.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ -> DateTime.parse(json.asString) })
        .create()

    /**
     * Builds one message from JSON holding its text and its date string under the key "TF07".
     */
    private fun message(text: String, createdAt: String): Message3 =
        gson.fromJson("""{"text": "$text", "TF07": "$createdAt"}""", Message3::class.java)

    @Test
    fun feedIsNewestFirstWithADateRowBeforeEachDay() {
        val adapter = MessageListAdapter()
        val input = listOf(
            message("older", "2026-11-05T09:00:00"),
            message("newest", "2026-11-06T18:00:00"),
            message("morning", "2026-11-06T08:00:00"))

        adapter.setMessages(input)

        // date, newest, morning, date, older
        assertEquals(5, adapter.itemCount)
        // View type 0 is a date row and 1 is a message: two days give two date rows among the
        // three messages.
        assertEquals(listOf(0, 1, 1, 0, 1), (0 until 5).map { adapter.getItemViewType(it) })
        // The input list still starts with "older", so setMessages sorted its own copy and left
        // the caller's list unchanged.
        assertEquals("older", input[0].text)
    }
}
