/*
 * Ordered steps of the onboarding flow, each paired with a fixed integer value.
 */
package app.login

enum class FlowStep(var value: Int) {
    JOIN(0),
    PROPERTY_DETAILS(1),
    LO_REQUEST(2),
    LO_SELECTION(3),
    EMAIL_SENT(4),
    RESEND_OPTIONS(5),
    PHONE_REQUEST(6),
    MESSAGE_SENT(7),
    COBORROWER(8);

    companion object {

    }
}
