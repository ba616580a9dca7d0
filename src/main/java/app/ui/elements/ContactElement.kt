package app.ui.elements

import app.user.User2

/**
 * A contact row wrapping the user it shows.
 */
class ContactElement(val contact: User2) : ListElement {
    fun getUser(): User2 = contact
}
