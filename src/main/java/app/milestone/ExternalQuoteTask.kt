/*
 * A Task whose extra data is a list of labeled links and an image URL, read by Gson from the
 * attachments and imageUrl keys. The no-argument constructor sets the task type. The Parcel
 * constructor reads the Task fields first, then the links, then the image URL, mirroring
 * writeToParcel. CREATOR consumes a leading string before handing the parcel to that constructor.
 */
package app.milestone

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A partner's offer shown among the tasks ("SolneRo" type): a text, an image and up to two links
 * (buy, shop) that open in the browser.
 */
class ExternalQuoteTask : Task {

    /**
     * Parceled as label, then url. Either may be null.
     */
    class Link : Parcelable {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("url")
        var url: String? = null

        constructor()

        constructor(parcel: Parcel) {
            label = parcel.readString()
            url = parcel.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
            dest.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
                override fun createFromParcel(source: Parcel): Link = Link(source)

                override fun newArray(size: Int): Array<Link?> = arrayOfNulls(size)
            }
        }
    }

    @SerializedName("attachments")
    var attachments: List<Link>? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    constructor() {
        // Only this constructor sets the type. The Parcel one gets it from the Task fields.
        type = TaskType.SOLNERO
    }

    constructor(parcel: Parcel) : super(parcel) {
        // createTypedArrayList pairs with writeTypedList below, and a null list written there
        // comes back as null.
        attachments = parcel.createTypedArrayList(Link.CREATOR)
        imageUrl = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The order of these writes has to match the reads in the Parcel constructor, or each
        // field is read from the wrong place.
        dest.writeTypedList(attachments)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalQuoteTask> = object : Parcelable.Creator<ExternalQuoteTask> {
            override fun createFromParcel(source: Parcel): ExternalQuoteTask {
                // Skips the class name that Task.writeToParcel puts first.
                source.readString()
                return ExternalQuoteTask(source)
            }

            override fun newArray(size: Int): Array<ExternalQuoteTask?> = arrayOfNulls(size)
        }
    }
}
