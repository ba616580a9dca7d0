/*
 * Holds one priced loan option whose fields map to JSON keys through Gson annotations, and carries
 * it between Android components as a Parcelable. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them: three strings, one int, then five floats.
 */
package loan.application;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoanProgram implements Parcelable {

    /**
     * Gson can build instances through a no-argument constructor when deserializing.
     */
    public LoanProgram() {

    }

    @SerializedName("product")
    private String product;

    @SerializedName("type")
    private String loanType;

    @SerializedName("amortization")
    private String amortization;

    @SerializedName("term")
    private int term;

    @SerializedName("rate")
    private float interestRate;

    @SerializedName("apr")
    private float apr;

    @SerializedName("amount")
    private float amount;

    @SerializedName("downPayment")
    private float downPayment;

    @SerializedName("monthlyPayment")
    private float monthlyPayment;

    /**
     * Sets only the price figures; product, type and amortization stay null, and term stays zero.
     */
    public LoanProgram(float interestRate, float apr, float amount, float downPayment, float monthlyPayment) {
        this.interestRate = interestRate;
        this.apr = apr;
        this.amount = amount;
        this.downPayment = downPayment;
        this.monthlyPayment = monthlyPayment;
    }

    /**
     * Any change to this read order must be made in writeToParcel too, or values end up in the
     * wrong fields.
     */
    protected LoanProgram(Parcel in) {
        product = in.readString();
        loanType = in.readString();
        amortization = in.readString();
        term = in.readInt();
        interestRate = in.readFloat();
        apr = in.readFloat();
        amount = in.readFloat();
        downPayment = in.readFloat();
        monthlyPayment = in.readFloat();
    }

    public static final Creator<LoanProgram> CREATOR = new Creator<LoanProgram>() {
        @Override
        public LoanProgram createFromParcel(Parcel in) {
            return new LoanProgram(in);
        }

        @Override
        public LoanProgram[] newArray(int size) {
            return new LoanProgram[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product);
        dest.writeString(loanType);
        dest.writeString(amortization);
        dest.writeInt(term);
        dest.writeFloat(interestRate);
        dest.writeFloat(apr);
        dest.writeFloat(amount);
        dest.writeFloat(downPayment);
        dest.writeFloat(monthlyPayment);
    }
}
