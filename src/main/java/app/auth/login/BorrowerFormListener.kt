/*
 * Callbacks through which BorrowerFormModel pushes participants into the three cards.
 */
package app.auth.login

import app.user.Participant

interface BorrowerFormListener {

    fun showPrimaryBorrower(con: Participant?, address: String?)

    fun showCoBorrower(con: Participant?)

    fun showLender(con: Participant?)

}
