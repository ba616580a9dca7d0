/*
 * Describes an external connection and its link state, filled from JSON by Gson through the
 * SerializedName keys and carried between Android components as a Parcelable. A Connection holds
 * an optional ConnectionInfo, which holds a ConnectionStatus and an optional ConnectionError. Each
 * level writes and reads only its own parcel fields, so every parcel constructor must read in
 * exactly the order its writeToParcel writes. The companion helpers scan a list of connections to
 * tell whether any of them is usable.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class Connection() : Parcelable {

    /**
     * Gson takes the id from the "id" key, or from "system_id" when that is the key present. The
     * private setters leave these fields writable only inside the class.
     */
    @SerializedName(value = "id", alternate = arrayOf("system_id")) var id: String? = null
        private set
    @SerializedName("description") var description: String? = null
        private set
    @SerializedName("link") var link: String? = null
        private set
    @SerializedName("connection") var connection: ConnectionInfo? = null
        private set
    @SerializedName("type") var type: String? = null
        private set
    /**
     * Starts false, so a JSON object without isActiveForUserCompany yields an inactive connection.
     */
    @SerializedName("isActiveForUserCompany") var isActive: Boolean = false
        private set

    companion object {
        /**
         * Stops at the first entry that is active and has connection info. Status is not checked,
         * so an active connection whose status is ERROR still counts. A null or empty list gives
         * false.
         */
        fun hasAnyActiveConnection(array: List<Connection>?): Boolean {
            if (array == null || array.isEmpty())
                return false
            for (c in array) {
                if (c.isActive && c.connection != null) {
                    return true
                }
            }
            return false
        }

        /**
         * Stricter than hasAnyActiveConnection because the status must also be CONNECTED. For a
         * list holding one active entry with status ERROR, hasAnyActiveConnection returns true and
         * this returns false.
         */
        fun hasConnectedConnection(array: List<Connection>?): Boolean {
            if (array == null || array.isEmpty())
                return false
            for (c in array) {
                if (c.isActive && c.connection != null && c.connection!!.status == ConnectionStatus.CONNECTED) {
                    return true
                }
            }
            return false
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Connection> {
            override fun createFromParcel(parcel: Parcel): Connection {
                return Connection(parcel)
            }

            override fun newArray(size: Int): Array<Connection?> {
                return arrayOfNulls(size)
            }
        }
    }

    protected constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        description = parcel.readString()
        link = parcel.readString()
        connection = parcel.readParcelable(ConnectionInfo::class.java.classLoader)
        type = parcel.readString()
        // isActive travels as one byte, written as 1 or 0; any nonzero byte reads back as true.
        isActive = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(link)
        parcel.writeParcelable(connection, flags)
        parcel.writeString(type)
        parcel.writeByte(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson maps the JSON strings "success" and "error" to the constants. The value strings are
     * what the parcel code stores and what fromValue matches.
     */
    enum class ConnectionStatus(val value: String) {

        @SerializedName("success") CONNECTED("Connected"),
        @SerializedName("error") ERROR("Error");

        companion object {
            /**
             * Any value that matches no constant, such as "Pending", falls back to ERROR rather
             * than failing.
             */
            fun fromValue(value: String): ConnectionStatus {
                for (type in ConnectionStatus.values())
                    if (type.value == value)
                        return type

                return ConnectionStatus.ERROR
            }
        }
    }

    class ConnectionInfo() : Parcelable {

        @SerializedName("id") var id: String? = null
            private set
        @SerializedName("status") var status: ConnectionStatus? = null
            private set
        @SerializedName("connectionDate") var connectionDate: DateTime? = null
            private set
        @SerializedName("error") var error: ConnectionError? = null
            private set

        protected constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            // writeToParcel stores "" for a null status, so an empty or null string leaves status
            // null. A missing status therefore survives the round trip instead of turning into
            // ERROR.
            val statusVal = parcel.readString()
            if (statusVal != null && !statusVal.isEmpty()) {
                status = ConnectionStatus.fromValue(statusVal)
            }
            connectionDate = parcel.readSerializable() as DateTime?
            error = parcel.readParcelable(ConnectionError::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(status?.value ?: "")
            parcel.writeSerializable(connectionDate)
            parcel.writeParcelable(error, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConnectionInfo> {
                override fun createFromParcel(parcel: Parcel): ConnectionInfo {
                    return ConnectionInfo(parcel)
                }

                override fun newArray(size: Int): Array<ConnectionInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class ConnectionError() : Parcelable {

        @SerializedName("message") var message: String? = null
            private set

        protected constructor(parcel: Parcel) : this() {
            message = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConnectionError> {
                override fun createFromParcel(parcel: Parcel): ConnectionError {
                    return ConnectionError(parcel)
                }

                override fun newArray(size: Int): Array<ConnectionError?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
