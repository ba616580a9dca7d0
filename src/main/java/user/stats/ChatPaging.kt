/*
 * Gson model for the totalActiveChatsCount field; it is 0 when absent.
 */
package user.stats

import com.google.gson.annotations.SerializedName

class ChatPaging {
    @SerializedName("totalActiveChatsCount")
    var totalActiveChats: Int = 0
        private set
}
