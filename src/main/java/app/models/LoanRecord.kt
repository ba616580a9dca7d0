/*
 * Holds a loan's status snapshot: id, status, purpose, two Joda DateTime timestamps and an
 * open/closed state, filled by Gson. Parceling writes the strings, then the dates as Serializable
 * values, then the state as its integer code, with -1 marking a null state. equals and hashCode
 * both cover only the three strings and two dates, so records that differ only in loanState count
 * as equal.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class LoanRecord() : Parcelable {

    @SerializedName("losId")
    var losId: String? = null
        private set

    @SerializedName("losStatus")
    var losStatus: String? = null
        private set


    @SerializedName("losLoanPurpose")
    var losLoanPurpose: String? = null
        private set

    @SerializedName("losLastSyncDate")
    var losLastSyncDate: DateTime? = null
        private set

    @SerializedName("losStatusChangeDate")
    var losStatusChangeDate: DateTime? = null
        private set


    @SerializedName("loanState")
    var loanState: LoanState? = null
        private set

    /**
     * Gson maps the JSON strings "open" and "closed" to OPEN and CLOSED; the integer value is the
     * code used when parcelling.
     */
    enum class LoanState(val value:Int) {
        UNDEFINED(0),
        @SerializedName("open")
        OPEN(1),
        @SerializedName("closed")
        CLOSED(2),


        ;

        companion object {
            /**
             * Scans the constants in order; a code that matches none, such as 7, yields UNDEFINED
             * rather than throwing.
             */
            fun fromValue(value: Int): LoanState {
                for (state in LoanState.values()) {
                    if (state.value == value)
                        return state
                }
                return LoanState.UNDEFINED
            }
        }
    }



    /**
     * loanState is not compared, so equality rests on the five los fields alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanRecord) return false

        if (losId != other.losId) return false
        if (losStatus != other.losStatus) return false
        if (losLoanPurpose != other.losLoanPurpose) return false
        if (losLastSyncDate != other.losLastSyncDate) return false
        if (losStatusChangeDate != other.losStatusChangeDate) return false

        return true
    }

    /**
     * Uses the same five fields as equals, so equal records get equal hashes; a null field
     * contributes 0 before the next multiplication by 31.
     */
    override fun hashCode(): Int {
        var result = losId?.hashCode() ?: 0
        result = 31 * result + (losStatus?.hashCode() ?: 0)
        result = 31 * result + (losLoanPurpose?.hashCode() ?: 0)
        result = 31 * result + (losLastSyncDate?.hashCode() ?: 0)
        result = 31 * result + (losStatusChangeDate?.hashCode() ?: 0)
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(losId)
        writeString(losStatus)
        writeString(losLoanPurpose)
        // Joda DateTime is Serializable, so each date is written whole, and a null date is written
        // as null.
        writeSerializable(losLastSyncDate)
        writeSerializable(losStatusChangeDate)
        // -1 stands for a null state and cannot clash with the codes 0, 1 and 2.
        writeInt(loanState?.value?:-1)
    }

    companion object CREATOR : Parcelable.Creator<LoanRecord> {
        override fun createFromParcel(parcel: Parcel): LoanRecord = LoanRecord(parcel)
        override fun newArray(size: Int): Array<LoanRecord?> = arrayOfNulls(size)
    }

    protected constructor(parcel: Parcel) : this() {
        losId = parcel.readString()
        losStatus = parcel.readString()
        losLoanPurpose = parcel.readString()
        // The nullable cast lets a date that was written as null come back as null without an
        // exception.
        losLastSyncDate = parcel.readSerializable() as DateTime?
        losStatusChangeDate = parcel.readSerializable() as DateTime?
        val loanStateInt = parcel.readInt()
        // Restores null for -1; any other code goes through fromValue, so an unknown code becomes
        // UNDEFINED.
        loanState = if(loanStateInt == -1) null else LoanState.fromValue(loanStateInt)


    }
}
