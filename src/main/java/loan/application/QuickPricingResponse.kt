/*
 * Bundles borrower, loan, property and mortgage details with a list of product type names, read
 * from JSON by Gson or built with the constructors, and passes it between components as a
 * Parcelable. Each nested object is written with writeParcelable and read back with
 * readParcelable, in the same order of four objects followed by the list.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class QuickPricingResponse : Parcelable {

    @SerializedName("borrowerInformation")
    private var borrowerInformation: BorrowerInformation? = null

    @SerializedName("loanInformation")
    private var loanInformation: LoanInformation? = null

    @SerializedName("propertyInformation")
    private var propertyInformation: PropertyInformation? = null

    @SerializedName("mortgageInformation")
    private var mortgageInformation: MortgageInformation? = null

    @SerializedName("productTypes")
    private var productTypes: ArrayList<String>? = null

    /**
     * Reads must mirror writeToParcel. Each readParcelable gets the nested class's own class
     * loader, and a null written for any part reads back as null.
     */
    protected constructor(`in`: Parcel) {
        borrowerInformation = `in`.readParcelable<BorrowerInformation>(BorrowerInformation::class.java.classLoader)
        loanInformation = `in`.readParcelable<LoanInformation>(LoanInformation::class.java.classLoader)
        propertyInformation = `in`.readParcelable<PropertyInformation>(PropertyInformation::class.java.classLoader)
        mortgageInformation = `in`.readParcelable<MortgageInformation>(MortgageInformation::class.java.classLoader)
        // A null list was written as -1 and is rebuilt as null, not as an empty list.
        productTypes = `in`.createStringArrayList()
    }

    override fun toString(): String {
        return ("QuickPricingResponse{" +
                "borrowerInformation='" + borrowerInformation + '\''.toString() +
                ", loanInformation='" + loanInformation + '\''.toString() +
                ", propertyInformation='" + propertyInformation + '\''.toString() +
                ", mortgageInformation='" + mortgageInformation +
                '\''.toString() +
                '}'.toString())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.borrowerInformation, flags)
        dest.writeParcelable(this.loanInformation, flags)
        dest.writeParcelable(this.propertyInformation, flags)
        dest.writeParcelable(this.mortgageInformation, flags)
        // This must stay last, since the Parcel constructor reads the string list after the four
        // nested objects.
        dest.writeStringList(this.productTypes)
    }

    constructor(borrowerInformation: BorrowerInformation?,
                loanInformation: LoanInformation?, propertyInformation: PropertyInformation?,
                mortgageInformation: MortgageInformation?, productTypes: ArrayList<String>?) {
        this.borrowerInformation = borrowerInformation
        this.loanInformation = loanInformation
        this.propertyInformation = propertyInformation
        this.mortgageInformation = mortgageInformation
        this.productTypes = productTypes
    }

    /**
     * Leaves all five fields null; the parcel methods handle that by writing nulls and reading
     * them back.
     */
    constructor() {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<QuickPricingResponse> = object : Parcelable.Creator<QuickPricingResponse> {
            override fun createFromParcel(source: Parcel): QuickPricingResponse {
                return QuickPricingResponse(source)
            }

            override fun newArray(size: Int): Array<QuickPricingResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
