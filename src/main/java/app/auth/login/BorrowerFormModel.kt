/*
 * Turns an Applicant into Participant objects and pushes them to the view. Both public
 * constructors end by calling bindOnboardingInfo, so the view's callbacks run during construction.
 */
package app.auth.login

import android.os.Bundle
import app.models.Applicant
import app.user.Participant

class BorrowerFormModel private constructor(
    private val view: BorrowerFormListener
): ContactFormPresenter {
    private var onboardingInfo: Applicant? = null

    constructor(view: BorrowerFormListener,
                onboardingInfo: Applicant?
    ) : this(view) {
        this.onboardingInfo = onboardingInfo
        bindOnboardingInfo()
    }
    constructor(view: BorrowerFormListener,
                savedState: Bundle?
    ) : this(view) {
        restoreState(savedState)
        bindOnboardingInfo()
    }

    override fun start() {}

    override fun stop() {}


    /**
     * Requires onboardingInfo to be set, or the first !! throws. The applicant's name and email
     * always go to showCoBorrower.
     */
    fun bindOnboardingInfo() {
        Participant.CREATOR

        val contact = Participant(onboardingInfo!!.firstName, onboardingInfo!!.lastName, onboardingInfo!!.email)
        view.showCoBorrower(contact)
        if (onboardingInfo!!.consented) {
            val address = onboardingInfo!!.mailingAddress
            // Street, city and state fill the participant fields, and the zip is wrapped, so zip
            // 12345 becomes "(12345)".
            val addressbook = Participant(address!!.street, address.city, address.state)
            view.showPrimaryBorrower(addressbook, "(" + address.zip + ")")
        }
        if (onboardingInfo!!.loanOfficer != null) {
            // Splits on single spaces: "Ann Lee Smith" gives "Ann" and "Lee", with "Smith"
            // dropped, and "Ann" alone gives an empty last name.
            val fullname = Regex(" ").split(onboardingInfo!!.loanOfficer!!.fullName, 0).toTypedArray()
            val fn = fullname[0]
            val maybeLn = ""
            val ln = if (fullname.size > 1) fullname[1] else maybeLn
            val rep = Participant(fn, ln, onboardingInfo!!.loanOfficer!!.phone)
            view.showLender(rep)
        }
    }

    fun restoreState(savedState: Bundle?) { }
}
