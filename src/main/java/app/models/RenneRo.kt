/*
 * Collects one loan application: the owner's invitation, the invited members, the loan details and
 * the joint-credit pairs that link two participants. Pairings live in two forms: secondaryUser
 * links on the invitations, which updateJointCredit changes, and the jointCredit map from borrower
 * email to co-borrower email. writeToParcel rebuilds the map from the links with buildJointCredit,
 * and the parcel constructor turns it back into links with resolveJointCredit. toJson exports the
 * same data as a JSONObject.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import logging.Logger
import app.user.Invitation
import app.user.Participant
import app.models.Loan.LoanPurpose
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RenneRo() : Parcelable {

    var owner: Invitation? = null
    var members: ArrayList<Invitation>? = null
    var loanDetails: LoanDetails? = null
    /**
     * After buildJointCredit, each linked pair appears once, keyed by whichever partner is visited
     * first.
     */
    var jointCredit: HashMap<String?, String?>? = null

    fun getOrCreateMembers() : ArrayList<Invitation> {
        if (members == null) {
            members = ArrayList<Invitation>()
        }
        return members!!
    }

    /**
     * Keeps pairings mutual. With A linked to B and C linked to D, pairing A with C clears B's
     * link and D's link, points C back to A's participant, and then sets A's link. Every email
     * involved must belong to the owner or a member, or the !! calls throw.
     */
    fun updateJointCredit(user: Invitation, newSecondary: Participant?) {

        //reset old secondary
        user.secondaryUser?.let { secondary ->
            val secondaryMember = findMemberByEmail(secondary.email!!)!!
            secondaryMember.secondaryUser = null
        }

        if (newSecondary != null) {
            //reset previous secondary user of new secondary user
            val secondaryMember = findMemberByEmail(newSecondary.email!!)!!
            secondaryMember.secondaryUser?.let { oldSecondary ->
                val sc = findMemberByEmail(oldSecondary.email!!)!!
                sc.secondaryUser = null
            }
            //set new secondary user
            secondaryMember.secondaryUser = user.user
        }
        user.secondaryUser = newSecondary
    }

    /**
     * Replaces the map using the current links, visiting the owner first and then members in list
     * order. isInJointCredit skips any member whose own email or partner's email is already a key.
     * So owner A linked to member B gives {A: B}, and B's reverse link adds nothing.
     */
    fun buildJointCredit(){
        jointCredit = HashMap()

        //Set the credit for owner
        if (owner!!.secondaryUser != null) {
            jointCredit!![owner!!.user?.email!!] = owner?.secondaryUser?.email
        }

        members?.forEach { member ->
            if (member.secondaryUser != null) {
                if (!isInJointCredit(member)){
                    jointCredit!![member.user?.email!!] = member.secondaryUser?.email
                }
            }
        }
    }

    /**
     * A null owner or loanDetails throws NullPointerException, which the catch does not handle. A
     * JSONException is logged and the partly filled object is returned.
     */
    fun toJson(): JSONObject {
        val obj = JSONObject()
        try {
            obj.put("owner", owner!!.toJson())
            val members = JSONArray()
            this.members?.forEach { it ->
                members.put(it!!.toJson())
            }
            obj.put("members", members)

            obj.put("renneRo", loanDetails!!.toJson())

            // The map is written as it stands, so links changed through updateJointCredit show up
            // here only after buildJointCredit has run.
            val jointCredits = JSONArray()
            jointCredit?.forEach {
                val jointCredit = JSONObject()
                jointCredit.put("borrowerEmail", it.key)
                jointCredit.put("coBorrowerEmail", it.value)
                jointCredits.put(jointCredit)
            }
            obj.put("jointCredit", jointCredits)
        } catch (e: JSONException) {
            Logger.e(TAG).error("Error creationg JSON")
        }
        return obj
    }

    /**
     * Reads in the order writeToParcel writes, then resolves the email pairs into links that point
     * at this object's own participants.
     */
    protected constructor(parcel: Parcel) : this() {
        owner = parcel.readParcelable(Invitation::class.java.classLoader)
        members = parcel.createTypedArrayList(Invitation.CREATOR)
        loanDetails = parcel.readParcelable(LoanDetails::class.java.classLoader)
        jointCredit = parcel.readSerializable() as HashMap<String?, String?>?

        //build ref members by share credit
        resolveJointCredit()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(owner, flags)
        parcel.writeTypedList(members)
        parcel.writeParcelable(loanDetails, flags)

        // Writing has a side effect: jointCredit is replaced by a map rebuilt from the current
        // links.
        buildJointCredit()
        parcel.writeSerializable(jointCredit)
    }

    /**
     * Only entries keyed by a person's email are applied; the partner named as the value gets no
     * link back here. A value email that matches no one sets the link to null.
     */
    private fun resolveJointCredit(){
        if (jointCredit == null)
            return

        if (jointCredit!!.containsKey(owner!!.user?.email)){
            owner!!.secondaryUser = findInfoByEmail(jointCredit!![owner!!.user?.email])
        }

        members?.forEach {
            if (jointCredit!!.containsKey(it.user?.email)){
                it.secondaryUser = findInfoByEmail(jointCredit!![it.user?.email])
            }
        }
    }

    /**
     * The owner is checked first. If the owner does not match, members must be non-null or the !!
     * throws. Returns null when no email matches.
     */
    fun findMemberByEmail(email: String) : Invitation? {
        owner?.let {
            if (email == it.user?.email)
                return owner!!
        }
        for (invitation in members!!){
            invitation?.let {
                if (email == it.user?.email) {
                    return it
                }

            }
        }
        return null
    }

    /**
     * Removes by Invitation equality and does nothing when members is null. Partners' links to the
     * removed member stay as they were, and the result is always null.
     */
    fun removeMember(member: Invitation): Invitation?{
        members?.remove(member)
        return null
    }

    /**
     * Matching uses Invitation equality. A matching owner is replaced by the new object, while a
     * matching member is updated in place, so the list keeps its element. Returns null when
     * nothing matches.
     */
    fun updateMember(newInfo: Invitation): Invitation?{

        if (owner == newInfo) {
            owner = newInfo
            return newInfo
        }

        for (invitation in members!!){
            if (invitation == newInfo) {
                invitation.user = newInfo.user
                invitation.secondaryUser = newInfo.secondaryUser
                return invitation
            }
        }
        return null
    }

    private fun findInfoByEmail(email: String?) : Participant?{
        if (email == owner!!.user?.email)
            return owner!!.user
        members?.forEach { member ->
            if (email == member.user?.email)
                return member.user
        }
        return null
    }

    /**
     * Checking the partner's email as well stops the reverse side of a pair from being added a
     * second time.
     */
    private fun isInJointCredit(member: Invitation) : Boolean{
        return jointCredit!!.containsKey(member.user?.email) || jointCredit!!.containsKey(member.secondaryUser?.email)
    }

    override fun describeContents(): Int {
        return 0
    }

    class LoanDetails() : Parcelable {
        var purpose: LoanPurpose? = null
        var sum: Long? = null
        var state: String? = null
        var address: String? = null
        var loanChannelId: String? = null

        protected constructor(parcel: Parcel) : this() {
            // -1 is the marker writeToParcel uses for a null purpose.
            val purposeId = parcel.readInt()
            purpose = if (purposeId == -1) null else LoanPurpose.fromValue(purposeId)
            // writeValue and readValue keep a null sum null, which a plain long could not
            // represent.
            sum = parcel.readValue(Long::class.java.classLoader) as Long?
            state = parcel.readString()
            address = parcel.readString()
            loanChannelId = parcel.readString()
        }

        fun toJson(): JSONObject {
            val obj: JSONObject = JSONObject()
            try {
                // org.json's put with a null value removes the key, so null fields are left out of
                // the JSON.
                obj.put("loanPurpose", purpose?.purposeString)
                obj.put("sum", sum)
                obj.put("state", state)
                obj.put("address", address)
                obj.put("loanChannelId", loanChannelId)
            } catch (e: JSONException) {
                Logger.e(TAG).error("Error creationg JSON")
            }
            return obj
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(purpose?.value ?: -1)
            parcel.writeValue(sum)
            parcel.writeString(state)
            parcel.writeString(address)
            parcel.writeString(loanChannelId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LoanDetails> {
                override fun createFromParcel(parcel: Parcel): LoanDetails {
                    return LoanDetails(parcel)
                }

                override fun newArray(size: Int): Array<LoanDetails?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private val TAG = RenneRo::class.java.simpleName

        @JvmField
        val CREATOR = object : Parcelable.Creator<RenneRo> {
            override fun createFromParcel(parcel: Parcel): RenneRo {
                return RenneRo(parcel)
            }

            override fun newArray(size: Int): Array<RenneRo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
