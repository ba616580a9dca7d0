package app.ui.elements

/**
 * A group header row showing [title].
 */
class HeaderElement(val title: String) : ListElement
