package app.login

import android.content.Context
import app.models.Applicant

/**
 * Display contract for login, registration and loan officer offer screens.
 */
interface LoginScreen {
    /**
     * Displays the login offer to the user.
     *
     * @param officer The offer to be displayed.
     */
    fun showOffer(officer: Applicant?)

    /**
     * Displays the login form with the given credentials.
     *
     * @param email The email to be pre-filled in the form.
     * @param password The password to be pre-filled in the form.
     * @param name The name to be displayed for the form.
     * @param phone The phone number to be displayed for the form.
     */
    fun showLoginFields(email: String?, password: String?, name: String?, phone: String?)

    /**
     * Displays the registration form with the given data.
     *
     * @param email The user's email to pre-fill the form with.
     * @param firstName The user's first name to pre-fill the form with.
     * @param lastName The user's last name to pre-fill the form with.
     */
    fun showRegisterFields(email: String?, firstName: String?, lastName: String?)

    /**
     * Displays the details of a loan officer offer item.
     *
     * @param officer The [Applicant.LoanOfficer] object containing the details of the offer item.
     */
    fun showOfferItemDetails(officer: Applicant.LoanOfficer?)

    /** Show the loading indicator on the UI.  */
    fun showLoadingIndicator()

    /**
     * Shows the stored credentials on the UI.
     *
     * @param email The email to be displayed on the UI.
     * @param password The password to be displayed on the UI.
     * @param accountName The account name to be displayed on the UI.
     */
    fun showSavedCredentials(email: String?, password: String?, accountName: String?)

    /**
     * Updates the loading state of the UI.
     * @param isLoading a boolean indicating whether the UI is in a loading state (true) or not (false)
     */
    fun setLoading(isLoading: Boolean)

    /**
     * Shows the step that asks for the user's phone number.
     */
    fun showPhoneRequest()

    /**
     * Returns a Context object representing the current context of this interface.
     */
    val context: Context

    /**
     * Displays an error message to the user.
     * @param message The error message to display.
     */
    fun showError(message: String?)

    /**
     * Clears any input data currently being displayed on the UI.
     */
    fun clearInputs()

    /**
     * Displays a success message to the user.
     */
    fun showSuccess()

    /**
     * Displays a list of offers to the user, and allows them to select their preferred loan officer.
     * @param offers The list of available loan offers to display.
     * @param isLoanOfficerSelected The current selection state of the loan officers.
     */
    fun showOfferList(offers: Applicant?, isLoanOfficerSelected: Boolean)

    /**
     * Displays the offer history to the user.
     * @param officers A list of [Applicant.LoanOfficer] objects that represent the borrower's offer history.
     */
    fun showOfferHistory(officers: List<Applicant.LoanOfficer>?)

    /**
     * Sets the form state based on the provided boolean flags.
     * @param isActive true if the form is active and editable, false otherwise
     * @param isVisible true if the form is visible, false otherwise
     */
    fun setFormState(isActive: Boolean, isVisible: Boolean)
}
