package converter

import app.models.Item
import app.user2.UserRecord
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Stores a lender's positions (UserRecord.AttachmentList) as JSON text in one column: each
 * position's id and name.
 */
class ListConverter {

    fun convert(list: UserRecord.AttachmentList?): String? {
        if (list == null) return null
        return gson.toJson(list.items, itemsType)
    }

    fun parse(text: String?): UserRecord.AttachmentList? {
        if (text == null) return null
        return UserRecord.AttachmentList().apply { items = gson.fromJson(text, itemsType) }
    }

    companion object {
        private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        private val itemsType = object : TypeToken<List<Item?>>() {}.type
    }
}
