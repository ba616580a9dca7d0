/*
 * Records what went wrong with a task as one optional error type, which Gson reads from the type
 * key. The type is parceled as a single int in which -1 stands for null.
 */
package app.milestone

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TaskError : Parcelable{

    @SerializedName("type")
    var errorType: ErrorType? = null

    enum class ErrorType(val value: Int){
        @SerializedName("FileThis")
        FILE_THIS(0),
        @SerializedName("Rejection")
        REJECTION(1);

        companion object {
            /**
             * Maps an int code back to its constant. Any unmatched code, such as 7, yields
             * REJECTION.
             */
            fun fromValue(value: Int): ErrorType {
                for (item in ErrorType.values()){
                    if(value == item.value){
                        return item
                    }
                }
                return REJECTION
            }
        }
    };



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole error is this one int, so the Parcel constructor must read exactly one int
        // back.
        dest.writeInt(if (errorType == null) -1 else errorType!!.value)
    }

    constructor() {
    }

    /**
     * Called by CREATOR. It maps -1 back to null before calling fromValue, which would otherwise
     * turn it into REJECTION.
     */
    protected constructor(`in`: Parcel) {
        val tmpErrorType = `in`.readInt()
        this.errorType = if (tmpErrorType == -1) null else ErrorType.fromValue(tmpErrorType)
    }

    companion object {
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR: Parcelable.Creator<TaskError> = object : Parcelable.Creator<TaskError> {

            override fun createFromParcel(source: Parcel): TaskError {
                return TaskError(source)
            }

            override fun newArray(size: Int): Array<TaskError?> {
                return arrayOfNulls(size)
            }
        }
    }


}
