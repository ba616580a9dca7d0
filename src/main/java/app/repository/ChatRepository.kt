/*
 * Issues chat requests through one lazily created ApiService: listing conversations, loading,
 * sending and deleting messages, and marking the last read message. Each call reads the session
 * token and the current lender position id at call time and builds any JSON body it needs. The
 * Retrofit result is then piped through RequestUtils transformers, which turn error responses into
 * ServiceException and either unwrap the data or map void replies to true. resetChatService must
 * run after the base URL changes, because the cached service keeps pointing at the host it was
 * built for.
 */
package app.repository

import android.util.Pair
import app.models.Conversation
import app.models.Message2
import user.stats.ChatPaging
import app.session.AuthSession
import app.session.Session
import app.util.CurrencyFormatter
import app.util.DateFormatter
import app.api.ApiService
import io.reactivex.Flowable
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject

object ChatRepository {

    private var chatService: ApiService? = null
    private val tag = ChatRepository::class.java.simpleName

    @JvmStatic
    fun deleteChat(chatId: String?, messageId: String?): Flowable<Boolean> {
        // The non-null assertion makes a missing session or token fail with a NullPointerException
        // as soon as the method is called, before any Flowable exists.
        val userId = Session.getInstance()?.sessionToken!!
        val deviceId = RequestUtils.getDeviceId()
        return getChatService()
            ?.deleteChatMessage(chatId, messageId, userId, deviceId)
            ?.compose(RequestUtils.processVoidResponseWithoutMeta())!!
    }

    @JvmStatic
    fun getChats(time: DateTime?): Flowable<Pair<ChatPaging, List<Conversation>>> {
        val userId = Session.getInstance()?.sessionToken!!
        val folderId = AuthSession.getCurrentLenderPositionId()
        val timeString = DateFormatter.formatUtc(time)
        // processResponseInstance turns error responses into ServiceException, and
        // processResponseWithMeta then pairs the paging metadata with the conversation list.
        return getChatService()
            ?.getChats(userId, folderId, timeString)
            ?.compose(RequestUtils.processResponseInstance())
            ?.compose(RequestUtils.processResponseWithMeta())!!
    }

    @JvmStatic
    fun getChatMessages(conversationId: String?): Flowable<List<Message2>> {
        val userId = Session.getInstance()?.sessionToken!!
        // RequestUtils.getDeviceId returns the same lender position id that getChats reads from
        // AuthSession directly.
        val folderId = RequestUtils.getDeviceId()
        return getChatService()
            ?.getChatMessages(conversationId, userId, folderId)!!
            .compose(RequestUtils.processResponseWithErrorData())
            .compose(RequestUtils.processResponseWithoutMeta())
    }

    /**
     * The service is created on first use and reused afterwards, and NetworkManager binds it to
     * the base URL that is current at that moment.
     */
    private fun getChatService(): ApiService? {
        if (chatService == null) {
            chatService = NetworkManager.createService(ApiService::class.java)
        }
        return chatService
    }

    @JvmStatic
    fun setLastReadMessage(chatId: String?, messageId: String?): Flowable<Boolean> {
        // A null or empty id returns a Flowable that completes without emitting, so no request is
        // made and subscribers get no value.
        if (messageId == null || messageId.isEmpty()) {
            return Flowable.empty()
        }
        val userId = Session.getInstance()?.sessionToken!!
        val folderId = RequestUtils.getDeviceId()

        // For messageId m1 the body becomes {"lastReadMessage":{"id":"m1"}}. If a put fails, the
        // error is only logged and whatever was built so far is still sent.
        val jsonObject = JSONObject()
        val messageJson = JSONObject()
        try {
            messageJson.put("id", messageId)
            jsonObject.put("lastReadMessage", messageJson);
        } catch (e: JSONException) {
            logging.Logger.tag(tag).error("Error creationg file JSON")
        }
        val fileBody = CurrencyFormatter.createJsonBody(jsonObject.toString())

        return getChatService()
            ?.updateChat(chatId, userId, folderId, fileBody)!!
            .compose(RequestUtils.processResponseWithErrorData())
            .compose(RequestUtils.processVoidResponseWithoutMeta())
    }

    @JvmStatic
    fun createChat(chatId: String?, text: String?): Flowable<Message2> {
        val userId = Session.getInstance()?.sessionToken!!
        val folderId = RequestUtils.getDeviceId()

        val jsonObject = JSONObject()
        try {
            // With a null text, org.json's put removes the key, so the body sent is an empty
            // object.
            jsonObject.put("text", text);
        } catch (e: JSONException) {
            logging.Logger.tag(tag).error("Error creationg file JSON")
        }
        val fileBody = CurrencyFormatter.createJsonBody(jsonObject.toString())

        return getChatService()
            ?.sendChatMessage(chatId, userId, folderId, fileBody)!!
            .compose(RequestUtils.processResponseWithErrorData())
            .compose(RequestUtils.processResponseWithoutMeta())
    }

    /**
     * Unlike getChatService, this always creates a fresh service, picking up the Retrofit that
     * NetworkManager.setBaseUrl has just rebuilt.
     */
    fun resetChatService() {
        chatService = NetworkManager.createService(ApiService::class.java)
    }
}
