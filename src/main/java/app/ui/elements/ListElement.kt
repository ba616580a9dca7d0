package app.ui.elements

/**
 * One row of a grouped contact list: a group header or a contact.
 */
interface ListElement
