/*
 * Names four contact dialog kinds as a plain enum with no fields or behavior.
 */
package app.invite

enum class ContactDialogType {
    REMIND_OR_CLOSE, SELECT_INVITE_TYPE, SELECT_REMIND_TYPE, CONTACT_ADDED_TYPE
}
