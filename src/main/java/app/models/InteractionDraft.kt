/*
 * Mutable Gson-mapped holder of an id, a version and a list of id/value answer pairs. Unlike
 * Interaction, it has public setters and is not Parcelable.
 */
package app.models

import com.google.gson.annotations.SerializedName

class InteractionDraft {

    @SerializedName("id")       var id: String? = null
    @SerializedName("version")  var version: String? = null
    @SerializedName("parts")    var parts: List<Answer>? = null

    class Answer {

        @SerializedName("id")    var id: String? = null
        @SerializedName("value") var value: String? = null
    }
}
